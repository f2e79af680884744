package app.webview

import webauth.Error
import webauth.PageFinished
import webauth.PageStarted
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * Sends [PageStarted] to the state machine.
 */
suspend fun WebViewModel.onPageStarted() {
    machine.dispatch(PageStarted)
}

/**
 * Sends [PageFinished] to the state machine.
 */
suspend fun WebViewModel.onPageFinished() {
    machine.dispatch(PageFinished)
}

/**
 * Waits 30 seconds, logs the timeout and sends [Error] to the state machine.
 */
suspend fun WebViewModel.startLoadTimeout() {
    // Cancelling the caller before 30 s elapse skips both the log line and the Error dispatch.
    delay(30_000L)
    Timber.d("cpeconfig: " + "ViewModel: Load timeout - page took too long to load")
    machine.dispatch(Error)
}

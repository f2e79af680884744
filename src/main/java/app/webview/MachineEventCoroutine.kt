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
    machine.dispatch(PageStarted.INSTANCE)
}

/**
 * Sends [PageFinished] to the state machine.
 */
suspend fun WebViewModel.onPageFinished() {
    machine.dispatch(PageFinished.INSTANCE)
}

/**
 * Waits 30 seconds, logs the timeout and sends [Error] to the state machine.
 */
suspend fun WebViewModel.startLoadTimeout() {
    // Cancelling the caller before 30 s elapse skips both the log line and the Error dispatch.
    delay(30_000L)
    Timber.d("cpeconfig: " + "ViewModel: Load timeout - page took too long to load")
    machine.dispatch(Error.INSTANCE)
}

/**
 * The machine events the page client and the retry button launch (kind 3: page started, 4: start
 * the retry countdown, any other: page finished).
 */
class MachineEventCoroutine(
    private val viewModel: WebViewModel,
    private val completion: kotlin.coroutines.Continuation<Any?>?,
    @JvmField val kind: Int
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        when (kind) {
            3 -> viewModel.onPageStarted()
            4 -> viewModel.machine.dispatch(webauth.StartRetry.INSTANCE)
            else -> viewModel.onPageFinished()
        }
    }
}

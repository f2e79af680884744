package app.ui

import android.widget.Button
import androidx.preference.PreferenceManager
import kotlinx.coroutines.delay
import app.webview.RetryRequested
import app.webview.WebViewModel
import webauth.RetryCountdownFinished
import webauth.RetryCountdownTick

class ButtonTextCoroutine(
    private val viewModel: WebViewModel? = null,
    private val completion: kotlin.coroutines.Continuation<Any?>? = null
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    /** The retry countdown of the web page screen (LazyTaskSupplier kind 3 launches it). */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        viewModel?.countdown()
    }

    // Restores the button label stored under the button's id
    suspend fun setButtonText(holder: ButtonHolder, buttonId: Int) {
        // Waits half a second, then quietly returns if the container or the button is missing.
        delay(500L)
        val containerView = holder.containerView ?: return
        val inflate = containerView.findViewById<Button>(buttonId) ?: return

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(inflate.context)
        val value = sharedPreferences.getString(buttonId.toString(), null)

        // Without a stored value the current label stays.
        if (value != null) {
            inflate.text = value
        }
    }

    // Sends one tick per second from five down, then the finish event
    suspend fun WebViewModel.countdown() {
        var remaining = 5
        // Ticks carry 5, 4, 3, 2, 1, so the finish event comes about five seconds later.
        while (remaining > 0) {
            machine.onEvent(RetryCountdownTick(remaining))
            delay(1000L)
            remaining--
        }

        machine.onEvent(RetryCountdownFinished.INSTANCE)

        // A retry is requested only after the finish event.
        eventChannel.emit(RetryRequested)
    }
}

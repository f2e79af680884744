package app.webview

import androidx.lifecycle.q_2
import androidx.lifecycle.viewModelScope
import app.handlers.StateActions
import app.webview.machine.StartLoading
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import androidx.lifecycle.repeatOnLifecycle

/**
 * Collects the machine state of the view model.
 */
suspend fun WebViewFragment.collectState() {
    // With collectLatest, handling of an older state is cancelled as soon as a newer one arrives.
    viewModel.events.collectLatest(StateActions(2, null, this))
}

/**
 * Collects the machine state for the view lifecycle.
 */
suspend fun WebViewFragment.observeState() {
    viewLifecycleOwner.repeatOnLifecycle(androidx.lifecycle.Lifecycle.State.STARTED) {
        collectState()
    }
}

/**
 * Collects the event flow of the view model.
 */
suspend fun WebViewFragment.collectEvents() {
    viewModel.stateFlow.collectLatest(q_2(7, null, this))
}

/**
 * Collects the event flow for the view lifecycle.
 */
suspend fun WebViewFragment.observeEvents() {
    viewLifecycleOwner.repeatOnLifecycle(androidx.lifecycle.Lifecycle.State.STARTED) {
        collectEvents()
    }
}

/**
 * Sends [StartLoading] to the state machine after 500 ms.
 */
suspend fun WebViewFragment.startLoadingAfterDelay() {
    // If the caller is cancelled within these 500 ms, nothing is dispatched.
    delay(500L)
    val model = viewModel
    // Launching in viewModelScope lets the dispatch finish even if the caller is cancelled after
    // the delay.
    model.viewModelScope.launch {
        model.machine.dispatch(StartLoading)
    }
}

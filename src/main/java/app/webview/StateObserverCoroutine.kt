package app.webview

import androidx.lifecycle.viewModelScope
import webauth.PageFinished as StartLoading
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import androidx.lifecycle.repeatOnLifecycle

/**
 * Collects the machine state of the view model.
 */
suspend fun WebViewFragment.collectState() {
    // With collectLatest, handling of an older state is cancelled as soon as a newer one arrives.
    viewModel.events.collectLatest { onMachineState(it) }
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
    viewModel.stateFlow.collectLatest { onViewModelEvent(it) }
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
        model.machine.dispatch(StartLoading.INSTANCE)
    }
}

/** The fragment's side of the machine state: a failed load starts the retry countdown. */
fun WebViewFragment.onMachineState(state: Any?) {
    if (state is webauth.Failed) {
        app.ui.LazyTaskSupplier(3, this).invoke()
    }
}

/** The view model's events: after the countdown the page is loaded again. */
fun WebViewFragment.onViewModelEvent(event: Any?) {
    if (event == RetryRequested) {
        loadUrl(url)
    }
}

/**
 * The coroutines WebViewFragment and its page client launch (kind 1: follow the machine state, 3:
 * follow the view model's events, 4: the page finished loading).
 */
class StateObserverCoroutine(
    private val fragment: WebViewFragment,
    private val completion: kotlin.coroutines.Continuation<Any?>?,
    @JvmField val kind: Int
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        when (kind) {
            1 -> fragment.observeState()
            3 -> fragment.observeEvents()
            else -> fragment.startLoadingAfterDelay()
        }
    }
}

package app.common

import app.ui.ApplyViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The saved-connection check ApplyViewModel.connectToSaved launches (kind 9): fetches the router
 * page at host, releases the tracker and emits the outcome on refreshEvents.
 */
class SavedCheckTask(
    private val viewModel: ApplyViewModel,
    private val host: String,
    private val completion: Continuation<Any?>?,
    @JvmField val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.loadDeviceInfo(host).map { it as Boolean? }
        viewModel.validationTracker.reset()
        viewModel.refreshEvents.emit(viewModel.toCheckResult(result, host))
    }
}

package app.discovery

import actions.StartAction
import actions.StopAction
import kotlinx.coroutines.CoroutineScope
import validation.ValidationStarted

class DeviceActionRunner(
    private val variant: Int,
    private val viewModel: DiscoveryViewModel
) : suspend (CoroutineScope) -> Unit {

    /** The form HomeFragment launches: (view model, continuation, variant). */
    constructor(viewModel: DiscoveryViewModel, completion: kotlin.coroutines.Continuation<Any?>?, variant: Int) : this(variant, viewModel)

    override suspend fun invoke(scope: CoroutineScope) {
        invoke()
    }

    /**
     * Variant 0 emits ValidationStarted, 1 dispatches StartAction, and any other value dispatches
     * StopAction.
     */
    suspend fun invoke() = when (variant) {
        0 -> viewModel.eventFlow.emit(ValidationStarted)
        1 -> viewModel.bridge.dispatch(StartAction)
        else -> viewModel.bridge.dispatch(StopAction)
    }
}

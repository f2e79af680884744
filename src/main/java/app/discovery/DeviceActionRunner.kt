package app.discovery

import states.StartEvent
import states.ResetEvent
import kotlinx.coroutines.CoroutineScope
import ud.Idle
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
     * Variant 0 emits Idle, 1 dispatches StartEvent, and any other value dispatches
     * ResetEvent.
     */
    suspend fun invoke() = when (variant) {
        0 -> viewModel.eventFlow.emit(Idle)
        1 -> viewModel.bridge.dispatch(StartEvent)
        else -> viewModel.bridge.dispatch(ResetEvent)
    }
}

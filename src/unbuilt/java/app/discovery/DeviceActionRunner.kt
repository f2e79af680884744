package app.discovery

import actions.StartAction
import actions.StopAction
import validation.ValidationStarted

class DeviceActionRunner(
    private val variant: Int,
    private val viewModel: DiscoveryViewModel
) {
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

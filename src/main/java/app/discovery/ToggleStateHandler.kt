package app.discovery

import states.ReturnEvent
import states.AlternateEvent
class ToggleStateHandler(private val viewModel: DiscoveryViewModel) {
    /**
     * A true flag dispatches ReturnEvent and false dispatches AlternateEvent, one dispatch per
     * call.
     */
    suspend operator fun invoke(enabled: Boolean) {
        if (enabled) {
            viewModel.bridge.dispatch(ReturnEvent)
        } else {
            viewModel.bridge.dispatch(AlternateEvent)
        }
    }
}

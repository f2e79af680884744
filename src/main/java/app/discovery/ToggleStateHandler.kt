package app.discovery

import actions.NetworkAvailable
import actions.NetworkLost

class ToggleStateHandler(private val viewModel: DiscoveryViewModel) {
    /**
     * A true flag dispatches NetworkAvailable and false dispatches NetworkLost, one dispatch per
     * call.
     */
    suspend operator fun invoke(enabled: Boolean) {
        if (enabled) {
            viewModel.bridge.dispatch(NetworkAvailable)
        } else {
            viewModel.bridge.dispatch(NetworkLost)
        }
    }
}

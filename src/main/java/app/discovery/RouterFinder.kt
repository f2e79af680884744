package app.discovery

import app.device.MdnsServiceItem
import app.device.UnknownDeviceMode
import app.device.WifiConnectionInfo
import app.network.NetworkMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import states.ActiveState
import states.FailureEvent
import states.ResultEvent

/**
 * The search step of the auto-detect screen: while the discovery state is Active, the router of
 * the current Wi-Fi network (its gateway, named by the SSID) becomes the result; with no Wi-Fi
 * details the search fails.
 */
class RouterFinder(private val viewModel: DiscoveryViewModel, private val monitor: NetworkMonitor) {

    fun start(scope: CoroutineScope) {
        combine(viewModel.storeState, monitor.lostChannel) { state, info -> state to info }
            .onEach { (state, info) ->
                if (state is ActiveState) {
                    val wifi = info as? WifiConnectionInfo
                    if (wifi?.gatewayIp != null) {
                        val router = MdnsServiceItem(wifi.ssid ?: wifi.gatewayIp, wifi.gatewayIp, UnknownDeviceMode(""))
                        viewModel.bridge.dispatch(ResultEvent(listOf(router)))
                    } else {
                        viewModel.bridge.dispatch(FailureEvent)
                    }
                }
            }
            .launchIn(scope)
    }
}

package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import config.CpeConfigStore
import app.device.WifiConnectionInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import timber.log.Timber

/**
 * Wrapper around Android's [ConnectivityManager] that assists in the presentation of easier Wi-Fi connection handling.
 */
class NetworkMonitor(val context: Context) {
    @JvmField
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // Emits whether any Wi-Fi network is currently present.
    val availableChannel: Flow<Any?> =
        callbackFlow<Any?> { NetworkStateCollector(this@NetworkMonitor, 1).collect(this) }.distinctUntilChanged()

    // Emits the SSID and interface of the current Wi-Fi network, or null when they cannot be resolved.
    val lostChannel: Flow<Any?> =
        callbackFlow<Any?> { NetworkStateCollector(this@NetworkMonitor, 0).collect(this) }.distinctUntilChanged()

    @JvmField
    @Volatile var activeNetwork: Network? = null

    /** Whether a Wi-Fi network is present (the auto-detect screen's name for availableChannel). */
    @Suppress("UNCHECKED_CAST")
    val networkAvailable: Flow<Boolean>
        get() = availableChannel as Flow<Boolean>

    /** The Wi-Fi details of network, or null (see the companion's resolveCpeInfo). */
    fun resolveCpeInfo(network: Network?): WifiConnectionInfo? = resolveCpeInfo(this, network)

    companion object {
        @JvmStatic
        fun hasWifiTransport(monitor: NetworkMonitor): Boolean {
            // Before API 23 only the active network counts, via the deprecated NetworkInfo; from
            // 23 on, any Wi-Fi network counts, even if not the default.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                @Suppress("DEPRECATION")
                val legacyInfo = monitor.connectivityManager.activeNetworkInfo

                @Suppress("DEPRECATION")
                return legacyInfo != null && legacyInfo.isConnected &&
                        legacyInfo.type == ConnectivityManager.TYPE_WIFI
            }

            return monitor.connectivityManager.allNetworks.any { network ->
                monitor.connectivityManager.getNetworkCapabilities(network)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
            }
        }

        /**
         * Returns null when the network is null, no config is loaded, or no SSID or interface name
         * can be found.
         */
        @JvmStatic
        fun resolveCpeInfo(monitor: NetworkMonitor, network: Network?): WifiConnectionInfo? {
            if (network == null) return null
            val config = CpeConfigStore.config ?: return null

            // A configured SSID takes precedence over the one reported by WifiManager.
            val ssid = config.ssid.takeIf { it.isNotEmpty() } ?: run {
                try {
                    val wifiManager = (monitor.context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager)
                    @Suppress("DEPRECATION")
                    val raw = wifiManager?.connectionInfo?.ssid?.removeSurrounding("\"")
                    // An empty value or the "<unknown ssid>" placeholder means no SSID.
                    if (raw != null && raw.isNotEmpty() && raw != "<unknown ssid>") raw else null
                } catch (e: Exception) {
                    val message = "failed to get SSID from WifiManager: ${e.message}"
                    Timber.d("cpeconfig: $message")
                    null
                }
            }

            return ssid?.let { actualSsid ->
                val interfaceName = config.interfaceName?.takeIf { it.isNotEmpty() }
                    ?: if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) null else monitor.connectivityManager.getLinkProperties(network)?.routes?.firstOrNull { it.isDefaultRoute }?.gateway?.hostAddress

                if (interfaceName != null) {
                    WifiConnectionInfo(
                        actualSsid,
                        interfaceName,
                    )
                } else {
                    null
                }
            }
        }
    }
}

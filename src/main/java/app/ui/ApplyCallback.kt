/*
 * Packs several unrelated callbacks into one function object, picking the body by kind and casting
 * target and arg to what that case expects. Kind 0 handles a Wi-Fi network callback. If the last
 * connected SSID is non-empty and differs from the current one, it resets the session's connect
 * parameters, and in every case it then marks the session network as ready. Kinds 1 and 2 render a
 * collection element or a map entry as text. Kind 4 publishes the chosen mDNS item as the view
 * model's current device, and any other kind returns null.
 */
package app.ui

import app.common.ConnectSession
import app.device.MdnsServiceItem
import app.discovery.DiscoveryViewModel
import app.holder.AppHolder
import ru.raltaria.snr.cpeconfig.CPEConfig
import ru.raltaria.snr.cpeconfig.MainActivity
import ru.raltaria.snr.cpeconfig.model.ConnectParams
import timber.log.Timber

class ApplyCallback(val kind: Int, val target: Any?) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val context = target as MainActivity

                val networkCallback = arg as WifiNetworkCallback

                val settings = Timber.Forest

                settings.i("qqq networkCallback.ssid %s", networkCallback.ssid)
                val ssid = networkCallback.ssid
                val lastConnectedSsid = networkCallback.lastSsid
                // An empty lastSsid means there was no earlier connection, so the first connection
                // never resets; for example last "home" with current "home_5G" resets, while last
                // "" does not.
                if (lastConnectedSsid.length > 0 && lastConnectedSsid != ssid) {
                    settings.e("qqq ApplyFragment.Connected to another access point (maybe it's just another band of the same router): previous %s, current %s", lastConnectedSsid, ssid)
                    settings.i("qqq cp.reset()")

                    val application = context.getApplicationContext()

                    val config0 = application as CPEConfig

                    val session = (config0.container.holder as AppHolder).session as ConnectSession
                    // connectParams may be null, in which case the reset is simply skipped.
                    val cp = session.connectParams as ConnectParams?
                    cp?.reset()
                }
                val application1 = context.getApplicationContext()

                val config1 = application1 as CPEConfig

                val session1 = (config1.container.holder as AppHolder).session as ConnectSession
                // Set after any reset, so the flag is raised only once stale parameters have been
                // cleared.
                session1.networkReady = true
                return Unit
            }
            1 -> {
                val collection = target

                // This is an identity check, not equals: a collection containing itself prints
                // "(this Collection)" instead of recursing into its own toString.
                return if (arg === collection) "(this Collection)" else arg.toString()
            }
            2 -> {
                val kindA = target
                val targetA = arg as Map.Entry<*, *>

                val key = targetA.key
                val value = targetA.value

                val resultA = run {
                    // Key and value are each compared by identity with the map, so a
                    // self-referencing entry yields for example "(this Map)=1" rather than
                    // recursing.
                    val k = if (key === kindA) "(this Map)" else key.toString()
                    val v = if (value === kindA) "(this Map)" else value.toString()
                    "$k=$v"
                }

                return resultA
            }
            4 -> {
                val viewModel = target as DiscoveryViewModel
                val option = arg as MdnsServiceItem

                viewModel.currentDevice.value = option
                return Unit
            }
            else -> {
                // Every kind not listed was library code (Compose focus, a parcel lookup), left out.
                return null
            }
        }
    }
}

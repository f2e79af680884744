/*
 * Starts a connection to the device shown by a dashboard fragment, reading its inputs from the
 * fragment and from the app's shared holder. Both LuciClient paths gather the MAC, the saved login
 * and password for the SSID, the host, port, frequency, BSSID and SSID into a connection bundle.
 * They then take the auth token from the holder's RouterStatusLoader and pass it on with the
 * bundle, the fragment's data and two DashboardListCallbacks. The remaining mode-0 branch hands
 * the fragment's connect parameters straight to the loader's connect.
 */
package app.ui

import android.content.Context
import app.holder.AppHolder
import app.network.mac.CpeRequestHandler
import app.network.mac.LuciClient
import loader.RouterStatusLoader
import ru.raltaria.snr.cpeconfig.CPEConfig
import ru.raltaria.snr.cpeconfig.DashboardFragment
import ru.raltaria.snr.cpeconfig.model.ConnectParams
import ru.raltaria.snr.cpeconfig.connectionBundle

/**
 * Mode 0 takes the OpenWrt path (CpeRequestHandler(3), callbacks 2 and 3) or calls the handler's connect
 * (callbacks 4 and 5); any other mode always uses CpeRequestHandler(2) with callbacks 0 and 1.
 */
class ConnectRunnable(val fragment: DashboardFragment, val context: Context, val mode: Int) : Runnable {
    override fun run() {
        // Declared without an initializer so the compiler checks that each branch reaching a use
        // assigns it exactly once.
        val connectParams: ConnectParams?
        val m = fragment
        var appContext: android.content.Context?
        var data: Map<String, String>
        val applyCallback1: DashboardListCallback
        var applyCallback2: DashboardListCallback
        if (mode == 0) {
            if (m.isOpenWrt()) {
                m.getSsid()?.length
                val macAddress = m.getMacAddress()
                val ssid1 = m.getSsid() ?: ""
                // A null SSID falls back to the empty string for both saved-credential lookups.
                val savedLogin = CpeHelper.getSavedLogin(context, ssid1)
                val savedPassword = CpeHelper.getSavedPassword(context, m.getSsid() ?: "")
                val cpHost = m.getCpHost()
                val port = m.getPort()
                val frequency = m.getFrequency()
                // The non-null assertion throws NullPointerException here if the fragment has no
                // connect parameters, whereas the non-OpenWrt branch below just skips.
                connectParams = m.getConnectParams()!!
                val bssid = connectParams.getBssid()
                val ssid = m.getSsid() ?: ""
                // The bundle takes its arguments by position, so MAC, login, password, host, port,
                // frequency, BSSID and SSID must stay in this order.
                val bundle = connectionBundle(macAddress, savedLogin, savedPassword, cpHost, port, frequency, bssid, ssid)
                appContext = context.getApplicationContext()

                val config0 = appContext as CPEConfig

                // If the holder's request handler is some other type, this cast throws
                // ClassCastException.
                val cpApi = (config0.container.holder as AppHolder).requestHandler as RouterStatusLoader
                data = m.getData()
                applyCallback1 = DashboardListCallback(m, 2)
                applyCallback2 = DashboardListCallback(m, 3)
                val zyxelAuth = cpApi.authToken
                // Without an auth token, run ends quietly: the callbacks built above are never
                // handed to LuciClient.
                if (zyxelAuth == null) {
                    return
                }
                LuciClient.connect(context, bundle, zyxelAuth, CpeRequestHandler(3), data, applyCallback1, applyCallback2)
            } else {
                // Here missing connect parameters end run without connecting, and no exception is
                // thrown.
                connectParams = m.getConnectParams()
                if (connectParams != null) {
                    appContext = context.getApplicationContext()

                    val config1 = appContext as CPEConfig

                    ((config1.container.holder as AppHolder).requestHandler as RouterStatusLoader)
                        .connect(context, true, connectParams, DashboardListCallback(m, 4), DashboardListCallback(m, 5))
                }
            }
        } else {
            m.getSsid()?.length
            val macAddress1 = m.getMacAddress()
            val ssid2 = m.getSsid() ?: ""
            val savedLogin1 = CpeHelper.getSavedLogin(context, ssid2)
            val savedPassword1 = CpeHelper.getSavedPassword(context, m.getSsid() ?: "")
            val cpHost1 = m.getCpHost()
            val port1 = m.getPort()
            val frequency1 = m.getFrequency()
            // This is the same assertion as in mode 0, so a null value throws before any request
            // starts.
            connectParams = m.getConnectParams()!!
            val bssid1 = connectParams.getBssid()
            val ssid3 = m.getSsid() ?: ""
            val bundle1 = connectionBundle(macAddress1, savedLogin1, savedPassword1, cpHost1, port1, frequency1, bssid1, ssid3)
            appContext = context.getApplicationContext()

            val config2 = appContext as CPEConfig

            val cpApi1 = (config2.container.holder as AppHolder).requestHandler as RouterStatusLoader
            data = m.getData()
            val applyCallback3 = DashboardListCallback(m, 0)
            val applyCallback4 = DashboardListCallback(m, 1)

            // The Elvis return gives the same quiet early exit as the explicit null check in mode
            // 0.
            val zyxelAuth1 = cpApi1.authToken ?: return

            LuciClient.connect(context, bundle1, zyxelAuth1, CpeRequestHandler(2), data, applyCallback3, applyCallback4)
        }
    }
}

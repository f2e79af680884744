/*
 * Runs one of two jobs, chosen by kind, which the constructor used sets. For kind 0 it disconnects
 * a wireless client from the device that a DevicesAdapter holds. A non-OpenWrt device gets a wl
 * command run with the saved login and password, and an OpenWrt device gets a request through
 * CpeHelper. A failure becomes an ErrorInfo posted on the EventBus, while success posts a
 * DispatchRunnable to the stored Handler. For kind 1 it only runs the stored Runnable.
 */
package app.ui

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import org.greenrobot.eventbus.EventBus
import app.runner.DispatchRunnable
import java.util.Locale
import ru.raltaria.snr.cpeconfig.CPEConfig
import ru.raltaria.snr.cpeconfig.api28.R
import timber.log.Timber

class NetworkTask : Runnable {
    // 0: disconnect a wireless client, otherwise: only runs the callback
    val kind: Int
    /**
     * Kind 0 stores the DevicesAdapter here; kind 1 stores the databaseHolder, which run() never
     * reads.
     */
    val target: Any
    val argument: Any
    val number: Int
    val callback: Any

    /**
     * The other shape (kind 1): its connect attempt was a library's (left out); run() only runs
     * the runnable.
     */
    constructor(
        databaseHolder: Any,
        connectCallback: Any,
        retryCount: Int,
        runnable: Runnable
    ) {
        kind = 1
        target = databaseHolder
        argument = connectCallback
        number = retryCount
        callback = runnable
    }

    override fun run() {
        when (kind) {
            0 -> {
                val adapter = target as DevicesAdapter
                val macAddress = argument as String
                val handler = callback as Handler
                val device = adapter.tabsHost
                val context = adapter.context
                val result: ErrorInfo?
                if (!device.isOpenWrt) {
                    // Any exception in this block, including a null adapter context at context!!,
                    // is caught and becomes an ErrorInfo, so the error event below still fires.
                    result = try {
                        // A number of 2 selects the 5 band and any other value selects 2.4; for
                        // example, number 2 and MAC m give wl disconnect 5 m.
                        val command = String.format(
                            Locale.US,
                            "wl disconnect %s %s",
                            if (number == 2) "5" else "2.4",
                            macAddress
                        )
                        device.ssid?.length
                        val login = CpeHelper.getSavedLogin(context!!, device.ssid ?: "")
                        val password = CpeHelper.getSavedPassword(context, device.ssid ?: "")
                        val cpHost = device.cpHost
                        val port = device.port
                        val commands = listOf(command)
                        // the application context must be CPEConfig
                        context.applicationContext as CPEConfig
                        val response = DeviceListHelper.instance.runForErrors(login, password, cpHost, port, commands)
                        // Any non-empty command output counts as a failure and becomes the
                        // ErrorInfo message.
                        if (response.length > 0) {
                            Timber.e("qqq res " + response)
                            ErrorInfo(40, response)
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        Timber.e("qqq $e")
                        ErrorInfo(40, e.message ?: "")
                    }
                } else {
                    // Unlike the branch above, this call is not wrapped in a try, so a null
                    // context or connectParams throws out of run().
                    result = CpeHelper.sendRequest(
                        context!!,
                        device.connectParams!!,
                        R.string.set__disconnect,
                        macAddress
                    )
                }
                // A null result means success. Only then is the follow-up posted to the handler's
                // thread.
                if (result != null) {
                    Timber.e("qqq could not disconnect, res: $result")
                    EventBus.getDefault().post(ShowErrDlgEvent(result, false))
                } else {
                    handler.post(DispatchRunnable(9, adapter, macAddress))
                }
            }
            else -> {
                val runnable = callback as Runnable
                    runnable.run()
            }
        }
    }

    /**
     * This builds the kind 0 shape. The rssi parameter is stored in number and only selects the
     * band.
     */
    constructor(
        adapter: DevicesAdapter,
        rssi: Int,
        macAddress: String,
        handler: Handler
    ) {
        kind = 0
        target = adapter
        number = rssi
        argument = macAddress
        callback = handler
    }
}

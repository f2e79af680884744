package app.ui

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import org.greenrobot.eventbus.EventBus
import app.connection.ConnectCallback
import app.database.DatabaseHolder
import app.datastore.ListenerWrapper
import app.guard.NetworkException
import app.retry.RetryScheduler
import app.runner.DispatchRunnable
import app.storage.EventRepository
import app.storage.StoreDispatcher
import app.tasks.RetryTask
import java.util.Locale
import ru.raltaria.snr.cpeconfig.CPEConfig
import ru.raltaria.snr.cpeconfig.api28.R
import timber.log.Timber

/**
 * Runnable with two shapes picked by constructor. number means the band selector for kind 0 and
 * the retry count otherwise. target, argument and callback are cast back in run() to the types
 * that constructor stored.
 */
class NetworkTask : Runnable {
    // 0: disconnect a wireless client, otherwise: connectivity-dependent connect attempt
    val kind: Int
    val target: Any
    val argument: Any
    val number: Int
    val callback: Any

    /**
     * Connect-attempt shape (kind 1). retryCount is passed on to connect, RetryTask or,
     * incremented, to the retry scheduler.
     */
    constructor(
        databaseHolder: DatabaseHolder,
        connectCallback: ConnectCallback,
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
                val device = adapter.device
                val context = adapter.context
                val result: ErrorInfo?
                if (!device.isOpenWrt) {
                    result = try {
                        // number == 2 selects the 5 band and any other value 2.4. For example,
                        // number 2 with MAC aa:bb:cc:dd:ee:ff gives "wl disconnect 5
                        // aa:bb:cc:dd:ee:ff".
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
                        // Any non-empty output from the command counts as failure with code 40.
                        // Only empty output means success.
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
                    // OpenWrt devices run the disconnect command from a string resource instead,
                    // with the MAC as its argument.
                    result = CpeHelper.sendRequest(
                        context!!,
                        device.connectParams!!,
                        R.string.set__disconnect,
                        macAddress
                    )
                }
                // Null means success. Only then does the handler get DispatchRunnable(9) for this
                // MAC. Failures go to the message bus instead.
                if (result != null) {
                    Timber.e("qqq could not disconnect, res: $result")
                    EventBus.getDefault().post(ShowErrDlgEvent(result, false))
                } else {
                    handler.post(DispatchRunnable(9, adapter, macAddress))
                }
            }
            else -> {
                val databaseHolder = target as DatabaseHolder
                val connectCallback = argument as ConnectCallback
                val runnable = callback as Runnable
                val dispatcher = databaseHolder.dispatcher
                // The listener is run before the connectivity check. A NetworkException from any
                // step here schedules a retry with number + 1.
                try {
                    val eventStore = databaseHolder.eventStore as EventRepository
                    (dispatcher as StoreDispatcher).runGuarded(ListenerWrapper(9, eventStore))
                    val netInfo = ((databaseHolder.context as Context)
                        .getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
                    // With an active, connected network it connects at once. Otherwise a RetryTask
                    // with the same count is queued.
                    if (netInfo != null && netInfo.isConnected) {
                        databaseHolder.connect(connectCallback, number)
                    } else {
                        dispatcher.runGuarded(RetryTask(databaseHolder, connectCallback, number))
                    }
                } catch (e: NetworkException) {
                    (databaseHolder.retryHandler as RetryScheduler).retry(connectCallback, number + 1, false)
                } finally {
                    // Runs on every path: connected, deferred, retried, or any other exception.
                    runnable.run()
                }
            }
        }
    }

    /**
     * Disconnect shape (kind 0). rssi is kept in number, which run() compares to 2 to pick the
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

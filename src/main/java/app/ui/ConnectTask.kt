/*
 * Packs up to four untyped arguments with a type code so that one Runnable class can carry any of
 * four connection jobs. Each constructor decides which slot holds which object, and run() casts
 * the slots back according to type. Type 0 sends a settings fragment's requests through LuciClient
 * with the session key from the app's RouterStatusLoader. Type 1 hands an ApplyFragment's values
 * to applyConnectParams, and types 2 and 3 choose a port and a connect path. The casts are checked
 * only in run(), so slot contents that do not match the type throw ClassCastException there.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import app.ui.UiTasks as i0_2
import config.ConfigHolder
import app.support.SupportUtils.applyConnectParams
import app.network.mac.CpeRequestHandler
import app.network.mac.CpeResponseHandler
import app.network.mac.LuciClient
import loader.RouterStatusLoader
import ru.raltaria.snr.cpeconfig.AccessControlFragment
import ru.raltaria.snr.cpeconfig.ApplyFragment
import ru.raltaria.snr.cpeconfig.CPEConfig
import ru.raltaria.snr.cpeconfig.CredFragment2
import ru.raltaria.snr.cpeconfig.LogInFragment
import ru.raltaria.snr.cpeconfig.MiscFragment
import ru.raltaria.snr.cpeconfig.NtpFragment
import ru.raltaria.snr.cpeconfig.UsersFragment
import ru.raltaria.snr.cpeconfig.WizardStep1Fragment
import ru.raltaria.snr.cpeconfig.WizardStep2Fragment
import ru.raltaria.snr.cpeconfig.WizardStep4Fragment
import ru.raltaria.snr.cpeconfig.model.ConnectParams
import timber.log.Timber

/**
 * Keeps its arguments in four Any? slots whose meaning depends on type; run() reads them only
 * through the casts of the matching branch.
 */
class ConnectTask : Runnable {
    // Selects which of the bundled tasks run() performs.
    val type: Int
    /**
     * Argument slots whose layout differs per type: type 3 keeps the Context in first and the
     * Bundle in second, while type 2 keeps the Context in first and the Bundle in third.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val forth: Any?

    constructor(first: Context, second: Bundle, third: i0_2, forth: LogInFragment) {
        // Type 3 layout: first is the Context, second the Bundle that gets the port, third the
        // i0_2 passed on to the connect calls, forth the LogInFragment whose spinner and port
        // field are read.
        type = 3
        this.first = first
        this.second = second
        this.third = third
        this.forth = forth
    }

    /**
     * Takes second before first, and the caller picks type. Used for types 0 and 1 and for the
     * other types, which do nothing.
     */
    constructor(second: Any?, first: Any?, third: Any?, forth: Any?, type: Int) {
        this.type = type
        this.second = second
        this.first = first
        this.third = third
        this.forth = forth
    }

    constructor(second: CredFragment2, third: Bundle, first: Context, forth: i0_2) {
        // Type 2 layout: the CredFragment2 goes to second, the Bundle to third, the Context to
        // first and the i0_2 to forth, and run() reads them back in exactly that order.
        type = 2
        this.second = second
        this.third = third
        this.first = first
        this.forth = forth
    }

    /**
     * The suppression covers the casts to function types and to Map<String, String?>, whose
     * generic arguments cannot be checked at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Any type other than 0 to 3 does nothing.
        when(type) {
            // Type 0 expects a BaseConfigFragment in second, a Context in first and two optional
            // one-argument callbacks in third and forth; the request bundle comes from the
            // fragment's localRequestBundle.
            0 -> {
                val fragment = (second as BaseConfigFragment)
                val context = (first as Context)
                val connectListener = (third as ((Any?) -> Any?)?)
                val disconnectListener = (forth as ((Any?) -> Any?)?)
                val args = fragment.localRequestBundle(context)
                // Each listed fragment class picks a handler class and code, for example
                // WizardStep2Fragment uses CpeRequestHandler(8) and NtpFragment uses
                // CpeResponseHandler(5), and two handlers of that same class and code go to
                // sendUnmarked. Nothing is sent while the session key is null, and a fragment of
                // any class not listed here sends nothing, because this when has no else branch.
                when(fragment) {
                    is WirelessTabsFragment -> (((context.applicationContext as CPEConfig).measurement.holder as ConfigHolder).status as RouterStatusLoader).sessionKey?.let {
                        LuciClient.sendUnmarked(context, args, it,
                                CpeRequestHandler(7), CpeRequestHandler(7),
                                fragment.data,
                                connectListener, disconnectListener
                        )
                    }
                    is WizardStep2Fragment -> (((context.applicationContext as CPEConfig).measurement.holder as ConfigHolder).status as RouterStatusLoader).sessionKey?.let {
                        LuciClient.sendUnmarked(context, args, it,
                                CpeRequestHandler(8), CpeRequestHandler(8),
                                fragment.data,
                                connectListener, disconnectListener
                        )
                    }
                    is WizardStep4Fragment -> (((context.applicationContext as CPEConfig).measurement.holder as ConfigHolder).status as RouterStatusLoader).sessionKey?.let {
                        LuciClient.sendUnmarked(context, args, it,
                                CpeRequestHandler(9), CpeRequestHandler(9),
                                fragment.data,
                                connectListener, disconnectListener
                        )
                    }
                    is MiscFragment -> (((context.applicationContext as CPEConfig).measurement.holder as ConfigHolder).status as RouterStatusLoader).sessionKey?.let {
                        LuciClient.sendUnmarked(context, args, it,
                                CpeRequestHandler(6), CpeRequestHandler(6),
                                fragment.data,
                                connectListener, disconnectListener
                        )
                    }
                    is UsersFragment -> (((context.applicationContext as CPEConfig).measurement.holder as ConfigHolder).status as RouterStatusLoader).sessionKey?.let {
                        LuciClient.sendUnmarked(context, args, it,
                                CpeResponseHandler(6), CpeResponseHandler(6),
                                fragment.data,
                                connectListener, disconnectListener
                        )
                    }
                    is NtpFragment -> (((context.applicationContext as CPEConfig).measurement.holder as ConfigHolder).status as RouterStatusLoader).sessionKey?.let {
                        LuciClient.sendUnmarked(context, args, it,
                                CpeResponseHandler(5), CpeResponseHandler(5),
                                fragment.data,
                                connectListener, disconnectListener
                        )
                    }
                    is WizardStep1Fragment -> (((context.applicationContext as CPEConfig).measurement.holder as ConfigHolder).status as RouterStatusLoader).sessionKey?.let {
                        LuciClient.sendUnmarked(context, args, it,
                                CpeResponseHandler(8), CpeResponseHandler(8),
                                fragment.data,
                                connectListener, disconnectListener
                        )
                    }
                    is InternetTabsFragment -> (((context.applicationContext as CPEConfig).measurement.holder as ConfigHolder).status as RouterStatusLoader).sessionKey?.let {
                        LuciClient.sendUnmarked(context, args, it,
                                CpeResponseHandler(1), CpeResponseHandler(1),
                                fragment.data,
                                connectListener, disconnectListener
                        )
                    }
                    is AccessControlFragment -> {
                        // AccessControlFragment enqueues four batches rather than one send: codes
                        // 5 and 51 carry the fragment's data, then codes 52, 53 and 54 carry the
                        // status loader's lastError, extras and statusCache as the data argument.
                        val statusData = ((context.applicationContext as CPEConfig).measurement.holder as ConfigHolder).status as RouterStatusLoader
                        val sid = statusData.sessionKey
                        if (sid != null) {
                            val helper = CpeResponseHandler(0)
                            LuciClient.enqueueRequests(
                                    context, args, sid, helper, fragment.data,
                                    connectListener, disconnectListener,
                                    helper.generateRequests(context, sid, setOf(5, 51))
                            )
                        }

                        // Each batch reads the session key again and gets its own
                        // CpeResponseHandler(0), so a batch is skipped only if the key is null
                        // when that batch is reached.
                        val statusData1 = ((context.applicationContext as CPEConfig).measurement.holder as ConfigHolder).status as RouterStatusLoader
                        val sid1 = statusData1.sessionKey
                        if (sid1 != null) {
                            val helper = CpeResponseHandler(0)
                            val pendingRequests = helper.generateRequests(context, sid1, setOf(52))
                            LuciClient.enqueueRequests(
                                    context, args, sid1, helper, statusData1.lastError,
                                    connectListener, disconnectListener,
                                    pendingRequests
                            )
                        }

                        val statusData2 = ((context.applicationContext as CPEConfig).measurement.holder as ConfigHolder).status as RouterStatusLoader
                        val sid2 = statusData2.sessionKey
                        if (sid2 != null) {
                            val helper = CpeResponseHandler(0)
                            val pendingRequests = helper.generateRequests(context, sid2, setOf(53))
                            LuciClient.enqueueRequests(
                                    context, args, sid2, helper, statusData2.extras,
                                    connectListener, disconnectListener,
                                    pendingRequests
                            )
                        }

                        val statusData3 = ((context.applicationContext as CPEConfig).measurement.holder as ConfigHolder).status as RouterStatusLoader
                        val sid3 = statusData3.sessionKey
                        if (sid3 != null) {
                            val helper = CpeResponseHandler(0)
                            val pendingRequests = helper.generateRequests(context, sid3, setOf(54))
                            LuciClient.enqueueRequests(
                                    context, args, sid3, helper, statusData3.statusCache,
                                    connectListener, disconnectListener,
                                    pendingRequests
                            )
                        }
                    }
                }
            }
            // Type 1 takes the ApplyFragment from second, the Context from first, the string map
            // from third and the ConnectParams from forth, and passes them with the fixed value
            // 20000.
            1 -> applyConnectParams(
                    second as ApplyFragment,
                    first as Context,
                    third as Map<String, String?>,
                    forth as ConnectParams,
                    20000
            )
            // Type 2 goes by the CredFragment2's OS spinner: index 2 uses
            // DeviceListHelper.connectFromBundle, index 1 uses LuciClient, and any other index
            // falls through to the fragment's stored BUNDLE_KEY_OS argument. A null spinner also
            // falls through.
            2 -> {
                val fragment = second as CredFragment2
                val bundle = third as Bundle
                val context = first as Context
                val resultData = forth as i0_2
                val osType = fragment.osSpinner?.selectedIndex
                when {
                    osType == 2 -> {
                        Timber.d("qqq OS_IDX_WIVE ->")
                        // A port of 0 is replaced by the default 22; for example a stored port of
                        // 2222 is kept, and 0 becomes 22.
                        bundle.putInt("BUNDLE_KEY_PORT", fragment.port.takeUnless {it == 0} ?: 22)
                        DeviceListHelper.connectFromBundle(context, bundle, resultData, false)
                    }
                    osType == 1 -> {
                        Timber.d("qqq OS_IDX_WRT ->")
                        // Same rule with the default 80: a port of 0 becomes 80, and 8080 stays
                        // 8080.
                        bundle.putInt("BUNDLE_KEY_PORT", fragment.port.takeUnless {it == 0} ?: 80)

                        LuciClient.instance.connect(context, bundle, resultData, CpeRequestHandler(0), false, false)
                    }
                    else -> {
                        Timber.d("qqq OS_IDX_AUTO")
                        // Here the codes point the other way from the spinner indexes: argument 2
                        // takes the LuciClient path and 1 takes connectFromBundle, each with a
                        // fixed port in place of the fragment's port. A missing key reads as 0,
                        // and missing arguments read as null; both land in the else branch.
                        when (fragment.arguments?.getInt("BUNDLE_KEY_OS")) {
                            2 -> {
                                Timber.d("qqq wrt detected, try http with port 80")
                                bundle.putInt("BUNDLE_KEY_PORT", 80)
                                LuciClient.instance.connect(context, bundle, resultData, CpeRequestHandler(0), false, false)
                            }
                            1 -> {
                                Timber.d("qqq wive detected, try ssh with port 22")
                                bundle.putInt("BUNDLE_KEY_PORT", 22)
                                DeviceListHelper.connectFromBundle(context, bundle, resultData, false)
                            }
                            else -> {
                                Timber.d("qqq nothing detected, if (!try http) try ssh")
                                bundle.putInt("BUNDLE_KEY_PORT", 80)
                                // Port 80 is tried first through LuciClient with both flags true.
                                // Only when connect returns false is the port in the same Bundle
                                // rewritten to 22 and connectFromBundle tried.
                                if (!LuciClient.instance.connect(context, bundle, resultData, CpeRequestHandler(0), true, true)) {
                                    bundle.putInt("BUNDLE_KEY_PORT", 22)
                                    DeviceListHelper.connectFromBundle(context, bundle, resultData, false)
                                }
                            }
                        }
                    }
                }
            }
            3 -> { // явное подключение
                val context = first as Context
                val bundle = second as Bundle
                val resultData = third as i0_2
                val fragment = forth as LogInFragment
                // Type 3 works like type 2 but reads the port from the LogInFragment's text field
                // and never consults a stored OS argument. It passes true to connectFromBundle and
                // true as the first LuciClient flag, where type 2 passes false.
                val osType = fragment.spinner?.selectedIndex
                // A null field or empty text gives 0 as well, and 0 is later replaced by the
                // default port for the chosen path.
                val port = fragment.etPort?.let {
                    // Text that is not a plain integer, or that is outside the Int range, also
                    // gives 0.
                    if (it.text?.isNotEmpty() == true) it.text.toString().toIntOrNull() ?: 0 else 0
                } ?: 0
                Timber.d("qqq connectManual")
                when (osType) {
                    2 -> {
                        Timber.d("qqq OS_IDX_WIVE ->")
                        // For example, an entry of 2200 is used as typed, while an empty field
                        // gives 0 and so 22.
                        bundle.putInt("BUNDLE_KEY_PORT", port.takeIf {it != 0} ?: 22)
                        DeviceListHelper.connectFromBundle(context, bundle, resultData, true)
                    }
                    1 -> {
                        Timber.d("qqq OS_IDX_WRT ->")
                        bundle.putInt("BUNDLE_KEY_PORT", port.takeIf {it != 0} ?: 80)

                        LuciClient.instance.connect(context, bundle, resultData, CpeRequestHandler(0), true, false)
                    }
                    else -> {
                        Timber.d("qqq OS_IDX_AUTO, if (!try http) try ssh")
                        bundle.putInt("BUNDLE_KEY_PORT", 80)
                        // The auto branch ignores any typed port: it always starts at 80 and
                        // switches to 22 only when connect returns false.
                        if (!LuciClient.instance.connect(context, bundle, resultData, CpeRequestHandler(0), true, true)) {
                            bundle.putInt("BUNDLE_KEY_PORT", 22)
                            DeviceListHelper.connectFromBundle(context, bundle, resultData, true)
                        }
                    }
                }
            }
            else -> {
            }
        }
    }
}

/*
 * Runs shell and SCP commands on a router over one shared SSH session and drives a single
 * connection attempt from a Bundle. Command results are plain strings, and a failure is any string
 * containing "JSchException". Callers either collect the outputs or join the error texts. Other
 * helpers store per-router device aliases in the default preferences, filter client lists, build
 * nvram_set commands from edited settings, and map error messages to codes and text.
 * connectFromBundle loads the router status, saves the connect parameters on success, or clears
 * credentials and posts error and dialog events through EventBus on failure.
 */
package app.ui

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import app.coroutines.AppState
import app.core.SshCallback
import app.network.mac.LuciClient
import auth.AuthDialogState
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jcraft.jsch.JSchException
import config.ConfigHolder
import errors.ErrorQueue
import mesh.WifiClient
import loader.RouterStatusLoader
import ru.raltaria.snr.cpeconfig.CPEConfig
import ru.raltaria.snr.cpeconfig.ChangedItem
import ru.raltaria.snr.cpeconfig.api28.R
import ru.raltaria.snr.cpeconfig.model.ConnectParams
import tasks.BackgroundTask
import util.ListUtils
import util.PrefUtils
import java.lang.reflect.Type
import java.util.Locale
import ru.raltaria.snr.cpeconfig.model.accessPoints.Router
import ru.raltaria.snr.cpeconfig.quoteString
import ru.raltaria.snr.cpeconfig.wanMacOf
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Synchronized instance methods lock the receiving object, so calls through instance serialize
 * with each other but not with connectFromBundle, which locks the separate connectLock object.
 */
class DeviceListHelper {

    // Runs the commands one by one and stops after the first failed one
    @Synchronized
    fun runCommands(
        user: String,
        pass: String,
        host: String,
        port: Int,
        commands: List<String>
    ): ArrayList<String> {
        // There is one entry per command attempted, so the list can be shorter than commands when
        // a failure stops the loop; joinErrors relies on that count.
        val results = ArrayList<String>()
        try {
            for (command in commands) {
                // The session is checked before every command, so a dropped session is reopened
                // mid-list; connection failures throw here and are turned into an error entry by
                // the catch below.
                ensureSession(user, pass, host, port)
                var result = ""
                if (ScpClient.session?.isConnected == true) {
                    // Commands containing "scp " go through file transfer; "-t" is tested before
                    // "-f", so a command containing both flags goes to sendFile.
                    if (command.contains("scp ")) {
                        if (command.contains("-t")) {
                            result = ScpClient.sendFile(command)
                        } else if (command.contains("-f")) {
                            result = ScpClient.receiveFile(command)
                        } else {
                            Timber.w("qqq unreachable code")
                        }
                    } else {
                        result = ScpClient.execCommand(command)
                    }
                } else {
                    Timber.w("qqq session disconnected, reconnect")
                    // A session still not connected after ensureSession gives a marked error entry
                    // instead of an exception, which also ends the loop.
                    result = jschError("session disconnected, reconnect")
                }
                results.add(result)
                // Stops at the first failure: for three commands where the second fails, the list
                // holds two entries and the last one is marked.
                if (isJSchError(result)) {
                    break
                }
            }
        } catch (e: Exception) {
            Timber.w("qqq $e")
            // An exception adds one error entry after the results gathered so far; a null message
            // becomes "unknown exception".
            results.add(jschError(e.message ?: "unknown exception"))
        }
        return results
    }

    @Synchronized
    fun aliasKey(router_mac: String, device_mac: String): String {
        // Router "AA" and device "BB" give "ALIAS_KEY_PREFIX_AA_BB"; both MACs are used as given,
        // so a different case or separator gives a different key.
        return String.format(Locale.US, "%s_%s_%s", "ALIAS_KEY_PREFIX", router_mac, device_mac)
    }

    @Synchronized
    fun getAlias(context: Context, router_mac: String, device_mac: String): String {
        val log = Timber.Forest
        log.d("getAlias(router %s, device %s)", router_mac, device_mac)
        // Empty arguments are only logged, and the lookup still runs with a key such as
        // "ALIAS_KEY_PREFIX__BB".
        if (router_mac.isEmpty() || device_mac.isEmpty()) {
            log.w("empty arguments")
        }
        // A missing alias returns an empty string rather than null.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(aliasKey(router_mac, device_mac), "") ?: ""
    }

    // wireType 1 selects wireless clients of the given band, any other value wired clients
    @Synchronized
    fun filterClients(items: List<WifiClient>, wireType: Int, freqType: Int): List<WifiClient> {
        // When wireType is 1 and freqType is neither 1 nor 2, the result stays empty; any other
        // wireType keeps only items whose wireType is 2.
        var result: List<WifiClient> = emptyList()
        if (wireType == 1) {
            if (freqType == 1) {
                result = items.filter { it.wireType == 1 && it.frequency == 1 }
            } else if (freqType == 2) {
                result = items.filter { it.wireType == 1 && it.frequency == 2 }
            }
        } else {
            result = items.filter { it.wireType == 2 }
        }
        return result
    }

    fun runAndCollect(
        context: Context,
        login: String,
        password: String,
        host: String,
        port: Int,
        commands: List<String>,
        output: ArrayList<String>
    ): String {
        val app = context.applicationContext as CPEConfig
        // Returns the text of the first error result; output is filled only when no result is an
        // error, so the caller gets all outputs or none and an empty return means success.
        val results = runCommands(login, password, host, port, commands)
        for (i in 0 until results.size) {
            val result = results[i]
            if (isJSchError(result)) {
                // This takes the part between the first and second '='; for example "x=Auth fail"
                // gives "Auth fail", and text without '=' is returned whole.
                return valueAfterEquals(result)
            }
        }
        output.addAll(results)
        return ""
    }

    @Synchronized
    fun saveAlias(context: Context, key: String, alias: String) {
        // apply() writes to disk in the background, but the new value is readable through the
        // preferences at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, alias).apply()
    }

    @Synchronized
    fun setAlias(context: Context, router_mac: String, device_mac: String, alias: String) {
        Timber.d("setAlias(router %s, device %s, alias %s)", router_mac, device_mac, alias)
        // The stored key is built by aliasKey, so getAlias with the same two MACs finds this
        // alias.
        saveAlias(context, aliasKey(router_mac, device_mac), alias)
    }

    fun runForErrors(login: String, password: String, host: String, port: Int, commands: List<String>): String {
        // An empty list is rejected before any connection is attempted.
        if (commands.isEmpty()) {
            throw RuntimeException("empty commands passed")
        }
        val results = runCommands(login, password, host, port, commands)
        // Returns an empty string when every command succeeded; otherwise it returns the
        // space-prefixed error texts.
        return joinErrors(commands.size, results)
    }

    companion object {
        val instance = DeviceListHelper()

        var pendingTask: BackgroundTask? = null
        /**
         * Used only as the monitor for connectFromBundle, so one connection attempt runs at a time
         * and a second call waits for the first.
         */
        val connectLock = DeviceListHelper()

        // Reuses the open session when user, host and port match, otherwise opens a new one
        @Throws(JSchException::class, InterruptedException::class)
        fun ensureSession(user: String, pass: String, host: String, port: Int) {
            // The session fields are read under ScpClient's monitor; a session is reused only when
            // it is connected and user, host and port all match, and the password is not compared.
            val sameSession = synchronized(ScpClient) {
                ScpClient.session?.isConnected == true &&
                        user == ScpClient.session!!.userName &&
                        host == ScpClient.session!!.host &&
                        port == ScpClient.session!!.port
            }
            if (!sameSession) {
                // The old session is closed, then there is a one-second pause before a new session
                // is opened; connect waits up to 30000 ms.
                ScpClient.disconnect()
                Thread.sleep(1000L)
                Timber.d("qqq connect(%s, %s, %s, %d, %d)", user, "***", host, port, 30000)
                ScpClient.session = ScpClient.jsch.getSession(user, host, port)
                ScpClient.session?.setPassword(pass)
                // With StrictHostKeyChecking set to "no", an unknown host key does not stop the
                // connection.
                ScpClient.session?.setConfig("StrictHostKeyChecking", "no")
                ScpClient.session?.connect(30000)
            }
        }

        fun isJSchError(result: String): Boolean {
            // Any string containing "JSchException" counts as an error, including command output
            // that merely contains the word.
            return result.contains("JSchException")
        }

        fun jschError(message: String): String {
            Timber.w("qqq %s", message)
            // Already-marked messages are returned unchanged, so wrapping twice never doubles the
            // prefix; other messages become "JSchException: message".
            if (isJSchError(message)) {
                return message
            }
            return String.format("%s: %s", "JSchException", message)
        }

        // Keeps the last change per nvram key and turns it into an nvram_set command
        fun buildNvramCommands(changes: List<ChangedItem>): ArrayList<String> {
            val commands = ArrayList<String>()
            // groupBy keeps the keys in order of first appearance and the last item of each key
            // wins: changes ssid=a, ch=6, ssid=b give ssid b, then ch 6.
            for (entry in changes.groupBy { it.nv_key }) {
                val item = entry.value.last()
                // Keys that are null, empty or contain LOCAL_ONLY are skipped, and so is a key
                // whose last change has a null value, even if earlier changes had values.
                if (!item.nv_key.isNullOrEmpty() && !item.nv_key.contains("LOCAL_ONLY") && item.nv_value != null) {
                    // the screens name the VPN type vpnTypeBrief (as for OpenWrt); the firmware keeps it as vpnType
                    val nvKey = if (item.nv_key == "vpnTypeBrief") "vpnType" else item.nv_key
                    var nvValue: String = item.nv_value
                    val quoted = item.quoted
                    val cmd: String
                    // Other keys are passed through quoteString unless the item is already marked
                    // as quoted.
                    if (nvKey != "WPAPSK1" && nvKey != "WPAPSK1INIC") {
                        if (!quoted) {
                            nvValue = quoteString(nvValue)
                        }
                        cmd = String.format(Locale.US, "nvram_set %s %s", nvKey, nvValue)
                    } else {
                        // For the WPAPSK1 keys the quoted flag is ignored; backslashes are doubled
                        // before quotes are escaped, so the backslashes added for quotes are not
                        // doubled: a"b\ becomes a\"b\\ before quoting.
                        if (nvValue.contains("\\")) {
                            nvValue = nvValue.replace("\\", "\\\\")
                        }
                        if (nvValue.contains("\"")) {
                            nvValue = nvValue.replace("\"", "\\\"")
                        }
                        cmd = String.format(Locale.US, "nvram_set %s %s", nvKey, quoteString(nvValue))
                    }
                    Timber.d("qqq changes cmd %s", cmd)
                    commands.add(cmd)
                }
            }
            return commands
        }

        fun joinErrors(expectedCount: Int, results: List<String>): String {
            // Each error adds a space and then the text from valueAfterEquals, so a non-empty
            // result always starts with a space.
            val builder = StringBuilder()
            for (result in results) {
                if (isJSchError(result)) {
                    builder.append(" ")
                    builder.append(valueAfterEquals(result))
                }
            }
            // If there are no errors but fewer results than expected, a marked message is added
            // instead; its Russian text says not all answers were received.
            if (builder.isEmpty() && results.size < expectedCount) {
                builder.append(jschError("не все ответы получены"))
            }
            return builder.toString()
        }

        fun errorCode(message: String?) : Int {
            // The first matching substring in this order decides the code; null and unmatched
            // messages give -1, and the codes index full_err_msg in errorMessage.
            if (message == null) {
                return -1
            } else if (message.contains("Connection refused")) {
                return 11
            } else if (message.contains("Auth fail")) {
                return 12
            } else if (message.contains("Read timed out")) {
                return 13
            } else if (message.contains("Network is unreachable")) {
                return 14
            } else if (message.contains("session is down")) {
                return 15
            } else if (message.contains("channel is not opened")) {
                return 16
            } else if (message.contains("Machine is not on the network")) {
                return 17
            } else if (message.contains("timeout: socket is not established")) {
                return 18
            } else if (message.contains("java.net.SocketTimeoutException")) {
                return 19
            } else if (message.contains("connection is closed by foreign host")) {
                return 20
            } else if (message.contains("java.net.SocketException: Connection reset")) {
                return 21
            } else if (message.contains("UPGRADE_FAILED.")) {
                return 22
            } else if (message.contains("this is not wive")) {
                return 27
            } else {
                Timber.w("qqq still no error code for this msg\n$message")
                return -1
            }
        }

        fun errorMessage(context: Context, code: Int): String {
            val full_error_messages = context.resources.getStringArray(R.array.full_err_msg)
            // Any code outside the array, including -1, falls back to something_went_wrong.
            return if (code < 0 || code >= full_error_messages.size) {
                context.getString(R.string.something_went_wrong)
            } else {
                full_error_messages[code]
            }
        }

        fun valueAfterEquals(value: String): String {
            val parts = value.split("=").toTypedArray()
            return if (parts.size > 1) parts[1] else value
        }

        // Bit 4 of flags selects the default duration
        fun notifyUser(activity: AppCompatActivity, message: String, flags: Int) {
            // A flags value with 4 set gives a duration of -1; any other value gives 0.
            val duration = if ((flags and 4) != 0) -1 else 0
            Timber.i("notifyUser %s", message)
            val view = activity.findViewById<View>(android.R.id.content)
            // The task is posted to the content view's message queue; without a content view
            // nothing is shown.
            if (view != null) {
                view.post(SnackbarTask(view, message, duration, 1, 0, null))
            }
        }

        fun connectFromBundle(
            context: Context,
            bundle: Bundle,
            onAuthdialogClosed: Runnable,
            from_tab2: Boolean
        ) {
            synchronized(connectLock) {
                Timber.d("qqq connectSSH2")
                val ipConnected = bundle.getBoolean("BUNDLE_KEY_IP_CONNECTED")

                val login = bundle.getString("BUNDLE_KEY_LOGIN")
                val password = bundle.getString("BUNDLE_KEY_PASS")
                val ssid = bundle.getString("BUNDLE_KEY_SSID")
                var host = bundle.getString("BUNDLE_KEY_HOST")
                if (host == null) host = bundle.getString("BUNDLE_KEY_HOST_REAL", "192.168.1.1")
                if ((host==null) || (host.isEmpty())) {
                    host = bundle.getString("BUNDLE_KEY_HOST_REAL")
                    if ((host==null) || (host.isEmpty())) {
                        host = "192.168.1.1"
                    }
                }
                // A missing port or a port of 0 becomes 22.
                var port = bundle.getInt("BUNDLE_KEY_PORT", 22)
                if (port==0) port = 22
                val tab_number = bundle.getInt("BUNDLE_KEY_TAB_NUMBER")

                // The password is masked before the message goes to Crashlytics and the log.
                val msg = "[try ssh] : ssid $ssid, tabn $tab_number, host $host, login $login, password ***, port $port" +
                        ", ipConnected $ipConnected" +
                        ", BUNDLE_KEY_HOST ${bundle.getString("BUNDLE_KEY_HOST")}" +
                        ", BUNDLE_KEY_HOST_REAL ${bundle.getString("BUNDLE_KEY_HOST_REAL")}" +
                        ", BUNDLE_KEY_PORT ${bundle.getInt("BUNDLE_KEY_PORT")}"

                FirebaseCrashlytics.getInstance().log(msg)


                Timber.i("qqq $msg")
                val data = HashMap<String, String>()
                val app = context.applicationContext as CPEConfig
                val async_data = app.measurement
                val appState = (async_data.holder as ConfigHolder).value

                // readMainSsh fills data; the code below treats an empty res as no error.
                val res = RouterStatusLoader.readMainSsh(
                        context, login, password, host, port, SshCallback(16), data)

                // The callback runs after the read whatever its outcome, before the result is
                // evaluated.
                onAuthdialogClosed.run()

                val macAddress = wanMacOf(data)
                // Success needs a non-empty WAN MAC other than 02:00:00:00:00:00, an empty res and
                // non-empty data.
                val macIsValid =  macAddress.isNotEmpty() && (macAddress != "02:00:00:00:00:00")
                val errorInfo: ErrorInfo? = if (res.isEmpty() && data.isNotEmpty() && macIsValid) {
                    EventBus.getDefault().post(ConnectEvent())
                    Router.store(macAddress, data)
                    // Credentials are saved only on the Wi-Fi path (ipConnected false) and only
                    // when an SSID is known.
                    if (!ipConnected && ssid != null) {
                        CpeHelper.saveCredentials(context, login, password, port, host, false, ssid)
                    }
                    val msg = "[try ssh] : success with ssid $ssid, login $login, password ***, port $port," +
                            " host $host, ipConnected $ipConnected"
                    FirebaseCrashlytics.getInstance().log(msg)
                    Timber.i("qqq $msg")

                    val isPseudoSingleBand = "1" == data["PSEUDO_SINGLE_BAND"]
                    // IP connections store frequency 0 and a null BSSID; the Wi-Fi path takes both
                    // from the bundle.
                    if (ipConnected) {
                        val app = context.applicationContext as CPEConfig
                        val config = (app.measurement.holder as ConfigHolder).state as AppState
                        val params = ConnectParams(macAddress, host, port,
                                true, false,
                                isPseudoSingleBand, 0, null, ssid ?: "")
                        Timber.d("qqq after\n%s", params.toString())
                        config.connectParams = params
                    } else {
                        Timber.d("qqq tab1 (wifi)")
                        val freq = bundle.getInt("BUNDLE_KEY_FREQ")
                        val bssid = bundle.getString("BUNDLE_KEY_BSSID")
                        val app = context.applicationContext as CPEConfig
                        val configHolder2 = app.measurement.holder as ConfigHolder
                        val config = configHolder2.state as AppState
                        val params = ConnectParams(macAddress, host, port,
                                false, false,
                                isPseudoSingleBand, freq, bssid, ssid ?: "")
                        Timber.d("qqq after\n%s", params.toString())
                        config.connectParams = params
                    }
                    EventBus.getDefault().post(UpdateNavViewEvent(false))
                    EventBus.getDefault().post(ShowFragmentEvent("ForkFragment"))

                    null
                } else {
                    val vv = ErrorMatcher.connErrorPatterns
                    // A match here marks errors the auth dialog can fix; the SSID's credentials
                    // are removed and the error is always reported with code 12.
                    if (ErrorMatcher.findErrorCodes(res) != null) {
                        Timber.d("qqq ошибки которые можно поправить в диалоге авторизации/вкладке ВРУЧНУЮ")
                        if (ssid != null) {
                            CpeHelper.removeCredentials2(context, ssid)
                        }
                        // The auth dialog is considered only outside tabs 2 and 3; with from_tab2
                        // the method returns early and posts no error events.
                        if (tab_number != 2 && tab_number != 3) {
                            if (from_tab2) {
                                Timber.d("qqq returnOnAuthFail")
                                return
                            }
                            Timber.d("qqq show dialog if authDlgConnects " +
                                    "(${AuthDialogState.authDlgConnects}) < AUTH_DLG_MAX_CONNECTS_QTY (20)")
                            // The dialog is shown at most 20 times per AuthDialogState counter;
                            // past that, any open dialog is closed.
                            if (AuthDialogState.authDlgConnects < 20) {
                                Timber.d("qqq showAuthDlg")
                                AuthDialogState.authDlgConnects++
                                EventBus.getDefault().post(
                                        ShowFragmentEvent("CredFragment2", 0, bundle)
                                )
                            } else {
                                Timber.d("qqq don't show dialog, close dialog if open")
                                EventBus.getDefault().post(CloseFragmentEvent())
                            }
                        }
                        ErrorInfo(12, res)
                    } else {
                        Timber.d("qqq failed or not valid mac")
                        Timber.d("qqq res $res")
                        Timber.d("qqq data.isNotEmpty() %b", data.isNotEmpty())
                        Timber.d("qqq mac macAddress $macAddress" +
                                " is valid $macIsValid"
                        )
                        if (ssid != null) {
                            CpeHelper.removeCredentials2(context, ssid)
                        }
                        // At the limit, other failures also close an open auth dialog.
                        if (AuthDialogState.authDlgConnects >= 20) {
                            Timber.d("qqq don't show dialog, close dialog if open")
                            EventBus.getDefault().post(CloseFragmentEvent())
                        }

                        // A non-empty res is mapped by errorCode; with an empty res, data with an
                        // invalid MAC gives 26 and no data gives 31.
                        val error_code = if (res.isNotEmpty()) {
                            errorCode(res)
                        } else {
                            if (data.isNotEmpty()) {
                                if (!macIsValid) 26 else 40
                            } else {
                                31
                            }
                        }
                        data.clear()
                        ErrorInfo(error_code, res)
                    }
                }

                if (errorInfo != null) {
                    Timber.d("qqq error $errorInfo")
                    // A previously saved error, if any, is merged in with the new one.
                    val errors = collectErrors(context.applicationContext, errorInfo)
                    val size = errors.count()
                    // With several errors the list dialog is shown, the saved PREF_MY_ERROR is
                    // cleared and the dialog offsets are set; a single error uses the single-error
                    // dialog.
                    if (size > 1) {
                        EventBus.getDefault().post(ErrorDialogEvent(errors, from_tab2))
                        val prefs = PrefUtils.getPrefs(context)
                        PrefUtils.saveMyError(prefs, null)
                        CpeHelper.notificationDialogY = -50
                        CpeHelper.notificationDialogX = -10
                    } else {
                        EventBus.getDefault().post(ShowErrDlgEvent(errorInfo, from_tab2))
                    }
                    // Both error paths also set the upper text to connecting_failed.
                    EventBus.getDefault().post(UpdateUpperTextEvent(context.getString(R.string.connecting_failed)))
                }


            } // synchronized
        }

        fun collectErrors(
            appContext: Context,
            errorInfo: ErrorInfo
        ): ErrorQueue<ErrorInfo> {
            val errors = ErrorQueue<ErrorInfo>(10)

            fun restoreError(name: String): ErrorInfo? {
                // A missing key or an empty stored string yields null, so only a real saved error
                // is restored.
                val res = PrefUtils.getPrefs(appContext).getOrNull<String>(name)
                return if (res != null) {
                    val type: Type = object : TypeToken<ErrorInfo>() {}.type
                    // Gson throws on malformed JSON, and nothing here catches it.
                    val restored: ErrorInfo = Gson().fromJson(res, type)
                    restored
                } else {
                    null
                }
            }

            val myError = restoreError("PREF_MY_ERROR")
            if (myError != null) {
                // The saved error is added before the new one, so it comes first in the queue
                // passed on.
                errors.add(myError)
            }
            errors.add(errorInfo)
            return ListUtils.prepareErrors(errors)
        }
    }
}

/**
 * Returns null when the key is absent; only String, Int, Long, Float and Boolean are supported,
 * and any other type throws IllegalArgumentException.
 */
private inline fun <reified T> SharedPreferences.getOrNull(key: String): T? {
    if (!contains(key)) {
        return null
    }
    val result: Any? = when (T::class) {
        String::class -> getString(key, null)
        Int::class -> getInt(key, 0)
        Long::class -> getLong(key, 0L)
        Float::class -> getFloat(key, 0f)
        Boolean::class -> getBoolean(key, false)
        else -> throw IllegalArgumentException("Unsupported type")
    }
    // Empty strings become null; the cast uses as?, so a value that is not a T also yields null.
    return result?.takeIf { it !is String || it.isNotEmpty() } as? T
}

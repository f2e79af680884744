/*
 * Polls a router over one SSH session and turns the command outputs into a sorted client list and
 * status items for the router cache. updateClientStatus asks a ClientParser or StatusParser for a
 * command list, runs it through DeviceListHelper.instance.runCommands, and parses the outputs by
 * position. It then joins the per-source lists on the ARP entries. On success it replaces
 * `clients`, pushes status items to Router.updateDirect and calls `success`. On failure it calls
 * `error` and posts a NotifyUserEvent. The companion's readMainSsh runs four fixed commands and
 * folds their key/value output into the caller's map. The send methods act only once sessionKey is
 * set.
 */
package loader

import android.content.Context
import android.os.Bundle
import app.ui.CpeHelper
import app.ui.DashboardClickListener
import app.ui.NotifyUserEvent
import org.greenrobot.eventbus.EventBus
import java.io.Serializable
import java.util.regex.Pattern
import mesh.StatusParser
import mesh.WifiClient
import mesh.MeshAgent
import mesh.MeshClient
import parser.ClientParser
import ru.raltaria.snr.cpeconfig.CPEConfig
import ru.raltaria.snr.cpeconfig.ChangedItem
import ru.raltaria.snr.cpeconfig.api28.R
import ru.raltaria.snr.cpeconfig.model.ConnectParams
import app.network.mac.CpeResponseHandler
import app.core.SshCallback
import app.ui.DeviceListHelper
import timber.log.Timber
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ru.raltaria.snr.cpeconfig.model.accessPoints.Router
import app.network.mac.LuciClient

/**
 * Keeps state between polls: `clients` holds the last good client list, and sessionKey decides
 * whether the send methods do anything.
 */
class RouterStatusLoader {
    /**
     * Replaced, not appended, on each successful updateClientStatus; a failed poll leaves the
     * previous list in place.
     */
    @JvmField
    var clients: ArrayList<WifiClient> = ArrayList()
    /**
     * Read by authToken and by both send methods; while it is null those methods return without
     * calling either callback.
     */
    @JvmField
    var sessionKey: String? = null
    /**
     * meshClients casts this to ArrayList<MeshClient>, so assigning anything that is not a list
     * makes that getter throw ClassCastException.
     */
    @JvmField
    var pendingData: Any? = ArrayList<Any>()
    /**
     * meshAgents casts this to ArrayList<MeshAgent>, while lockedAgents returns it uncast.
     */
    @JvmField
    var listener: Any? = ArrayList<Any>()
    @JvmField
    var lastError: Any? = ArrayList<Any>()
    /**
     * The local `extras` Bundle in updateClientStatus shadows this field, so that method never
     * reads or writes it.
     */
    @JvmField
    var extras: Serializable? = ArrayList<Any>()
    @JvmField
    var statusCache: Any? = ArrayList<Any>()

    /** The OpenWrt session, under the name the dashboard's polling reads it by. */
    val authToken: String?
        get() = sessionKey

    /** The dashboard's poll of the other firmware: the client list and, with pseudoFallback, the status. */
    fun connect(
        context: Context,
        pseudoFallback: Boolean,
        params: ConnectParams,
        success: ((Any?) -> Any?),
        error: ((Any?) -> Any?)
    ) = updateClientStatus(context, pseudoFallback, params, success, error)

    /** The mesh clients (MeshFragmentTask fills pendingData with the mesh topology). */
    @Suppress("UNCHECKED_CAST")
    val meshClients: ArrayList<MeshClient>
        get() = pendingData as ArrayList<MeshClient>

    /** The mesh agents with their lock rule (MeshFragmentTask fills listener with them). */
    @Suppress("UNCHECKED_CAST")
    val meshAgents: ArrayList<MeshAgent>
        get() = listener as ArrayList<MeshAgent>

    /** The locked mesh agents (MeshFragmentTask fills listener with them). */
    val lockedAgents: Any?
        get() = listener

    /**
     * Result order is fixed: outputs[i] answers commands[i]. Indices 0–4 feed the client merge,
     * and 5–11 are read only for a StatusParser. An empty errorMessage at the end selects the
     * success branch; anything else selects the error branch.
     */
    fun updateClientStatus(
        context: Context,
        pseudoFallback: Boolean,
        params: ConnectParams,
        success: ((Any?) -> Any?),
        error: ((Any?) -> Any?)
    ) {
        // All commands of one poll go through this shared helper's runCommands.
        val lock = DeviceListHelper.instance
        // Stays empty only if every step succeeds; any text here routes the poll to the error
        // callback and a user notification.
        var errorMessage: String = ""
        // Passed to both callbacks as their argument, and used as the outputs when runCommands
        // throws.
        val emptyResult = emptyList<String>()
        // Collects merged clients; statusMap below is the same list, so clearing one clears the
        // other.
        val wifiList: MutableList<WifiClient> = ArrayList()
        // Filled by StatusParser.parseCommandOutput and read in the cache update, where missing
        // keys simply add no items.
        val extras = Bundle()

        // === 1. ПОДГОТОВКА ПАРАМЕТРОВ ===
        val login = CpeHelper.getSavedLogin(context, params.ssid!!)
        // A null ssid throws NullPointerException here, before any SSH call, and neither callback
        // is called.
        val password = CpeHelper.getSavedPassword(context, params.ssid!!)
        // A null host is passed on as an empty string rather than stopping the poll.
        val host = params.host ?: ""
        val port = params.port

        // === 2. СБОРКА СПИСКА КОМАНД ===
        val fetcher: ClientParser = if (pseudoFallback) StatusParser(16) else ClientParser(16)
        // The cast result is discarded; it only throws ClassCastException if the application
        // object is not a CPEConfig.
        context.applicationContext as CPEConfig
        // The list's size is the expected number of outputs in the check below.
        val commands = fetcher.collect(null)

        // === 3. ВЫПОЛНЕНИЕ КОМАНД ЧЕРЕЗ ЕДИНЫЙ SSH ===
        var outputs: List<String>
        // Any exception is swallowed and treated as no output, which fails the size check unless
        // the command list is empty.
        try {
            outputs = lock.runCommands(login, password, host, port, commands)
        } catch (e: Exception) {
            outputs = emptyResult
        }
        // A count mismatch, e.g. 12 commands but 5 outputs, skips all parsing. If both are empty,
        // outputs[0] throws inside the try below and the exception's message becomes the error.
        if (outputs.size != commands.size) {
            errorMessage = "\u043d\u0435 \u0432\u0441\u0435 \u043e\u0442\u0432\u0435\u0442\u044b \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u044b"
            Timber.i("qqq %s", errorMessage)
            if (!errorMessage.contains("JSchException"))
                errorMessage = String.format("%s: %s", "JSchException", errorMessage)
        } else {
            val statusMap = wifiList

            // === 4. ПАРСИНГ КАЖДОГО БЛОКА ===
            try {

                // Порядок результатов соответствует порядку команд в списке
                val cmdClientNetLink: String = outputs[0]
                // Each block below is parsed only when its output is non-empty and free of
                // "JSchException"; otherwise its list stays empty and simply matches nothing.
                val devicesLog: MutableList<WifiClient> = ArrayList()
                if (cmdClientNetLink.isNotEmpty() && !cmdClientNetLink.contains("JSchException")) {
                    ClientParser.parseInto(0, cmdClientNetLink, devicesLog)
                }
                // Only entries parsed from this block can become clients; every other block just
                // adds detail to them.
                val cmdARP: String = outputs[1]
                val arpEntries: MutableList<WifiClient> = ArrayList()
                if (cmdARP.isNotEmpty() && !cmdARP.contains("JSchException")) {
                    ClientParser.parseInto(1, cmdARP, arpEntries)
                }
                // A client found in this block gets frequency 1.
                val cmdDiagnose2Station = outputs[2]
                val diagnoseStations: MutableList<WifiClient> = ArrayList()
                if (cmdDiagnose2Station.isNotEmpty() && !cmdDiagnose2Station.contains("JSchException")) {
                    ClientParser.parseInto(2, cmdDiagnose2Station, diagnoseStations)
                }
                // A client found in this block gets frequency 2.
                val cmdDiagnose3Station: String = outputs.get(3)
                val diagnose5Stations: MutableList<WifiClient> = ArrayList()
                if (cmdDiagnose3Station.isNotEmpty() && !cmdDiagnose3Station.contains("JSchException")) {
                    ClientParser.parseInto(3, cmdDiagnose3Station, diagnose5Stations)
                }
                // bandIndex stays -1 when this output is empty or an error. If the parse yields no
                // items, get(0) throws and the outer catch fails the whole poll.
                val cmdAmount: String = outputs[4]
                var bandIndex: Int = -1
                if (cmdAmount.isNotEmpty() && !cmdAmount.contains("JSchException")) {
                    val amounts = ArrayList<Any>()
                    ClientParser.parseInto(4, cmdAmount, amounts)
                    bandIndex = (amounts.get(0) as Number).toInt()
                }
                // === 5. ОБЪЕДИНЕНИЕ СПИСКОВ ===
                for (lease in arpEntries) {
                    // Нормализуем MAC (убираем двоеточия для сравнения)
                    val macKey: String = lease.mac.replace(":".toRegex(), "")
                    val name: String = lease.name
                    val mac: String = lease.mac
                    val ip: String = lease.ip

                    // Each lease is filled from the first block that matches: 2, then 3, then 0. A
                    // lease in none of them is skipped by `continue`. Example: lease MAC
                    // "AA:BB:CC:DD:EE:FF" gives key "AABBCCDDEEFF", which matches a station
                    // "aa:bb:cc:dd:ee:ff" once its colons are removed, ignoring case.
                    val wifiClient = WifiClient(mac, name, ip, 0)
                    // === 6. ПОИСК СТАНЦИИ В БЛОКЕ 2 ===
                    var match =
                        diagnoseStations.find { it.mac.replace(":", "").equals(macKey, ignoreCase = true) }
                    // A station match sets wireType 1 and copies the radio details, hostname and
                    // flags from the station entry.
                    if (match != null) {
                        wifiClient.frequency = 1
                        wifiClient.wireType = 1
                        wifiClient.channel24 = match.channel24
                        wifiClient.hostname = match.hostname
                        wifiClient.vendorName = match.vendorName
                        wifiClient.connectionType = match.connectionType
                        wifiClient.rssi = match.rssi
                        wifiClient.bandPriority = match.bandPriority
                        wifiClient.isBlocked = match.isBlocked
                        wifiClient.isGuest = match.isGuest
                        wifiClient.isWired = match.isWired
                        wifiClient.isOnline = match.isOnline
                    }
                    // === 7. ИНАЧЕ ИЩЕМ В БЛОКЕ 3 ===
                    else {
                        // Reached only when block 2 had no match, so a MAC present in both blocks
                        // is reported with frequency 1.
                        match = diagnose5Stations.find{
                            it.mac.replace(":", "").equals(macKey, ignoreCase = true)
                        }
                        if (match != null) {
                            wifiClient.frequency = 2
                            wifiClient.wireType = 1
                            wifiClient.channel24 = match.channel24
                            wifiClient.hostname = match.hostname
                            wifiClient.vendorName = match.vendorName
                            wifiClient.connectionType = match.connectionType
                            wifiClient.rssi = match.rssi
                            wifiClient.bandPriority = match.bandPriority
                            wifiClient.isBlocked = match.isBlocked
                            wifiClient.isGuest = match.isGuest
                            wifiClient.isWired = match.isWired
                            wifiClient.isOnline = match.isOnline
                        }
                        // === 8. ИНАЧЕ ИЩЕМ В БЛОКЕ 0 ===
                        else{
                            // Unlike blocks 2 and 3, colons are not stripped from it.mac, so an
                            // entry here matches only if its MAC is stored without colons.
                            match = devicesLog.find {
                                it.mac.equals(macKey, ignoreCase = true)
                            }
                            // Only this source sets wireType 2, the stream masks and the bandIndex
                            // read from block 4.
                            if (match != null) {
                                wifiClient.frequency = 0
                                wifiClient.wireType = 2
                                wifiClient.streamMaskA = match.streamMaskA
                                wifiClient.streamMaskB = match.streamMaskB
                                wifiClient.bandIndex =  bandIndex
                            }
                            else{
                                //ничего не найдено
                                continue
                            }

                        }

                    }
                    // Reached only by leases that matched one of the three sources.
                    statusMap.add(wifiClient)
                }



                // === 9. ПАРСИНГ ДОПОЛНИТЕЛЬНЫХ ДАННЫХ ===
                Timber.d("qqq clients.size %d", statusMap.size)
                // Each call writes its keys into `extras`; the Bundle is read in step 12.
                if(fetcher is StatusParser) {
                    // A failure here is only logged: the merged clients are kept, and `extras`
                    // keeps the keys written before the failure.
                    try {
                        StatusParser.parseCommandOutput(5, outputs[5], extras)
                        StatusParser.parseCommandOutput(6, outputs[6], extras)
                        StatusParser.parseCommandOutput(7, outputs[7], extras)

                        // если VPN активен — парсим VPN IP
                        if(extras.getInt("PSEUDO_VPN_STATUS")==1) {
                            // Bundle.getInt returns 0 for a missing key, so block 8 is parsed only
                            // when an earlier block stored a VPN status of 1.
                            StatusParser.parseCommandOutput(8, outputs[8], extras)
                        }
                        StatusParser.parseCommandOutput(9, outputs.get(9), extras)

                        StatusParser.parseCommandOutput(10, outputs.get(10), extras)

                        StatusParser.parseCommandOutput(11, outputs.get(11), extras)
                    } catch (e: Exception) {
                        Timber.i("qqq $e")
                    }
                }

                // === 10. ПРОВЕРКА КОЛИЧЕСТВА ===
                val commandCount = fetcher.collect(null).size
                context.applicationContext as CPEConfig
                errorMessage = DeviceListHelper.joinErrors(commandCount, outputs)

            } catch (e: Exception) {
                // Any parse exception empties the merged list and becomes the error text, "ex no
                // msg" when the exception has none.
                Timber.i("qqq $e")
                // === ОБЩАЯ ОШИБКА ПАРСИНГА ===
                statusMap.clear()
                errorMessage = if (e.message != null) e.message!! else "ex no msg"
            }
        }


        // === 11. РЕЗУЛЬТАТ ОБРАБОТКИ ===
        if (errorMessage.isEmpty()) {
            // The list is sorted by name in ascending order; when nothing merged it is left empty
            // and a log line is written.
            val clientList = clients as ArrayList<WifiClient>
            clientList.clear()
            if(wifiList.isNotEmpty()){
                clientList.addAll(wifiList.sortedWith(compareBy { it.name }))
            } else {
                Timber.i("qqq no active clients")
            }


            // === 12. ОБНОВЛЕНИЕ КЭША ===
            if (params.macAddress != null && params.macAddress!!.isNotEmpty() && "02:00:00:00:00:00" != params.macAddress) {
                // When the MAC is missing, empty, equal to the excluded literal, or unknown to
                // Router.routers, only a log line is written; neither callback is called, although
                // `clients` was already updated.
                if(Router.routers[params.macAddress!!] != null) {
                    val extrasList: MutableList<ChangedItem> = ArrayList()
                    // Uptime is pushed only when a parser stored a non-empty value.
                    val uptime = extras.getString("Uptime", "")
                    if (uptime.isNotEmpty()) {
                        extrasList.add(ChangedItem(null, null, "Uptime", extras.getString("Uptime", "")))
                    }
                    // Boolean flags are sent as "1" or "0" text, e.g. true becomes "1".
                    if (extras.containsKey("PSEUDO_ONLINE_INTERNET")) {
                        extrasList.add(ChangedItem("PSEUDO_ONLINE_INTERNET",  if(extras.getBoolean("PSEUDO_ONLINE_INTERNET", false)) "1" else "0"))
                    }
                    if (extras.containsKey("PSEUDO_ONLINE_INTERNET_SNR")) {
                        extrasList.add(ChangedItem("PSEUDO_ONLINE_INTERNET_SNR", if(extras.getBoolean("PSEUDO_ONLINE_INTERNET_SNR", false)) "1" else "0"))
                    }
                    if (extras.containsKey("PSEUDO_VPN_STATUS")) {
                        // A present VPN status also pushes the WAN and LAN addresses; the VPN
                        // address is added only when the status is 1.
                        val status = extras.getInt("PSEUDO_VPN_STATUS", 0)
                        extrasList.add(ChangedItem("PSEUDO_VPN_STATUS", status.toString()))
                        if (status == 1) {
                            extrasList.add(ChangedItem("PSEUDO_VPN_IP", extras.getString("PSEUDO_VPN_IP")))
                        }
                        extrasList.add(ChangedItem("PSEUDO_WAN_IP", extras.getString("PSEUDO_WAN_IP")))
                        extrasList.add(ChangedItem("PSEUDO_LAN_IP", extras.getString("PSEUDO_LAN_IP")))
                    }

                    // The cache is updated before success runs, so the callback can read the new
                    // values.
                    Router.updateDirect(params.macAddress!!, extrasList)
                    // Успех
                    success.invoke(emptyResult)
                } else {
                    Timber.i("qqq could not get data")
                }
            } else {
                Timber.i("qqq could not get data")
            }

        } else {
            // error is called before the message is worked out and posted.
            error.invoke(emptyResult)
            // Ошибка
            var msg : Any? = null
            // -1 means no known code in the text, so the raw message is shown; otherwise the
            // localized text for that code replaces it.
            val code = DeviceListHelper.errorCode(errorMessage)
            if(-1 != code) {
                msg = DeviceListHelper.errorMessage(context, DeviceListHelper.errorCode(errorMessage))
            } else {
                msg = errorMessage
            }

            // The notification goes out through EventBus's default bus, so any registered
            // subscriber sees it.
            EventBus.getDefault()
                .post(
                    NotifyUserEvent(
                        msg as String?,
                        0,
                        1,
                        R.string.snack_goto_home,
                        DashboardClickListener(4)
                    )
                )
        }
    }

    /**
     * Does nothing, and calls neither callback, while sessionKey is null. It differs from
     * sendExtraSettings only in the handler it passes, CpeResponseHandler(4).
     */
    fun sendSettings(
        context: Context,
        args: Bundle,
        currentData: Map<String, String>,
        success: ((Any?) -> Any?),
        error: ((Any?) -> Any?)
    ) {
        val key = sessionKey as String?
        if (key != null) {
            LuciClient.sendAll(context, args, key, CpeResponseHandler(4), currentData, success, error)
        }
    }

    /**
     * Same flow as sendSettings, but it passes CpeResponseHandler(7).
     */
    fun sendExtraSettings(
        context: Context,
        args: Bundle,
        currentData: Map<String, String>,
        success: ((Any?) -> Any?),
        error: ((Any?) -> Any?)
    ) {
        val key = sessionKey as String?
        if (key != null) {
            LuciClient.sendAll(context, args, key, CpeResponseHandler(7), currentData, success, error)
        }
    }

    companion object {
        /**
         * Returns "" on success, with `defaults` filled in place. On failure it returns error text
         * and empties `defaults`. The `!!` on login, password and host throw NullPointerException
         * for null arguments before any command runs.
         */
        @JvmStatic
        fun readMainSsh(
            context: Context,
            login: String?,
            password: String?,
            host: String?,
            port: Int,
            ssid: SshCallback,
            defaults: HashMap<String, String>
        ): String {
            Timber.d("qqq readMainSSH")

            // Command order fixes parsing: output 0 is parsed as tab-separated rows, output 3 as a
            // band flag, and outputs 1 and 2 as key=value lines.
            val cmdSt = "st show report"
            val fields = arrayOf(
                "AuthMode", "HostName", "natEnabled", "EncrypType", "PreAuth", "RADIUS_Server",
                "RADIUS_Port", "RADIUS_Key", "session_timeout_interval", "SSID1", "WPAPSK1",
                "HT_BW", "Channel", "AutoChannelSelect", "SSID1INIC", "WPAPSK1INIC", "VHT_BW",
                "HT_BWINIC", "ChannelINIC", "AutoChannelSelectINIC", "Login", "Password", "NTPEnabled",
                "NTPServerIP", "TZ", "upnpEnabled", "igmpEnabled", "igmpSnoopMode", "igmpFastLeave",
                "RemoteManagement", "RemoteManagementPort", "RemoteManagementPortHTTPS", "RemoteSSH", "RemoteSSHPort",
                "SysLogd", "KLogd", "SysLogLevel", "RemoteSysLogIP", "dnsPEnabled", "dns_adblock",
                "dns_adblock_skip", "dns_userblock", "PortForwardRules", "PortForwardEnable",
                "tv_port", "tv_port_mcast", "tv_portVLAN", "tv_portVLANPRIO",
                "sip_port", "sip_port_mcast", "sip_portVLAN", "sip_portVLANPRIO",
                "VlanWifiLan", "VlanWifiLanINIC", "VlanWifiWan", "VlanWifiWanINIC",
                "SSID2", "SSID3", "BssidIfName", "VlanLan", "VlanLanIsolate", "VlanUntagIsolate"
            )
            // All field names go into one command, separated by spaces, so one output answers them
            // all.
            val args = fields.joinToString(" ")
            val cmdNvram = "nvram_buf_get 2860 $args "
            val cmdWan = "nvram_show 2860 | grep 'WAN\\|wan\\|vpn\\|upnp\\|igmp'"
            val cmdSecond = "cat /etc/scripts/config.sh | grep CONFIG_RT_SECOND_IF_"

            val commands = arrayOf(cmdSt, cmdNvram, cmdWan, cmdSecond)
            val commandList = listOf<String>(*commands)

            context.applicationContext as CPEConfig
            var returnValue: String
            val out = DeviceListHelper.instance
                .runCommands(login!!, password!!, host!!, port, commandList)

            // This is the caller's own map, so parsed keys land in it and a failure clears it.
            val outputsSet: MutableMap<String, String> = defaults

            var index = 0
            val outLen = out.size

            // Stops at the first failing output. That output's clear removes everything merged
            // from earlier outputs too.
            while (true) {
                if (index >= outLen) {
                    returnValue = ""
                    break
                }

                val line = out.get(index)
                val index2 = index

                // An empty output ends the read with that fixed text and an empty map.
                if (line.isEmpty()) {
                    outputsSet.clear()
                    returnValue = "this is not wive"
                    break
                }

                var parsedMap: Map<String, String>? = null

                // The text after the first "=" is returned, e.g. "JSchException=Auth fail" gives
                // "Auth fail"; with no "=" the whole line is returned.
                if (line.contains("JSchException")) {
                    outputsSet.clear()
                    val exceptionCodes = line.split("=")
                    returnValue = if (exceptionCodes.size > 1) {
                        exceptionCodes[1]
                    } else {
                        line
                    }
                    break
                } else if (index2 == 3) {
                    // Разбор вывода config.sh
                    val bandMap = HashMap<String, String>()
                    // Only this flag is taken from output 3; the rest of that output is ignored.
                    bandMap["PSEUDO_SINGLE_BAND"] = if (line.contains("CONFIG_RT_SECOND_IF_NONE=y")) "1" else "0"
                    parsedMap = bandMap
                } else if (index2 == 0) {
                    // Основной блок: вывод "st show report"
                    val commandSet = ArrayList<String>()
                    val stringBuilder = StringBuilder()
                    // Blank lines are dropped and the rest are trimmed, so only rows with an inner
                    // tab pass the filter below.
                    for (cmd in line.lines()) {
                        if (!cmd.isBlank()) {
                            commandSet.add(cmd)
                        }
                    }
                    // Массив из строк commandSet с тримингом
                    val strings = commandSet.map { it.trim() }.toTypedArray()
                    for (str in strings) {
                        // Rows with a tab become key/value rows unless they contain one of the
                        // listed markers.
                        if (str.contains("\t") && !(
                                    str.contains("IFSTATUS") ||
                                            str.contains("PORTSTATUS") ||
                                            str.contains("COMMIT") ||
                                            str.contains("SSID") ||
                                            str.contains("STALISTELEM"))) {
                            val pattern = Pattern.compile("\t")
                            val matcher = pattern.matcher(str)
                            // In a replacement string, "\~" yields a literal "~". Only the first
                            // tab changes, so "Uptime\t1 day\tx" becomes "Uptime~1 day\tx".
                            val result = matcher.replaceFirst("\\~")
                            stringBuilder.append(result).append("\n")
                        }
                    }

                    parsedMap = try {
                        stringBuilder.toString().lines().filter { !it.isBlank() }.associate {
                            // Every kept row contains "~" from the replacement above, so parts
                            // always has two entries here.
                            val parts = it.split("~".toRegex(), 2)
                            // A value containing "~" keeps the rest. When a key repeats,
                            // associate keeps the last row.
                            parts[0] to parts[1]
                        }
                    } catch (e: Exception) {
                        // The error is recorded and the read then fails with error 31 below.
                        FirebaseCrashlytics.getInstance().recordException(e)
                        Timber.i("qqq $e")
                        null
                    }
                } else {
                    // Простой разбор "ключ=значение"
                    val trimmed = line.trim { it <= ' ' }
                    parsedMap = try {
                        trimmed.lines().filter { !it.isBlank() }.associate {
                            val parts = it.split("=".toRegex(), 2)
                            // A non-blank line without "=" throws here and fails the whole read
                            // with error 31. "a=b=c" keeps "b=c".
                            parts[0] to parts[1]
                        }
                    } catch (ex: Exception) {
                        CpeHelper.logMessage(line)
                        CpeHelper.reportException(ex)
                        null
                    }
                }

                // A failed parse empties the map and returns the text for error 31 wrapped by
                // jschError.
                if (parsedMap == null) {
                    outputsSet.clear()
                    returnValue = DeviceListHelper.jschError(
                        DeviceListHelper.errorMessage(context, 31)
                    )
                    break
                } else {
                    // Later outputs overwrite earlier keys, so a key present in both outputs 1 and
                    // 2 keeps the value from output 2.
                    outputsSet.putAll(parsedMap)
                }

                index++
            }

            // The logged value is the same one returned: "" on success, otherwise the error text.
            Timber.i("qqq res %s", returnValue)
            return returnValue
        }
    }

}

/*
 * Builds router JSON requests and reads their responses, with the integer kind choosing one fixed
 * request set and its matching parser. getRequestPrefix produces request strings, each tagged with
 * a numeric request id and the caller's jsonId. Each response comes back through handleJsonResult
 * or handleJsonError with the same id, and its fields are written as strings into the caller's map
 * (or, for kind 4, its list), many under PSEUDO_ keys. buildChangedCommands works the other way:
 * it turns ChangedItem edits into set, add and delete command strings, numbering them from a
 * caller-owned AtomicInteger. The companion's toggled flag is shared by every instance and makes
 * repeated status polls alternate between two ping requests.
 */
package app.network.mac

import android.content.Context
import config.ConfigHolder
import app.ui.CpeHelper
import app.ui.ItemSetProvider
import org.json.JSONException
import org.json.JSONObject
import ru.raltaria.snr.cpeconfig.CPEConfig
import ru.raltaria.snr.cpeconfig.ChangedItem
import ru.raltaria.snr.cpeconfig.api28.R
import ru.raltaria.snr.cpeconfig.model.ConnectParams
import settings.SettingsParser
import app.coroutines.AppState
import java.util.ArrayList
import mesh.WifiClient
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicInteger
import ru.raltaria.snr.cpeconfig.errorMessageOf
import ru.raltaria.snr.cpeconfig.stripQuotes
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * kind picks the branch in every override below. Values 0 to 9 have their own cases. Any other
 * value falls to the else branches: the multicast request set in getRequestPrefix, and the
 * superclass in the parse and error methods.
 */
class CpeRequestHandler(@JvmField val kind: Int) : CpeHelper(), ItemSetProvider {

    /**
     * The request ids built here must match the cases of the parser that handleJsonResult picks
     * for the same kind. For example, kind 3 sends ids 1, 2, 29, 28 and 4, and putSystemInfo
     * handles exactly those five. An id with no case is silently ignored when its response
     * arrives.
     */
    override fun getRequestPrefix(context: Context, jsonId: String): List<String> =
        when (kind) {
            0 -> systemStatusCommands(context, jsonId)
            1 -> stubCommands(context, jsonId)
            // Kind 2 sends one request per call, and its id alternates between calls through the
            // shared toggled flag.
            2 -> wirelessStatusCommands(context, jsonId)
            3 -> systemInfoCommands(context, jsonId)
            4 -> wirelessSecurityCommands(context, jsonId)
            5 -> firmwareCheckCommands(context, jsonId)
            6 -> wizardStepCommands(context, jsonId)
            7 -> wirelessAllCommands(context, jsonId)
            8 -> wirelessBasicCommands(context, jsonId)
            else -> multicastCommands(context, jsonId)
        }

    /**
     * Reports which request ids a kind covers, and each set mirrors the ids its command builder
     * sends. Kind 6 has six ids, matching wizardStepCommands. Kind 7 has 21 ids: 10 to 26 plus 41
     * to 44, matching wirelessAllCommands. Kind 8 has 14 ids: 10 to 19 plus 41 to 44, matching
     * wirelessBasicCommands. Every other kind reports 30 and 31, which are the two ids
     * multicastCommands sends for kind 9 and for unmatched kinds.
     */
    override fun getItems(): Set<Int> = when (kind) {
        6 -> setOf(30, 31, 36, 37, 38, 39)
        7 -> setOf(10, 11, 12, 13, 14, 15, 16, 17, 18, 19,
            20, 21, 22, 23, 24, 25, 26,
            41, 42, 43, 44)
        8 -> setOf(10, 11, 12, 13, 14, 15, 16, 17, 18, 19,
            41, 42, 43, 44)
        else -> setOf(30, 31)
    }

    /**
     * Only kinds 0, 2 and 3 have their own error handling. A non-null result is an error message
     * for the caller, and null means the error produced no message here.
     */
    override fun handleJsonError(
        id: Int,
        jObject: JSONObject,
        ex: JSONException,
        acc: Map<String, String>?
    ): String? = when (kind) {
        0 -> errorForSysInfo(id, jObject, ex, acc)
        2 -> errorForPing(id, jObject, ex, acc)
        3 -> errorForSystem(id, jObject, ex, acc)
        else -> super.handleJsonError(id, jObject, ex, acc)
    }

    /**
     * Every kind other than 1 parses raw JSON through the superclass.
     */
    override fun parseResponse(context: Context, json: String, devices: Any?): String? =
        when (kind) {
            1 -> unimplementedString(context, json, devices)
            else -> super.parseResponse(context, json, devices)
        }

    /**
     * Each handler checks the runtime type of devices first and returns without writing when it is
     * not the collection it needs. Kind 4 needs a mutable list; all the others need a mutable
     * string map.
     */
    override fun handleJsonResult(
        context: Context,
        id: Int,
        devices: Any?,
        jObject: JSONObject
    ) = when (kind) {
        0 -> putStatusInfo(context, id, devices, jObject)
        2 -> putPingResult(context, id, devices, jObject)
        3 -> putSystemInfo(context, id, devices, jObject)
        // Kind 4 is the only kind that fills a list instead of a key/value map.
        4 -> putWirelessDevices(context, id, devices, jObject)
        5 -> putFirmwareCheck(context, id, devices, jObject)
        6 -> putMiscInfo(context, id, devices, jObject)
        7 -> putWirelessSettingsDual(context, id, devices, jObject)
        8 -> putWirelessSettings24(context, id, devices, jObject)
        // Kind 9 reads the same two responses as kind 6's ids 30 and 31, but ignores every other
        // id.
        9 -> putUpnpIgmp(context, id, devices, jObject)
        else -> super.handleJsonResult(context, id, devices, jObject)
    }

    /**
     * Handles errors for kind 3. Only id 4, the network-interface request, yields a message. It
     * tries errorMessageOf(jObj) first, then the exception's message, then an empty string, so for
     * id 4 the result is never null. Every other id returns null.
     */
    @Synchronized
    private fun errorForSystem(
        id: Int,
        jObj: JSONObject,
        ex: JSONException,
        acc: Map<String, String>?
    ): String? {
        Timber.w("qqq handleEx(%d)", id)
        return if (id == 4) errorMessageOf(jObj) ?: ex.message ?: "" else null
    }

    /**
     * Handles errors for kind 0, with the same fallback chain as errorForSystem, but for id 2, the
     * board request sent by systemStatusCommands. Other ids return null.
     */
    @Synchronized
    private fun errorForSysInfo(
        id: Int,
        jObj: JSONObject,
        ex: JSONException,
        acc: Map<String, String>?
    ): String? {
        Timber.w("qqq handleEx(%d)", id)
        return if (id == 2) errorMessageOf(jObj) ?: ex.message ?: "" else null
    }

    /**
     * Handles errors for kind 2. A failed ping does not return a message. Instead it writes "0"
     * under the same key that putPingResult would have set, so the screen reads "offline" rather
     * than keeping an older value. Id 3 maps to PSEUDO_ONLINE_INTERNET_SNR and id 27 to
     * PSEUDO_ONLINE_INTERNET. The method always returns null, and acc must be a mutable map for
     * the cast to succeed.
     */
    @Synchronized
    private fun errorForPing(
        id: Int,
        jObj: JSONObject,
        ex: JSONException,
        acc: Map<String, String>?
    ): String? {
        Timber.w("qqq handleEx(%d)", id)
        when (id) {
            3 -> (acc as MutableMap<String, String>)["PSEUDO_ONLINE_INTERNET_SNR"] = "0"
            27 -> (acc as MutableMap<String, String>)["PSEUDO_ONLINE_INTERNET"] = "0"
        }
        return null
    }

    /**
     * Parses kind 3 responses. Id 1 gives uptime, id 2 gives the model and firmware revision, id 4
     * gives interface addresses, and ids 28 and 29 are handed to LuciClient with acc as the
     * device-info target. A field that is missing leaves any earlier value in acc unchanged.
     */
    @Synchronized
    private fun putSystemInfo(context: Context, id: Int, devices: Any?, jObj: JSONObject) {
        if (devices !is MutableMap<*, *>) return
        val acc = devices as MutableMap<String, String>
        when (id) {
            1 -> if (jObj.has("uptime")) {
                // getLong needs a numeric value. The result is stored as a decimal string, for
                // example 3600 becomes "3600".
                acc["Uptime"] = jObj.getLong("uptime").toString()
            }
            2 -> {
                if (jObj.has("model")) {
                    acc["Device model"] = jObj.getString("model")
                }
                if (jObj.has("release")) {
                    val jRelease = jObj.getJSONObject("release")
                    if (jRelease.has("revision")) {
                        acc["Firmware version"] = jRelease.getString("revision")
                    }
                }
            }
            4 -> putWanVpnIps(acc, jObj)
            28 -> LuciClient.parseWifiClients(jObj, deviceInfo = acc)
            29 -> LuciClient.parseSwitchPorts(jObj, deviceInfo = acc)
        }
    }

    /**
     * Parses ping results for kind 2. The id selects the key, and any id other than 3 or 27
     * returns before anything is written. The host counts as online when the transmitted and
     * received counts are equal as strings, for example "4"/"4" gives "1" and "4"/"3" gives "0".
     * If either count is missing, the key is left as it was.
     */
    @Synchronized
    private fun putPingResult(context: Context, id: Int, devices: Any?, jObj: JSONObject) {
        if (devices !is MutableMap<*, *>) return
        val acc = devices as MutableMap<String, String>
        val key = when (id) {
            3 -> "PSEUDO_ONLINE_INTERNET_SNR"
            27 -> "PSEUDO_ONLINE_INTERNET"
            else -> return
        }
        if (jObj.has("transmitted") && jObj.has("received")) {
            acc[key] = if (jObj.getString("transmitted") == jObj.getString("received")) "1" else "0"
        }
    }

    /**
     * Kind 4 collects wireless clients (id 28) and switch ports (id 29) into the caller's list
     * through LuciClient. Both calls pass true as the third argument. The list is cast to
     * MutableList<WifiClient>, so its elements must be of that type.
     */
    @Synchronized
    private fun putWirelessDevices(context: Context, id: Int, devices: Any?, jObj: JSONObject) {
        if (devices !is MutableList<*>) return
        val list = devices as MutableList<in Any>
        when (id) {
            28 -> LuciClient.parseWifiClients(jObj, list as MutableList<WifiClient>, true)
            29 -> LuciClient.parseSwitchPorts(jObj, list as MutableList<WifiClient>, true)
        }
    }

    /**
     * Only id 1 is handled, the single request firmwareCheckCommands sends. Each field that is
     * present is copied as a string. A field that is absent leaves the previous value of its
     * PSEUDO_ key in acc, so a reused map can still hold the results of an earlier check.
     */
    @Synchronized
    private fun putFirmwareCheck(context: Context, id: Int, devices: Any?, jObj: JSONObject) {
        if (devices !is MutableMap<*, *>) return
        val acc = devices as MutableMap<String, String>
        if (id == 1) {
            if (jObj.has("need_update")) {
                acc["PSEUDO_NEED_UPDATE"] = jObj.getString("need_update")
            }
            if (jObj.has("error_code")) {
                acc["PSEUDO_FU_ERR_CODE"] = jObj.getString("error_code")
            }
            if (jObj.has("error_message")) {
                acc["PSEUDO_FU_ERR_MSG"] = jObj.getString("error_message")
            }
            if (jObj.has("version")) {
                acc["PSEUDO_NEW_FIRMWARE"] = jObj.getString("version")
            }
            if (jObj.has("releasenotes")) {
                acc["PSEUDO_RELEASE_NOTES"] = jObj.getString("releasenotes")
            }
        }
    }

    /**
     * Parses kind 0 responses for ids 2, 27, 40, 45, 46 and 47, the six ids systemStatusCommands
     * sends. Each id writes its own group of keys. Ids 45 and 46 also write fallback or partial
     * values when fields are missing.
     */
    @Synchronized
    private fun putStatusInfo(context: Context, id: Int, devices: Any?, jObj: JSONObject) {
        if (devices !is MutableMap<*, *>) return
        val acc = devices as MutableMap<String, String>
        when (id) {
            // Uses the same transmitted-equals-received rule as putPingResult. In kind 0 only the
            // PSEUDO_ONLINE_INTERNET key is used.
            27 -> if (jObj.has("transmitted") && jObj.has("received")) {
                acc["PSEUDO_ONLINE_INTERNET"] =
                    if (jObj.getString("transmitted") == jObj.getString("received")) "1" else "0"
            }
            2 -> {
                if (jObj.has("release")) {
                    val jRelease = jObj.getJSONObject("release")
                    if (jRelease.has("builddate")) {
                        acc["PSEUDO_BUILD_DATE"] = jRelease.getString("builddate")
                    }
                }
                // After the build date, LuciClient.parseDeviceInfo reads the rest of the board
                // response into the same map.
                LuciClient.parseDeviceInfo(acc, jObj)
            }
            // Prefers a non-empty "device" and otherwise a non-empty "l3_device". If both are null
            // or empty, PSEUDO_DEVICE keeps its old value and the case is logged. A mismatch is
            // logged separately, even after one of them was chosen. For example, device "" and
            // l3_device "b" store "b" and also log the mismatch. When both are null, they compare
            // equal and no mismatch is logged.
            40 -> {
                val device = if (jObj.has("device")) jObj.getString("device") else null
                val l3Device = if (jObj.has("l3_device")) jObj.getString("l3_device") else null
                if (!device.isNullOrEmpty()) {
                    acc["PSEUDO_DEVICE"] = device
                } else if (!l3Device.isNullOrEmpty()) {
                    acc["PSEUDO_DEVICE"] = l3Device
                } else {
                    val msg = "both device $device and l3_device $l3Device are null or empty"
                    FirebaseCrashlytics.getInstance().log(msg)
                    Timber.i("qqq $msg")
                }
                if (device != l3Device) {
                    val msg = "device $device <> l3_device $l3Device"
                    FirebaseCrashlytics.getInstance().log(msg)
                    Timber.i("qqq $msg")
                }
            }
            // Reads the same three fields from radio0 and radio1: the band, the ifname of the
            // first interface only, and the wmodes string from properties. Any field that is
            // missing stays null until the fallbacks below.
            45 -> {
                var band0: String? = null
                var ssids0: String? = null
                var wmodes0: String? = null
                if (jObj.has("radio0")) {
                    val radio0 = jObj.getJSONObject("radio0")
                    if (radio0.has("band")) {
                        band0 = radio0.getString("band")
                    }
                    // The array is checked for length before index 0 is read. An empty interfaces
                    // array therefore leaves ssids0 null rather than throwing.
                    if (radio0.has("interfaces") &&
                        radio0.getJSONArray("interfaces").length() != 0 &&
                        radio0.getJSONArray("interfaces").getJSONObject(0).has("ifname")
                    ) {
                        ssids0 =
                            radio0.getJSONArray("interfaces").getJSONObject(0).getString("ifname")
                    }
                    if (radio0.has("properties")) {
                        val props0 = radio0.getJSONObject("properties")
                        if (props0.has("wmodes")) {
                            wmodes0 = props0.getString("wmodes")
                        }
                    }
                }
                var band1: String? = null
                var ssids1: String? = null
                var wmodes1: String? = null
                if (jObj.has("radio1")) {
                    val radio1 = jObj.getJSONObject("radio1")
                    if (radio1.has("band")) {
                        band1 = radio1.getString("band")
                    }
                    if (radio1.has("interfaces") &&
                        radio1.getJSONArray("interfaces").length() != 0 &&
                        radio1.getJSONArray("interfaces").getJSONObject(0).has("ifname")
                    ) {
                        ssids1 =
                            radio1.getJSONArray("interfaces").getJSONObject(0).getString("ifname")
                    }
                    if (radio1.has("properties")) {
                        val props1 = radio1.getJSONObject("properties")
                        if (props1.has("wmodes")) {
                            wmodes1 = props1.getString("wmodes")
                        }
                    }
                }
                // The device counts as single-band when either band is unknown or both are equal.
                // For example, bands "2g" and "5g" give "0", while only radio0 being present gives
                // "1".
                val similar = band0 == null || band1 == null || band0 == band1
                acc["PSEUDO_SINGLE_BAND"] = if (similar) "1" else "0"
                // All five keys are always written for id 45; missing values get fixed fallbacks.
                // Later requests and buildChangedCommands depend on these interface names being
                // present.
                acc["PSEUDO_RIF_0"] = ssids0 ?: "ra0"
                acc["PSEUDO_RIF_1"] = ssids1 ?: "rai0"
                acc["PSEUDO_WMODES_0"] = wmodes0 ?: "0,1,4,6,7,9"
                acc["PSEUDO_WMODES_1"] = wmodes1 ?: "2,8,14,15"
            }
            // Scans the ports of switch0 for the one whose role is "wan" and stores its "up" flag
            // as "1" or "0". If several wan ports report up, the last one wins. With no wan port,
            // the key is left unchanged.
            46 -> if (jObj.has("switch0")) {
                val swObj = jObj.getJSONObject("switch0")
                if (swObj.has("ports")) {
                    val portsArray = swObj.getJSONArray("ports")
                    val size = portsArray.length()
                    for (i in 0 until size) {
                        // A bad port entry is logged and skipped, so the remaining ports are still
                        // scanned.
                        try {
                            val portObj = portsArray.getJSONObject(i)
                            if (portObj.has("role") && "wan" == portObj.getString("role")) {
                                if (portObj.has("up")) {
                                    acc["PSEUDO_WAN_UP"] =
                                        if (portObj.getBoolean("up")) "1" else "0"
                                }
                            }
                        } catch (ex: Exception) {
                            Timber.w("qqq $ex")
                        }
                    }
                }
            }
            // Id 47 hands the whole response to SettingsParser, which writes into the same map.
            47 -> SettingsParser.parse(acc, jObj)
        }
    }

    /**
     * Parses kind 6 responses for ids 30, 31 and 36 to 39. These are the IGMP and UPnP settings
     * and the remote HTTP/SSH access settings that wizardStepCommands requests.
     */
    @Synchronized
    private fun putMiscInfo(context: Context, id: Int, devices: Any?, jObj: JSONObject) {
        if (devices !is MutableMap<*, *>) return
        val acc = devices as MutableMap<String, String>
        when (id) {
            30 -> if (jObj.has("values")) {
                val values = jObj.getJSONObject("values")
                if (values.has("enable")) {
                    acc["igmpEnabled"] = values.getString("enable")
                }
                if (values.has("quickleave")) {
                    acc["igmpFastLeave"] = values.getString("quickleave")
                }
            }
            31 -> if (jObj.has("values")) {
                val values = jObj.getJSONObject("values")
                // UPnP counts as enabled unless "enabled" is present and exactly "0". For example,
                // {} gives "1", {"enabled":"0"} gives "0", and {"enabled":"false"} gives "1". This
                // matches buildChangedCommands, which deletes the option to enable UPnP.
                val isEnabled = !values.has("enabled") || values.getString("enabled") != "0"
                acc["upnpEnabled"] = if (isEnabled) "1" else "0"
            }
            36 -> if (jObj.has("value")) {
                val arr = jObj.getJSONArray("value")
                if (arr.length() != 0) {
                    // The first listen entry is split on ":" and the second piece is used as the
                    // port. For example, "host:8443" gives "8443". The array must be non-empty,
                    // and its first entry must contain a colon.
                    val httpsPort = arr.get(0).toString().split(":")
                    acc["RemoteManagementPort"] = httpsPort[1]
                }
            }
            37 -> if (jObj.has("value")) {
                acc["PSEUDO_FIREWALL_HTTP_ENABLED"] = jObj.getString("value")
            }
            38 -> if (jObj.has("values")) {
                val values = jObj.getJSONObject("values")
                if (values.has("enable")) {
                    acc["PSEUDO_DROPBEAR_SSH_ENABLE"] = values.getString("enable")
                }
                if (values.has("Port")) {
                    // Ids 38 and 39 can both write RemoteSSHPort. When both responses carry a
                    // port, the one handled later overwrites the other.
                    acc["RemoteSSHPort"] = values.getString("Port")
                }
            }
            39 -> if (jObj.has("values")) {
                val values = jObj.getJSONObject("values")
                if (values.has("enabled")) {
                    acc["PSEUDO_FIREWALL_SSH_ENABLED"] = values.getString("enabled")
                }
                if (values.has("dest_port")) {
                    acc["RemoteSSHPort"] = values.getString("dest_port")
                }
            }
        }
    }

    /**
     * Parses kind 9 responses with the same rules as putMiscInfo's ids 30 and 31, including UPnP
     * counting as enabled when "enabled" is absent.
     */
    @Synchronized
    private fun putUpnpIgmp(context: Context, id: Int, devices: Any?, jObj: JSONObject) {
        if (devices !is MutableMap<*, *>) return
        val acc = devices as MutableMap<String, String>
        when (id) {
            30 -> if (jObj.has("values")) {
                val values = jObj.getJSONObject("values")
                if (values.has("enable")) {
                    acc["igmpEnabled"] = values.getString("enable")
                }
                if (values.has("quickleave")) {
                    acc["igmpFastLeave"] = values.getString("quickleave")
                }
            }
            31 -> if (jObj.has("values")) {
                val values = jObj.getJSONObject("values")
                val isEnabled = !values.has("enabled") || values.getString("enabled") != "0"
                acc["upnpEnabled"] = if (isEnabled) "1" else "0"
            }
        }
    }

    /**
     * Parses kind 8 responses. Ids come in pairs that read the same JSON field: the first id of
     * each pair fills the first radio's key, and the second fills the second radio's key (INIC,
     * _5). For example, ids 10 and 11 both read "SSID1" into SSID1 and SSID1INIC. The response
     * does not say which radio it came from; only the id does. These keys are the nv_keys that
     * buildChangedCommands maps back to rif0 or rif1.
     */
    @Synchronized
    private fun putWirelessSettings24(
        context: Context,
        id: Int,
        devices: Any?,
        jObj: JSONObject
    ) {
        if (devices !is MutableMap<*, *>) return
        val acc = devices as MutableMap<String, String>
        when (id) {
            10 -> if (jObj.has("SSID1")) {
                acc["SSID1"] = jObj.getString("SSID1")
            }
            11 -> if (jObj.has("SSID1")) {
                acc["SSID1INIC"] = jObj.getString("SSID1")
            }
            12 -> if (jObj.has("AuthMode")) {
                acc["AuthMode"] = jObj.getString("AuthMode")
            }
            13 -> if (jObj.has("AuthMode")) {
                acc["PSEUDO_AUTH_MODE_5"] = jObj.getString("AuthMode")
            }
            14 -> if (jObj.has("EncrypType")) {
                acc["EncrypType"] = jObj.getString("EncrypType")
            }
            15 -> if (jObj.has("EncrypType")) {
                acc["PSEUDO_ENCRYPTYPE_5"] = jObj.getString("EncrypType")
            }
            16 -> if (jObj.has("WPAPSK1")) {
                acc["WPAPSK1"] = jObj.getString("WPAPSK1")
            }
            17 -> if (jObj.has("WPAPSK1")) {
                acc["WPAPSK1INIC"] = jObj.getString("WPAPSK1")
            }
            18 -> if (jObj.has("Channel")) {
                acc["Channel"] = jObj.getString("Channel")
            }
            19 -> if (jObj.has("Channel")) {
                acc["ChannelINIC"] = jObj.getString("Channel")
            }
            // For the PMF ids the pairing order is 24 then 5: id 41 fills the 2.4 key and id 42
            // the 5 key.
            41 -> if (jObj.has("PMFMFPC")) {
                acc["PSEUDO_PMFMFPC_24"] = jObj.getString("PMFMFPC")
            }
            42 -> if (jObj.has("PMFMFPC")) {
                acc["PSEUDO_PMFMFPC_5"] = jObj.getString("PMFMFPC")
            }
            43 -> if (jObj.has("PMFMFPR")) {
                acc["PSEUDO_PMFMFPR_24"] = jObj.getString("PMFMFPR")
            }
            44 -> if (jObj.has("PMFMFPR")) {
                acc["PSEUDO_PMFMFPR_5"] = jObj.getString("PMFMFPR")
            }
        }
    }

    /**
     * Parses kind 7 responses. This is the same id-paired mapping as putWirelessSettings24, plus
     * ids 20 to 26 for wireless mode, HT and VHT bandwidth, and TX power. VHT_BW (id 24) has no
     * second-radio counterpart.
     */
    @Synchronized
    private fun putWirelessSettingsDual(
        context: Context,
        id: Int,
        devices: Any?,
        jObj: JSONObject
    ) {
        if (devices !is MutableMap<*, *>) return
        val acc = devices as MutableMap<String, String>
        when (id) {
            10 -> if (jObj.has("SSID1")) {
                acc["SSID1"] = jObj.getString("SSID1")
            }
            11 -> if (jObj.has("SSID1")) {
                acc["SSID1INIC"] = jObj.getString("SSID1")
            }
            12 -> if (jObj.has("AuthMode")) {
                acc["AuthMode"] = jObj.getString("AuthMode")
            }
            13 -> if (jObj.has("AuthMode")) {
                acc["PSEUDO_AUTH_MODE_5"] = jObj.getString("AuthMode")
            }
            14 -> if (jObj.has("EncrypType")) {
                acc["EncrypType"] = jObj.getString("EncrypType")
            }
            15 -> if (jObj.has("EncrypType")) {
                acc["PSEUDO_ENCRYPTYPE_5"] = jObj.getString("EncrypType")
            }
            16 -> if (jObj.has("WPAPSK1")) {
                acc["WPAPSK1"] = jObj.getString("WPAPSK1")
            }
            17 -> if (jObj.has("WPAPSK1")) {
                acc["WPAPSK1INIC"] = jObj.getString("WPAPSK1")
            }
            18 -> if (jObj.has("Channel")) {
                acc["Channel"] = jObj.getString("Channel")
            }
            19 -> if (jObj.has("Channel")) {
                acc["ChannelINIC"] = jObj.getString("Channel")
            }
            20 -> if (jObj.has("WirelessMode")) {
                acc["WirelessMode"] = jObj.getString("WirelessMode")
            }
            21 -> if (jObj.has("WirelessMode")) {
                acc["WirelessModeINIC"] = jObj.getString("WirelessMode")
            }
            22 -> if (jObj.has("HT_BW")) {
                acc["HT_BW"] = jObj.getString("HT_BW")
            }
            23 -> if (jObj.has("HT_BW")) {
                acc["HT_BWINIC"] = jObj.getString("HT_BW")
            }
            24 -> if (jObj.has("VHT_BW")) {
                acc["VHT_BW"] = jObj.getString("VHT_BW")
            }
            25 -> if (jObj.has("TxPower")) {
                acc["Tx Power 2.4"] = jObj.getString("TxPower")
            }
            26 -> if (jObj.has("TxPower")) {
                acc["Tx Power 5"] = jObj.getString("TxPower")
            }
            41 -> if (jObj.has("PMFMFPC")) {
                acc["PSEUDO_PMFMFPC_24"] = jObj.getString("PMFMFPC")
            }
            42 -> if (jObj.has("PMFMFPC")) {
                acc["PSEUDO_PMFMFPC_5"] = jObj.getString("PMFMFPC")
            }
            43 -> if (jObj.has("PMFMFPR")) {
                acc["PSEUDO_PMFMFPR_24"] = jObj.getString("PMFMFPR")
            }
            44 -> if (jObj.has("PMFMFPR")) {
                acc["PSEUDO_PMFMFPR_5"] = jObj.getString("PMFMFPR")
            }
        }
    }

    @Synchronized
    private fun unimplementedString(
        context: Context,
        json: String,
        devices: Any?
    ): String? = TODO("Not yet implemented")

    /**
     * Builds kind 0's six requests in a fixed order: ids 2, 40, 45, 46, 27 and 47. It always uses
     * the fixed interface names rather than ConnectParams. The !! makes a null title from
     * LuciClient throw NullPointerException.
     */
    @Synchronized
    private fun systemStatusCommands(
        context: Context,
        jsonId: String
    ): List<String> {
        val list = ArrayList<String>()
        list += LuciClient.getRequestTitle(context, jsonId, 2, "ra0", "rai0")!!
        list += LuciClient.getRequestTitle(context, jsonId, 40, "ra0", "rai0")!!
        list += LuciClient.getRequestTitle(context, jsonId, 45, "ra0", "rai0")!!
        list += LuciClient.getRequestTitle(context, jsonId, 46, "ra0", "rai0")!!
        list += LuciClient.getRequestTitle(context, jsonId, 27, "ra0", "rai0")!!
        list += LuciClient.getRequestTitle(context, jsonId, 47, "ra0", "rai0")!!
        return list
    }

    /**
     * Each call flips the shared toggled flag, so consecutive calls alternate between request ids
     * 3 and 27. The first call after the process starts sends 3 and the next sends 27. The casts
     * require the application to be CPEConfig with a ConfigHolder and an AppState; otherwise they
     * throw ClassCastException. When params or a field is null, the fixed interface names are
     * used.
     */
    @Synchronized
    private fun wirelessStatusCommands(
        context: Context,
        jsonId: String
    ): List<String> {
        toggled = !toggled
        val app = context.applicationContext as CPEConfig
        val params = ((app.measurement.holder as ConfigHolder).state as AppState).params as ConnectParams?
        val requestId = if (toggled) 3 else 27
        return mutableListOf(
            LuciClient.getRequestTitle(
                context,
                jsonId,
                requestId,
                params?.rif0 ?: "ra0",
                params?.rif1 ?: "rai0"
            )!!
        )
    }

    /**
     * Sends the single firmware-update check, id 1, formatted from a string resource with the id
     * and jsonId as arguments.
     */
    @Synchronized
    private fun firmwareCheckCommands(
        context: Context,
        jsonId: String
    ): List<String> = mutableListOf(
        context.getString(R.string.req_fwupdate_check, 1, jsonId)
    )

    /**
     * Kind 4 sends ids 28 and 29 with the fixed interface names. Their responses are appended to
     * the caller's list.
     */
    @Synchronized
    private fun wirelessSecurityCommands(
        context: Context,
        jsonId: String
    ): List<String> = mutableListOf(
        LuciClient.getRequestTitle(context, jsonId, 28, "ra0", "rai0")!!,
        LuciClient.getRequestTitle(context, jsonId, 29, "ra0", "rai0")!!
    )

    /**
     * Kind 3 sends five requests in the order 1, 2, 29, 28 and 4. Ids 2 and 4 are the ones with
     * error handling in errorForSysInfo and errorForSystem.
     */
    @Synchronized
    private fun systemInfoCommands(
        context: Context,
        jsonId: String
    ): List<String> = mutableListOf(
        context.getString(R.string.system_info, 1, jsonId),
        context.getString(R.string.system_board, 2, jsonId),
        context.getString(R.string.req_wired_devices2, 29, jsonId),
        context.getString(R.string.req_wireless_devices, 28, jsonId),
        context.getString(R.string.network_interface, 4, jsonId)
    )

    @Synchronized
    private fun stubCommands(context: Context, jsonId: String): List<String> =
        TODO("Not yet implemented")

    /**
     * Kind 6 sends six resource-based requests whose ids (30, 31, 36 to 39) equal getItems for
     * kind 6 and the cases in putMiscInfo.
     */
    @Synchronized
    private fun wizardStepCommands(
        context: Context,
        jsonId: String
    ): List<String> = arrayListOf(
        context.getString(R.string.req_wizard_step_4_igmp, 30, jsonId),
        context.getString(R.string.req_wizard_step_4_upnp, 31, jsonId),
        context.getString(R.string.req_misc_listen_http, 36, jsonId),
        context.getString(R.string.req_misc_firewall_http_enabled, 37, jsonId),
        context.getString(R.string.req_misc_dropbear_ssh, 38, jsonId),
        context.getString(R.string.req_misc_firewall_ssh, 39, jsonId)
    )

    /**
     * Kind 7 sends all 21 wireless ids, reading interface names from ConnectParams. Unlike
     * wirelessStatusCommands there is no fallback here, so a null params passes null names to
     * LuciClient.
     */
    @Synchronized
    private fun wirelessAllCommands(
        context: Context,
        jsonId: String
    ): List<String> {
        val app = context.applicationContext as CPEConfig
        val params = ((app.measurement.holder as ConfigHolder).state as AppState).params as ConnectParams?
        val list = ArrayList<String>()
        list += LuciClient.getRequestTitle(context, jsonId, 10, params?.rif0, params?.rif1)!!
        list += LuciClient.getRequestTitle(context, jsonId, 11, params?.rif0, params?.rif1)!!
        list += LuciClient.getRequestTitle(context, jsonId, 12, params?.rif0, params?.rif1)!!
        list += LuciClient.getRequestTitle(context, jsonId, 13, params?.rif0, params?.rif1)!!
        list += LuciClient.getRequestTitle(context, jsonId, 14, params?.rif0, params?.rif1)!!
        list += LuciClient.getRequestTitle(context, jsonId, 15, params?.rif0, params?.rif1)!!
        list += LuciClient.getRequestTitle(context, jsonId, 16, params?.rif0, params?.rif1)!!
        list += LuciClient.getRequestTitle(context, jsonId, 17, params?.rif0, params?.rif1)!!
        list += LuciClient.getRequestTitle(context, jsonId, 18, params?.rif0, params?.rif1)!!
        list += LuciClient.getRequestTitle(context, jsonId, 19, params?.rif0, params?.rif1)!!
        list += LuciClient.getRequestTitle(context, jsonId, 20, params?.rif0, params?.rif1)!!
        list += LuciClient.getRequestTitle(context, jsonId, 21, params?.rif0, params?.rif1)!!
        list += LuciClient.getRequestTitle(context, jsonId, 22, params?.rif0, params?.rif1)!!
        list += LuciClient.getRequestTitle(context, jsonId, 23, params?.rif0, params?.rif1)!!
        list += LuciClient.getRequestTitle(context, jsonId, 24, params?.rif0, params?.rif1)!!
        list += LuciClient.getRequestTitle(context, jsonId, 25, params?.rif0, params?.rif1)!!
        list += LuciClient.getRequestTitle(context, jsonId, 26, params?.rif0, params?.rif1)!!
        list += LuciClient.getRequestTitle(context, jsonId, 41, params?.rif0, params?.rif1)!!
        list += LuciClient.getRequestTitle(context, jsonId, 42, params?.rif0, params?.rif1)!!
        list += LuciClient.getRequestTitle(context, jsonId, 43, params?.rif0, params?.rif1)!!
        list += LuciClient.getRequestTitle(context, jsonId, 44, params?.rif0, params?.rif1)!!
        return list
    }

    /**
     * Kind 8 sends the same requests as wirelessAllCommands minus ids 20 to 26, which leaves the
     * 14 ids listed by getItems for kind 8.
     */
    @Synchronized
    private fun wirelessBasicCommands(
        context: Context,
        jsonId: String
    ): List<String> {
        val app = context.applicationContext as CPEConfig
        val ifaces = ((app.measurement.holder as ConfigHolder).state as AppState).params as ConnectParams?
        val list = ArrayList<String>()
        list += LuciClient.getRequestTitle(context, jsonId, 10, ifaces?.rif0, ifaces?.rif1)!!
        list += LuciClient.getRequestTitle(context, jsonId, 11, ifaces?.rif0, ifaces?.rif1)!!
        list += LuciClient.getRequestTitle(context, jsonId, 12, ifaces?.rif0, ifaces?.rif1)!!
        list += LuciClient.getRequestTitle(context, jsonId, 13, ifaces?.rif0, ifaces?.rif1)!!
        list += LuciClient.getRequestTitle(context, jsonId, 14, ifaces?.rif0, ifaces?.rif1)!!
        list += LuciClient.getRequestTitle(context, jsonId, 15, ifaces?.rif0, ifaces?.rif1)!!
        list += LuciClient.getRequestTitle(context, jsonId, 16, ifaces?.rif0, ifaces?.rif1)!!
        list += LuciClient.getRequestTitle(context, jsonId, 17, ifaces?.rif0, ifaces?.rif1)!!
        list += LuciClient.getRequestTitle(context, jsonId, 18, ifaces?.rif0, ifaces?.rif1)!!
        list += LuciClient.getRequestTitle(context, jsonId, 19, ifaces?.rif0, ifaces?.rif1)!!
        list += LuciClient.getRequestTitle(context, jsonId, 41, ifaces?.rif0, ifaces?.rif1)!!
        list += LuciClient.getRequestTitle(context, jsonId, 42, ifaces?.rif0, ifaces?.rif1)!!
        list += LuciClient.getRequestTitle(context, jsonId, 43, ifaces?.rif0, ifaces?.rif1)!!
        list += LuciClient.getRequestTitle(context, jsonId, 44, ifaces?.rif0, ifaces?.rif1)!!
        return list
    }

    /**
     * Used for kind 9 and for any kind without its own case. It sends the IGMP (30) and UPnP (31)
     * reads.
     */
    @Synchronized
    private fun multicastCommands(
        context: Context,
        jsonId: String
    ): List<String> = arrayListOf(
        context.getString(R.string.req_wizard_step_4_igmp, 30, jsonId),
        context.getString(R.string.req_wizard_step_4_upnp, 31, jsonId)
    )

    /**
     * Looks up the string resource named "set__" plus key and formats it with id, jsonId and then
     * args in order. A missing resource gives 0 and the method returns null, which the callers
     * skip.
     */
    fun formatCommand(
        context: Context,
        key: String?,
        id: Int,
        jsonId: String,
        vararg args: String
    ): String? {
        val stringId = resolveStringId(this, context, key)
        return if (stringId != 0) {
            context.getString(stringId, id, jsonId, *args)
        } else {
            null
        }
    }

    /**
     * Turns a batch of edits into command strings. Edits are grouped by nv_key, keeping the order
     * in which keys first appear. Unusable entries are dropped, and each key is handled by a when
     * branch that may emit several commands. Every command draws its number from
     * idGen.incrementAndGet(), so numbering continues from the caller's counter. A branch that
     * drops a duplicate command still uses up an id. params supplies the interface names for the
     * wireless keys.
     */
    fun buildChangedCommands(
        context: Context,
        changes: List<ChangedItem>,
        jsonId: String,
        idGen: AtomicInteger,
        params: ConnectParams
    ): ArrayList<String> {
        val results = ArrayList<String>()
        // Группируем по nv_key для удаления дубликатов
        val grouped = LinkedHashMap<String?, ArrayList<ChangedItem>>()
        // A null nv_key is a valid LinkedHashMap key, so null-key edits form their own group; the
        // filter below then empties that group.
        for (change in changes) {
            val key = change.nv_key
            if (!grouped.containsKey(key)) grouped[key] = ArrayList()
            grouped[key]?.add(change)
        }

        for (entries in grouped.values) {
            // Filtering runs after grouping. A later edit with a null value therefore does not
            // cancel an earlier valid edit of the same key. For example, a "TZ" group of [valid,
            // null-valued] still emits the valid one. Keys containing LOCAL_ONLY never produce
            // commands.
            val filtered = entries.filter { !it.nv_key.isNullOrEmpty() && "LOCAL_ONLY" !in it.nv_key!! && it.nv_value != null }
            // These three keys emit once per edit. Because grouping orders keys by first
            // appearance, the edits [ADD a, DEL b, ADD c] come out as ADD a, ADD c, DEL b.
            val defaultDelList = listOf(
                "PSEUDO_ACCESS_CONTROL_PROPERTIES_SHARED_SET",
                "PSEUDO_ACCESS_CONTROL_PROPERTIES_SHARED_ADD",
                "PSEUDO_ACCESS_CONTROL_PROPERTIES_SHARED_DEL"
            )
            val defaultDelList2 = defaultDelList.toTypedArray()
            for (i in filtered.indices) {
                val item = filtered[i]
                // Only the last surviving change for a key becomes commands, so earlier edits of
                // the same setting are dropped. The SHARED_SET, SHARED_ADD and SHARED_DEL keys are exempt and
                // emit once per change. For example, three "TZ" changes yield one command, built
                // from the third.
                if (item.nv_key !in defaultDelList2 && i != filtered.size - 1) continue
                when (item.nv_key) {
                    "TZ" -> {
                        // Both corr_value and nv_value go into the format, in that order.
                        results += context.getString(R.string.set__TZ, idGen.incrementAndGet(), jsonId, item.corr_value, item.nv_value)
                    }
                    "RemoteManagementPort" -> {
                        // The port command is added only when isDuplicate returns true, meaning no
                        // earlier command matches from "method" onward. The firewall dest_port
                        // command is always added, and nv_value must parse as an Int or toInt
                        // throws NumberFormatException.
                        val cmd = context.getString(R.string.set__RemoteManagementPort, idGen.incrementAndGet(), jsonId, item.nv_value)
                        if (isDuplicate(cmd, results)) results += cmd
                        results += context.getString(R.string.set_universal, idGen.incrementAndGet(), jsonId, "firewall", "http", "dest_port", item.nv_value!!.toInt())
                    }
                    "RemoteSSHPort" -> {
                        // The SSH port is written twice: once in the dropbear setting and once in
                        // the firewall rule, with the same value.
                        results += context.getString(R.string.set_misc_dropbear_ssh_port, idGen.incrementAndGet(), jsonId, item.nv_value)
                        results += context.getString(R.string.set_misc_firewall_ssh_port, idGen.incrementAndGet(), jsonId, item.nv_value)
                    }
                    "RemoteManagement" -> when (item.nv_value) {
                        "0" -> {
                            // RemoteManagement handles only "0", "1" and "2", and any other value
                            // emits nothing. "0" deletes the HTTP listen entry and sets firewall
                            // http enabled to 0.
                            results += context.getString(R.string.delete_misc_listen_http, idGen.incrementAndGet(), jsonId)
                            results += context.getString(R.string.set_universal, idGen.incrementAndGet(), jsonId, "firewall", "http", "enabled", 0)
                        }
                        "1" -> {
                            // For "1", the port from corr_value is set, subject to the same check
                            // as the RemoteManagementPort branch, and firewall http stays at
                            // enabled 0.
                            val cmd = context.getString(R.string.set__RemoteManagementPort, idGen.incrementAndGet(), jsonId, item.corr_value)
                            if (isDuplicate(cmd, results)) results += cmd
                            results += context.getString(R.string.set_universal, idGen.incrementAndGet(), jsonId, "firewall", "http", "enabled", 0)
                        }
                        "2" -> {
                            // For "2", the port is set without the duplicate check and firewall
                            // http enabled is set to 1.
                            results += context.getString(R.string.set__RemoteManagementPort, idGen.incrementAndGet(), jsonId, item.corr_value)
                            results += context.getString(R.string.set_universal, idGen.incrementAndGet(), jsonId, "firewall", "http", "enabled", 1)
                        }
                    }
                    "RemoteSSH" -> when (item.nv_value) {
                        "0" -> {
                            // RemoteSSH handles only "0", "1" and "2". "0" and "1" set the
                            // dropbear ext flag to 0 or 1 and firewall ssh enabled to 0. "2"
                            // deletes the dropbear entry, sets it again, and sets firewall ssh
                            // enabled to 1.
                            results += context.getString(R.string.set_misc_dropbear_ssh_ext, idGen.incrementAndGet(), jsonId, 0)
                            results += context.getString(R.string.set_universal, idGen.incrementAndGet(), jsonId, "firewall", "ssh", "enabled", 0)
                        }
                        "1" -> {
                            results += context.getString(R.string.set_misc_dropbear_ssh_ext, idGen.incrementAndGet(), jsonId, 1)
                            results += context.getString(R.string.set_universal, idGen.incrementAndGet(), jsonId, "firewall", "ssh", "enabled", 0)
                        }
                        "2" -> {
                            results += context.getString(R.string.delete_misc_dropbear_ssh, idGen.incrementAndGet(), jsonId)
                            results += context.getString(R.string.set_misc_dropbear_ssh, idGen.incrementAndGet(), jsonId, 1)
                            results += context.getString(R.string.set_universal, idGen.incrementAndGet(), jsonId, "firewall", "ssh", "enabled", 1)
                        }
                    }
                    "upnpEnabled" -> {
                        // Only a value of "0" after stripQuotes writes an explicit setting, and
                        // that command gets the unstripped nv_value. Any other value deletes the
                        // option, which putMiscInfo reads back as enabled.
                        val case = if ("0" == stripQuotes(item.nv_value)) {
                            context.getString(R.string.set__upnpEnabled, idGen.incrementAndGet(), jsonId, item.nv_value)
                        } else {
                            context.getString(R.string.delete__universal, idGen.incrementAndGet(), jsonId, "upnpd", "config", "enabled")
                        }
                        results += case
                    }
                    "natEnabled" -> {
                        // natEnabled and HostName use the generic "set__" resource path without
                        // the method-text duplicate check that the else branch applies.
                        val idS = resolveStringId(this, context, item.nv_key!!)
                        val cmd = formatParam(context, idS, item.nv_value!!, item.quoted, idGen.incrementAndGet(), jsonId)
                        if (cmd != null) {
                            results += cmd
                        }
                    }
                    "HostName" -> {
                        val idS = resolveStringId(this, context, item.nv_key!!)
                        val cmd = formatParam(context, idS, item.nv_value!!, item.quoted, idGen.incrementAndGet(), jsonId)
                        if (cmd != null) {
                            results += cmd
                        }
                    }
                    "vpnTypeBrief", "vpnType" -> {
                        // The resource is "set__" plus the key, with the interface from corr_value
                        // or "eth1" as the fallback. Values "0", "1" and "2" map to pppoe, pptp
                        // and l2tp. Any other value sends an empty type. For example, quoted "2"
                        // gives "l2tp".
                        val idS = resolveStringId(this, context, item.nv_key!!)
                        val type = item.corr_value ?: "eth1"
                        val quotedVal = if (item.quoted) item.nv_value else stripQuotes(item.nv_value)
                        var vpnType = ""
                        when (quotedVal) {
                            "0" -> vpnType = "pppoe"
                            "1" -> vpnType = "pptp"
                            "2" -> vpnType = "l2tp"
                        }
                        results += context.getString(idS, idGen.incrementAndGet(), jsonId, type, vpnType)
                    }
                    "vpnEnabled" -> {
                        // The mapping is inverted: a value of "on" writes "0" to the vpnEnabled
                        // setting and puts vpn in the firewall zone's network list. Any other
                        // value writes "1", deletes seven vpn options, and leaves only wan and
                        // wan6. The firewall command always comes last.
                        val firewallCmd = if (stripQuotes(item.nv_value) == "on") {
                            results += context.getString(resolveStringId(this, context, "vpnEnabled"), idGen.incrementAndGet(), jsonId, "0")
                            "wan wan6 vpn"
                        } else {
                            results += context.getString(resolveStringId(this, context, "vpnEnabled"), idGen.incrementAndGet(), jsonId, "1")
                            // This loop variable shadows the outer item; inside the loop, item is
                            // only the option name.
                            for (item in listOf("ifname", "proto", "server", "username", "password", "metric", "defaultroute")) {
                                results += context.getString(R.string.delete__vpn_universal, idGen.incrementAndGet(), jsonId, item)
                            }
                            "wan wan6"
                        }
                        results += context.getString(R.string.set_universal2, idGen.incrementAndGet(), jsonId, "firewall", "cfg06dc81", "network", firewallCmd)
                    }
                    "vpnDGW" -> {
                        // Only "1" after stripQuotes gives 1; every other value gives 0.
                        val bool = if ("1" == stripQuotes(item.nv_value)) 1 else 0
                        results += context.getString(R.string.set_universal, idGen.incrementAndGet(), jsonId, "network", "vpn", "defaultroute", bool)
                    }
                    "vpnPeerDNS" -> {
                        // Only "off" writes an explicit peerdns value, which normalizeOnOff turns
                        // into "0". Any other value deletes the option.
                        val case = if ("off" == stripQuotes(item.nv_value)) {
                            context.getString(R.string.set__vpnPeerDNS, idGen.incrementAndGet(), jsonId, normalizeOnOff(item.nv_value!!, item.quoted))
                        } else {
                            context.getString(R.string.delete__universal, idGen.incrementAndGet(), jsonId, "network", "vpn", "peerdns")
                        }
                        results += case
                    }
                    "Password" -> {
                        results += context.getString(R.string.set__Password, idGen.incrementAndGet(), jsonId, item.corr_value, item.nv_value)
                    }
                    "wan_primary_dns", "wan_secondary_dns" -> {
                        // Both DNS keys send the pair (primary, secondary). The changed server
                        // fills its own slot and corr_value fills the other, or "" when absent.
                        // For example, wan_secondary_dns with nv "b" and corr "a" sends ("a","b").
                        val args: Array<String> = if (item.nv_key == "wan_primary_dns") {
                            arrayOf(item.nv_value!!, item.corr_value ?: "")
                        } else {
                            arrayOf(item.corr_value ?: "", item.nv_value!!)
                        }
                        val cmd = formatCommand(context, item.nv_key, idGen.incrementAndGet(), jsonId, *args)
                        if (cmd != null) {
                            results += cmd
                        }
                    }
                    "wan_static_dns" -> {
                        // The second argument is always the complement of the first: "on" gives
                        // ("1","0") and "off" gives ("0","1"). Any first value other than "1", for
                        // example "yes", pairs with "1".
                        val eth1 = normalizeOnOff(item.nv_value!!, item.quoted)
                        val eth0 = if (eth1 == "1") "0" else "1"
                        val args = arrayOf(eth1, eth0)
                        val cmd = formatCommand(context, item.nv_key, idGen.incrementAndGet(), jsonId, *args)
                        if (cmd != null) {
                            results += cmd
                        }
                    }
                    "PSEUDO_DEVICE_IP_ADDRESS" -> {
                        // corr_value must be null or contain a comma. Null gives two empty names,
                        // while a value with no comma makes get(1) throw
                        // IndexOutOfBoundsException. The delete command is emitted before the add
                        // command.
                        val eth1 = item.corr_value?.split(",")
                        val eth0 = (eth1?.get(0)) ?: ""
                        val rai0 = (eth1?.get(1)) ?: ""
                        results += context.getString(R.string.delete__PSEUDO_DEVICE_IP_ADDRESS, idGen.incrementAndGet(), jsonId, eth0, rai0)
                        results += context.getString(R.string.add__PSEUDO_DEVICE_IP_ADDRESS, idGen.incrementAndGet(), jsonId, eth0, rai0, item.nv_value)
                    }
                    "TxPower", "TxPowerINIC" -> {
                        // In each paired wireless branch, the first key targets params.rif0 and
                        // the second targets params.rif1. The option name is the same for both, so
                        // "SSID1INIC" writes option SSID1 on the second interface. These keys
                        // match the ones putWirelessSettings24 and putWirelessSettingsDual read.
                        results += context.getString(R.string.set_wireless_universal, idGen.incrementAndGet(), jsonId, (if (item.nv_key == "TxPower") params.rif0 else params.rif1), "TxPower", item.nv_value)
                    }
                    "SSID1", "SSID1INIC" -> {
                        results += context.getString(R.string.set_wireless_universal, idGen.incrementAndGet(), jsonId, (if (item.nv_key == "SSID1") params.rif0 else params.rif1), "SSID1", item.nv_value)
                    }
                    "WirelessMode", "WirelessModeINIC" -> {
                        results += context.getString(R.string.set_wireless_universal, idGen.incrementAndGet(), jsonId, (if (item.nv_key == "WirelessMode") params.rif0 else params.rif1), "WirelessMode", item.nv_value)
                    }
                    "WPAPSK1", "WPAPSK1INIC" -> {
                        results += context.getString(R.string.set_wireless_universal, idGen.incrementAndGet(), jsonId, (if (item.nv_key == "WPAPSK1") params.rif0 else params.rif1), "WPAPSK1", item.nv_value)
                    }
                    "Channel", "ChannelINIC" -> {
                        results += context.getString(R.string.set_wireless_universal, idGen.incrementAndGet(), jsonId, (if (item.nv_key == "Channel") params.rif0 else params.rif1), "Channel", item.nv_value)
                    }
                    "AuthMode", "PSEUDO_AUTH_MODE_5" -> {
                        results += context.getString(R.string.set_wireless_universal, idGen.incrementAndGet(), jsonId, (if (item.nv_key == "AuthMode") params.rif0 else params.rif1), "AuthMode", item.nv_value)
                    }
                    "EncrypType", "PSEUDO_ENCRYPTYPE_5" -> {
                        results += context.getString(R.string.set_wireless_universal, idGen.incrementAndGet(), jsonId, (if (item.nv_key == "EncrypType") params.rif0 else params.rif1), "EncrypType", item.nv_value)
                    }
                    "PSEUDO_PMFMFPC_24", "PSEUDO_PMFMFPC_5" -> {
                        results += context.getString(R.string.set_wireless_universal, idGen.incrementAndGet(), jsonId, (if (item.nv_key == "PSEUDO_PMFMFPC_24") params.rif0 else params.rif1), "PMFMFPC", item.nv_value)
                    }
                    "PSEUDO_PMFMFPR_24", "PSEUDO_PMFMFPR_5" -> {
                        results += context.getString(R.string.set_wireless_universal, idGen.incrementAndGet(), jsonId, (if (item.nv_key == "PSEUDO_PMFMFPR_24") params.rif0 else params.rif1), "PMFMFPR", item.nv_value)
                    }
                    "VHT_BW" -> {
                        // The VHT_BW key writes the HT_BW option on rif1. Only the value "1" adds
                        // HT_BSSCoexistence "1".
                        val quotedVal = stripQuotes(item.nv_value)
                        results += context.getString(R.string.set_wifi, idGen.incrementAndGet(), jsonId, params.rif1, "HT_BW", quotedVal)
                        if (quotedVal == "1") {
                            results += context.getString(R.string.set_wifi, idGen.incrementAndGet(), jsonId, params.rif1, "HT_BSSCoexistence", "1")
                        }
                    }
                    "HT_BW" -> {
                        // HT_BW writes the HT_BW option on rif0, and a value of "1" adds
                        // HT_BSSCoexistence "0" rather than "1".
                        val quotedVal = stripQuotes(item.nv_value)
                        results += context.getString(R.string.set_wifi, idGen.incrementAndGet(), jsonId, params.rif0, "HT_BW", quotedVal)
                        if (quotedVal == "1") {
                            results += context.getString(R.string.set_wifi, idGen.incrementAndGet(), jsonId, params.rif0, "HT_BSSCoexistence", "0")
                        }
                    }
                    "HT_BWINIC" -> {
                        // The HT_BWINIC key writes the VHT_BW option on rif1.
                        results += context.getString(R.string.set_wireless_universal, idGen.incrementAndGet(), jsonId, params.rif1, "VHT_BW", item.nv_value)
                    }
                    "PSEUDO_ACCESS_CONTROL" -> {
                        results += context.getString(R.string.set_universal2, idGen.incrementAndGet(), jsonId, "access_control", "general", "enabled", item.nv_value)
                    }
                    "PSEUDO_ACCESS_CONTROL_DURATION" -> {
                        results += context.getString(R.string.set_universal2, idGen.incrementAndGet(), jsonId, "access_control", "general", "ticket", item.nv_value)
                    }
                    "PSEUDO_ACCESS_CONTROL_PROPERTIES_SHARED_DEL" -> {
                        // The three SHARED keys emit one command per edit. DEL names the section
                        // in nv_value. ADD creates a rule named by nv_value. SET writes nv_value
                        // into the section named by corr_value.
                        results += context.getString(R.string.set_universal3, idGen.incrementAndGet(), jsonId, "delete", "config", "firewall", "section", item.nv_value, "")
                    }
                    "PSEUDO_ACCESS_CONTROL_PROPERTIES_SHARED_ADD" -> {
                        results += context.getString(R.string.set_universal3, idGen.incrementAndGet(), jsonId, "add", "config", "firewall", "type", "rule", item.nv_value)
                    }
                    "PSEUDO_ACCESS_CONTROL_PROPERTIES_SHARED_SET" -> {
                        results += context.getString(R.string.set_universal3, idGen.incrementAndGet(), jsonId, "set", "config", "firewall", "section", item.corr_value, item.nv_value)
                    }
                    "PSEUDO_MESH_LOCK_AGENT" -> {
                        results += context.getString(R.string.set_mesh_lock_unlock_agent, idGen.incrementAndGet(), jsonId, item.nv_value, item.corr_value)
                    }
                    "PSEUDO_MESH_MODE" -> {
                        // Mode and band pass the same two values in swapped order. A matching mode
                        // edit and band edit therefore produce the same text from "method" onward,
                        // and isDuplicate drops the second. For example, MODE nv "m" corr "b" and
                        // BAND nv "b" corr "m" are identical.
                        val cmd = context.getString(R.string.set_mesh_config, idGen.incrementAndGet(), jsonId, item.nv_value, item.corr_value)
                        if (isDuplicate(cmd, results)) results += cmd
                    }
                    "PSEUDO_MESH_BAND" -> {
                        val cmd = context.getString(R.string.set_mesh_config, idGen.incrementAndGet(), jsonId, item.corr_value, item.nv_value)
                        if (isDuplicate(cmd, results)) results += cmd
                    }
                    "PSEUDO_WPS_BAND" -> {
                        // nv_value must be an integer. corr_value.toBoolean() is true only for
                        // "true", ignoring case, and null gives false. When it is true, only rif0
                        // is set, to "7" for value 1. Otherwise, value 1 enables rif0, 2 enables
                        // rif1, and 3 enables both. For example, 2 sets rif0 to "0" and rif1 to
                        // "7".
                        val parts = item.nv_value!!.toInt()
                        if (item.corr_value.toBoolean()) {
                            results += context.getString(R.string.set_wireless_universal, idGen.incrementAndGet(), jsonId, params.rif0, "WscConfMode", if (parts == 1) "7" else "0")
                        } else {
                            results += context.getString(R.string.set_wireless_universal, idGen.incrementAndGet(), jsonId, params.rif0, "WscConfMode", if (listOf(0x01, 0x03).contains(parts)) "7" else "0")
                            results += context.getString(R.string.set_wireless_universal, idGen.incrementAndGet(), jsonId, params.rif1, "WscConfMode", if (listOf(0x02, 0x03).contains(parts)) "7" else "0")
                        }
                    }
                    "PSEUDO_MESH_BH_PRIORITY" -> {
                        // corr_value must hold at least two space-separated integers. A null
                        // corr_value throws at the !!.
                        val parts = item.corr_value?.split(" ")?.toTypedArray()
                        results += context.getString(R.string.set_mesh_bh_priority, idGen.incrementAndGet(), jsonId, item.nv_value, parts!![0].toInt(), parts[1].toInt())
                    }
                    "PSEUDO_MESH_CHANNELS" -> {
                        // corr_value holds "2.4,5" channel numbers, where "0" means unset. "6,36"
                        // gives the combined command, "6,0" gives chan_2g 6, and "0,36" gives
                        // chan_5g 36. "0,0" falls through to chan_5g 0.
                        val parts = item.corr_value?.split(Regex(","))?.toTypedArray()
                        if (parts!![0] != "0" && parts[1] != "0")
                            results += context.getString(R.string.set_mesh_channel24_5, idGen.incrementAndGet(), jsonId, item.nv_value, parts[0].toInt(), parts[1].toInt())
                        else if (parts[0] != "0")
                            results += context.getString(R.string.set_mesh_channel, idGen.incrementAndGet(), jsonId, item.nv_value, "chan_2g", parts[0].toInt())
                        else
                            results += context.getString(R.string.set_mesh_channel, idGen.incrementAndGet(), jsonId, item.nv_value, "chan_5g", parts[1].toInt())
                    }
                    "PSEUDO_VLAN_MODE_1", "PSEUDO_VLAN_MODE_2", "PSEUDO_VLAN_MODE_3", "PSEUDO_VLAN_MODE_4" -> {
                        // The VLAN index is the key's last character, '1' to '4', passed as a
                        // Char.
                        results += context.getString(R.string.set__PSEUDO_VLAN_MODE, idGen.incrementAndGet(), jsonId, item.nv_key!!.last(), item.nv_value)
                    }
                    "PSEUDO_VLAN_ID_1", "PSEUDO_VLAN_ID_2", "PSEUDO_VLAN_ID_3", "PSEUDO_VLAN_ID_4" -> {
                        // The VLAN id value is passed twice, filling two places in the format.
                        results += context.getString(R.string.set__PSEUDO_VLAN_ID, idGen.incrementAndGet(), jsonId, item.nv_key!!.last(), item.nv_value, item.nv_value)
                    }
                    else -> {
                        // Any other key uses its "set__" resource. A missing resource returns null
                        // from formatParam and is skipped. A command is added only if no earlier
                        // command has the same text from "method" onward, so the first match wins.
                        val idS = resolveStringId(this, context, item.nv_key!!)
                        val cmd = formatParam(context, idS, item.nv_value!!, item.quoted, idGen.incrementAndGet(), jsonId)
                        if (cmd != null) {
                            val method = cmd.substring(cmd.indexOf("\"method\""))
                            if (results.none { it.substring(it.indexOf("\"method\"")) == method }) {
                                results += cmd
                            }
                        }
                    }
                }
            }
        }
        return results
    }

    companion object {
        /**
         * This flag belongs to the companion, so every instance shares it for the life of the
         * process. wirelessStatusCommands flips it on each call to alternate ping ids.
         */
        @JvmField
        var toggled = false

        /**
         * Returns true when no entry in list matches cmd from the first "method" onward, meaning
         * true marks cmd as new. The callers add cmd only on true. For example, with an empty list
         * it returns true. Every string compared must contain "method", or substring(-1) throws.
         */
        @JvmStatic
        fun isDuplicate(cmd: String, list: ArrayList<String>): Boolean {
            var found: String? = null
            for (item in list) {
                if (cmd.substring(cmd.indexOf("\"method\"")) ==
                    item.substring(item.indexOf("\"method\""))
                ) {
                    found = item
                    break
                }
            }
            return found == null
        }

        /**
         * Looks up a string resource named "set__" plus key in the app package. getIdentifier
         * returns 0 when no such resource exists. A null key looks up "set__null".
         */
        @JvmStatic
        fun resolveStringId(
            provider: CpeRequestHandler,
            context: Context,
            key: String?
        ): Int = context.resources.getIdentifier(
            "set__$key", "string", context.packageName
        )

        /**
         * Reads the first IPv4 address of the wan, lan and vpn entries. The "interface" array is
         * read outside the try, so a missing array throws to the caller. A bad entry is logged and
         * skipped, and an entry with no address is ignored.
         */
        @JvmStatic
        fun putWanVpnIps(
            acc: MutableMap<String, String>,
            jObj: JSONObject
        ) {
            val ifaces = jObj.getJSONArray("interface")
            var vpnFound = false
            for (i in 0 until ifaces.length()) {
                try {
                    val iface = ifaces.getJSONObject(i)
                    if (!iface.has("interface")) continue
                    val name = iface.getString("interface")
                    if (!iface.has("ipv4-address")) continue
                    val addrs = iface.getJSONArray("ipv4-address")
                    if (addrs.length() <= 0 || !addrs.getJSONObject(0).has("address")) continue
                    val ip = addrs.getJSONObject(0).getString("address")
                    // Names other than wan, lan and vpn are ignored. If an interface appears
                    // twice, the later entry wins.
                    when (name) {
                        "wan" -> acc["PSEUDO_WAN_IP"] = ip
                        "lan" -> acc["PSEUDO_LAN_IP"] = ip
                        "vpn" -> {
                            vpnFound = true
                            acc["PSEUDO_VPN_IP"] = ip
                            acc["PSEUDO_VPN_STATUS"] = "1"
                        }
                    }
                } catch (je: JSONException) {
                    Timber.w("qqq $je")
                }
            }
            // PSEUDO_VPN_STATUS is always written, as "0" when no vpn entry had an address.
            // PSEUDO_VPN_IP is then left unchanged, so it can still hold an earlier address.
            if (!vpnFound) {
                acc["PSEUDO_VPN_STATUS"] = "0"
            }
        }

        /**
         * Unquoted values pass through stripQuotes first. After that, only "on" and "off" are
         * mapped, to "1" and "0"; anything else is returned as is, for example "5" stays "5".
         */
        @JvmStatic
        fun normalizeOnOff(rawValue: String, quoted: Boolean): String {
            val value = if (quoted) rawValue else stripQuotes(rawValue)
            return when (value) {
                "on" -> "1"
                "off" -> "0"
                else -> value
            }
        }

        /**
         * Formats the resource with id, jsonId and the normalized value. A stringId of 0 is logged
         * and returns null, which the callers skip.
         */
        @JvmStatic
        fun formatParam(
            ctx: Context,
            stringId: Int,
            value: String,
            quoted: Boolean,
            id: Int,
            jsonId: String
        ): String? = if (stringId != 0) {
            ctx.getString(stringId, id, jsonId, normalizeOnOff(value, quoted))
        } else {
            Timber.w("qqq для данной настройки (look for caller) отсутствует string id")
            null
        }
    }
}

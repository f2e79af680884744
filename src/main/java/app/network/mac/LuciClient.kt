/*
 * Signs in to a router's LuCI web interface and exchanges JSON request batches with its /ubus
 * endpoint over the application's shared OkHttp client. The blocking connect(context, args,
 * callback, ...) path runs login, then sendChunkRequest in slices of 20 requests, merging each
 * parsed reply into one device-info map through fetchInto, and finally stores the result and posts
 * EventBus events. The other path (sendAll, the dashboard connect, sendUnmarked) ends in
 * enqueueRequests, which posts one batch without waiting and hands the reply to
 * ApiResponseHandler. buildRequest picks the headers for each request kind by a type number, and
 * buildRequestBody joins request strings into a JSON array. State shared across calls is
 * authDialogCount, the session key that login writes into the config's cacheController, and the
 * object lock held by loadBatch and fetchInto.
 */
package app.network.mac

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import config.ConfigHolder
import mesh.WifiClient
import okhttp3.CacheControl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import ru.raltaria.snr.cpeconfig.CPEConfig
import ru.raltaria.snr.cpeconfig.api28.R
import ru.raltaria.snr.cpeconfig.model.ConnectParams
import app.support.SupportUtils
import app.ui.ConnectEvent
import app.ui.CpeHelper
import app.ui.ErrorInfo
import app.ui.ItemSetProvider
import app.ui.ShowErrDlgEvent
import app.ui.UpdateNavViewEvent
import app.ui.UpdateUpperTextEvent
import java.io.IOException
import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.NoSuchElementException
import java.util.regex.Pattern
import kotlin.math.min
import app.ui.CloseFragmentEvent
import kotlin.jvm.internal.Ref
import ru.raltaria.snr.cpeconfig.model.accessPoints.Router
import ru.raltaria.snr.cpeconfig.wanMacOf
import util.PrefUtils
import timber.log.Timber

object LuciClient {

    /**
     * Counts how often connect has posted the credentials dialog event after a failed login; once
     * it reaches 20, connect posts CloseFragmentEvent instead.
     */
    var authDialogCount = 0

    /** Callers written against the Java form reach the object through instance. */
    @JvmStatic
    val instance: LuciClient
        get() = this

    /**
     * Timber.Forest passes each message to every planted tree, so this getter returns the same
     * dispatcher on every access.
     */
    private val log get() = Timber.Forest

    /**
     * Synchronized on the object, so loadBatch and fetchInto never run at the same time on two
     * threads.
     */
    @Synchronized
    fun loadBatch(
        context: Context,
        body: String,
        unmarkedQIDs: MutableList<Any>,
        cpeHelper: CpeHelper,
        ipConnected: Int?
    ): String {
        // Returns "" on success or a message carrying the OpenWrtException prefix; the caller's
        // list is changed only when parsing succeeds.
        return try {
            val listRefList = ArrayList<Any>()
            // The parser fills a fresh list and reports failure as a non-empty string instead of
            // throwing.
            val err = cpeHelper.parseResponse(
                context,
                body,
                listRefList
            )
            if (err.isNotEmpty()) {
                // An early return here keeps the caller's previous items in unmarkedQIDs.
                return wrapError(err)
            }
            // Replaces the contents instead of appending, so an empty parse result leaves the list
            // empty.
            unmarkedQIDs.clear()
            if (listRefList.isNotEmpty()) {
                if (ipConnected != null && ipConnected == 1) {
                    // With ipConnected equal to 1, WifiClient items are ordered by MAC and any
                    // other item by its toString(); for example MACs "bb:.." and "aa:.." come out
                    // as "aa:.." first. A null or other value keeps the parser's order.
                    unmarkedQIDs.addAll(listRefList.sortedBy { (it as? WifiClient)?.mac ?: it.toString() })
                } else {
                    unmarkedQIDs.addAll(listRefList)
                }
            }
            return ""
        } catch (e: Exception) {
            log.w("qqq $e")
            // Any exception is reported as entry 31 of full_err_msg, or as something_went_wrong
            // when that array has fewer than 31 entries, and is then wrapped.
            val savedErrMsgs = context.resources.getStringArray(R.array.full_err_msg)
            val err =
                if (31 > savedErrMsgs.size) context.getString(R.string.something_went_wrong) else savedErrMsgs[31]
            wrapError(err)
        }
    }

    /**
     * Blocks the calling thread on execute(). Returns AuthResult with a cookie only for a 302
     * reply, AuthResult(code, null) with error filled for any other status, and null with error
     * filled when the call throws.
     */
    fun login(
        context: Context, host: String, port: Int,
        login: String, pass: String, error: ErrorInfo
    ): AuthResult? {
        log.d("qqq auth(host %s, port %d, login %s, pass %s)", host, port, login, "***")
        // toMediaType() throws IllegalArgumentException on a malformed type; the media type then
        // stays null and the body carries no content type of its own.
        var mediaType: MediaType? = null
        try {
            mediaType = "application/x-www-form-urlencoded".toMediaType()
        } catch (ignored: IllegalArgumentException) {
        }
        // Both values are URL-encoded as UTF-8, so a password such as "a&b" is sent as "a%26b" and
        // cannot split the form into extra fields.
        val body = String.format(
            Locale.US, "luci_username=%s&luci_password=%s",
            URLEncoder.encode(login, "UTF-8"),
            URLEncoder.encode(pass, "UTF-8")
        ).toRequestBody(mediaType)
        val uri = "http://" + host + ":" + port + "/cgi-bin/luci/"
        log.d("qqq url $uri")

        // Type 0 is the form POST shape for this login.
        val request = buildRequest(0, uri, body, null)

        // use closes the response on every return from the block, including both AuthResult
        // branches.
        try {
            (context.applicationContext as CPEConfig)
                .measurement.client.newCall(request)
                .execute()
                .use { response ->
                    return if (response.code == 302) {
                        val setCookie = response.header("Set-Cookie")
                        var cookie: String? = null

                        // For a header "sysauth=abc123; path=/cgi-bin/luci/" the value kept is
                        // "abc123". It becomes the cacheController's sessionKey, so code that
                        // reads the config sees the refreshed session.
                        if (setCookie != null) {
                            // value of the first "name=value" pair of the header
                            cookie = setCookie.split(";").first().split("=").last()
                            ((context.applicationContext as CPEConfig)
                                .measurement.config as ConfigHolder)
                                .cacheController
                                .sessionKey = cookie
                            log.d("qqq refreshed cookie in repo %s", cookie)
                        }

                        AuthResult(response.code, cookie)
                    } else {
                        // Any non-302 status is error code 33. The message comes from
                        // http_status_values at the index where http_status_codes holds the status
                        // as text, for example "403". When no entry matches, string concatenation
                        // appends "null".
                        error.code = 33
                        val savedHttpCodes =
                            context.resources.getStringArray(R.array.http_status_codes)
                        val pos = savedHttpCodes.indexOf("" + response.code)
                        error.message =
                            "[try http] " + if (pos > -1) context.resources.getStringArray(R.array.http_status_values)[pos] else null
                        AuthResult(response.code, null)
                    }
                }
        } catch (e: IOException) {
            // Caught exceptions map to fixed codes: IOException 41, IllegalStateException 42,
            // NoSuchElementException 31, IllegalArgumentException 40.
            log.w("qqq exception $e")
            log.e("qqq exception.message " + e.message)
            error.message = "[try http] " + e
            error.code = 41
        } catch (e: IllegalStateException) {
            log.w("qqq $e")
            error.message = "[try http] " + e.message
            error.code = 42
        } catch (e: NoSuchElementException) {
            log.w("qqq $e")
            error.message = "[try http] " + e.message
            error.code = 31
        } catch (e: IllegalArgumentException) {
            log.w("qqq $e")
            error.message = "[try http] " + e.message
            error.code = 40
        }
        // Reached only after one of the caught exceptions, so null always comes with a filled
        // error.
        return null
    }

    /**
     * Returns null for an empty list. Otherwise it returns a JSON array text with each request on
     * its own line; ["a","b"] gives "[\na,\nb\n]". Each request must already be valid JSON text,
     * because it is inserted without escaping.
     */
    fun buildRequestBody(reqs: List<String>): String? {
        var bodyStr: String? = null
        if (reqs.isNotEmpty()) {
            val builder = StringBuilder()
            builder.append("[")
            var first = true
            for (req in reqs) {
                log.d("qqq outgoing request: $req")
                if (!first) {
                    builder.append(",")
                }
                builder.append("\n").append(req)
                first = false
            }
            builder.append("\n]")
            bodyStr = builder.toString()
        }
        return bodyStr
    }

    /**
     * Type 0 is a form POST, 1 a JSON POST with keep-alive and no-cache, 2 and 3 chunked JSON
     * POSTs, and 4 a GET. Types 1 to 3 send the session as the sysauth cookie. Any other type
     * leaves the builder without a URL, so build() fails.
     */
    fun buildRequest(type: Int, url: String, body: RequestBody?, cookie: String?): Request {
        val b = Request.Builder()
        when (type) {
            0 /*login*/ -> {
                b.url(url)
                    .method("POST", body)
                    .addHeader(
                        "Content-Type",
                        "application/x-www-form-urlencoded"
                    )
            }
            1 -> {
                b.url(url)
                    .method("POST", body)
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Cookie", String.format(Locale.US, "sysauth=%s", cookie))
                    .addHeader(
                        "Connection",
                        "keep-alive"
                    )
                    .addHeader("Accept", "*/*")
                    .addHeader(
                        "Accept-Encoding",
                        "gzip, deflate, br"
                    )
                // CacheControl with noCache renders as "no-cache", so in practice the else branch
                // sets that header.
                val cacheControl = CacheControl.Builder().noCache().build().toString()
                if (cacheControl.isEmpty()) {
                    b.removeHeader("Cache-Control")
                } else {
                    b.header("Cache-Control", cacheControl)
                }
            }
            // Type 2 asks the server to close the connection after each chunk, while type 3 keeps
            // it alive for the single full batch.
            2 /*chunk*/, 3 /*all*/ -> {
                b.url(url)
                    .method("POST", body)
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Cookie", String.format(Locale.US, "sysauth=%s", cookie))
                    .addHeader(
                        "Transfer-Encoding",
                        "chunked"
                    )
                    .addHeader("Connection", if (type == 2) "close" else "keep-alive")
                    .addHeader("Cache-Control", "no-cache")
                    .addHeader("Accept", "*/*")
            }
            4 -> {
                b.url(url).get().addHeader("Content-Type", "application/x-www-form-urlencoded")
            }
        }
        return b.build()
    }

    /**
     * Closes only the body; a null response or a response without a body is ignored.
     */
    fun closeQuietly(response: Response?) {
        response?.body?.close()
    }

    /**
     * Sends json as a type 1 request to the ubus URL and returns only the HTTP status. It returns
     * null on IOException or IllegalStateException. The body is never read, and the response is
     * closed in finally.
     */
    fun fetchStatusCode(
        ctx: Context,
        host: String?,
        port: Int,
        cookie: String,
        json: String
    ): Int? {
        var out: Int? = null
        var mediaType: MediaType? = null
        try {
            mediaType = "application/json; charset=utf-8".toMediaType()
        } catch (ignored: IllegalArgumentException) {
        }
        val reqBody = json.toRequestBody(mediaType)
        val req = buildRequest(
            1,
            buildUbusUrl(port, host), reqBody, cookie
        )
        var response: Response? = null
        try {
            response =
                (ctx.applicationContext as CPEConfig)
                    .measurement.client.newCall(req)
                    .execute()
            out = response.code
        } catch (e: IOException) {
            log.w("qqq $e")
        } catch (e: IllegalStateException) {
            log.w("qqq $e")
        } finally {
            closeQuietly(response)
        }
        return out
    }

    /**
     * Rebuilds the full request list on each call and slices out [chunkStartIdx, chunkStartIdx +
     * 20). With 45 requests, start 0 gives 0 to 19, 20 gives 20 to 39, 40 gives 40 to 44, and 60
     * returns null. The caller owns the returned response and must close it; IOException from
     * execute() reaches the caller.
     */
    fun sendChunkRequest(
        ctx: Context, host: String, port: Int, cookie: String?,
        chunkStartIdx: Int, cpeHelper: CpeHelper
    ): Response? {
        log.d("qqq generateReqs4Changes(%d)", chunkStartIdx)
        // A null cookie is passed to the request generator as "", but it is passed as null to
        // buildRequest.
        val reqs = cpeHelper.getRequestPrefix(ctx, cookie ?: "")
        // at most 20 requests per chunk
        val chunk: List<String> = if (chunkStartIdx < reqs.size)
            reqs.subList(chunkStartIdx, min(chunkStartIdx + 20, reqs.size))
        else
            listOf()
        if (chunk.isEmpty()) {
            return null
        } else {
            var mediaType: MediaType? = null
            try {
                mediaType = "application/json; charset=utf-8".toMediaType()
            } catch (ignored: IllegalArgumentException) {
            }
            // The !! holds here, because chunk is not empty and buildRequestBody returns null only
            // for an empty list.
            val body = buildRequestBody(chunk)!!.toRequestBody(mediaType)
            val req =
                buildRequest(2, buildUbusUrl(port, host), body, cookie)

            val ok = (ctx.applicationContext as CPEConfig).measurement.client.newCall(req)
                .execute()

            return ok
        }
    }

    /**
     * Sends every request from cpeHelper as one type 3 batch without chunking; the reply is
     * handled on OkHttp's callback thread.
     */
    fun sendAll(
        ctx: Context,
        args: Bundle,
        cookie: String,
        cpeHelper: CpeHelper,
        apResponseHndlr: Any?,
        callback: ((Any?) -> Any?)?,
        callback4welcom2: ((Any?) -> Any?)?,
    ) {
        val reqs = cpeHelper.getRequestPrefix(ctx, cookie)
        enqueueRequests(
            ctx, args, cookie, cpeHelper, apResponseHndlr, callback, callback4welcom2, reqs
        )
    }

    /** The dashboard's name for sendAll: the status requests of cpeHelper, the replies into holder. */
    fun connect(
        ctx: Context,
        args: Bundle,
        cookie: String,
        cpeHelper: CpeHelper,
        holder: Any?,
        callback: ((Any?) -> Any?)?,
        callback4welcom2: ((Any?) -> Any?)?,
    ) = sendAll(ctx, args, cookie, cpeHelper, holder, callback, callback4welcom2)

    /**
     * Does nothing for an empty list, so no callback runs at all. args must hold BUNDLE_KEY_HOST,
     * which is dereferenced with !!. A missing port reads as 0.
     */
    fun enqueueRequests(
        ctx: Context,
        args: Bundle,
        cookie: String,
        cpeHelper: CpeHelper,
        apResponseHndlr: Any?,
        callback: ((Any?) -> Any?)?,
        callback4welcom2: ((Any?) -> Any?)?,
        reqs: List<String>
    ) {
        if (!reqs.isEmpty()) {

            val login = args.getString("BUNDLE_KEY_LOGIN")
            val password = args.getString("BUNDLE_KEY_PASS")
            val host = args.getString("BUNDLE_KEY_HOST")
            val port = args.getInt("BUNDLE_KEY_PORT")

            // Starts empty and goes to the response handler together with the requests,
            // credentials and both callbacks.
            val networkRef = Ref.ObjectRef<ErrorInfo?>()
            var mediaType: MediaType? = null
            try {
                mediaType = "application/json; charset=utf-8".toMediaType()
            } catch (ignored: IllegalArgumentException) {
            }

            val body = buildRequestBody(reqs)!!.toRequestBody(mediaType)
            // The full batch goes out as a type 3 request, and enqueue returns at once.
            val request = buildRequest(3, buildUbusUrl(port, host!!), body, cookie)

            val onResponse = ApiResponseHandler(
                callback4welcom2, reqs, networkRef,
                ctx, apResponseHndlr, cpeHelper, host, port, login, password, callback
            )

            (ctx.applicationContext as CPEConfig).measurement.client.newCall(request)
                .enqueue(onResponse)
        }
    }

    /**
     * Generates requests only for the items that itemSetProvider returns; a Map is accepted as the
     * response holder and passed on as Any?.
     */
    fun sendUnmarked(
        ctx: Context, args: Bundle,
        cookie: String,
        cpeHelper: CpeHelper,
        itemSetProvider: ItemSetProvider,
        apResponseHndlr: Map<String, String>,
        callback: ((Any?) -> Any?)?,
        callback4welcom2: ((Any?) -> Any?)?,
    ) {
        val unmarkedQIDs = itemSetProvider.getItems()
        // Requests are generated from this copy and not from the provider's collection.
        val unmarkedQIDsBU = SetUtils.copy(unmarkedQIDs)

        // "==" when the copy equals the original under equals(), "<>" otherwise; it is used only
        // in the log line.
        val ukw = if (unmarkedQIDs == unmarkedQIDsBU) "==" else "<>"

        log.d("qqq getQIDs $unmarkedQIDs $ukw unmarkedQIDs $unmarkedQIDsBU")

        val reqs: List<String> =
            cpeHelper.generateRequests(ctx, cookie, unmarkedQIDsBU)

        enqueueRequests(
            ctx, args, cookie, cpeHelper,
            apResponseHndlr, callback, callback4welcom2, reqs
        )
    }

    /**
     * Adds the prefix only when it is absent, so wrapping twice gives the same text: "timeout"
     * becomes "OpenWrtException timeout", and that result is returned unchanged.
     */
    fun wrapError(err: String): String {
        return if (err.contains("OpenWrtException")) err else String.format(
            "%s %s", "OpenWrtException", err
        )
    }

    /**
     * Formats a request template chosen by group number, always passing the group and cookie as
     * the first two arguments. Wi-Fi groups also pass an SSID and a parameter name. Group 9 and
     * any number outside 1 to 54 return null.
     */
    fun getRequestTitle(
        ctx: Context,
        cookie: String, reqGroup: Int, ssid1: String?, ssid2: String?
    ): String? {
        return when (reqGroup) {
            1 -> ctx.getString(R.string.system_info, reqGroup, cookie)
            2 -> ctx.getString(R.string.system_board, reqGroup, cookie)
            3 -> ctx.getString(R.string.req_ping_check_snr, reqGroup, cookie)
            4 -> ctx.getString(R.string.network_interface, reqGroup, cookie)
            5 -> ctx.getString(R.string.req_system_cfg02e48a, reqGroup, cookie)
            6 -> ctx.getString(R.string.req_internet_wan, reqGroup, cookie)
            7 -> ctx.getString(R.string.req_internet_vpn, reqGroup, cookie)
            8 -> ctx.getString(R.string.req_internet_firewall, reqGroup, cookie)
            // Wi-Fi groups use the req_wifi template with one of the two SSIDs and the name of the
            // parameter to read.
            10 -> ctx.getString(R.string.req_wifi, reqGroup, cookie, ssid1, "SSID1")
            11 -> ctx.getString(R.string.req_wifi, reqGroup, cookie, ssid2, "SSID1")
            12 -> ctx.getString(R.string.req_wifi, reqGroup, cookie, ssid1, "AuthMode")
            13 -> ctx.getString(R.string.req_wifi, reqGroup, cookie, ssid2, "AuthMode")
            14 -> ctx.getString(R.string.req_wifi, reqGroup, cookie, ssid1, "EncrypType")
            15 -> ctx.getString(R.string.req_wifi, reqGroup, cookie, ssid2, "EncrypType")
            16 -> ctx.getString(R.string.req_wifi, reqGroup, cookie, ssid1, "WPAPSK1")
            17 -> ctx.getString(R.string.req_wifi, reqGroup, cookie, ssid2, "WPAPSK1")
            18 -> ctx.getString(R.string.req_wifi, reqGroup, cookie, ssid1, "Channel")
            19 -> ctx.getString(R.string.req_wifi, reqGroup, cookie, ssid2, "Channel")
            20 -> ctx.getString(R.string.req_wifi, reqGroup, cookie, ssid1, "WirelessMode")
            21 -> ctx.getString(R.string.req_wifi, reqGroup, cookie, ssid2, "WirelessMode")
            22 -> ctx.getString(R.string.req_wifi, reqGroup, cookie, ssid1, "HT_BW")
            23 -> ctx.getString(R.string.req_wifi, reqGroup, cookie, ssid2, "HT_BW")
            24 -> ctx.getString(R.string.req_wifi, reqGroup, cookie, ssid2, "VHT_BW")
            25 -> ctx.getString(R.string.req_wifi, reqGroup, cookie, ssid1, "TxPower")
            26 -> ctx.getString(R.string.req_wifi, reqGroup, cookie, ssid2, "TxPower")
            27 -> ctx.getString(R.string.req_ping_check, reqGroup, cookie)

            28 -> ctx.getString(R.string.req_wireless_devices, reqGroup, cookie)
            29 -> ctx.getString(R.string.req_wired_devices2, reqGroup, cookie)
            30 -> ctx.getString(R.string.req_wizard_step_4_igmp, reqGroup, cookie)
            31 -> ctx.getString(R.string.req_wizard_step_4_upnp, reqGroup, cookie)
            32 -> ctx.getString(R.string.req_ntp_enable_client, reqGroup, cookie)
            33 -> ctx.getString(R.string.req_ntp_enable_server, reqGroup, cookie)
            34 -> ctx.getString(R.string.req_ntp_server_list_item, reqGroup, cookie)
            35 -> ctx.getString(R.string.req_vlan_switch, reqGroup, cookie)
            36 -> ctx.getString(R.string.req_misc_listen_http, reqGroup, cookie)
            37 -> ctx.getString(R.string.req_misc_firewall_http_enabled, reqGroup, cookie)
            38 -> ctx.getString(R.string.req_misc_dropbear_ssh, reqGroup, cookie)
            39 -> ctx.getString(R.string.req_misc_firewall_ssh, reqGroup, cookie)
            40 -> ctx.getString(R.string.req_main_learn_mac_address_step1, reqGroup, cookie)
            41 -> ctx.getString(R.string.req_wifi, reqGroup, cookie, ssid1, "PMFMFPC")
            42 -> ctx.getString(R.string.req_wifi, reqGroup, cookie, ssid2, "PMFMFPC")
            43 -> ctx.getString(R.string.req_wifi, reqGroup, cookie, ssid1, "PMFMFPR")
            44 -> ctx.getString(R.string.req_wifi, reqGroup, cookie, ssid2, "PMFMFPR")

            45 -> ctx.getString(R.string.req_main_learn_band, reqGroup, cookie)
            46 -> ctx.getString(R.string.req_main_learn_wan_status, reqGroup, cookie)

            47 -> ctx.getString(R.string.req_mesh_config, reqGroup, cookie)
            48 -> ctx.getString(R.string.req_mesh_topology, reqGroup, cookie)
            49 -> ctx.getString(R.string.req_mesh_locked_agents, reqGroup, cookie)

            50 -> ctx.getString(R.string.req_wps_band, reqGroup, cookie)

            // The universal config template takes the config section name as its third argument.
            51 -> ctx.getString(R.string.req_config_universal, reqGroup, cookie, "access_control")
            52 -> ctx.getString(R.string.req_config_universal, reqGroup, cookie, "firewall")

            // The file_exec_universal template takes a command and a path, here the ARP table and
            // the DHCP lease file.
            53 -> ctx.getString(
                R.string.file_exec_universal,
                reqGroup,
                cookie,
                "cat",
                "/proc/net/arp"
            )
            54 -> ctx.getString(
                R.string.file_exec_universal,
                reqGroup,
                cookie,
                "cat",
                "/tmp/dhcp.leases"
            )
            else -> null
        }
    }

    fun buildUbusUrl(port: Int, host: String?): String {
        return String.format(Locale.US, "http://%s:%d/ubus", host, port)
    }

    /**
     * Copies model and release.revision into the map under display keys and skips any that are
     * absent. A release value that is not an object throws JSONException to the caller.
     */
    fun parseDeviceInfo(
        parsed: MutableMap<String, String>,
        obj: JSONObject
    ) {
        if (obj.has("model")) {
            val model = obj.getString("model")
            parsed["Device model"] = model
        }
        if (obj.has("release")) {
            val release = obj.getJSONObject("release")
            if (release.has("revision")) {
                val fwRevision = release.getString("revision")
                parsed["Firmware version"] = fwRevision
            }
        }
    }

    /**
     * Counts LAN-role ports that have a link key and a non-empty neighbours array, and writes the
     * count as PSEUDO_CABLE_CONNECTED only when switch0.ports exists. For example, four ports with
     * two such LAN ports store "2".
     */
    fun parseSwitchPorts(
        obj: JSONObject,
        wifiClients2: MutableList<WifiClient>? = null,
        forMeshPage: Boolean = false,
        deviceInfo: MutableMap<String, String>? = null
    ) {
        if (obj.has("switch0")) {
            val switch0 = obj.getJSONObject("switch0")
            if (switch0.has("ports")) {
                val ports = switch0.getJSONArray("ports")
                var cableClients = 0
                // Each port is parsed inside its own try, so one malformed entry is logged and
                // skipped and does not stop the count.
                for (i in 0 until ports.length()) {
                    try {
                        val port = ports.getJSONObject(i)
                        if (port.has("role") && "lan" == port.getString("role")) {
                            if (port.has("link")) {
                                if (port.has("neighbours")) {
                                    val neighbours = port.getJSONArray("neighbours")
                                    if (neighbours.length() != 0) {
                                        // Only the mesh page adds clients, and only from the first
                                        // neighbour of each port; missing fields become "" and a
                                        // missing port number becomes 0.
                                        if (forMeshPage) {
                                            val neighbour = neighbours.getJSONObject(0)
                                            val mac =
                                                if (neighbour.has("mac")) neighbour.getString("mac") else ""
                                            val ip =
                                                if (neighbour.has("ip")) neighbour.getString("ip") else ""
                                            val hostname =
                                                if (neighbour.has("hostname")) neighbour.getString(
                                                    "hostname"
                                                ) else ""
                                            val num = if (port.has("num")) port.getInt("num") else 0
                                            wifiClients2?.add(WifiClient(mac, hostname, ip, num))
                                        }
                                        cableClients++
                                    } else {
                                        log.w("qqq neighbours tagged but empty")
                                    }
                                } else {
                                    log.w("qqq no neighbours tag")
                                }
                            }
                        }
                    } catch (e: Exception) {
                        log.w("qqq $e")
                    }
                }
                deviceInfo?.set(
                    "PSEUDO_CABLE_CONNECTED",
                    cableClients.toString()
                )
            }
        }
    }

    /**
     * Reads the 2G and 5G arrays and skips a band that is absent. The per-band counts go into
     * deviceInfo even when forMeshPage is false, while WifiClient entries are built only for the
     * mesh page.
     */
    fun parseWifiClients(
        obj: JSONObject,
        wifiClients2: MutableList<WifiClient>? = null,
        forMeshPage: Boolean = false,
        deviceInfo: MutableMap<String, String>? = null
    ) {
        for (band in arrayOf("2G", "5G")) {
            if (!obj.has(band)) {
                continue
            }
            val wifiClients = obj.getJSONArray(band)
            if (deviceInfo != null) {
                if (band == "2G") {
                    deviceInfo["PSEUDO_2G_CONNECTED"] =
                        wifiClients.length().toString()
                } else if (band == "5G") {
                    deviceInfo["PSEUDO_5G_CONNECTED"] =
                        wifiClients.length().toString()
                }
            }
            if (forMeshPage) {
                // A JSONException from one client is logged and the loop moves on to the next.
                for (i in 0 until wifiClients.length()) {
                    try {
                        val wc = wifiClients.getJSONObject(i)
                        var rateInt: Int? = 0
                        // The band becomes 1 for 2G and 2 for 5G; 0 cannot occur, because only
                        // those two bands are iterated.
                        val bandNum = if (band == "2G") 1 else if (band == "5G") 2 else 0
                        val mac =
                            if (wc.has("MAC-Address")) wc.getString(
                                "MAC-Address"
                            ) else ""
                        val hostname =
                            if (wc.has("Hostname")) wc.getString(
                                "Hostname"
                            ) else ""
                        val ip =
                            if (wc.has("IP Address")) wc.getString(
                                "IP Address"
                            ) else ""
                        val rssiRaw =
                            if (wc.has("Signal (RSSI)")) wc.getString(
                                "Signal (RSSI)"
                            ) else ""
                        // Backslashes and slashes are removed from the RSSI text, so "-60/-62"
                        // becomes "-60-62".
                        val rssi = if (rssiRaw.isEmpty()) rssiRaw
                        else rssiRaw.replace("\\", "").replace("/", "")
                        // Rate is parsed as a double and truncated, so "144.4" becomes 144; text
                        // that is not a number gives null, which is stored as 0.
                        if (wc.has("Rate")) {
                            try {
                                rateInt = wc.getString("Rate").toDoubleOrNull()?.toInt()
                            } catch (e: Exception) {
                                log.e(e)
                            }
                        }
                        // mode is kept only when a channel token was found in it
                        var mode = ""
                        var channel = 0
                        // Example: Mode "11n, 40M" splits into "11n" and " 40M". Only " 40M"
                        // starts with a non-digit and ends with M, so its digits give channel 40,
                        // and mode keeps the whole raw text.
                        if (wc.has("Mode")) {
                            try {
                                val modeRaw = wc.getString("Mode")
                                val split = modeRaw.split(",")
                                // first token that ends with 'M' after a non-digit holds the channel value
                                val posChan = split.indexOfFirst { s ->
                                    Pattern.compile("\\D.*M$").matcher(s).matches()
                                }
                                if (posChan != -1) {
                                    val s = Pattern.compile("\\D").matcher(split[posChan])
                                        .replaceAll("")
                                    // A matching token with no digits, such as "MM", makes
                                    // parseInt throw. Because mode is assigned after parsing, it
                                    // stays "" and channel stays 0.
                                    channel = Integer.parseInt(s)
                                    mode = modeRaw
                                }
                            } catch (e: Exception) {
                                log.e(e)
                            }
                        }
                        // Connection time is kept as the raw string.
                        val time = if (wc.has("Connection time")) wc.getString(
                            "Connection time"
                        ) else ""
                        wifiClients2?.add(
                            WifiClient(
                                mac,
                                hostname,
                                ip,
                                bandNum,
                                rateInt ?: 0,
                                time,
                                rssi,
                                channel,
                                mode
                            )
                        )
                    } catch (e: JSONException) {
                        log.w("qqq $e")
                    }
                }
            }
        }
    }

    /**
     * Blocks for the whole login and all chunk requests, so it must not run on the main thread. It
     * returns true only when login gives a cookie, every chunk parses, and a usable WAN MAC is
     * found. The callback is posted on every path except the early returnOnAuthFail exit.
     */
    fun connect(
        context: Context, args: Bundle, callback: Runnable, cpeHelper: CpeHelper,
        returnOnAuthFail: Boolean, keepData: Boolean
    ): Boolean {
        val ipConnected = args.getBoolean("BUNDLE_KEY_IP_CONNECTED")
        val login = args.getString("BUNDLE_KEY_LOGIN")
        val password = args.getString("BUNDLE_KEY_PASS")
        val ssid = args.getString("BUNDLE_KEY_SSID")

        log.d("qqq obtainHost")
        log.d("qqq args.getString(BUNDLE_KEY_HOST) ${args.getString("BUNDLE_KEY_HOST")}")
        log.d("qqq args.getString(BUNDLE_KEY_HOST_REAL) ${args.getString("BUNDLE_KEY_HOST_REAL")}")
        log.d("qqq HOST_DEFAULT 192.168.1.1")
        var host = args.getString("BUNDLE_KEY_HOST") ?: args.getString("BUNDLE_KEY_HOST_REAL", "192.168.1.1")
        if (host.isNullOrEmpty()) {
            host = args.getString("BUNDLE_KEY_HOST_REAL")
            if (host.isNullOrEmpty()) {
                host = "192.168.1.1"
            }
        }
        log.d("qqq return host $host")
        // A stored port of 0 is treated like a missing one and becomes 80.
        var port = args.getInt("BUNDLE_KEY_PORT", 80)
        if (port == 0) {
            port = 80
        }
        val tabNumber = args.getInt("BUNDLE_KEY_TAB_NUMBER", 0)

        var msg = "[try http] : ssid $ssid, tabn $tabNumber, host $host" +
                ", login $login, password ***," +
                " port $port, ipConnected $ipConnected," +
                " BUNDLE_KEY_HOST " + args.getString("BUNDLE_KEY_HOST")
        msg += ", BUNDLE_KEY_HOST_REAL " + args.getString("BUNDLE_KEY_HOST_REAL")
        msg += ", BUNDLE_KEY_PORT " + args.getInt("BUNDLE_KEY_PORT")
        // The Crashlytics breadcrumb carries the connection parameters with the password masked.
        FirebaseCrashlytics.getInstance().log(msg)
        log.i("qqq $msg")

        // Starts as an empty ErrorInfo that login fills on failure; it becomes null only when the
        // chunk loop runs out of requests.
        var err: ErrorInfo? = ErrorInfo()
        val authResult: AuthResult?
        authResult = this.login(context, host, port, login!!, password!!, err!!)

        log.d("qqq reply?.statusCode %d, reply?.cookie %s", authResult?.code, authResult?.cookie)
        // A cookie exists only for a 302 reply that carried Set-Cookie; a 302 without it takes the
        // auth-failure branch.
        val cookie =
            if (authResult != null && authResult.code == 302) authResult.cookie else null

        if (cookie != null) {
            msg = "[try http] : auth ok"
            FirebaseCrashlytics.getInstance().log(msg)
            log.i("qqq $msg")

            val deviceInfo: MutableMap<String, String> = HashMap()

            // requests are sent in chunks of 20 until none are left
            var chunkStartIdx = -20
            while (true) {
                chunkStartIdx += 20
                var reponsePingSnr: Response? = null
                try {
                    reponsePingSnr = sendChunkRequest(
                        context, host, port, cookie,
                        chunkStartIdx, cpeHelper
                    )
                    // A null response means the start index has passed the end of the list; this
                    // is the only normal exit from the loop and clears err.
                    if (reponsePingSnr == null) {
                        log.d("qqq response == null //больше нет reqs - это не ошибка")
                        err = null
                        break
                    }
                    val code = reponsePingSnr.code
                    log.i("qqq response.code $code")
                    // Any status other than 200 stops the loop with code 33 and the matching
                    // status text, or "" when none matches.
                    if (code != 200) {
                        log.w("qqq failed")
                        val savedHttpCodes =
                            context.resources.getStringArray(R.array.http_status_codes)
                        val pos = savedHttpCodes.indexOf("" + code)
                        val status =
                            if (pos > -1) context.resources.getStringArray(R.array.http_status_values)[pos] else null
                        err = ErrorInfo(33, status ?: "")
                        break
                    }
                    var responseMeshInfo: Response? = null
                    try {
                        val stringBody = reponsePingSnr.body!!.string()
                        val errBody = fetchInto(
                            context, stringBody,
                            deviceInfo, cpeHelper
                        )
                        // A parse error clears everything gathered so far and stops with code 31.
                        if (errBody.isNotEmpty()) {
                            log.w("qqq could not connect HTTP")
                            deviceInfo.clear()
                            err = ErrorInfo(31, errBody)
                            break
                        }
                        val pseudoDevice = deviceInfo["PSEUDO_DEVICE"]
                        log.d("qqq wanInterfaceName.isNullOrEmpty() %b", pseudoDevice.isNullOrEmpty())
                        if (!pseudoDevice.isNullOrEmpty()) {
                            log.d(
                                "qqq data[WAN_MAC_ADDR].isNullOrEmpty() %b",
                                deviceInfo["WAN_MAC_ADDR"].isNullOrEmpty()
                            )
                            // the WAN MAC address is requested once more for the reported device
                            if (deviceInfo["WAN_MAC_ADDR"].isNullOrEmpty()) {
                                val argsF = Bundle()
                                argsF.putString("AP_PSEUDO_DEVICE", pseudoDevice)
                                val cpeHelperF = MacLearnStep(argsF)

                                responseMeshInfo = sendChunkRequest(
                                    context, host, port, cookie,
                                    0, cpeHelperF
                                )
                                if (responseMeshInfo != null && responseMeshInfo.code == 200) {
                                    val stringBody2 = responseMeshInfo.body!!.string()
                                    val errBody2 = fetchInto(
                                        context, stringBody2,
                                        deviceInfo, cpeHelperF
                                    )
                                    if (errBody2.isNotEmpty()) {
                                        err = ErrorInfo(31, errBody2)
                                        break
                                    }
                                }
                            }
                        }
                    } catch (e: IOException) {
                        log.w("qqq $e")
                        val message = e.message
                        // Failing to read a body is code 32, with the exception message when it
                        // has one.
                        err = if (message == null) ErrorInfo(32) else ErrorInfo(32, message)
                        break
                    } finally {
                        closeQuietly(reponsePingSnr)
                        closeQuietly(responseMeshInfo)
                    }
                } catch (e: IOException) {
                    // Failures from execute() inside sendChunkRequest map to 41 for IOException
                    // and 42 for IllegalStateException.
                    log.w("qqq $e")
                    err = ErrorInfo(41, e.message ?: "")
                    break
                } catch (e: IllegalStateException) {
                    log.w("qqq $e")
                    err = ErrorInfo(42, e.message ?: "")
                    break
                } finally {
                    closeQuietly(reponsePingSnr)
                }
            }

            if (err == null) {
                log.d("qqq success")
                // Success needs a non-empty map and a MAC that is non-empty and not
                // 02:00:00:00:00:00; only then is ConnectEvent posted and the data stored in
                // Router.
                val macAddr = wanMacOf(deviceInfo)
                if (deviceInfo.isNotEmpty() && !macAddr.isNullOrEmpty() && macAddr != "02:00:00:00:00:00") {
                    EventBus.getDefault().post(ConnectEvent())
                    Router.store(macAddr, deviceInfo)

                    // Credentials are saved only for a Wi-Fi connection with a known SSID, not for
                    // an IP connection.
                    if (!ipConnected &&
                        ssid != null
                    ) {
                        CpeHelper.saveCredentials(
                            context, login, password, port, host,
                            true,
                            ssid
                        )
                    }

                    msg = ("[try http] : success with ssid $ssid" +
                            ", login " + login + ", password ***"
                            + ", port " + port + ", host " + host + ", ipConnected " + ipConnected)
                    FirebaseCrashlytics.getInstance().log(msg)
                    log.i("qqq $msg")

                    // The device counts as single-band only when the parser stored exactly "1".
                    val singleBand = "1" == deviceInfo["PSEUDO_SINGLE_BAND"]
                    val freqMhz = args.getInt("BUNDLE_KEY_FREQ")
                    val bssid = args.getString("BUNDLE_KEY_BSSID")
                    log.d("qqq freq %d, bssid %s", freqMhz, bssid)

                    ((context.applicationContext as CPEConfig)
                        .measurement.config as ConfigHolder).appState
                        .connectParams = ConnectParams(
                            macAddr,
                            host,
                            port, ipConnected, true, singleBand,
                            freqMhz, bssid, ssid ?: "",
                            deviceInfo.getOrElse("PSEUDO_RIF_0") { "ra0" },
                            deviceInfo.getOrElse("PSEUDO_RIF_1") { "rai0" }
                        ).also {
                            log.d("qqq after\n%s", "${it}")
                        }

                    EventBus.getDefault().post(UpdateNavViewEvent(true))
                    SupportUtils.postEvent(
                        "ForkFragment", -1, null,
                        12, EventBus.getDefault()
                    )
                } else {
                    log.w("qqq failure connect HTTP after successful auth")
                    deviceInfo.clear()
                    // A missing MAC or the MAC 02:00:00:00:00:00 gives code 26; an empty map with
                    // a valid MAC gives 31.
                    val errCode =
                        if (macAddr.isNullOrEmpty() || macAddr == "02:00:00:00:00:00")
                            26
                        else
                            31
                    err = ErrorInfo(errCode)
                }
            } else {
                // err was already set by the break that ended the loop, so only a log line is
                // written here.
                Timber.w("qqq err == null %b, keepData %b", err == null, false)
            }
        } else {
            log.w("qqq auth failed, анализ")

            // With keepData, the error is saved to preferences; a code of -1 is replaced by
            // ErrorInfo(12) before saving.
            if (keepData) {
                val prefs = PrefUtils.getPrefs(context)
                if (err?.code == -1) err = null
                PrefUtils.saveMyError(prefs, err ?: ErrorInfo(12))
            }

            // Stored credentials for this SSID are removed after any failed login.
            if (ssid != null) {
                CpeHelper.removeCredentials2(context, ssid)
            }

            // Tabs 2 and 3 skip both the early return and the credentials dialog.
            if (tabNumber != 2 && tabNumber != 3) {
                if (returnOnAuthFail) {
                    log.d("qqq returnOnAuthFail")
                    // Returns without posting the callback and without error events.
                    return false
                }

                log.d("qqq show dialog if authDlgConnects ($authDialogCount) < AUTH_DLG_MAX_CONNECTS_QTY (20)")
                // Posts the CredFragment2 event with the original args up to 20 times across
                // calls; after that it only asks for an open dialog to be closed.
                if (authDialogCount < 20) {
                    log.d("qqq showAuthDlg")
                    authDialogCount++
                    SupportUtils.postEvent(
                        "CredFragment2", 0,
                        args, 6, EventBus.getDefault()
                    )
                } else {
                    log.d("qqq don't show dialog, close dialog if open")
                    EventBus.getDefault().post(CloseFragmentEvent())
                }
            }
            // The same normalization as above, so this branch always ends with a non-null error
            // whose code is not -1.
            if (err?.code == -1) err = null
            if (err == null) err =
                ErrorInfo(12)
        }

        log.d("qqq callback?.run()")
        // The callback runs on the main thread 100 ms later, after the events posted below.
        Handler(Looper.getMainLooper()).postDelayed({ callback.run() }, 100)

        if (err != null) {
            // keepData suppresses the failure text and error dialog events, but the method still
            // returns false.
            if (!keepData) {
                EventBus.getDefault().post(
                    UpdateUpperTextEvent(
                        context.getString(R.string.connecting_failed)
                    )
                )
                EventBus.getDefault().post(ShowErrDlgEvent(err, false))
            }

            return false
        }
        return true
    }

    /**
     * Parses into a fresh map, so a failed parse leaves deviceInfo untouched; on success putAll
     * overwrites keys that already exist. An empty parse adds nothing, and any exception becomes
     * entry 31 of full_err_msg, wrapped like other errors.
     */
    @Synchronized
    fun fetchInto(
        context: Context, body: String,
        deviceInfo: MutableMap<String, String>,
        cpeHelper: CpeHelper
    ): String {
        try {
            val deviceInfo2: MutableMap<String, String> = HashMap()
            val err = cpeHelper.parseResponse(
                context,
                body, deviceInfo2
            )
            if (err.isNotEmpty()) {
                return wrapError(err)
            } else if (deviceInfo2.isNotEmpty()) {
                deviceInfo.putAll(deviceInfo2)
            }
            return ""
        } catch (e: Exception) {
            log.w("qqq $e")
            val savedErrMsgs = context.resources.getStringArray(R.array.full_err_msg)
            val err =
                if (31 > savedErrMsgs.size) context.getString(R.string.something_went_wrong) else
                    savedErrMsgs[31]
            return wrapError(err)
        }
    }
}

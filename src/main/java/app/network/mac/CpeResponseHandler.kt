/*
 * Parses OpenWrt JSON replies into the holders that the settings screens read. getItems reports
 * which request ids a handler kind covers. handleJsonResult takes one reply along with its id and
 * holder, then branches on the holder's type: a MutableList receives parsed row objects, a
 * MutableMap receives strings under the screens' data keys, and any other holder is ignored. The
 * method is synchronized, so replies given to one handler instance fill their holders one at a
 * time.
 */
package app.network.mac

import android.content.Context
import app.ui.CpeHelper
import app.ui.ItemSetProvider
import mesh.AccessControlRow
import mesh.AccessControlRule
import mesh.AccessDecision
import mesh.ArpEntry
import mesh.MeshAgent
import mesh.MeshClient
import mesh.MeshRole
import org.json.JSONArray
import org.json.JSONObject
import ru.raltaria.snr.cpeconfig.CPEConfig
import settings.SettingsParser

/**
 * The second OpenWrt request group handler (the first is CpeRequestHandler), for the screens that
 * load their own data. Kind: 0 access control (AccessControlFragment; ids 5, 51-54 given to
 * generateRequests), 1 internet (5-8), 2 locked mesh agents (49), 3 mesh topology (48), 4 mesh
 * state (47), 5 NTP (5, 32-34), 6 remote access (36-39), 7 WPS (50), 8 wizard step 1 (6, 7).
 * Map holders get the screens' data keys (the ones buildChangedCommands writes back), list holders
 * the rows: mesh.MeshAgent (49), mesh.MeshClient (48), AccessControlRule (52), ArpEntry (53),
 * AccessControlRow (54).
 */
class CpeResponseHandler(@JvmField val kind: Int) : CpeHelper(), ItemSetProvider {

    /**
     * Kind 8 and every kind outside 0-7 take the else branch, which covers ids 6 and 7.
     */
    override fun getItems(): Set<Int> = when (kind) {
        0 -> setOf(5, 51)
        1 -> setOf(5, 6, 7, 8)
        2 -> setOf(49)
        3 -> setOf(48)
        4 -> setOf(47)
        5 -> setOf(5, 32, 33, 34)
        6 -> setOf(36, 37, 38, 39)
        7 -> setOf(50)
        else -> setOf(6, 7)
    }

    @Synchronized
    override fun handleJsonResult(context: Context, id: Int, holder: Any?, data: JSONObject) {
        // Lists are checked first. An id with no list parser leaves the list untouched, and the
        // return stops a list from reaching the map code.
        if (holder is MutableList<*>) {
            @Suppress("UNCHECKED_CAST")
            val list = holder as MutableList<Any>
            when (id) {
                48 -> parseTopology(data, list)
                49 -> parseLockedAgents(data, list)
                52 -> parseRules(data, list)
                // A row needs at least six columns. A five-field line is skipped rather than
                // indexed out of range, and any columns past the sixth are ignored.
                53 -> stdoutRows(data).forEach {
                    if (it.size >= 6) list.add(ArpEntry(it[0], it[1], it[2], it[3], it[4], it[5]))
                }
                54 -> stdoutRows(data).forEach {
                    // Four columns are required. A fifth is optional and becomes empty when
                    // absent.
                    if (it.size >= 4) list.add(AccessControlRow(it[0], it[1], it[2], it[3], it.getOrElse(4) { "" }))
                }
            }
            return
        }
        // A holder that is neither a list nor a map is ignored without an error.
        if (holder !is MutableMap<*, *>) return
        @Suppress("UNCHECKED_CAST")
        val acc = holder as MutableMap<String, String>
        // Most ids read their uci section from values. Ids 32-34 read a top-level value instead.
        // When values is missing, each values-based id writes nothing except id 7.
        val values = data.optJSONObject("values")
        when (id) {
            5 -> values?.let {
                copy(it, "hostname", acc, "HostName")
                copy(it, "timezone", acc, "TZ")
                copy(it, "zonename", acc, "PSEUDO_NTP_ZONE_NAME")
            }
            6 -> values?.let {
                copy(it, "proto", acc, "wanConnectionMode")
                copy(it, "ipaddr", acc, "wan_ipaddr")
                copy(it, "netmask", acc, "wan_netmask")
                copy(it, "gateway", acc, "wan_gateway")
                copy(it, "mtu", acc, "wan_manual_mtu")
                copy(it, "macaddr", acc, "WAN_MAC_ADDR")
                // peerdns 0 means the DNS servers are set by hand (set__wan_static_dns)
                acc["wan_static_dns"] = if (it.optString("peerdns") == "0") "on" else "off"
                // dns may be a list or a single string. A single value fills only the primary key,
                // and a third or later server is dropped.
                val dns = list(it, "dns")
                if (dns.isNotEmpty()) acc["wan_primary_dns"] = dns[0]
                if (dns.size > 1) acc["wan_secondary_dns"] = dns[1]
            }
            7 -> {
                // no vpn section, or one with disabled=1, is off (set__vpnEnabled)
                acc["vpnEnabled"] = if (values != null && values.optString("disabled") != "1") "on" else "off"
                values?.let {
                    // An unrecognised proto leaves any earlier vpnType in the map as it was.
                    when (it.optString("proto")) {
                        "pppoe" -> acc["vpnType"] = "0"
                        "pptp" -> acc["vpnType"] = "1"
                        "l2tp" -> acc["vpnType"] = "2"
                    }
                    copy(it, "ifname", acc, "ifname")
                    copy(it, "server", acc, "vpnServer")
                    copy(it, "service", acc, "vpnService")
                    copy(it, "username", acc, "vpnUser")
                    copy(it, "password", acc, "vpnPassword")
                    copy(it, "mtu", acc, "vpnMTU")
                    // Only an explicit 0 turns these options off, so a missing defaultroute maps
                    // to 1 and a missing peerdns maps to on.
                    acc["vpnDGW"] = if (it.optString("defaultroute") == "0") "0" else "1"
                    acc["vpnPeerDNS"] = if (it.optString("peerdns") == "0") "off" else "on"
                }
            }
            8 -> values?.let { copy(it, "masq", acc, "natEnabled") }
            // The raw string is stored, and only when the reply has a value key.
            32 -> if (data.has("value")) acc["NTPEnabled"] = data.getString("value")
            33 -> if (data.has("value")) acc["PSEUDO_NTP_SERVER_ENABLED"] = data.getString("value")
            // For a list, only the first server is kept. An empty list or a missing value leaves
            // NTPServerIP unchanged.
            34 -> list(data, "value").firstOrNull()?.let { acc["NTPServerIP"] = it }
            // Remote access replies are handed to a new CpeRequestHandler of kind 6, with this
            // same map as the holder.
            36, 37, 38, 39 -> CpeRequestHandler(6).handleJsonResult(context, id, acc, data)
            47 -> SettingsParser.parse(acc, data)
            // The band bitmask is stored as a decimal string; with both radios on it is "3".
            50 -> values?.let { acc["PSEUDO_WPS_BAND"] = wpsBands(context, it).toString() }
            // Access control reads the general section nested in values. Without that section,
            // nothing is written.
            51 -> values?.optJSONObject("general")?.let {
                copy(it, "enabled", acc, "PSEUDO_ACCESS_CONTROL")
                copy(it, "ticket", acc, "PSEUDO_ACCESS_CONTROL_DURATION")
            }
        }
    }

    /** Bit 1: WPS on (WscConfMode 7) on the first radio's interface, bit 2 on the second's. */
    private fun wpsBands(context: Context, sections: JSONObject): Int {
        // The interface names come from the current session params. With no params, or a name left
        // unset, the defaults ra0 and rai0 are used.
        val params = (context.applicationContext as CPEConfig).measurement.holder.state.params
        val rif0 = params?.rif0 ?: "ra0"
        val rif1 = params?.rif1 ?: "rai0"
        var bands = 0
        // For example, if only the second interface is at mode 7 the result is 2, and if both are
        // it is 3. A missing section counts as off.
        if (sections.optJSONObject(rif0)?.optString("WscConfMode") == "7") bands = bands or 1
        if (sections.optJSONObject(rif1)?.optString("WscConfMode") == "7") bands = bands or 2
        return bands
    }

    /** The access-control rules among the firewall's rule sections (the ones with a schedule). */
    private fun parseRules(data: JSONObject, list: MutableList<Any>) {
        val sections = data.optJSONObject("values") ?: return
        for (name in sections.keys()) {
            val s = sections.optJSONObject(name) ?: continue
            // Only sections of type rule that carry ac_enabled or weekdays qualify, so plain
            // firewall rules are skipped.
            if (s.optString(".type") != "rule" || !(s.has("ac_enabled") || s.has("weekdays"))) continue
            // ac_enabled must be exactly "1". A missing enabled counts as "1", so that rule reads
            // as enabled. A non-numeric ac_suspend becomes 0. The section name is passed alongside
            // the rule's display name.
            list.add(
                AccessControlRule(
                    s.optString("name"), s.optString("src_mac"),
                    CpeHelper.parseDaysBitmask(s.optString("weekdays")),
                    s.optString("start_time"), s.optString("stop_time"),
                    s.optString("ac_enabled") == "1", s.optString("ac_suspend").toIntOrNull() ?: 0,
                    s.optString("enabled", "1") == "1", name, 0
                )
            )
        }
    }

    /** The agents of a `mesh topology` reply, the controller first. */
    private fun parseTopology(data: JSONObject, list: MutableList<Any>) {
        // The controller row is always added first, even when the reply has no controller object.
        // In that case none of its fields are filled from the reply.
        val controller = MeshClient()
        controller.mode = MeshRole.CONTROLLER
        data.optJSONObject("controller")?.let { fillClient(controller, it) }
        list.add(controller)
        // Without an agents array, the list holds only the controller.
        val agents = data.optJSONArray("agents") ?: return
        for (i in 0 until agents.length()) {
            val a = agents.optJSONObject(i) ?: continue
            val agent = MeshClient()
            agent.mode = MeshRole.AGENT
            fillClient(agent, a)
            // An agent's clients go into that agent's greens, not into the top-level list.
            val clients = a.optJSONArray("clients")
            if (clients != null) {
                for (j in 0 until clients.length()) {
                    val c = clients.optJSONObject(j) ?: continue
                    val client = MeshClient()
                    fillClient(client, c)
                    agent.greens.add(client)
                }
            }
            list.add(agent)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun fillClient(client: MeshClient, o: JSONObject) {
        // Only keys present in the reply are assigned, so missing ones leave the MeshClient's
        // field values as they were.
        if (o.has("almac")) client.almac = o.getString("almac")
        if (o.has("mac")) client.mac = o.getString("mac")
        if (o.has("name")) client.name = o.getString("name")
        if (o.has("ip")) client.ip = o.getString("ip")
        if (o.has("rssi")) client.rssi = o.getString("rssi")
        // A wired backhaul sets wireType 2. A wireless one sets wireType 1 with frequency 1 or 2
        // for the band. An unknown or missing backhaul changes neither field.
        when (o.optString("backhaul")) {
            "eth", "wired" -> client.wireType = 2
            "2g" -> { client.wireType = 1; client.frequency = 1 }
            "5g" -> { client.wireType = 1; client.frequency = 2 }
        }
        // A value that does not parse as an integer is skipped instead of throwing.
        o.optString("chan_2g").toIntOrNull()?.let { client.channel24 = it }
        o.optString("chan_5g").toIntOrNull()?.let { client.channel5 = it }
        o.optString("bh_priority_2g").toIntOrNull()?.let { client.bandPriority24 = it }
        o.optString("bh_priority_5g").toIntOrNull()?.let { client.bandPriority5 = it }
        (client.bhInterfaceApMacAddr as MutableList<Any?>).addAll(list(o, "bh_if_ap_macs"))
        // Each metrics entry becomes a map from its keys to their string values; entries that are
        // not objects are skipped.
        val metrics = o.optJSONArray("metrics")
        if (metrics != null) {
            for (i in 0 until metrics.length()) {
                val m = metrics.optJSONObject(i) ?: continue
                (client.metrics as MutableList<Any?>).add(m.keys().asSequence().associateWith { m.optString(it) })
            }
        }
    }

    /** The lock sections of the mesh config: an agent accepted or denied by its AL MAC. */
    private fun parseLockedAgents(data: JSONObject, list: MutableList<Any>) {
        val sections = data.optJSONObject("values") ?: return
        for (name in sections.keys()) {
            val s = sections.optJSONObject(name) ?: continue
            // A section without an almac is skipped. A rule other than accept or deny maps to
            // UNIDEFINED.
            val almac = s.optString("almac")
            if (almac.isEmpty()) continue
            val rule = when (s.optString("rule")) {
                "accept" -> AccessDecision.ACCEPTED
                "deny" -> AccessDecision.DENIED
                else -> AccessDecision.UNIDEFINED
            }
            list.add(MeshAgent(almac, rule))
        }
    }

    private companion object {
        /**
         * A missing option leaves any earlier value under key in place.
         */
        fun copy(from: JSONObject, option: String, acc: MutableMap<String, String>, key: String) {
            if (from.has(option)) acc[key] = from.getString(option)
        }

        /** A uci option that may be a list or one value. */
        fun list(from: JSONObject, option: String): List<String> {
            // An array yields its items as strings, and a scalar becomes a one-item list, so "x"
            // gives [x]. An absent option gives an empty list.
            val arr: JSONArray? = from.optJSONArray(option)
            if (arr != null) return (0 until arr.length()).map { arr.optString(it) }
            return if (from.has(option)) listOf(from.getString(option)) else emptyList()
        }

        /** The whitespace-separated rows of a file.exec reply's stdout, headers dropped. */
        fun stdoutRows(data: JSONObject): List<List<String>> =
            data.optString("stdout").lines()
                .map { it.trim().split(Regex("\\s+")) }
                .filter { it.size > 1 && !it[0].startsWith("IP") }
    }
}

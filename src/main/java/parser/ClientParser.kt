package parser

import mesh.WifiClient

/**
 * The SSH commands RouterStatusLoader.updateClientStatus runs on the other firmware to list the
 * router's clients, and the parsers of their outputs. mesh.StatusParser adds the dashboard status
 * commands 5-11 after these five.
 */
open class ClientParser(@JvmField val kind: Int) {

    /** The commands, in the order of the output blocks updateClientStatus reads (0-4). */
    open fun collect(arg: Any?): List<String> = listOf(
        // 0: the switch's MAC table, "hash portmap vid age mac filter" rows, MACs without colons
        "switch dump",
        // 1: the DHCP leases, "mac ip hostname expires" rows
        "dumpleases",
        // 2, 3: the stations of the 2.4 and 5 GHz radios, one row each:
        // "mac rate(Mbps) tx rx(packets) uptime rssi bandwidth(MHz) sgi stbc ldpc psm(1/0)"
        "wl stalist 2.4",
        "wl stalist 5",
        // 4: the switch port layout: 0 when the WAN is port 0, 1 when it is port 4
        "nvram_get 2860 wan_port"
    )

    companion object {
        private val MAC = Regex("^[0-9A-Fa-f]{2}(:?[0-9A-Fa-f]{2}){5}$")

        /**
         * Parses the output of command block into out: WifiClients for blocks 0-3, the port layout
         * index (an Int) for block 4. Rows that do not start with (or, in block 0, hold) a MAC are
         * skipped, so headers and blank lines do no harm.
         */
        @JvmStatic
        fun parseInto(block: Int, text: String, out: MutableList<*>) {
            @Suppress("UNCHECKED_CAST")
            val list = out as MutableList<Any>
            for (line in text.lines()) {
                val fields = line.trim().split(Regex("\\s+"))
                when (block) {
                    0 -> {
                        val mac = fields.firstOrNull { MAC.matches(it) && !it.contains(":") } ?: continue
                        val client = WifiClient(mac.lowercase())
                        client.streamMaskA = fields.getOrNull(1)
                        client.streamMaskB = fields.getOrNull(1)
                        list.add(client)
                    }
                    1 -> {
                        if (fields.size < 2 || !MAC.matches(fields[0])) continue
                        val client = WifiClient(fields[0].lowercase(), fields.getOrElse(2) { "" }, fields[1], 0)
                        client.hostname = client.name
                        list.add(client)
                    }
                    2, 3 -> {
                        if (!MAC.matches(fields[0])) continue
                        // the fields that DevicePropertiesFragment shows as rate, counts, uptime,
                        // RSSI, bandwidth and the SGI/STBC/LDPC/PSM flags
                        val client = WifiClient(fields[0].lowercase())
                        client.channel24 = fields.getOrNull(1)?.toDoubleOrNull()?.toInt() ?: 0
                        client.hostname = fields.getOrElse(2) { "" }
                        client.vendorName = fields.getOrElse(3) { "" }
                        client.connectionType = fields.getOrElse(4) { "" }
                        client.rssi = fields.getOrElse(5) { "" }
                        client.bandPriority = fields.getOrNull(6)?.toIntOrNull() ?: 0
                        client.isBlocked = fields.getOrNull(7) == "1"
                        client.isGuest = fields.getOrNull(8) == "1"
                        client.isWired = fields.getOrNull(9) == "1"
                        client.isOnline = fields.getOrNull(10) == "1"
                        list.add(client)
                    }
                    4 -> {
                        val index = fields.firstNotNullOfOrNull { it.toIntOrNull() } ?: continue
                        list.add(if (index == 0) 0 else 1)
                        return
                    }
                }
            }
        }
    }
}

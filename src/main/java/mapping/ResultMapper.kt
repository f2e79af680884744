package mapping

/**
 * Reads the page a router serves at its address: an OpenWrt router answers with its LuCI web
 * interface (or the start page that forwards to cgi-bin/luci), which the app can open; anything
 * else is a device it does not support.
 */
class ResultMapper {
    fun map(body: String): Boolean = body.contains("luci", ignoreCase = true)
}

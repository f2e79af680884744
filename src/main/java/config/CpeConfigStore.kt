package config

/**
 * Optional overrides of the Wi-Fi network NetworkMonitor reports (SSID and interface name). Empty
 * by default, so the system's own values are used.
 */
object CpeConfigStore {

    class Config(val ssid: String = "", val interfaceName: String? = null)

    @JvmStatic
    var config: Config? = Config()
}

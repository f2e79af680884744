package app.common

import ru.raltaria.snr.cpeconfig.model.ConnectParams

/**
 * The current connection: its parameters, null until a login succeeds, and whether the phone's
 * network is ready after a change of access point.
 */
open class ConnectSession {
    @JvmField
    var connectParams: ConnectParams? = null
    @JvmField
    var networkReady = false
}

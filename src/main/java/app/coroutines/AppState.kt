package app.coroutines

import app.common.ConnectSession
import ru.raltaria.snr.cpeconfig.model.ConnectParams

/**
 * App-wide state of the session; params is the same value as connectParams.
 */
class AppState : ConnectSession() {
    /** Set while the phone has to rejoin the router's Wi-Fi after an apply. */
    var wifiNeedReconnect = false

    var params: ConnectParams?
        get() = connectParams
        set(value) {
            connectParams = value
        }
}

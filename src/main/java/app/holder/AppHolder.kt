package app.holder

import app.coroutines.AppState

/**
 * Holds the request handler of the current OpenWrt session and the session state.
 */
open class AppHolder {
    @JvmField
    var requestHandler: Any? = null
    @JvmField
    val state = AppState()
    val session: AppState get() = state
}

package config

import app.coroutines.AppState
import app.holder.AppHolder
import loader.RouterStatusLoader

/**
 * App-wide singletons: the one status loader (under several names) and the session state.
 */
class ConfigHolder : AppHolder() {
    val status = RouterStatusLoader()
    val loader: RouterStatusLoader get() = status
    val statusLoader: RouterStatusLoader get() = status
    val cacheController: RouterStatusLoader get() = status
    val appState: AppState get() = state
    val value: AppState get() = state

    init {
        // The dashboard's polling reaches the loader as the session's request handler.
        requestHandler = status
    }
}

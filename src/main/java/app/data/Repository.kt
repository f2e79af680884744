package app.data

import app.device.Result as LoginResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

/**
 * Logs in to the router's web interface before the WebView opens it: app.network.authenticate
 * (GET /cgi-bin/luci?luci_username=&luci_password= on endpoint), off the main thread. A 200-399
 * answer is Success with the router's cookies, 401/403 Fallback (the page shows its own login),
 * anything else Failure.
 */
class Repository(private val client: OkHttpClient) {

    suspend fun login(endpoint: String, username: String, password: String): LoginResult =
        withContext(Dispatchers.IO) { app.network.authenticate(endpoint, username, password) }
}

/*
 * Fetches a URL's body as text on the IO dispatcher, returning any thrown error as a failed
 * Result.
 */
package app.network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class HttpFetcher(val okHttpClient: OkHttpClient) {
    suspend fun fetch(url: String): Result<String> =
        withContext(Dispatchers.IO) {
            runCatching {
                okHttpClient.newCall(Request.Builder().url(if ("://" in url) url else "http://$url/").build()).execute().use { response ->
                    response.body!!.string()
                }
            }
        }
}

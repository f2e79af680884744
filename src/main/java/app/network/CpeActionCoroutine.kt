/*
 * Two standalone helpers for the gateway flow. authenticate sends the username and password as
 * query parameters of a GET to /cgi-bin/luci on the gateway's base URL. It maps the HTTP status to
 * Success with the joined cookies, to Fallback for 401 or 403, or to Failure. showSaveDialog takes
 * the current values of the two Compose states, opens SaveDeviceDialog with them as arguments, and
 * then clears the view model's pending save request.
 */
package app.network

import android.net.Uri
import androidx.compose.runtime.State
import util.FragmentResults
import app.device.Failure
import app.device.Fallback
import app.device.MdnsServiceItem
import app.device.Result
import app.device.StatusException
import app.device.Success
import app.discovery.HomeFragment
import app.discovery.SaveDeviceDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.net.HttpURLConnection
import java.net.URL
import timber.log.Timber

fun authenticate(gateway: String, username: String, password: String): Result {
    return try {
        val baseUrl = FragmentResults.baseUrl(gateway)
        val encodedUrl = Uri.parse(baseUrl).buildUpon()
            .encodedPath("/cgi-bin/luci")
            .appendQueryParameter("luci_username", username)
            .appendQueryParameter("luci_password", password)
            .build()
            .toString()

        val connection = URL(encodedUrl).openConnection() as HttpURLConnection
        // With redirects turned off, a 3xx reply to the login is returned as is. It counts as
        // success in the 200..399 range, and its own Set-Cookie headers are kept; for example, a
        // 302 gives Success(cookies).
        connection.instanceFollowRedirects = false
        connection.requestMethod = "GET"
        connection.connectTimeout = 10000
        connection.readTimeout = 10000

        // The finally block disconnects even when reading the status throws. That exception then
        // reaches the outer catch and becomes Failure. When no Set-Cookie header is present, the
        // cookies value is an empty string.
        val (responseCode, cookies) = try {
            connection.responseCode to (connection.headerFields["Set-Cookie"]?.joinToString(";") ?: "")
        } finally {
            connection.disconnect()
        }

        when (responseCode) {
            in HttpURLConnection.HTTP_OK..399 -> {
                Timber.i("cpeconfig: " + "Authentication succeeded with code $responseCode")
                Success(cookies)
            }
            // Any code outside 200..399 other than 401 and 403, such as 500, falls to the else
            // branch as a StatusException.
            401, 403 -> {
                Timber.d("cpeconfig: " + "Pre-auth failed with $responseCode, will use router login page")
                Fallback(responseCode)
            }
            else -> {
                Timber.w("cpeconfig: " + "Authentication failed with unexpected code: $responseCode")
                Failure(StatusException("HTTP error: $responseCode"))
            }
        }
    } catch (e: java.lang.Exception) {
        Timber.e(e, "cpeconfig: " + "Authentication network error")
        Failure(e)
    }
}

internal fun showSaveDialog(serviceFlow: State<MdnsServiceItem?>, homeFragment: HomeFragment, namesFlow: State<List<String>>) {
    // With no service selected, the function returns before showing anything and leaves
    // saveRequest as it is.
    val currentService = serviceFlow.value ?: return
    val currentNames = namesFlow.value

    val dialog = SaveDeviceDialog().apply {
        arguments = FragmentResults.toBundle(
            "item" to currentService,
            "existingNames" to currentNames.toTypedArray()
        )
    }

    dialog.show(homeFragment.parentFragmentManager, "SaveDeviceDialogFragment")
    // The request is reset only after show has been called, so the path that returns early above
    // keeps it set.
    homeFragment.mainViewModel.saveRequest.value = null
}

/*
 * Handles the outcome of an OkHttp call for a batch of JSON request strings, ending with either an
 * ErrorInfo in resultHolder or no error. A network failure, a non-200 status or a 200 body parsed
 * by LuciClient each decide that outcome. How the body is parsed depends on params: a map goes
 * through fetchInto, and a list goes through loadBatch with a kind taken from the first request
 * id. If an error is recorded, callback gets the request ids and a ShowErrDlgEvent is posted on
 * EventBus; otherwise fallbackCallback gets them.
 */
package app.network.mac

import android.content.Context
import app.ui.CpeHelper
import app.ui.ErrorInfo
import app.ui.ShowErrDlgEvent
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okhttp3.internal.connection.RealCall
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import ru.raltaria.snr.cpeconfig.api28.R
import java.io.IOException
import timber.log.Timber

class ApiResponseHandler(
    private val callback: ((Any?) -> Any?)?,
    private val reqs: List<String>,
    private val resultHolder: Ref.ObjectRef<ErrorInfo?>,
    private val context: Context,
    private val params: Any?,
    private val handler: CpeHelper,
    private val userName: String,
    private val authMode: Int,
    private val password: String?,
    private val sessionToken: String?,
    private val fallbackCallback: ((Any?) -> Any?)?
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        Timber.d("qqq $e")
        // The callback receives the ids before error 41 is stored, with an empty description when
        // the exception has no message.
        callback?.invoke(mapNullIds(reqs))
        resultHolder.element = ErrorInfo(41, e.message ?: "")
        EventBus.getDefault().post(ShowErrDlgEvent(resultHolder.element!!, false))
    }

    override fun onResponse(call: Call, response: Response) {
        val client = LuciClient
        // use closes the body once the block ends, including when it throws.
        response.body.use { body ->
            if (response.code == 200) {
                try {
                    if (body == null) {
                        Timber.d("qqq null response.body().string()")
                        resultHolder.element = ErrorInfo(32, "my desc - body1?.string() is null")
                    } else {
                        val mainResp = body.string()
                        val json: String = when {
                            // A non-empty string returned here is treated below as a problem to
                            // report.
                            params is MutableMap<*, *> -> client.fetchInto(context, mainResp, params as MutableMap<String, String>, handler)
                            params is MutableList<*> -> {
                                // The id of the first request selects the batch kind
                                val apiRequest = when (mapNullIds(reqs)[0]) {
                                    48 -> 2
                                    49 -> 3
                                    52 -> 4
                                    53 -> 5
                                    54 -> 6
                                    28, 29 -> 1
                                    else -> null
                                }
                                LuciClient.loadBatch(context, mainResp, params as MutableList<Any>, handler, apiRequest)
                            }
                            else -> ""
                        }
                        // resultHolder is never cleared in this method, so a value already there
                        // still leads to the error path below.
                        if (json.isNotEmpty()) {
                            if (json.contains("Access denied")) {
                                Timber.d("qqq Access denied - сделать auth() незаметно от пользователя")
                                // Logs in again with the stored credentials instead of recording
                                // an error.
                                LuciClient.login(context, userName, authMode, password!!, sessionToken!!, ErrorInfo())
                            } else {
                                resultHolder.element = ErrorInfo(31, json)
                            }
                        }
                    }
                } catch (e: Exception) {
                    Timber.d("qqq $e")
                    resultHolder.element = ErrorInfo(40, e.message ?: "")
                }
            } else {
                // The index of the status in http_status_codes selects the matching entry in
                // http_status_values. An unlisted code yields null and then an empty description.
                val errStatus = context.resources.run {
                    getStringArray(R.array.http_status_codes).indexOf(response.code.toString())
                        .takeIf { it > -1 }?.let { getStringArray(R.array.http_status_values)[it] }
                }
                resultHolder.element = ErrorInfo(33, errStatus ?: "")
            }
            resultHolder.element?.let {
                callback?.invoke(mapNullIds(reqs))
                EventBus.getDefault().post(ShowErrDlgEvent(it, false))
            } ?: run {
                fallbackCallback?.invoke(mapNullIds(reqs))
            }
        }
    }

}

// Collects the "id" of every JSON request that has one
private fun mapNullIds(reqs: List<String>): List<Int> {
    val list = ArrayList<Int>()
    for (req in reqs) {
        // A string that is not valid JSON throws JSONException here.
        val jsonObject = JSONObject(req)
        val id: Int? = if (jsonObject.has("id")) jsonObject.getInt("id") else null
        if (id != null) {
            list.add(id)
        }
    }
    return list
}

/*
 * Supplies the requests and result handling for a MAC-learning step configured by a Bundle.
 * getRequestPrefix builds at most one request from a string resource, using the cookie and
 * AP_PSEUDO_DEVICE. handleJsonResult copies the "macaddr" of request 1 into the params map under
 * WAN_MAC_ADDR.
 */
package app.network.mac

import android.content.Context
import android.os.Bundle
import app.ui.CpeHelper
import org.json.JSONException
import org.json.JSONObject
import ru.raltaria.snr.cpeconfig.api28.R

class MacLearnStep(private val args: Bundle) : CpeHelper() {

    @Synchronized
    override fun getRequestPrefix(ctx: Context, cookie: String): List<String> {
        val list = mutableListOf<String>()
        val apPseudoDevice = args.getString("AP_PSEUDO_DEVICE")

        // Without AP_PSEUDO_DEVICE, the list stays empty.
        if (apPseudoDevice != null) {
            list.add(ctx.getString(R.string.req_main_learn_mac_address_step2, 1, cookie, apPseudoDevice))
        }
        return list
    }

    @Synchronized
    @Throws(JSONException::class)
    override fun handleJsonResult(ctx: Context, requestId: Int, params: Any?, jsonObject: JSONObject) {
        if (params is MutableMap<*, *> && requestId == 1 && jsonObject.has("macaddr")) {
            val aliasMap = params as MutableMap<String, String>
            aliasMap.put("WAN_MAC_ADDR", jsonObject.getString("macaddr"))
        }
    }
}

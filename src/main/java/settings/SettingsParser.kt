package settings

import org.json.JSONObject

/** Reads the mesh section of a ubus `uci get mesh config` reply into the screens' data keys. */
object SettingsParser {

    @JvmStatic
    fun parse(acc: MutableMap<String, String>, jObj: JSONObject) {
        val values = jObj.optJSONObject("values") ?: return
        if (values.has("mode")) {
            acc["PSEUDO_MESH_MODE"] = values.getString("mode")
        }
        if (values.has("band")) {
            acc["PSEUDO_MESH_BAND"] = values.getString("band")
        }
        if (values.has("status")) {
            acc["PSEUDO_MESH_STATUS"] = values.getString("status")
        }
    }
}

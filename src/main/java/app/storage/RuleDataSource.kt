package app.storage

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.raltaria.snr.cpeconfig.UserInfoForSaved
import timber.log.Timber

/**
 * The saved connections of DeviceRepository: a JSON list in the default SharedPreferences under
 * "InfoForRecycler", the key the saved-connection screens use.
 */
class RuleDataSource(@JvmField val a: Context) {

    /** The saved list; missing, empty or unreadable data gives an empty list. */
    fun readDevices(): List<UserInfoForSaved> {
        val json = try {
            PreferenceManager.getDefaultSharedPreferences(a).getString("InfoForRecycler", null)
        } catch (e: Exception) {
            Timber.e(e, "cpeconfig: Failed to read saved devices from SharedPreferences")
            null
        }
        if (json.isNullOrEmpty()) {
            return emptyList()
        }
        return try {
            Gson().fromJson<List<UserInfoForSaved>>(json, object : TypeToken<ArrayList<UserInfoForSaved>>() {}.type)
                ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    /** Overwrites the saved list. */
    fun writeDevices(devices: List<UserInfoForSaved>) {
        PreferenceManager.getDefaultSharedPreferences(a).edit()
            .putString("InfoForRecycler", Gson().toJson(devices))
            .apply()
    }
}

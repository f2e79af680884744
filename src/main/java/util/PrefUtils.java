package util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import app.ui.ErrorInfo;

import com.google.gson.Gson;

/**
 * The last connect error, kept in the default preferences across the credentials dialog.
 */
public final class PrefUtils {
    private PrefUtils() {
    }

    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** null removes the stored error. */
    public static void saveMyError(SharedPreferences prefs, ErrorInfo error) {
        if (error == null) {
            prefs.edit().remove("PREF_MY_ERROR").apply();
        } else {
            prefs.edit().putString("PREF_MY_ERROR", new Gson().toJson(error)).apply();
        }
    }
}

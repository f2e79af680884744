package core

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * The ticker snackbar currently shown, so a later event can dismiss it.
 */
object SnackbarTaskHolder {
    @JvmStatic
    var snackbar: Snackbar? = null

    @JvmStatic
    fun showSnackbar(activity: Activity, text: String) {
        Snackbar.make(activity.findViewById<View>(android.R.id.content), text, Snackbar.LENGTH_LONG).show()
    }
}

/*
 * Routes a click to one of three actions by type and reads first and second as the objects that
 * action needs, so each cast assumes the constructor got the matching pair. Type 0 opens the
 * bulk-apply dialog, type 1 wraps a Snackbar action, and any other type shows a popup menu tied to
 * a callback.
 */
package app.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import app.datastore.ResultHandlers
import ru.raltaria.snr.cpeconfig.BaseConfigFragment
import ru.raltaria.snr.cpeconfig.api28.R
import ru.raltaria.snr.cpeconfig.model.accessPoints.Router
import ru.raltaria.snr.cpeconfig.showAlertDialog
import com.google.android.material.snackbar.Snackbar

/** Click listener that runs one of several actions, selected by [type]. */
class ClickDispatcher2(
    val type: Int,
    val first: Any,
    val second: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val fragment = first as BaseConfigFragment
                val button = second as View
                val macAddress = fragment.macAddress
                // A null MAC is looked up as the empty string. The count appears in the dialog
                // title and goes to both ApplyTask instances.
                val profilesCount = Router.getChangesCount(macAddress ?: "")
                // The first listener runs ApplyTask with 0, the second with 1, and the third does
                // nothing.
                button.context.showAlertDialog(
                    fragment.getString(R.string.bulk_apply_dlg_title, profilesCount),
                    fragment.getString(R.string.bulk_apply_dlg_btn_msg),
                    R.string.bulk_apply_dlg_btn_apply,
                    R.string.bulk_apply_dlg_btn_cancel,
                    R.string.bulk_apply_dlg_btn_close,
                    { _, _ -> ApplyTask(profilesCount, fragment, 0).invoke() },
                    { _, _ -> ApplyTask(profilesCount, fragment, 1).invoke() },
                    { _, _ -> }, null
                )
            }
            1 -> {
                val bar = first as Snackbar
                val listener = second as View.OnClickListener
                // The wrapped listener always runs before bar.dismiss().
                listener.onClick(view)
                bar.dismiss()
            }
            else -> {
                val ctx = first as Context
                val action = second as () -> Unit
                PopupMenu(ctx, view, Gravity.END, 0, R.style.MyPopupMenu).apply {
                    menuInflater.inflate(R.menu.menu_mdns_save, menu)
                    setOnMenuItemClickListener(ResultHandlers(15, action))
                    // The menu is shown through MenuPopupHelper rather than PopupMenu.show so that
                    // setForceShowIcon can make item icons visible. ResultHandlers(15, action)
                    // receives the item clicks.
                    MenuPopupHelper(ctx, menu as MenuBuilder, view).apply {
                        setForceShowIcon(true)
                    }.show()
                }
            }
        }
    }
}

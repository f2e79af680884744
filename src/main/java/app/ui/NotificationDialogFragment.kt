/*
 * Builds a non-cancelable alert dialog showing one or two blocks of title, text and optional
 * subtext from the fragment arguments. A non-empty second text switches to the pair layout and
 * fills the second block. Each created dialog is shifted down and right using counters kept on
 * CpeHelper, so stacked notifications do not cover one another exactly. show() adds the fragment
 * under a fixed tag with a commit that tolerates saved state.
 */
package app.ui

import android.app.Dialog
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import ru.raltaria.snr.cpeconfig.MainActivity
import ru.raltaria.snr.cpeconfig.api28.R
import timber.log.Timber

class NotificationDialogFragment : DialogFragment() {

    override fun onDestroyView() {
        (view as? ViewGroup)?.removeAllViews()
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var title = ""
        var text = ""
        var subtext = ""
        var title2 = ""
        var text2 = ""
        var subtext2 = ""
        // Missing arguments or keys leave the strings empty, which hides the subtexts and selects
        // the single layout.
        arguments?.let {
            title = it.getString("notification_dialog_title", "")
            text = it.getString("notification_dialog_text", "")
            subtext = it.getString("notification_dialog_subtext", "")
            title2 = it.getString("notification_dialog_title_2", "")
            text2 = it.getString("notification_dialog_text_2", "")
            subtext2 = it.getString("notification_dialog_subtext_2", "")
        }
        val isPair = text2.isNotEmpty()
        Timber.d("qqq isPair $isPair")
        val context = requireContext()
        val layoutInflater = context.getSystemService("layout_inflater") as LayoutInflater
        val layoutId = if (isPair) {
            R.layout.notification_dialog_header_pair
        } else {
            R.layout.notification_dialog_header3
        }
        // The host context must be a MainActivity, or this cast throws. When frame_content is
        // found, it only supplies layout parameters because attachToRoot is false; otherwise the
        // layout is inflated without a parent.
        val parent = (context as MainActivity).findViewById<View>(R.id.frame_content) as ViewGroup?
        val rootView = if (parent != null) {
            layoutInflater.inflate(layoutId, parent, false)
        } else {
            null
        } ?: layoutInflater.inflate(layoutId, null)

        rootView.findViewById<TextView>(R.id.notification_dialog_header_title).apply {
            setText(title)
        }
        rootView.findViewById<TextView>(R.id.notification_dialog_header_text).apply {
            setText(text)
        }
        // A subtext view is made visible only when it has text; otherwise it keeps the visibility
        // set in the layout.
        if (subtext.isNotEmpty()) {
            rootView.findViewById<View>(R.id.notification_dialog_header_subtext).apply {
                visibility = View.VISIBLE
                (this as TextView).setText(subtext)
            }
        }
        if (isPair) {
            rootView.findViewById<TextView>(R.id.notification_dialog_header_title_2).apply {
                setText(title2)
            }
            rootView.findViewById<TextView>(R.id.notification_dialog_header_text_2).apply {
                setText(text2)
            }
            if (subtext2.isNotEmpty()) {
                rootView.findViewById<View>(R.id.notification_dialog_header_subtext_2).apply {
                    visibility = View.VISIBLE
                    (this as TextView).setText(subtext2)
                }
            }
        }

        val dialogBuilder = AlertDialog.Builder(requireContext(), R.style.MyAlertDialogTheme3)
        dialogBuilder.setView(rootView)
        val dismissListener = DismissDialogListener(2)
        dialogBuilder.setPositiveButton(R.string.button_ok, dismissListener)
        // With cancel disabled, only the OK button, through DismissDialogListener, closes the
        // dialog.
        dialogBuilder.setCancelable(false)

        val dialog = dialogBuilder.create()
        val window = dialog.window
        val layoutParams = window?.attributes
        layoutParams?.let {
            it.gravity = 49
        }
        // Each newly shown dialog is placed further down and to the right
        CpeHelper.notificationDialogY += 50
        CpeHelper.notificationDialogX += 10
        layoutParams?.let {
            val displayMetrics = DisplayMetrics()
            (this.context?.getSystemService("window") as WindowManager)
                .defaultDisplay
                .getMetrics(displayMetrics)
            // The top offset is a third of the screen height plus the counter. For example, with a
            // 1920 pixel display and a counter starting at 0, the first dialog gets y 690 and the
            // second gets 740.
            it.y = displayMetrics.heightPixels / 3 + CpeHelper.notificationDialogY
        }
        layoutParams?.let {
            it.x = CpeHelper.notificationDialogX
        }
        window?.setBackgroundDrawableResource(R.drawable.background_dialog)
        return dialog
    }

    /**
     * The tag argument is ignored, and the fragment is always added as NotificationDialog.
     * commitAllowingStateLoss does not throw after the activity state is saved, but the add can
     * then be lost on restore.
     */
    override fun show(fragmentManager: FragmentManager, tag: String?) {
        fragmentManager.beginTransaction().apply {
            add(this@NotificationDialogFragment, "NotificationDialog")
            commitAllowingStateLoss()
        }
    }
}

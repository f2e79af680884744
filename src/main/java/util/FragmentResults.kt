package util

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/**
 * Small helpers of the discovery, saved-connections and web-page screens: result bundles,
 * router addresses and the validation dialogs.
 */
object FragmentResults {
    /** The request key the save-device dialog answers under (HomeFragment listens to it). */
    const val SAVE_DEVICE_REQUEST_KEY = "saveDeviceRequestKey"

    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

    @JvmStatic
    fun toBundle(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)

    /** Hands the save-device dialog's answer to the fragment that opened it. */
    @JvmStatic
    fun setFragmentResult(fragment: Fragment, result: Bundle) {
        fragment.parentFragmentManager.setFragmentResult(SAVE_DEVICE_REQUEST_KEY, result)
    }

    /** An address as an http URL: a scheme is added when the text has none. */
    @JvmStatic
    fun normalizeUrl(url: String?): String? {
        val trimmed = url?.trim() ?: return null
        if (trimmed.isEmpty()) return null
        return if (trimmed.contains("://")) trimmed else "http://$trimmed"
    }

    /** The router's base URL (scheme and host, no trailing slash) for a gateway address. */
    @JvmStatic
    fun baseUrl(gateway: String): String = (normalizeUrl(gateway) ?: "http://$gateway").trimEnd('/')

    /**
     * A dialog on the fragment's context, shown and returned. The positive button is added only
     * with positiveRes; a null callback just closes the dialog.
     */
    @JvmStatic
    fun showDialog(
        fragment: Fragment,
        titleRes: Int,
        messageRes: Int,
        positiveRes: Int?,
        onPositive: (() -> Unit)?,
        negativeRes: Int,
        onNegative: (() -> Unit)?,
        cancelable: Boolean
    ): AlertDialog {
        val builder = AlertDialog.Builder(fragment.requireContext())
            .setTitle(titleRes)
            .setMessage(messageRes)
            .setCancelable(cancelable)
            .setNegativeButton(negativeRes) { _, _ -> onNegative?.invoke() }
        if (positiveRes != null) {
            builder.setPositiveButton(positiveRes) { _, _ -> onPositive?.invoke() }
        }
        return builder.show()
    }
}

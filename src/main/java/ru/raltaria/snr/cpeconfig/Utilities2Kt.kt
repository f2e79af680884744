/*
 * Shared helpers for the router configuration screens. Input checking is driven by integer type
 * codes: validateEditTexts calls validateEditText for each visible field, that calls validateInput
 * and subtextResourceFor, and applyValidationState then sets the field background through
 * backgroundSetter and shows or hides its sub-text. The states are ints shared by all these steps:
 * 0 for empty optional input, 1 for invalid and 2 for valid. Other helpers pick wireless mode and
 * encryption resource arrays, show dialogs, swap EditText compound drawables for lock and
 * password-reveal icons, and convert JSON with Gson.
 */
package ru.raltaria.snr.cpeconfig

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.InetAddresses
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Lifecycle
import androidx.preference.PreferenceManager
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import butterknife.Setter
import butterknife.ViewCollections

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken


import ru.raltaria.snr.cpeconfig.api28.R

import java.io.IOException
import java.io.ObjectInputStream
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

import org.json.JSONException
import org.json.JSONObject
import app.ui.DeviceListHelper
import app.ui.ErrorInfo
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.nulabinc.zxcvbn.Zxcvbn
import timber.log.Timber

/**
 * ButterKnife setter for ViewCollections.set; a null value counts as false and disables the view,
 * and the index argument is ignored.
 */
val enabledSetter: Setter<View, Boolean> =
    Setter<View, Boolean> { view, value, index -> view.isEnabled =  (value ?: false) }

/**
 * Only an explicit true shows the view; false or null gives GONE, which removes it from layout
 * rather than leaving a gap.
 */
val visibilitySetter: Setter<View, Boolean> =
    Setter<View, Boolean> { view, value, index -> view.visibility = if (value == true) View.VISIBLE else View.GONE }

// shows a view unless its resource name ends with "Sub"; hides it otherwise
val subAwareVisibilitySetter: Setter<View, Boolean> =
    Setter<View, Boolean> { view, value, index ->
        if (value == true) {
            // getResourceName needs a real id, so views passed here must have one. With a true
            // value, a view whose name ends in Sub keeps whatever visibility it already has.
            if (!(view.context.resources.getResourceName(view.id)).endsWith("Sub")) {
                view.visibility = View.VISIBLE
            }
        } else {
            view.visibility = View.GONE
        }
    }

/**
 * Maps a validation state from applyValidationState to a background: 0 gives the selector, 1 the
 * invalid frame, and 2 or any other number the regular frame. A null value leaves the background
 * untouched.
 */
private val backgroundSetter: Setter<View, Int?> =
    Setter<View, Int?> { view, value, index ->
        if (value != null) {
            val backgroundOption = when (value) {
                0 -> R.drawable.framed_edit_text_bg_selector
                1 -> R.drawable.framed_edit_text_bg_invalid
                2 -> R.drawable.framed_edit_text_bg_regular
                else -> R.drawable.framed_edit_text_bg_regular
            }
            view.setBackgroundResource(backgroundOption)
        }
    }

/**
 * Picks one of four name arrays by band and firmware flavour. Each must line up index by index
 * with the matching array in networkModeValuesNvar, because networkModeNamesFromCsv reads a name
 * at the index of its value.
 */
fun Context.networkModeNames(is24: Boolean, wrt: Boolean) =
        this.resources.getStringArray(when (wrt) {
            false -> {
                if (is24) R.array.network_modes_2_4 else R.array.network_modes_5
            }
            true -> {
                if (is24) R.array.network_modes_2_4_wrt else R.array.network_modes_5_wrt
            }
        })

/**
 * Value arrays that run parallel to the name arrays above; the same band and flag choose the
 * array.
 */
fun Context.networkModeValuesNvar(is24: Boolean, wrt: Boolean) =
        this.resources.getStringArray(when (wrt) {
            false -> {
                if (is24) R.array.network_modes_2_4_values_nvar else R.array.network_modes_5_values_nvar
            }
            true -> {
                if (is24) R.array.network_modes_2_4_values_nvar_wrt else R.array.network_modes_5_values_nvar_wrt
            }
        })

/**
 * Splits a CSV of wireless modes and reports every mode that is missing from the known mode values.
 */
fun Context.networkModesFromCsv(wmodesCSV: String, is24: Boolean): Array<String> {
    // Split without trimming, so " 9" with a leading space is checked as its own string and will
    // not match a known value.
    val modes = wmodesCSV.split(",").toTypedArray()
    // Always checks against the wrt value array, whatever firmware the caller deals with.
    val knownModes = networkModeValuesNvar(is24, true)
    for (mode in modes) {
        // An unknown mode is only reported as a non-fatal exception; it is still returned to the
        // caller.
        if (-1 == knownModes.indexOf(mode)) {
            FirebaseCrashlytics.getInstance().recordException(RuntimeException("warning: mode " + mode + " out of network_modes (wmodesCSV " + wmodesCSV
                    + ", is24 " + is24 + ")"))
        }
    }
    return modes
}

/**
 * Maps a CSV of wireless mode values to their display names; on failure the full list of names is returned.
 */
fun Context.networkModeNamesFromCsv(wmodesCSV: String, is24: Boolean): Array<String> {
    // Like networkModesFromCsv, this always reads the wrt arrays.
    val modes = wmodesCSV.split(",")
    val values = networkModeValuesNvar(is24, true)
    var names: Array<String> = networkModeNames(is24, true)
    val result = ArrayList<String>()
    try {
        for (mode in modes) {
            // indexOf gives -1 for an unknown mode, and names[-1] throws, so one unknown entry
            // sends control to the catch. For example, "a,unknown" returns the whole name list,
            // not a partial one.
            result.add(names[values.indexOf(mode)])
        }
        // The mapped names replace the full list only after every mode has been found.
        names = result.toTypedArray()
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().log("wmodesCSV $wmodesCSV, is24 $is24")
        FirebaseCrashlytics.getInstance().recordException(e)
    }
    return names
}

/**
 * The model string check comes before the wrt flag, so that model always gets the PSK values even
 * on wrt firmware.
 */
fun Context.encryptionValues(model: String, wrt: Boolean): Array<out String> {
    val id = when {
        model == "SNR-CPE-W2N" -> R.array.encryption_psk_values
        wrt -> R.array.encryption_wrt_values
        else -> R.array.encryption_values
    }
    return this.resources.getStringArray(id)
}

/**
 * Uses the same three-way choice as encryptionValues, so names and values come from matching
 * arrays.
 */
fun encryptionNamesResId(model: String, wrt: Boolean): Int =
        if (model == "SNR-CPE-W2N") R.array.encryptions_psk
        else if (wrt) R.array.encryptions_wrt else R.array.encryptions

/**
 * Uses the same model-then-flag order as encryptionValues and encryptionNamesResId.
 */
fun defaultEncryptionIndex(model: String, wrt: Boolean): Int =
        if (model == "SNR-CPE-W2N") 2 else if (wrt) 1 else 4

/**
 * Compares two CSVs as multisets. For example, "b,a" and "a,b" are equal, but "a,a,b" and "a,b,b"
 * are not. If either string has no comma, plain string equality decides.
 */
fun csvContentEquals(csv1: String, csv2: String): Boolean {
    if (!csv1.contains(",") || !csv2.contains(",")) {
        return csv1 == csv2
    }
    // The comparator is natural String order, the same order sorted() would use.
    val list1: List<String> = csv1.split(",").sortedWith( Comparator { s1, s2 ->  s1.compareTo(s2)} )
    val list2: List<String> = csv2.split(",").sortedWith( Comparator { s1, s2 ->  s1.compareTo(s2)} )
    return list1 == list2
}

/**
 * Returns false for top or bottom (sides 1 and 3) and when no drawable is set on the asked side.
 */
fun isDrawableTouched(et: EditText, event: MotionEvent, side: Int): Boolean {
    // side 0 for left, 2 for right
    if (side != 0 && side != 2) {
        return false
    }
    val drawable = et.compoundDrawables[side] ?: return false
    return if (side == 2)
        // Right side: a hit is the touch's raw X at or beyond the view's right edge minus the
        // drawable width. Left side: a hit is at or before the left edge plus the drawable width
        // and the compound padding.
        event.rawX >= (et.right - drawable.bounds.width())
    else
        event.rawX <= (et.left + drawable.bounds.width() + et.compoundPaddingLeft)
}

fun EditText.setTextOrClear(text: String?) {
    // Focus is dropped before the text changes and requested again afterwards, so the change
    // happens while the field is unfocused.
    val hadFocus = this.hasFocus()
    if (hadFocus) {
        this.clearFocus()
    }
    if (text != null) {
        this.setText(text)
    } else {
        // A null clears the existing Editable in place instead of setting new text.
        this.text.clear()
    }
    if (hadFocus) {
        this.requestFocus()
    }
}

fun adapterItems(adapter: ArrayAdapter<CharSequence>): List<CharSequence> {
    val result = ArrayList<CharSequence>()
    for (i in 0 until adapter.count) {
        // The cast needs every item to be a non-null CharSequence; a null item throws.
        result.add(adapter.getItem(i) as CharSequence)
    }
    return result
}

/**
 * A button is added only when its callback is non-null, so a null callback means no button and its
 * resource id is ignored. All three buttons share one listener that dispatches on the button
 * constant.
 */
fun Context.showAlertDialog(
        title: String,
        message: String,
        positiveButtonResId: Int,
        negativeButtonResId: Int,
        neutralButtonResId: Int,
        onPositive: ((dialog: DialogInterface, which: Int) -> Unit)?,
        onNegative: ((dialog: DialogInterface, which: Int) -> Unit)?,
        onNeutral: ((dialog: DialogInterface, which: Int) -> Unit)?,
        @StyleRes themeResId: Int?) {
    // With a null theme the builder uses the context's default alert dialog theme.
    val builder = if (themeResId == null) AlertDialog.Builder(this) else AlertDialog.Builder(this, themeResId)
    with(builder) {
        setTitle(title)
        setMessage(message)
        val onClick = DialogInterface.OnClickListener { dialog, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    onPositive?.invoke(dialog, which)
                }
                DialogInterface.BUTTON_NEGATIVE -> {
                    onNegative?.invoke(dialog, which)
                }
                DialogInterface.BUTTON_NEUTRAL -> {
                    onNeutral?.invoke(dialog, which)
                }
            }
        }
        onPositive?.let {
            setPositiveButton(positiveButtonResId, onClick)
        }
        onNegative?.let {
            setNegativeButton(negativeButtonResId, onClick)
        }
        onNeutral?.let {
            setNeutralButton(neutralButtonResId, onClick)
        }
    }
    builder.create().show()
}

/**
 * The message resource is a format string filled with arg (null becomes an empty string) and then
 * parsed as compact HTML. Both buttons are always present, and leaving by back or an outside tap
 * calls neither callback.
 */
fun Context.showConfirmDialog(
        titleResId: Int,
        messageResId: Int,
        onYep: () -> Unit,
        onNope: () -> Unit,
        arg: String?,
        @StyleRes themeResId: Int?,
        @StringRes yepResId: Int?,
        @StringRes nopeResId: Int?
) {
    val builder =
            if (themeResId == null) AlertDialog.Builder(this) else AlertDialog.Builder(this, themeResId)
    with(builder) {
        setTitle(titleResId)
        setMessage(HtmlCompat.fromHtml(getString(messageResId, arg ?: ""), HtmlCompat.FROM_HTML_MODE_COMPACT))
        val onClick = DialogInterface.OnClickListener { _, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    onYep.invoke()
                }
                DialogInterface.BUTTON_NEGATIVE -> {
                    onNope.invoke()
                }
            }
        }
        // The yes and nope button labels are used when no label resources are given.
        setPositiveButton(yepResId ?: R.string.button_yes, onClick)
        setNegativeButton(nopeResId ?: R.string.button_nope, onClick)
    }
    val dialog = builder.create()
    dialog.show()
}

fun showRenameDeviceDialog(context: Context, router_mac: String, device_mac: String, lifecycle: Lifecycle,
        callback: Runnable) {
    // The context must be MainActivity or the cast throws. The parent is used only for layout
    // parameters during inflation, since attachToRoot is false.
    val parent = (context as MainActivity).findViewById<ViewGroup>(R.id.frame_content)
    val header = LayoutInflater.from(context).inflate(R.layout.dialog_universal_header2, parent, false)
    (header.findViewById<View>(R.id.dialog_universal_header_title) as TextView).setText(R.string.rename_device)
    val content = View.inflate(context, R.layout.dialog_universal2, null)
    (content.findViewById<View>(R.id.dialog_universal_label) as TextView).setText(R.string.network_name)
    val nameEdit = content.findViewById<EditText>(R.id.dialog_universal_edit)
    // Declared before the dialog so the dismiss listener can reach it. It is assigned at the end,
    // after the dialog is shown, so a dismiss before then finds it null.
    var renameObserver: LifecycleObserver? = null
    val builder = AlertDialog.Builder(context, R.style.MyAlertDialogTheme4)
    builder.setCustomTitle(header).setView(content)
            .setNegativeButton(context.getString(R.string.button_cancel).uppercase(Locale.getDefault())) { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton(context.getString(R.string.button_save).uppercase(Locale.getDefault()), null)
            .setCancelable(false)
            .setOnDismissListener { dialog ->
                val currentFocus = (dialog as Dialog).currentFocus
                if (currentFocus != null) {
                    hideKeyboardFrom(currentFocus)
                }
                renameObserver?.let { lifecycle.removeObserver(it) }
            }
    // The Save button gets a null listener in the builder; its real click handler is attached
    // after show(), because getButton returns the button only once the dialog is shown.
    val dlg = builder.create()
    dlg.show()
    // Save starts disabled, so an empty name cannot be saved until the text watcher approves it.
    dlg.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false
    nameEdit.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // 15: SSID length rule
            val valid = validateInput(s, 15)
            dlg.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = valid
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    })
    dlg.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
        // Dismissing first runs the dismiss listener, which hides the keyboard and removes the
        // lifecycle observer. Only then is the alias stored and the caller notified.
        dlg.dismiss()
        DeviceListHelper.instance.setAlias(context, router_mac, device_mac, nameEdit.text.toString())
        callback.run()
    }
    // A pause cancels a still-open dialog so it does not outlive the screen.
    val observer = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun cancelDialog() {
            if (dlg.isShowing) {
                dlg.cancel()
                // The observer removes itself when a pause finds the dialog still showing;
                // closing the dialog also removes it.
                lifecycle.removeObserver(this)
            }
        }
    }
    renameObserver = observer
    lifecycle.addObserver(observer)
}

/**
 * The zxcvbn score runs from 0 to 4. All four bars get the same colour, and their visibility shows
 * the score level. For example, score 3 shows bars 1 to 3 in the third colour, and a non-empty
 * score-1 password shows only bar 1.
 */
fun showPasswordStrength(pass: String, p1: ImageView, p2: ImageView, p3: ImageView, p4: ImageView) {
    val strength = Zxcvbn().measure(pass)
    val color = strengthColor(strength.score)
    p1.setBackgroundColor(ContextCompat.getColor(p1.context, color))
    p2.setBackgroundColor(ContextCompat.getColor(p1.context, color))
    p3.setBackgroundColor(ContextCompat.getColor(p1.context, color))
    p4.setBackgroundColor(ContextCompat.getColor(p1.context, color))
    p1.visibility = if (pass.isNotEmpty()) View.VISIBLE else View.INVISIBLE
    p2.visibility = if (strength.score >= 2) View.VISIBLE else View.INVISIBLE
    p3.visibility = if (strength.score >= 3) View.VISIBLE else View.INVISIBLE
    // The fourth bar appears only at the top score of 4.
    p4.visibility = if (strength.score != 4) View.INVISIBLE else View.VISIBLE
}

/**
 * Scores 0 and 1 share the weakest colour; 4 and any out-of-range score fall to the strongest.
 */
private fun strengthColor(score: Int): Int = when (score) {
    0, 1 -> R.color.strength1
    2 -> R.color.strength2
    3 -> R.color.strength3
    else -> R.color.strength4
}

/**
 * Builds a single-line centred label. The marquee only scrolls while the view is selected, and the
 * repeat limit of 1 makes it run once. The padding values are raw pixels.
 */
fun Context.createValueTextView(): View = TextView(this).apply {
    layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT)
    typeface = Typeface.create("sans-serif", Typeface.NORMAL)
    gravity = Gravity.CENTER
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // foregroundGravity needs API 23; older devices get text gravity only.
        foregroundGravity = Gravity.CENTER
    }
    setTextColor(ContextCompat.getColor(context, R.color.purple))
    textSize = 16f
    maxLines = 1
    ellipsize = TextUtils.TruncateAt.MARQUEE
    setHorizontallyScrolling(true)
    setSingleLine()
    marqueeRepeatLimit = 1
    isSelected = true
    setPadding(24,0,24,0)
}

/**
 * Quotes are removed only when the string both starts and ends with one. For example, "\"ab\""
 * gives ab, while "\"ab" is unchanged. Null gives an empty result.
 */
fun stripQuotes(raw: String?) = raw?.removeSurrounding("\"", "\"") ?: ""

/**
 * Removes literal occurrences of the expression; it is not treated as a regex.
 */
fun removeAllOf(raw: String?, expression: String) =
        if (raw.isNullOrEmpty()) "" else raw.replace(expression, "")

fun surroundWith(string: String, replacement: String): String = replacement + string + replacement

fun Context.openWifiSettings() {
    val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
    startActivity(intent)
}

/**
 * Turns the checked NameNotFoundException into an unchecked one. GET_ACTIVITIES also fills in the
 * activity list.
 */
fun Context.getPackageInfoOrThrow(): PackageInfo =
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        } catch (e: PackageManager.NameNotFoundException) {
            throw RuntimeException("could not get package info", e)
        }

/**
 * Each view is set only if its state differs, which avoids repeated setter calls.
 */
fun setEnabledAll(value: Boolean, vararg views: View) {
    views.forEach {
        view -> setEnabledIfChanged(value, view)
    }
}

fun setVisibilityAll(value: Int, vararg views: View) {
    views.forEach {
        view -> setVisibilityIfChanged(view, value)
    }
}

/**
 * Frequency codes: 0 clears and hides the label, 1 shows the 2.4 label, and any other non-zero
 * code shows the 5 label.
 */
fun setFrequencyLabel(tv: TextView, frequency: Int) {
    if (frequency == 0) {
        tv.text = ""
        setVisibilityIfChanged(tv, View.GONE)
    } else {
        val stringId = if (frequency == 1) R.string.frequency_24 else R.string.frequency_5
        tv.text = tv.context.getString(stringId)
        setVisibilityIfChanged(tv, View.VISIBLE)
    }
}

@Synchronized
fun setOptionalText(view: TextView, text: String? = null, visibility: Int? = null, noTextView: View? = null) {
    if (visibility != null) {
        if (view.visibility != visibility) {
            view.visibility = visibility
        }
        if (visibility != View.GONE) {
            view.text = text
        }
    } else {
        view.text = text
    }
}

/**
 * Hides the keyboard with flags 0. A null view does nothing.
 */
fun Context.hideSoftKeyboard(view: View?) {
    if (view != null) {
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/**
 * Like hideSoftKeyboard, but it takes the context from the view and uses HIDE_NOT_ALWAYS. A null
 * view gives a null manager, so nothing happens.
 */
fun hideKeyboardFrom(view: View?) {
    val imm = view?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(view?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
}

fun setEnabledIfChanged(value: Boolean, view: View) {
    if (view.isEnabled != value) {
        view.isEnabled = value
    }
}

fun setVisibilityIfChanged(view: View, value: Int) {
    if (view.visibility != value) {
        view.visibility = value
    }
}

/**
 * Any state other than 0 or 2 is shown as invalid: the sub-text is tinted with the invalid border
 * colour and shows the message. States 0 and 2 hide the sub-text, so a valid message passed in is
 * never shown.
 */
@Synchronized
fun applyValidationState(state: Int, et: EditText, tv: TextView?, text: String?, noTextView: View? = null) {
    ViewCollections.set(et, backgroundSetter, state)
    if (tv != null) {
        if (state != 0 && state != 2) {
            tv.setTextColor(ContextCompat.getColor(et.context, R.color.framed_edit_text_bg_invalid__border))
            setOptionalText(tv, text, View.VISIBLE, noTextView)
        } else {
            setOptionalText(tv, null, View.GONE, noTextView)
        }
    }
}

fun isMainThread() = (Looper.myLooper() == Looper.getMainLooper())

/**
 * Traces: empty and required gives 1 with the required message; empty and optional gives 0; text
 * that passes gives 2; other text gives 1 with the type's sub-text or the generic message. For
 * example, type 4 with 70000 is out of range, so it gives 1 with the port sub-text.
 */
fun validateEditText(et: EditText, requiredIds: IntArray, type: Int, tv: TextView?, mainView: View?): Int {
    val text = et.text.toString()
    val state: Int
    val messageResId = if (text.isEmpty()) {
        if (et.id in requiredIds) {
            state = 1
            R.string.required_input
        } else {
            state = 0
            R.string.result_unknown
        }
    } else if (validateInput(text, type)) {
        state = 2
        R.string.valid_input
    } else {
        state = 1
        subtextResourceFor(type) ?: R.string.not_valid_input
    }
    // The message string is resolved even for states whose sub-text stays hidden.
    applyValidationState(state, et, tv, et.context.getString(messageResId), mainView)
    return state
}

/**
 * Validates all visible edit texts; returns true when none of them is invalid.
 */
fun validateEditTexts(ets: List<EditText>, required: IntArray, subs: Map<Int, Int>, types: Map<Int, Int>,
        root: View, list: List<View>?): Boolean {
    var invalid = false
    // Hidden fields are skipped entirely, and their state is left as it was.
    val visible = ets.filter { it.visibility == View.VISIBLE }
    // There is no early exit, so every visible field gets its own state shown even after one
    // fails.
    for (et in visible) {
        val subId = subs[et.id]
        var tv: TextView? = null
        if (subId != null) {
            tv = root.findViewById<View>(subId) as? TextView
        }
        val type = types[et.id]
        // A field with no type mapping uses -1, which validateInput accepts for any non-empty
        // text.
        if (1 == validateEditText(et, required, type ?: -1, tv, root)) {
            invalid = true
        }
    }
    // Only disables the given views when something is invalid; nothing here enables them again.
    if (list != null && invalid) {
        ViewCollections.set(list, enabledSetter, false)
    }
    return !invalid
}

/**
 * Returns false when any visible required edit text is empty.
 */
fun requiredFieldsFilled(root: View, required: IntArray): Boolean {
    var missing = false
    for (id in required) {
        // Ids that are not found, or are not EditTexts, are skipped rather than counted as
        // missing.
        val et = root.findViewById<View>(id) as? EditText
        if (et != null && et.visibility == View.VISIBLE && et.text.toString().isEmpty()) {
            missing = true
            break
        }
    }
    return !missing
}

/**
 * Returns true when any visible required edit text has some text.
 */
fun anyRequiredFieldFilled(root: View, required: IntArray): Boolean {
    var filled = false
    for (id in required) {
        val et = root.findViewById<View>(id) as? EditText
        if (et != null && et.visibility == View.VISIBLE && et.text.toString().isNotEmpty()) {
            filled = true
            break
        }
    }
    return filled
}

fun validatePasswordConfirm(pw: String, etConfirm: EditText, tvSub: TextView, mainView: List<View>?) {
    if (etConfirm.visibility != View.VISIBLE) {
        return
    }
    val pwc = etConfirm.text.toString()
    val valid: Boolean
    // A non-empty matching confirmation gives 2; an empty confirmation gives 0; anything else
    // gives 1. For example, an empty password with confirmation x gives 1.
    val state = if (pw.isNotEmpty() && pw == pwc) {
        valid = true
        2
    } else if (pwc.isEmpty()) {
        valid = false
        0
    } else {
        valid = false
        1
    }
    applyValidationState(state, etConfirm, tvSub, etConfirm.context.getString(if (valid) R.string.correct else R.string.not_match))
    // The views are disabled for both state 0 and state 1, so an empty confirmation also blocks
    // them.
    if (mainView != null && state != 2) {
        ViewCollections.set(mainView, enabledSetter, false)
    }
}

fun modelCode(deviceModel: String?): String? {
    // Maps exact model strings to short codes; null or any unlisted model gives null.
    return when (deviceModel) {
        "SNR-CPE-ME1" -> "me1"
        "SNR-CPE-ME2" -> "me2"
        "SNR-CPE-ME2-SFP" -> "me2sfp"
        "SNR-CPE-W2N" -> "w2n"
        "SNR-CPE-W4N" -> "w4n"
        "SNR-CPE-WI2" -> "wi2"
        "SNR-CPE-MD1" -> "md1"
        "SNR-CPE-MD1.1" -> "md11"
        else -> null
    }
}

fun appendSuffixIfMissing(s:String, suffix: String): String {
    return if (s.endsWith(suffix)) s else s + suffix
}

/**
 * Returns text after the last slash. A path ending in a slash yields an empty segment, and a path
 * with no slash is returned whole.
 */
fun lastPathSegment(path: CharSequence): String {
    val ss = path.split("/")
    return ss.last()
}

/**
 * Null or empty gives a pair of quotes with nothing inside.
 */
fun quoteString(value: String?): String {
    return if (!value.isNullOrEmpty()) "\"$value\"" else "\"\""
}

/**
 * Rejects null, empty and one fixed address string.
 */
fun isRealMac(mac: String?): Boolean = !mac.isNullOrEmpty() && mac != "02:00:00:00:00:00"

/**
 * Text before the first hyphen, or the whole string when there is none.
 */
fun firmwareBaseName(fw: String): String = fw.split("-")[0]

/**
 * Above 5000 gives band 2; everything else, including 0, gives 1, which pmfModeForBand reads as
 * its _24 keys.
 */
fun bandForFrequency(frequency: Int): Int =
        if (frequency > 5000) 2 else 1

fun signalLevel(rssi: Int, numLevels: Int): Int = WifiManager.calculateSignalLevel(rssi, numLevels)

/**
 * Any exception, such as unregistering a receiver that was never registered, is logged and
 * swallowed.
 */
fun Context.unregisterReceiverSafely(receiver: BroadcastReceiver) {
    try {
        unregisterReceiver(receiver)
    } catch (e: Exception) {
        Timber.w("qqq $e")
    }
}

fun wanMacOf(data: Map<String, String>): String {
    // The first key wins; an empty value under it falls through to the second key, then to an
    // empty string.
    return if(!data["WAN_MAC_ADDR"].isNullOrEmpty()) data["WAN_MAC_ADDR"]!!
    else if(!data["WAN MAC Address"].isNullOrEmpty()) data["WAN MAC Address"]!!
    else ""
}

fun deviceModelFrom(data: Map<String, String>): String =
        data["Device model"] ?: ""

/**
 * Standard codes 0, 3 and 4 are excluded; every other integer counts.
 */
fun isStandardMode(standard: Int) = standard != 0 && standard != 3 && standard != 4

/**
 * Returns the DNS server address of a provider; [variant] selects a filtering profile where the provider has several.
 */
fun dnsServerFor(provider: Int, variant: Int, primary: Boolean): String {
    // Unknown providers or variants give an empty string. Provider 1 and provider 4 ignore the
    // variant. Provider 3 has a primary address only, so its secondary is empty. For example,
    // provider 2, variant 1, primary gives 77.88.8.88.
    return when (provider) {
        1 -> if (primary) "8.8.8.8" else "8.8.4.4"
        2 -> when (variant) {
            0 -> if (!primary) "77.88.8.1" else "77.88.8.8"
            1 -> if (!primary) "77.88.8.2" else "77.88.8.88"
            2 -> if (primary) "77.88.8.7" else "77.88.8.3"
            else -> ""
        }
        3 -> if (primary) "193.58.251.251" else ""
        4 -> if (primary) "208.67.222.123" else "208.67.220.123"
        5 -> when (variant) {
            0 -> if (primary) "176.103.130.130" else "176.103.130.131"
            1 -> if (primary) "176.103.130.132" else "176.103.130.134"
            else -> ""
        }
        else -> ""
    }
}

fun connectionBundle(mac: String?, login: String?, pass: String?, host: String?, port: Int, freq: Int,
        bssid: String?, ssid: String): Bundle {
    val bundle = Bundle()
    // The IP-connected flag always starts false, and the frequency is always stored. Other values
    // are added only when present: non-empty strings and a non-zero port.
    bundle.putBoolean("BUNDLE_KEY_IP_CONNECTED", false)
    if (!login.isNullOrEmpty()) {
        bundle.putString("BUNDLE_KEY_LOGIN", login)
    }
    if (!pass.isNullOrEmpty()) {
        bundle.putString("BUNDLE_KEY_PASS", pass)
    }
    if (port != 0) {
        bundle.putInt("BUNDLE_KEY_PORT", port)
    }
    if (!host.isNullOrEmpty()) {
        bundle.putString("BUNDLE_KEY_HOST", host)
    }
    if (ssid.isNotEmpty()) {
        bundle.putString("BUNDLE_KEY_SSID", ssid)
    }
    if (!bssid.isNullOrEmpty()) {
        bundle.putString("BUNDLE_KEY_BSSID", bssid)
    }
    bundle.putInt("BUNDLE_KEY_FREQ", freq)
    if (!mac.isNullOrEmpty()) {
        bundle.putString("BUNDLE_KEY_MAC", mac)
    }
    return bundle
}

fun restoreButtonText(id: Int, view: View?) {
    val button = view?.findViewById<Button>(id) ?: return
    // Reads the text stashed under the button id's string key. When nothing is stored the button
    // keeps its text, and the stored value is not removed.
    val text = PreferenceManager.getDefaultSharedPreferences(button.context).getString(id.toString(), null)
    if (text != null) {
        button.text = text
    }
}

fun stashButtonText(id: Int, view: View?) {
    val button = view?.findViewById<Button>(id) ?: return
    // Saves the label in default preferences keyed by the view id and then blanks it. Buttons
    // sharing an id across screens share the same slot.
    PreferenceManager.getDefaultSharedPreferences(button.context).edit().putString(id.toString(), button.text.toString()).apply()
    button.text = ""
}

@Throws(IOException::class, ClassNotFoundException::class)
fun readStringListResource(context: Context, resourceId: Int): List<String> {
    val ins = context.resources.openRawResource(resourceId)
    val ois = ObjectInputStream(ins)
    // Unchecked cast: the resource must hold a serialized List of Strings. If readObject throws,
    // neither stream is closed here.
    val oi = ois.readObject() as List<String>
    ois.close()
    ins.close()
    return oi
}

@Throws(NoSuchElementException::class)
fun cookieValue(cookie: CharSequence): String {
    // Takes the part before the first semicolon, then the text after its last equals sign. For
    // example, "sid=abc; Path=/" gives abc. With no equals sign the whole first part is returned.
    return cookie.split(";").first().split("=").last()
}

fun firstSemicolonField(str: String): String {
    return if ( str.contains(";")) str.split(";")[0] else str
}

fun splitToIntList(str: String, delim: String): List<Int>? {
    // Empty input gives null rather than an empty list.
    if (str.isEmpty()) return null
    val list = arrayListOf<Int>()
    val listString = str.split(delim)
    listString.forEach {
        val v = try {
            it.toInt()
        } catch (e: Exception) {
            // Unparsable pieces become -1, so positions are kept. For example, "1,x,3" gives [1,
            // -1, 3], and " 2" with a space also becomes -1 because pieces are not trimmed.
            Timber.w("qqq $e")
            -1
        }
        list.add(v)
    }
    return list
}

fun parseStringMap(src: String): Map<String, String> {
    val mapType = object : TypeToken<Map<String, String>>() {}.type
    val gson = Gson()
    // The trim drops leading and trailing characters at or below a space, including control
    // characters, before Gson parses the string as a JSON object of string pairs.
    return gson.fromJson(src.trim { it <= ' ' }, mapType)
}

fun parseErrorObject(src: String): ErrorInfo {
    val objType = object : TypeToken<ErrorInfo>() {}.type
    val gson = Gson()
    return gson.fromJson(src, objType)
}

/**
 * Gives the nested error.message. It gives a fixed fallback text when error has no message, and
 * null when obj is null, has no error key, or error is not an object, since JSONException is
 * caught.
 */
fun errorMessageOf(obj: JSONObject?): String? {
    try {
        if (obj != null && obj.has("error")) {
            val error = obj.getJSONObject("error")
            if (error.has("message")) {
                return error.getString("message")
            }
            return "error w/o message"
        }
    } catch (e: JSONException) {
        Timber.w("qqq $e")
    }
    return null
}

fun formatUptime(seconds: Long): String {
    // Each unit subtracts what the larger units already count, and leftover seconds are dropped.
    // For example, 93784 seconds is 1 day, 26 - 24 = 2 hours and 1563 - 1560 = 3 minutes, which
    // gives 1d 2h 3m.
    val days = TimeUnit.SECONDS.toDays(seconds).toInt()
    val hours = TimeUnit.SECONDS.toHours(seconds) - TimeUnit.DAYS.toHours(days.toLong())
    val minutes = TimeUnit.SECONDS.toMinutes(seconds) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(seconds))

    return String.format(Locale.US, "%dd %dh %dm", days, hours, minutes)
}

/**
 * Reads the build stamp (DDMMYYHHMM...) from the fourth dot-separated part of the firmware version
 * and formats it as a date; returns an empty string when the stamp is missing or not numeric.
 */
fun firmwareBuildDate(firmware: String): String {
    return try {
        // Part 3 holds the stamp: characters 0–1 are the day, 2–3 the month, 4–5 the year after
        // 2000, 6–7 the hour, and the rest the minutes. Too few parts or a shorter stamp also
        // give an empty string.
        val stamp = Regex("\\.").split(firmware, 0)[3]
        val day = stamp.substring(0, 2).toInt()
        val month = stamp.substring(2, 4).toInt()
        val year = stamp.substring(4, 6).toInt() + 2000
        val hour = stamp.substring(6, 8).toInt()
        // The minute takes every remaining character. For example, stamp 1503211430 gives day 15,
        // month 3, year 2021, hour 14 and minute 30.
        val minute = stamp.substring(8).toInt()
        val calendar = Calendar.getInstance()
        // Calendar months are zero-based, hence month - 1. Seconds are fixed at 0, and the
        // device's default time zone comes from getInstance.
        calendar.set(year, month - 1, day, hour, minute, 0)
        // Formatting with Locale.US keeps English day and month names whatever the device
        // language.
        java.text.SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).format(calendar.time)
    } catch (e: RuntimeException) {
        Timber.w("qqq $e")
        ""
    }
}

fun isValidChannel(deviceModel: String, wrt: Boolean, channel: Int): Boolean {
    // The model string check comes first; the channel bounds are inclusive at the low end and
    // exclusive at the high end.
    return when {
        deviceModel == "SNR-CPE-W2N" -> 2 <= channel && channel < 4
        wrt -> 1 <= channel && channel < 5
        else -> 3 <= channel && channel < 5
    }
}

/**
 * Codes 0, 1 and 2 give (0,0), (1,0) and (1,1), and any other code gives (0,0). Read as (capable,
 * required), this reverses pmfMode's mapping.
 */
fun Int.toModePair() = when (this) {
    0 -> Pair(0, 0)
    1 -> Pair(1, 0)
    2 -> Pair(1, 1)
    else -> Pair(0, 0)
}

/**
 * Only an exact "1" counts as set; null or any other text counts as unset. When required is set
 * without capable, the given pmfmode is returned unchanged.
 */
fun pmfMode(pmfcap: String?, pmfreq: String?, pmfmode: Int): Int {
    val capable = pmfcap == "1" && pmfcap != "0"
    val required = pmfreq == "1" && pmfreq != "0"
    return when {
        !capable && !required -> 0
        capable && !required -> 1
        capable && required -> 2
        else -> pmfmode
    }
}

/**
 * Band 1 reads the _24 keys; any other band reads the _5 keys.
 */
fun pmfModeForBand(data: Map<String, String?>, band: Int, pmfMode: Int): Int = pmfMode(
        data[if(band == 1) "PSEUDO_PMFMFPC_24" else "PSEUDO_PMFMFPC_5"],
        data[if(band == 1) "PSEUDO_PMFMFPR_24" else "PSEUDO_PMFMFPR_5"],
        pmfMode)

fun determineSshRemoteMgmt(data: Map<String, String?>): Int {
    val dropbearEnabled = stripQuotes(data["PSEUDO_DROPBEAR_SSH_ENABLE"])
    val firewallSshEnabled = stripQuotes(data["PSEUDO_FIREWALL_SSH_ENABLED"])
    // A disabled dropbear gives 0 whatever the firewall says. Otherwise the firewall flag gives 1
    // or 2, and anything else gives -1. The values are compared after stripQuotes, so quoted
    // values match too.
    val mode = when {
        dropbearEnabled == "0" -> 0
        firewallSshEnabled == "0" -> 1
        firewallSshEnabled == "1" -> 2
        else -> -1
    }
    Timber.d("qqq determineSshRemoteMgmt return %d", mode)
    return mode
}

fun spotHostDevice(ip: String): Boolean {
    Timber.d("qqq spotHostDevice(%s)", ip)
    // Only the first non-loopback IPv4 address found is compared with ip.
    val address = localIpv4Address()
    Timber.d("qqq this device is %s", address)
    return address == ip
}

/**
 * Returns the first non-loopback IPv4 address of this device, or null.
 */
fun localIpv4Address(): String? {
    try {
        // The address returned follows the enumeration order of interfaces and their addresses.
        val interfaces = NetworkInterface.getNetworkInterfaces()
        if (interfaces != null) {
            while (interfaces.hasMoreElements()) {
                val addresses = interfaces.nextElement().inetAddresses
                while (addresses.hasMoreElements()) {
                    val address = addresses.nextElement()
                    if (!address.isLoopbackAddress && address is Inet4Address) {
                        return address.hostAddress
                    }
                }
            }
        }
    } catch (e: SocketException) {
        Timber.w("qqq $e")
    }
    return null
}

fun findChangedItemByNvKey(changes: List<ChangedItem>, key: String) = changes.find { item ->
    item.nv_key == key
}

/**
 * An nv_key match wins over an st_key match, and each returns its own value field.
 */
fun findChangedValue(changes: List<ChangedItem>, key: String): String? {
    val item = changes.find { it.nv_key == key }
    if (item != null) {
        return item.nv_value
    }
    return changes.find { it.st_key == key }?.st_value
}

fun countChangeGroups(changes: List<ChangedItem>): Int {
    // Items sharing a non-null group_mark count once, while each item with a null mark counts
    // alone. For example, marks a, a, null, null, b give 1 + 2 + 1 = 4.
    val groups = changes.groupBy { item -> item.group_mark }
    var result = 0
    for (entry in groups.entries.iterator()) {
        result += if (entry.key != null) 1 else entry.value.count()
    }
    return result
}

fun changedItemsToJson(items: List<ChangedItem>): String {
    // A default GsonBuilder gives the same settings as Gson().
    val gson = GsonBuilder()
    return gson.create().toJson(items)
}

fun parseChangedItems(src: String): List<ChangedItem> {
    val gson = Gson()
    val listType = object : TypeToken<List<ChangedItem>>() {}.type

    return gson.fromJson(src.trim { it <= ' ' }, listType)
}

fun errorToJson(error: ErrorInfo): String {
    val gson = GsonBuilder()
    return gson.create().toJson(error)
}

fun mapToJson(map: Map<String, String>): String {
    val gson = GsonBuilder()
    return gson.create().toJson(map)
}

/**
 * Matches either nv_key or st_key.
 */
fun hasChangedKey(changes: List<ChangedItem>, key: String) =
        changes.find { item -> item.nv_key == key } != null || changes.find { item -> item.st_key == key } != null

/**
 * Unlike hasChangedKey, this checks nv_key only.
 */
fun hasAnyChangedKey(changes: List<ChangedItem>, keys: List<String>) =
        keys.any { key -> changes.any { item -> item.nv_key == key } }

/**
 * Sets both flags so touch mode and non-touch focus stay in step.
 */
fun setSpinnersFocusable(views: List<MySpinner>, state: Boolean) {
    views.forEach {
        view -> with(view) {
            isFocusable = state
            isFocusableInTouchMode = state
        }
    }
}

/**
 * The lock state comes from the view tag, with absent meaning 0 (locked). A down on the icon while
 * locked unlocks it: the tag becomes 1 and the open-lock icon appears, plus the eye icon when
 * hasPassword is true. It returns false so the event carries on. A down elsewhere while locked
 * returns true, which consumes the touch. Once unlocked, every event returns false, and nothing
 * here locks the field again.
 */
fun handleLockIconTouch(et: EditText, event: MotionEvent, side: Int, hasPassword: Boolean): Boolean {
    // side 0 for left, 2 for right
    val state = getLockState(et)
    when (event.action) {
        MotionEvent.ACTION_DOWN -> {
            if (isDrawableTouched(et, event, side)) {
                when (state) {
                    0 -> {
                        val lockOpenState = 1
                        et.setTag(R.id.lock_tag_key, lockOpenState)
                        if (hasPassword) {
                            et.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lock_open_outline, 0, R.drawable.eye, 0)
                        } else {
                            et.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lock_open_outline, 0, 0, 0)
                        }
                    }
                    else -> {
                    }
                }
                return false
            } else {
                when (state) {
                    0 -> {
                        return true
                    }
                    else -> {
                    }
                }
            }
        }
        else -> return false
    }
    return false
}

/**
 * Works as hold-to-reveal. A down on the right icon shows plain text with the eye-off icon, and an
 * up on it restores the mask and the eye icon. Touches on the icon are consumed; touches elsewhere
 * are not. setBounds is needed because setCompoundDrawables uses the drawables' current bounds.
 */
fun handlePasswordToggleTouch(et: EditText, event: MotionEvent): Boolean {
    when (event.action) {
        MotionEvent.ACTION_UP -> {
            if (isDrawableTouched(et, event, 2)) {
                et.transformationMethod = PasswordTransformationMethod()
                val eyeDrawable = ContextCompat.getDrawable(et.context, R.drawable.eye)
                eyeDrawable?.setBounds(0, 0, eyeDrawable.intrinsicWidth, eyeDrawable.intrinsicHeight)
                val keyDrawable = ContextCompat.getDrawable(et.context, R.drawable.key_login_icon)
                keyDrawable?.setBounds(0, 0, keyDrawable.intrinsicWidth, keyDrawable.intrinsicHeight)
                et.setCompoundDrawables(keyDrawable, null, eyeDrawable, null)
                return true
            } else {
                return false
            }
        }
        MotionEvent.ACTION_DOWN -> {
            if (isDrawableTouched(et, event, 2)) {
                et.transformationMethod = null
                val eyeOffDrawable = ContextCompat.getDrawable(et.context, R.drawable.eye_off)
                eyeOffDrawable?.setBounds(0, 0, eyeOffDrawable.intrinsicWidth, eyeOffDrawable.intrinsicHeight)
                val keyDrawable = ContextCompat.getDrawable(et.context, R.drawable.key_login_icon)
                keyDrawable?.setBounds(0, 0, keyDrawable.intrinsicWidth, keyDrawable.intrinsicHeight)
                et.setCompoundDrawables(keyDrawable, null, eyeOffDrawable, null)
                return true
            } else {
                return false
            }
        }
        else -> return false
    }
}

private fun getLockState(text: EditText): Int {
    val lockState = text.getTag(R.id.lock_tag_key)
    // The tag must be an Int or absent; any other type makes the cast throw.
    return (lockState ?: 0) as Int
}

// true when the value is a well-known default for the given input type
fun isDefaultPassword(pass: String, @androidx.annotation.NonNull type: Int): Boolean {
    // Type codes are the same as validateInput's. Each code is compared with its own fixed
    // strings, and unlisted codes are never treated as default.
    when (type) {
        1 -> {
            if (pass == "12345678" || pass == "1234567890") return true
        }

        14 -> {
            if (pass == "wive-ng-mt") return true
        }
        2, 3, 5, 6, 18 -> {
            if (pass == "Admin") return true
        }
    }
    return false
}

/**
 * Returns resource Id of the text to be shown as subtext for an input of the given type,
 * or null when there is none.
 */
fun subtextResourceFor(inputType: Int): Int? {
    // -1 and unlisted codes give null, which validateEditText replaces with the generic not-valid
    // message.
    return when (inputType) {
        -1 -> null
        23 -> R.string.non_unique
        1 -> R.string.subtext_wifi_key
        2, 3 -> R.string.subtext_ssh_login_wizard
        4 -> R.string.subtext_ssh_port
        5, 6, 17 -> R.string.subtext_vpn_user
        7, 8, 10 -> R.string.subtext_vpn_server
        9, 11 -> R.string.subtext_ip_address
        12, 19 -> R.string.subtext_radius_port
        13 -> R.string.subtext_radius_timeout
        14, 15 -> R.string.sutext_ssid
        16 -> R.string.subtext_custom_mtu
        18 -> R.string.subtext_ssh_login
        20 -> R.string.vlan_id_valid
        else -> null
    }
}

/**
 * Validates [input] against the rule of the given input type; empty input is never valid.
 */
fun validateInput(input: CharSequence, inputType: Int): Boolean {
    try {
        // Every type, including -1, rejects empty input before its rule runs.
        if (input.isEmpty()) {
            return false
        }
        val inputLen = input.length
        // An unknown type code falls to else and is invalid.
        return when (inputType) {
            -1, 3 -> true

            // Counts characters, not bytes.
            1 -> inputLen in 8..63

            2 -> inputLen >= 5

            // Numeric types parse with toInt. Text like abc, or a number past the Int range,
            // throws NumberFormatException, which the catch below turns into false.
            4 -> (input.toString().toInt() in 1..65535)

            5, 6 -> {
                val pattern = "[a-zA-Z0-9()_{}\\[\\];:,./?<>\\-=+!~|@^&*]+"
                val p = Pattern.compile("$pattern$")
                val m = p.matcher(input)
                m.matches()
            }

            7 -> {
                // Accepts a numeric address, or anything matching the platform domain-name
                // pattern.
                isValidHostOrIp(input) || Patterns.DOMAIN_NAME.matcher(input).matches()
            }

            // Six hex pairs, with each separator being a colon or a hyphen on its own, so mixed
            // separators also pass.
            8 ->
                Pattern.compile("^([0-9A-Fa-f]{2}[:-]){5}([0-9A-Fa-f]{2})$").matcher(input)
                        .matches()

            9, 11 ->
                isIpAddress(input)

            10
                -> Pattern.compile("^((128|192|224|240|248|252|254)\\.0\\.0\\.0)|(255\\.(((0|128|192|224|240|248|252|254)\\.0\\.0)|(255\\.(((0|128|192|224|240|248|252|254)\\.0)|255\\.(0|128|192|224|240|248|252|254)))))$").matcher(input).matches()

            12, 19 -> (input.toString().toInt() in 0..65535)

            13 -> (input.toString().toInt() in 0..9999)

            // Empty input was rejected above, so the real range is 1 to 32.
            14, 15 -> inputLen in 0..32

            16 -> (input.toString().toInt() in 1000..2000)

            17 ->
                Pattern.compile("^(([a-zA-Z0-9]|[a-zA-Z0-9][a-zA-Z0-9\\-]*[a-zA-Z0-9])\\.)*([A-Za-z0-9]|[A-Za-z0-9][A-Za-z0-9\\-]*[A-Za-z0-9])\$")
                        .matcher(input).matches()

            18 -> inputLen >= 1

            20 -> (input.toString().toInt() in 1..4095)

            21 -> input.toString().toInt() in (3..4095)

            22 ->
                input.toString() != "Admin"

            // Hours are 0 or 1 followed by an optional digit, or 20 to 24; minutes and the
            // optional seconds are 00 to 59.
            24
                -> Pattern.compile("^([01]\\d?|2[0-4]):[0-5]\\d(:[0-5]\\d)?$").matcher(input).matches()

            else -> false
        }
    } catch (e: NumberFormatException) {
        Timber.w("qqq $e")
    } catch (e: PatternSyntaxException) {
        Timber.w("qqq $e")
    }
    return false
}

/**
 * From API 29, the platform check accepts numeric IPv4 and IPv6 addresses. Before that, any text
 * with a colon is accepted unchecked and logged, and other text must match the IPv4 pattern. Host
 * names pass only through the domain check in validateInput.
 */
fun isValidHostOrIp(input: CharSequence): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            android.net.InetAddresses.isNumericAddress(input.toString())
        } else {
            val s = input.toString()
            if (s.contains(":")) {
                Timber.w("qqq could not validate value $s")
                true
            } else {
                isIpAddress(input)
            }
        }

/**
 * The platform IP_ADDRESS pattern matches dotted IPv4 text.
 */
fun isIpAddress(input: CharSequence): Boolean = Patterns.IP_ADDRESS.matcher(input).matches()

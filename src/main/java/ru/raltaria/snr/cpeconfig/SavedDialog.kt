/*
 * A dialog for editing one saved connection entry (name, IP, port, login, password), or filling in
 * a new one when no entry is given. onViewCreated restores the entry after recreation, copies it
 * into the saved* baseline strings, fills the fields and runs updateSaveState. Each text change
 * that alters a field's length runs updateSaveState again. That enables Save only when a field
 * differs from the baseline, then hands the fields to validateEditTexts. The save click posts a
 * SavedUserEvent with the new entry and the original name, then dismisses the dialog.
 */
package ru.raltaria.snr.cpeconfig

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import butterknife.BindView
import butterknife.BindViews
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnTextChanged
import butterknife.OnTouch
import butterknife.Unbinder
import ru.raltaria.snr.cpeconfig.api28.R
import app.ui.SavedUserEvent
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * When savedItem is null the baselines stay null and the form is filled from nothing; items is
 * read only for the duplicate-name check in updateSaveState.
 */
class SavedDialog(
    private var savedItem: UserInfoForSaved?,
    private var savedItemPosition: Int,
    private val items: ArrayList<UserInfoForSaved>
) : DialogFragment() {

    /** The form the fragment manager recreates the dialog with; onViewCreated restores the entry. */
    constructor() : this(null, -1, ArrayList())

    @BindView(R.id.network_name_edit)
    @JvmField
    var etNetwork: EditText? = null

    @BindView(R.id.ip_address_edit)
    @JvmField
    var etIP: EditText? = null

    @BindView(R.id.password_edit)
    @JvmField
    var etPassword: MyEditText? = null

    @BindView(R.id.port_edit)
    @JvmField
    var etPort: EditText? = null

    @BindView(R.id.username_edit)
    @JvmField
    var etUsName: EditText? = null

    @BindView(R.id.btnSave)
    @JvmField
    var btSave: Button? = null

    /**
     * Bound with no ids and passed unchanged to validateEditTexts; updateSaveState needs both
     * lists to be non-null.
     */
    @BindViews
    @JvmField
    var pkEdits: List<EditText>? = null

    @BindViews
    @JvmField
    var pkButtons: List<View>? = null

    private var unbinder: Unbinder? = null

    /**
     * The values the form was loaded with. A null baseline never equals a field's text, so with no
     * entry Save is enabled even while every field is empty.
     */
    private var savedName: String? = null
    private var savedIp: String? = null
    private var savedPort: String? = null
    private var savedLogin: String? = null
    private var savedPass: String? = null

    @OnTextChanged(R.id.network_name_edit, R.id.ip_address_edit, R.id.port_edit, R.id.username_edit, R.id.password_edit)
    fun editTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        // Only edits that change a field's length re-run the check. Typing one character over one
        // selected character (before=1, count=1) gives 0 and is skipped.
        if (abs(count - before) >= 1) {
            updateSaveState()
        }
    }

    @OnClick(R.id.save_button_dialog_old)
    fun onClickCancel() {
        dismiss()
    }

    @OnClick(R.id.add_saved_button)
    fun onClickSaveInfo() {
        etNetwork!!.text.toString()
        // A blank or non-numeric port is stored as 0, and onViewCreated shows a port of 0 as an
        // empty field.
        val saved = UserInfoForSaved(
            etNetwork?.text.toString(),
            etIP?.text.toString(),
            etUsName?.text.toString(),
            etPassword?.text.toString(),
            etPort?.text.toString().toIntOrNull() ?: 0
        )
        // Carries the name the form was loaded with, or null when it started without an entry.
        EventBus.getDefault().post(SavedUserEvent(saved, savedName))
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.saved_dialog4, container, true)
        // The bindings stay live until onDestroyView unbinds them.
        val unbinder = ButterKnife.bind(this, view)
        this.unbinder = unbinder
        return view
    }

    /**
     * Child views are removed and the bindings released before the fragment's own teardown runs.
     */
    override fun onDestroyView() {
        val view = getView()
        if (view is ViewGroup) {
            view.removeAllViews()
        }
        val unbinder = unbinder
        unbinder?.unbind()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Timber.d("qqq onSaveInstanceState")
        val saved = savedItem
        // The entry and its position are written only when savedItem is set, under the same keys
        // that onViewCreated reads back.
        if (saved != null) {
            outState.putParcelable("ARG_SAVED_ITEM", saved)
            outState.putInt("ARG_SAVED_ITEM_POS", savedItemPosition)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @OnTouch(R.id.password_edit_button)
    fun onTouchOfPass(clickedOn: View, event: MotionEvent): Boolean {
        // The touched view is cast to EditText, and handlePasswordToggleTouch's result decides
        // whether the touch is consumed.
        val view1 = clickedOn as EditText
        val handleTouch = handlePasswordToggleTouch(view1, event)
        return handleTouch
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            Timber.d("qqq restoring state")
            // API 33 and later use the typed lookup. On older versions, as? turns a value of any
            // other type into null.
            val savedState = if (Build.VERSION.SDK_INT >= 33) {
                savedInstanceState.getParcelable("ARG_SAVED_ITEM", UserInfoForSaved::class.java)
            } else {
                savedInstanceState.getParcelable<Parcelable>("ARG_SAVED_ITEM") as? UserInfoForSaved
            }
            this.savedItem = savedState
            // Falls back to -1 when no position was stored.
            this.savedItemPosition = savedInstanceState.getInt("ARG_SAVED_ITEM_POS", -1)
        }
        val saved = this.savedItem
        if (saved != null) {
            this.savedName = saved.name
            this.savedIp = saved.ip
            val port = saved.port
            // Ports of 0 or below are shown blank, so 8080 becomes "8080" and 0 becomes "".
            this.savedPort = if (port > 0) "$port" else ""
            this.savedLogin = saved.login
            this.savedPass = saved.pass
        }
        // The fields are bound in onCreateView, so this must run after it. The Save state and
        // errors are then computed once for the loaded values.
        etNetwork!!.setTextOrClear(this.savedName)
        etIP!!.setTextOrClear(this.savedIp)
        etPort!!.setTextOrClear(this.savedPort)
        etUsName!!.setTextOrClear(this.savedLogin)
        etPassword!!.setTextOrClear(this.savedPass)
        updateSaveState()
    }

    fun updateSaveState() {
        // Stops before reading any view when the fragment has none, for example when a text
        // callback arrives outside the view's lifetime.
        if (getView() == null) return
        val btSave = btSave
        if (btSave != null) {
            val changedData = this.savedName != etNetwork?.text.toString() ||
                this.savedIp != etIP?.text.toString() ||
                this.savedPort != etPort?.text.toString() ||
                this.savedLogin != etUsName?.text.toString() ||
                this.savedPass != etPassword?.text.toString()
            btSave.isEnabled = changedData
        }
        // Port is left out of this array but is still mapped in errorIds and naturalErrorIds.
        val viewIds = listOf(
            R.id.network_name_edit,
            R.id.ip_address_edit,
            R.id.username_edit,
            R.id.password_edit
        ).toIntArray()
        val errorIds = hashMapOf(
            R.id.network_name_edit to R.id.network_name_sub,
            R.id.ip_address_edit to R.id.must_sub_IP,
            R.id.port_edit to R.id.must_sub_port,
            R.id.username_edit to R.id.must_sub_user_name,
            R.id.password_edit to R.id.must_sub_password
        )
        val naturalErrorIds = HashMap<Int, Int>()
        val name = etNetwork?.text.toString()
        // A changed name that another saved entry already uses gets its own error code
        var networkNameError = 15
        // The first test is case-sensitive against the baseline, the second ignores case. With
        // baseline "Home", typing "home" differs, and the entry "Home" in items matches, so the
        // code becomes 23.
        if ((name != this.savedName) && items.any{
            it.name.equals(etNetwork?.text.toString(), ignoreCase = true)
        }) {
            networkNameError = 23
        }
        naturalErrorIds[R.id.network_name_edit] = networkNameError
        naturalErrorIds[R.id.ip_address_edit] = 9
        naturalErrorIds[R.id.port_edit] = 4
        naturalErrorIds[R.id.username_edit] = 18
        naturalErrorIds[R.id.password_edit] = 3
        // The view is non-null here because of the check at the top of this method.
        validateEditTexts(
            pkEdits!!,
            viewIds,
            errorIds,
            naturalErrorIds,
            view!!,
            pkButtons!!
        )
    }
}

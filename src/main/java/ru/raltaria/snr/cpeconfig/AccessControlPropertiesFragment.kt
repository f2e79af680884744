/*
 * Edits one access control rule, either a new one or an existing one found by its section, and
 * turns the edits into a single change entry. updateUI copies the rule into the saved* fields and
 * the controls, setVisibility runs after edits to toggle the custom MAC field and enable Save and
 * Cancel, and prepareListOfChanges compares the controls with the saved* fields. The device
 * spinner lists deviceEntries in order, then an optional extra entry for a MAC not in that list,
 * then a final "enter custom value" entry, so spinner indices and deviceEntries indices must stay
 * aligned. updateUI looks up the rule's MAC in deviceEntries, so populateDeviceList must have
 * filled it first.
 */
package ru.raltaria.snr.cpeconfig

import android.app.TimePickerDialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import butterknife.BindView
import butterknife.BindViews
import butterknife.ButterKnife
import butterknife.OnCheckedChanged
import butterknife.OnClick
import butterknife.OnTextChanged
import butterknife.OnTouch
import common.MessageToastRunnable
import app.ui.AccessControlTask2
import app.ui.AccessTimeSetListener
import app.ui.ChangeOperation
import app.ui.CpeHelper
import app.ui.DateTimeUtils
import app.ui.DialogClickListener
import app.ui.DismissDialogListener
import app.ui.MultiChoiceListener
import ui.Weekday
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jaredrummler.materialspinner.MaterialSpinner
import config.ConfigHolder
import mesh.AccessControlRow
import mesh.AccessControlRule
import mesh.ArpEntry
import loader.RouterStatusLoader
import org.json.JSONObject
import java.util.Calendar
import java.util.Date
import java.util.Locale
import ru.raltaria.snr.cpeconfig.api28.R
import timber.log.Timber

/**
 * Fragment that registers itself as the device spinner's item selected listener in onViewCreated.
 */
class AccessControlPropertiesFragment :
    BaseConfigFragment(), MaterialSpinner.OnItemSelectedListener<Any?> {
    @JvmField
    @BindView(R.id.a_c_r_p_name_edit)
    var etName: EditText? = null

    /**
     * Not bound by ButterKnife; onViewCreated looks it up and attaches the listener.
     */
    var deviceSpinner: MaterialSpinner? = null

    @JvmField
    @BindView(R.id.a_c_r_p_device_custom_edit)
    var etDeviceCustom: EditText? = null

    @JvmField
    @BindView(R.id.a_c_r_p_device_custom_label)
    var tvDeviceCustomLabel: TextView? = null

    @JvmField
    @BindView(R.id.a_c_r_p_device_custom_sub)
    var tvDeviceCustomSub: TextView? = null

    @JvmField
    @BindView(R.id.a_c_r_p_start_edit)
    var etStart: EditText? = null

    @JvmField
    @BindView(R.id.a_c_r_p_stop_edit)
    var etStop: EditText? = null

    @JvmField
    @BindView(R.id.a_c_r_p_dow_dlg)
    var etDowDlg: EditText? = null

    @JvmField
    @BindView(R.id.a_c_r_p_enabled_switch)
    var swStatus: SwitchCompat? = null

    @JvmField
    @BindViews(
        R.id.footer_cancel_button,
        R.id.footer_save_button
    ) var pkButtons: List<View>? = null

    /**
     * Fields passed to validateEditTexts in setVisibility; the custom MAC edit is not among them
     * and is handled through the required list.
     */
    @JvmField
    @BindViews(
        R.id.a_c_r_p_name_edit,
        R.id.a_c_r_p_start_edit,
        R.id.a_c_r_p_stop_edit,
        R.id.a_c_r_p_dow_dlg
    ) var pkEditables: List<EditText>? = null

    @JvmField
    @BindView(R.id.footer_progress_bar)
    var pbApply: ProgressBar? = null

    @JvmField
    @BindView(R.id.footer_cancel_button)
    var btCancel: Button? = null

    @JvmField
    @BindView(R.id.footer_save_button)
    var btSave: Button? = null

    /**
     * Read from the fragment arguments; ADD or SET decides whether a rule is looked up, which
     * defaults are sent and which command key is used.
     */
    private var editMode: ChangeOperation? = null

    /**
     * Values as loaded by updateUI; prepareListOfChanges sends only the fields whose current
     * control value differs from these.
     */
    var savedEnabled = false
    var savedName = ""
    var savedStartTime = ""
    var savedStopTime = ""
    /**
     * -1 means no list entry matched the rule's MAC, which is always the case in ADD mode.
     */
    var savedDeviceIndex: Int = -1
    /**
     * Uses 0 for "every day", while weekdayMask uses 127 for the same thing; bit k stands for
     * Weekday entry k+1.
     */
    var savedWeekdayMask: Int = 0
    @JvmField
    var weekdayMask: Int = 0

    /**
     * Sent as corr_value of the change so the change targets this rule.
     */
    var ruleSection: String? = ""

    /**
     * Starts as a blank rule so ADD mode has values to fill from; it becomes null only when SET
     * mode finds no rule, which stops text-change forwarding and makes Cancel just disable Save.
     */
    @JvmField
    var ruleItem: AccessControlRule? = AccessControlRule("", "", 0, "", "")

    // Triple of (MAC address, device name, IP address)
    var deviceEntries = ArrayList<Triple<String, String?, String>>()

    @OnTextChanged(value = [
        R.id.a_c_r_p_name_edit,
        R.id.a_c_r_p_start_edit,
        R.id.a_c_r_p_stop_edit,
        R.id.a_c_r_p_device_custom_edit
    ], callback = OnTextChanged.Callback.TEXT_CHANGED) public override fun edit_text_changed(
        editable: CharSequence, start: Int,
        before: Int, count: Int
    ) {
        if (ruleItem != null) {
            super.edit_text_changed(editable, start, before, count)
        }
    }

    /**
     * The custom MAC field counts as required only while it is visible, that is while the last
     * spinner entry is selected.
     */
    public override val required: IntArray get() {
        val required = arrayListOf(
            R.id.a_c_r_p_name_edit,
            R.id.a_c_r_p_start_edit,
            R.id.a_c_r_p_stop_edit,
            R.id.a_c_r_p_dow_dlg
        )
        if (etDeviceCustom != null && etDeviceCustom!!.visibility == View.VISIBLE) {
            required.add(R.id.a_c_r_p_device_custom_edit)
        }
        return required.toIntArray()
    }


    @OnCheckedChanged(value = [R.id.a_c_r_p_enabled_switch])
    fun onChecked(button: CompoundButton, checked: Boolean) {
        setVisibility()
    }

    /**
     * Handles touches on the right-hand icon of the start, stop and weekday fields; index 2 is the
     * right slot of the compound drawables.
     */
    @OnTouch(value = [R.id.a_c_r_p_start_edit, R.id.a_c_r_p_stop_edit, R.id.a_c_r_p_dow_dlg])
    fun onTouchStartStop(v: View, event: MotionEvent): Boolean {
        val et = v as EditText
        // 2 = right compound drawable
        if (isDrawableTouched(et, event, 2)) {
            // ищем картинку справа
            val context = et.context
            val clockPicture = context.getDrawable(
                when (et.id) {
                    R.id.a_c_r_p_start_edit -> R.drawable.timer_play_outline
                    R.id.a_c_r_p_stop_edit -> R.drawable.timer_stop_outline
                    else -> R.drawable.calendar_lock_outline
                }
            )

            // Shrinks the icon to 96% while pressed and restores its intrinsic size on any other
            // action, e.g. a 48 px icon becomes 46 px (46.08 truncated) on ACTION_DOWN.
            val dim = if (event.action == MotionEvent.ACTION_DOWN)
                (clockPicture!!.intrinsicHeight * 0.96f).toInt()
            else
                clockPicture?.intrinsicHeight
            val lim = if (event.action == MotionEvent.ACTION_DOWN)
                (clockPicture!!.intrinsicWidth * 0.96f).toInt()
            else
                clockPicture?.intrinsicWidth

            clockPicture?.setBounds(0, 0, lim!!, dim!!)
            et.setCompoundDrawables(null, null, clockPicture, null)

            // If the touch is released
            if (event.action == MotionEvent.ACTION_UP) {
                // Dialogs open only on ACTION_UP, so one tap opens one dialog.
                when (et.id) {
                    R.id.a_c_r_p_start_edit, R.id.a_c_r_p_stop_edit -> {
                        val isStartTime = et.id == R.id.a_c_r_p_start_edit
                        // The picker starts at the current time and uses the 24-hour format.
                        val calendar = Calendar.getInstance()
                        calendar.time = Date()

                        val timeSetListener = AccessTimeSetListener(calendar, isStartTime, this)

                        val owner = requireContext()
                        TimePickerDialog(
                            owner, R.style.TimePickerDialogTheme, timeSetListener,
                            calendar[Calendar.HOUR_OF_DAY],
                            calendar[Calendar.MINUTE],
                            true
                        ).show()
                    }

                    R.id.a_c_r_p_dow_dlg -> {
                        // Dialog item k-1 maps to Weekday entry k and to mask bit k-1; entry 0 has
                        // no item, e.g. mask 5 (bits 0 and 2) checks the first and third names.
                        val selectedWeekdays = weekdayMask

                        val items = ArrayList<Boolean>()
                        for (i in Weekday.entries.indices) {
                            if (i == 0) continue
                            val mask = 1 shl (i - 1)
                            items.add((selectedWeekdays and mask) == mask)
                        }
                        val displayedChecked = items.toBooleanArray()

                        val dialog = MaterialAlertDialogBuilder(requireContext(), R.style.DowDlgTheme)
                        dialog.setTitle(R.string.days_of_week)
                        // Not cancelable, so it closes only through OK or Cancel.
                        dialog.setCancelable(false)

                        val weekdayNames = arrayOf<CharSequence>(
                            requireContext().getString(R.string.dow_mon),
                            requireContext().getString(R.string.dow_tue),
                            requireContext().getString(R.string.dow_wed),
                            requireContext().getString(R.string.dow_thu),
                            requireContext().getString(R.string.dow_fri),
                            requireContext().getString(R.string.dow_sat),
                            requireContext().getString(R.string.dow_sun)
                        )

                        // The same displayedChecked array is given to the dialog, the multi-choice
                        // listener and the OK listener, so they all see one set of check states.
                        val multiChoiceClickListener = MultiChoiceListener(displayedChecked)
                        dialog.setMultiChoiceItems(weekdayNames, displayedChecked, multiChoiceClickListener)

                        val buttonClickListener = DialogClickListener(0, this, displayedChecked)
                        dialog.setPositiveButton("OK", buttonClickListener)

                        val cancelTxt = requireContext().getString(R.string.button_cancel).uppercase(
                            Locale.getDefault()
                        )
                        val cancelClickListener = DismissDialogListener(0)
                        dialog.setNegativeButton(cancelTxt, cancelClickListener)

                        val dialogInstance = dialog.create()
                        dialogInstance.show()
                    }
                }
            }

            // True consumes the touch on the icon; touches elsewhere return false and keep the
            // normal EditText handling.
            return true
        }
        return false
    }

    @OnClick(
        R.id.footer_cancel_button,
        R.id.footer_save_button,
        R.id.blue_header_prev_button
    )
    fun onClick(v: View) {
        val id = v.id
        if (id == R.id.blue_header_prev_button) {
            val hostActivity = this.activity
            hostActivity?.onBackPressed()
        } else when (id) {
            R.id.footer_save_button -> {
                // Save runs AccessControlTask2 with argument 1 on a new thread, off the main
                // thread.
                val change = AccessControlTask2(this, 1)
                Thread(change).start()
            }

            // Cancel re-reads the data and refills all controls, which restores the saved values;
            // without a rule it can only disable Save.
            R.id.footer_cancel_button -> if (ruleItem != null) {
                updateUI(getData())
            } else {
                btSave?.isEnabled = false
            }

            else -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_access_control_rule_properties3,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = ButterKnife.bind(this, view)
        unbinder = binding

        // A missing argument bundle or key gives ordinal 1; the value indexes
        // ChangeOperation.entries directly.
        val mode = this.arguments?.getInt("APPLY_OPTION_ORDINAL", 1) ?: 1
        editMode = ChangeOperation.entries[mode]

        setApplyAllEnabled(false)

        // Setup Toolbar
        val backBtn = view.findViewById<ImageView>(R.id.blue_header_prev_button)
        backBtn.setImageDrawable(view.context.getDrawable(R.drawable.arrow_left2_bg_selector))
        if (editMode == ChangeOperation.SET) {
            // SET mode needs the rule name argument; a missing one throws here.
            val shortName = this.arguments!!.getString("ACCESS_CONTROL_RULE_NAME")!!
            val title = view.findViewById<TextView>(R.id.blue_header_title)
            title.text = shortName
            title.isSelected = true
        }

        deviceSpinner = view.findViewById(R.id.a_c_r_p_device_list)
        deviceSpinner?.setOnItemSelectedListener(this)

        // Populate device list
        this.context?.let { populateDeviceList(it, null) }
    }

    /**
     * Rebuilds deviceEntries and the spinner items from the status loader and returns the item
     * count, which is deviceEntries.size, plus one if other is given, plus one for the custom
     * entry.
     */
    fun populateDeviceList(context: Context, other: String?): Int {
        // Populate device list
        val app = context.applicationContext as CPEConfig
        val statusLoader =
            (app.measurement.holder as ConfigHolder).statusLoader as RouterStatusLoader

        // The status loader's extras and statusCache are cast to the ARP list and the rule-row
        // list; a different type there throws.
        val arpEntries: ArrayList<ArpEntry> = statusLoader.extras as ArrayList<ArpEntry>
        var routerRules: ArrayList<AccessControlRow> = statusLoader.statusCache as ArrayList<AccessControlRow>

        // Join arpEntries and routerRules,  if MAC addresses match
        val leftJoin: MutableList<Triple<String, String?, String>> = ArrayList(arpEntries.size)

        for (arpItem in arpEntries) {
            var ruleItem: AccessControlRow? = null
            for (row in routerRules) {
                // MACs match ignoring case, and the first matching row wins.
                if (row.hwAddress.equals(arpItem.hwAddress, ignoreCase = true)) {
                    ruleItem = row
                    break
                }
            }
            // A matched ARP entry takes MAC, name and IP from the rule row; an unmatched one keeps
            // its own MAC and IP with a null name.
            val entry: Triple<String, String?, String> =
                if (ruleItem != null) Triple(
                    ruleItem.hwAddress,
                    ruleItem.deviceName,
                    ruleItem.ipAddress
                ) else Triple(arpItem.hwAddress, null, arpItem.ipAddress)

            leftJoin.add(entry)
        }
        Timber.d("qqq leftJoin ${leftJoin}")

        // Duplicate triples are dropped while first-seen order is kept; spinner indices and
        // savedDeviceIndex refer to this list.
        deviceEntries = leftJoin.toSet().toMutableList() as ArrayList<Triple<String, String?, String>>

        val deviceNames: MutableList<Any> = ArrayList(deviceEntries.size)
        for (entry in deviceEntries) {
            val mac = entry.first
            // An empty name or "*" counts as no name, so the label falls back to the IP address.
            val devName: String? =
                (if (entry.second == null || entry.second!!.isEmpty() || entry.second == "*") null else entry.second)
            val fullName = devName ?: entry.third
            val fName: String
            // Long names are cut to 27 characters plus "...", e.g. a 30-character name shows its
            // first 27 characters; the MAC is shown upper-case.
            if (fullName.length > 27) {
                val shortName = fullName.take(27)
                fName = "${mac.uppercase(Locale.ROOT)} ($shortName...)"
            } else
                fName = "${mac.uppercase(Locale.ROOT)} ($fullName)"

            deviceNames.add(fName)
        }
        val deviceListSpinner = deviceNames.toMutableList()

        // The extra entry goes just before the custom entry, so it sits at count - 2.
        if (other != null) {
            deviceListSpinner.add(other)
        }
        deviceListSpinner.add(getString(R.string.enter_custom_value))

        val deviceSpinnerAdapter =
            ArrayAdapter(context, R.layout.spinner_item2, deviceListSpinner)
        deviceSpinner?.setAdapter(deviceSpinnerAdapter)
        return deviceSpinnerAdapter.count
    }

    /**
     * Builds at most one ChangedItem holding only the changed fields, plus fixed defaults for a
     * new rule.
     */
    override fun prepareListOfChanges(): List<ChangedItem> {
        val changes = ArrayList<ChangedItem>()
        val jsonValues = JSONObject()

        // Check what fields changed
        val nameNew = swStatus!!.isChecked
        // In ADD mode the enabled flag is always sent, even when unchanged.
        if (savedEnabled != nameNew || editMode == ChangeOperation.ADD) {
            jsonValues.put("ac_enabled", if (nameNew) "1" else "0")
        }

        // Check what fields changed
        val nameOld: String = savedName
        val nameAnew = (etName?.text).toString()
        if (nameOld != nameAnew) {
            jsonValues.put("name", nameAnew)
        }

        val newDeviceIndex = deviceSpinner!!.selectedIndex
        val deviceIndex = savedDeviceIndex
        // In ADD mode savedDeviceIndex is -1 while the spinner shows index 0, so a MAC is always
        // sent for a new rule.
        if (deviceIndex != newDeviceIndex) {
            val spinnerRange = deviceSpinner!!.getItems<Any>().size
            // The last index is the custom entry; lower indices are list devices or the extra
            // entry.
            if (newDeviceIndex < spinnerRange - 1) {
                // Some entry selected from the list
                // If the extra entry (a MAC not in the device list) is selected, use its text
                // Else set mac to specific device address
                val macAddr =
                    if (newDeviceIndex == spinnerRange - 2
                        && deviceSpinner!!.getItems<Any>().size - deviceEntries!!.size == 2
                    )
                        // With 3 devices and an extra entry there are 5 items, so index 3 sends
                        // the extra entry's text; with no extra entry there are 4 items and index
                        // 2 sends deviceEntries[2]'s MAC in upper case.
                        deviceSpinner!!.getItems<Any>()[newDeviceIndex] as String
                    else
                        deviceEntries!![newDeviceIndex].first.uppercase(Locale.ROOT)

                jsonValues.put("src_mac", macAddr)
            } else {
                // User specified custom MAC address
                if (etDeviceCustom != null && etDeviceCustom!!.visibility == View.VISIBLE) {
                    // A custom MAC is sent only while its field is visible and not empty;
                    // otherwise no MAC goes out even though the index changed.
                    val customMac = etDeviceCustom?.text
                    if (customMac != null && customMac.length > 0) {
                        jsonValues.put("src_mac", etDeviceCustom?.text.toString())
                    }
                }
            }
        }

        // Check what fields changed
        val startAOld = savedStartTime
        // The typed time is normalized before it is compared with the saved time, which is taken
        // from the rule as stored.
        val startANew = DateTimeUtils.normalizeTime((etStart?.text).toString())
        if (startAOld != startANew) {
            jsonValues.put("start_time", startANew)
        }

        // Check what fields changed
        val stopAOld = savedStopTime
        val stopANew = DateTimeUtils.normalizeTime((etStop?.text).toString())
        if (stopAOld != stopANew) {
            jsonValues.put("stop_time", stopANew)
        }

        // Check what fields changed
        val daysOld = savedWeekdayMask
        val daysNew = weekdayMask
        // Going from saved 0 to 127 is no change, since both mean every day.
        if (daysOld != daysNew && (daysOld != 0 || daysNew != 127)) {
            // Every day is sent as mask 0, which yields an empty weekdays string.
            val mask = if (daysNew != 127) daysNew else 0
            val items: MutableList<String> = ArrayList()
            for (i in Weekday.entries.indices) {
                val shift = 1 shl i
                if ((mask and shift) == shift) {
                    // Bit i names Weekday entry i+1 by its first three letters, e.g. mask 5 names
                    // entries 1 and 3, joined by a space.
                    var name = Weekday.entries[i + 1].name.substring(0, 3)
                        .lowercase(Locale.ROOT)
                    if (name.isNotEmpty()) {
                        // Only the first letter is upper-case, e.g. a name ABCDEF gives "Abc".
                        name = name[0].titlecase() + name.substring(1)
                    }
                    items.add(name)
                }
            }
            jsonValues.put("weekdays", items.toTypedArray().joinToString(" "))
        }

        // With no changed field the list stays empty and no command is built.
        if (jsonValues.length() != 0) {
            // A new rule also gets these fixed firewall fields, sent only together with at least
            // one changed field.
            if (editMode == ChangeOperation.ADD) {
                jsonValues.put("src", "lan")
                jsonValues.put("enabled", "1")
                jsonValues.put("proto", "all")
                jsonValues.put("target", "REJECT")
                jsonValues.put("utc_time", "1")
                jsonValues.put("extra", "--kerneltz")
                jsonValues.put("dest", "wan")
            }

            val two = JSONObject()
            two.put("values", jsonValues)

            val command =
                if (editMode == ChangeOperation.ADD)
                    "PSEUDO_ACCESS_CONTROL_PROPERTIES_SHARED_ADD"
                else
                    "PSEUDO_ACCESS_CONTROL_PROPERTIES_SHARED_SET"

            val line = two.toString()
            // The outer braces are removed and a comma is put in front, e.g.
            // {"values":{"name":"x"}} becomes ,"values":{"name":"x"}.
            val fullBody = "," + line.removeSurrounding("{", "}")
            val uci = ChangedItem(
                corr_value = ruleSection,
                nv_key = command,
                nv_value = fullBody
            )

            changes.add(uci)
        }

        Timber.d("qqq changes:\n${changes}")
        return changes
    }

    override fun setVisibility() {
        // Show extra field (MAC address) conditionally
        val macPos = deviceSpinner!!.getItems<Any>().size - 1
        // The custom MAC label, field and hint show only while the last spinner entry is selected.
        val visibility = if (deviceSpinner!!.selectedIndex == macPos) View.VISIBLE else View.GONE

        setVisibilityAll(visibility, tvDeviceCustomLabel!!, etDeviceCustom!!, tvDeviceCustomSub!!)

        // Save and Cancel are enabled only while haveUnsavedChanges reports a change.
        val changeWasMade = haveUnsavedChanges()
        btSave?.isEnabled = changeWasMade
        btCancel?.isEnabled = changeWasMade

        // Validation needs the root view, so it is skipped when the view is gone; the first map
        // pairs each field with its hint label.
        view?.let { v ->
            validateEditTexts(
                pkEditables!!, getRequired(),
                linkedMapOf(
                    Pair(
                        R.id.a_c_r_p_name_edit,
                        R.id.a_c_r_p_name_sub
                    ),
                    Pair(
                        R.id.a_c_r_p_start_edit,
                        R.id.a_c_r_p_start_sub
                    ),
                    Pair(
                        R.id.a_c_r_p_stop_edit,
                        R.id.a_c_r_p_stop_sub
                    ),
                    Pair(
                        R.id.a_c_r_p_dow_dlg,
                        R.id.a_c_r_p_dow_sub
                    ),
                    Pair(
                        R.id.a_c_r_p_device_custom_edit,
                        R.id.a_c_r_p_device_custom_sub
                    )
                ),
                linkedMapOf(
                    Pair(R.id.a_c_r_p_name_edit, -1),
                    Pair(R.id.a_c_r_p_device_list, -1),
                    Pair(R.id.a_c_r_p_start_edit, 24),
                    Pair(R.id.a_c_r_p_stop_edit, 24),
                    Pair(R.id.a_c_r_p_dow_dlg, -1),
                    Pair(
                        R.id.a_c_r_p_device_custom_edit,
                        8
                    )
                ),
                v,
                pkButtons!!
            )
        }
    }

    /**
     * Reloads the rule in SET mode, copies it into the saved* fields and controls, then refreshes
     * visibility.
     */
    override fun updateUI(pairs: Map<String, String>) {
        // The fragment may not be attached when this is called, and then it cannot resolve its
        // context or strings.
        if (!isAdded) {
            Timber.w("qqq could not updateUI")
            return
        }

        if (editMode == ChangeOperation.SET) {
            // Update the rule item

            // find the rule by its section
            val ctx = context
            if (ctx != null) {
                val section = this.arguments?.getString("ACCESS_CONTROL_RULE_SECTION")
                val app = ctx.applicationContext as CPEConfig
                val statusLoader =
                    (app.measurement.holder as ConfigHolder).statusLoader as RouterStatusLoader
                // The rule list is read from the status loader's lastError and cast; a different
                // type there throws.
                val ruleEntries = statusLoader.lastError as ArrayList<AccessControlRule>

                // Extract section
                val sections = ruleEntries.filter {
                    it.section == section
                }

                // The first rule with the section from the arguments is used; none leaves ruleItem
                // null.
                ruleItem = sections.getOrNull(0)

                if (ruleItem == null) {
                    Timber.w("qqq no item found with section ${section}")
                    val msg = ctx.getString(R.string.access_control_rule_property_not_found)
                    val toastRun = MessageToastRunnable(ctx, msg)

                    // The toast runs directly on the main thread or is posted to it from any other
                    // thread.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        toastRun.run()
                    } else {
                        val mainHandler = Handler(Looper.getMainLooper());
                        mainHandler.post(toastRun);
                    }
                }
            }
        }

        ruleItem?.let { rule : AccessControlRule ->
            isUpdating = true

            savedEnabled = rule.acEnabled
            savedName = rule.name
            // In SET mode the rule's MAC is matched against deviceEntries ignoring case.
            savedDeviceIndex =
                if (editMode == ChangeOperation.ADD) -1
                else
                    deviceEntries.indexOfFirst { entry -> rule.deviceMac.equals(entry.first, ignoreCase = true) }

            // An unlisted MAC is added as the extra entry, whose index is count - 2, e.g. 3
            // devices give 5 items and index 3.
            if (savedDeviceIndex == -1 && editMode != ChangeOperation.ADD) {
                // Add the rule's MAC as an extra list entry
                this.context?.let { savedDeviceIndex = populateDeviceList(it, rule.deviceMac) - 2 }
            }
            savedStartTime = rule.startTime
            savedStopTime = rule.stopTime
            // A rule holding all seven bits (127) is saved as 0, and a rule holding 0 is shown as
            // 127, so both spellings of "every day" compare equal.
            savedWeekdayMask = if (rule.weekdays != 0b1111111) rule.weekdays else 0
            weekdayMask = if (rule.weekdays != 0) rule.weekdays else 0b1111111
            ruleSection = rule.section

            // Fill controls
            swStatus?.isChecked = savedEnabled

            // Fill fields with values
            etName?.setText(savedName)
            // Without a match the first entry is shown, which differs from the saved -1.
            deviceSpinner?.setSelectedIndex(if (savedDeviceIndex != -1) savedDeviceIndex else 0)
            etStart?.setText(savedStartTime)
            etStop?.setText(savedStopTime)
            etDowDlg?.setText(context?.let { CpeHelper.getDayNames(it, weekdayMask) })

            setVisibility()

            // Without a view nothing is posted and saving is disabled below
            view?.post(
                AccessControlTask2(
                    this,
                    0
                )
            )
        } ?: kotlin.run {
            // Without a rule nothing is filled and Save stays disabled.
            btSave?.isEnabled = false
            return
        }
    }
}

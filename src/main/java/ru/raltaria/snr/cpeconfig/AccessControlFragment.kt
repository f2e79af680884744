/*
 * Screen for access control: a global switch, a duration field in minutes and a rule list whose
 * pending edits live in AccessControlAdapter. onCreateView starts loading through an
 * AccessControlUpdater before ButterKnife binds the views in onViewCreated. updateUI stores the
 * loaded switch and duration as a baseline and mirrors them into the views. prepareListOfChanges
 * compares the views and the adapter's pending collections with that baseline to build ChangedItem
 * entries. Save runs AccessControlTask with 1 on a new thread; Cancel drops pending edits and
 * reapplies the loaded data.
 */
package ru.raltaria.snr.cpeconfig

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.BindViews
import butterknife.ButterKnife
import butterknife.OnCheckedChanged
import butterknife.OnClick
import butterknife.OnTextChanged

import app.ui.AccessControlAdapter
import app.ui.AccessControlTask
import app.ui.AccessControlUpdater
import app.ui.DateTimeUtils
import app.ui.FragmentState
import app.ui.RequestStepHandler


import org.json.JSONObject


import ru.raltaria.snr.cpeconfig.api28.R
import kotlin.jvm.internal.Ref
import timber.log.Timber

class AccessControlFragment : BaseConfigFragment() {
    @JvmField
    @BindView(R.id.access_control_add_btn)
    var btAdd: Button? = null
    @JvmField
    @BindView(R.id.footer_cancel_button)
    var btCancel: Button? = null
    @JvmField
    @BindView(R.id.footer_save_button)
    var btSave: Button? = null
    @JvmField
    @BindView(R.id.access_control_duration_edit)
    var etDuration: EditText? = null
    /**
     * Set from PSEUDO_NTP_ZONE_NAME in updateUI, or empty when that key is absent.
     */
    var ntpZoneName = ""
    @JvmField
    @BindView(R.id.pbApply)
    var pbApply: ProgressBar? = null
    /**
     * These two lists are passed to validateEditTexts in setVisibility.
     */
    @JvmField
    @BindViews(R.id.footer_save_button, R.id.footer_cancel_button, R.id.access_control_add_btn)
    var pkButtons: List<View>? = null
    @JvmField
    @BindViews(R.id.access_control_duration_edit)
    var pkEditables: List<EditText>? = null
    @JvmField
    @BindView(R.id.rvRules)
    var rvRules: RecyclerView? = null
    @JvmField
    @BindView(R.id.swAccessControlSwitch)
    var swAccessControlSwitch: SwitchCompat? = null
    /**
     * switchOn and durationSeconds hold the last loaded values, the baseline for change detection;
     * -1 means no usable duration was loaded.
     */
    var switchOn = false
    var durationSeconds = -1
    /**
     * Used whenever the duration field is empty.
     */
    val defaultDuration = 60

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_access_control, container, false)
        loadRequests(v)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setUnbinder(ButterKnife.bind(this, view))
        rvRules?.setLayoutManager(LinearLayoutManager(view.context))
        rvRules?.adapter = AccessControlAdapter(this)
        setApplyAllEnabled(true)
        view.findViewById<ImageView>(R.id.blue_header_prev_button).setImageDrawable(view.context.getDrawable(R.drawable.arrow_left2_bg_selector))
        view.findViewById<TextView>(R.id.blue_header_title).setText(R.string.access_control)
    }

    /**
     * The duration field counts as required only when a duration was loaded.
     */
    override val required: IntArray get() = if (durationSeconds == -1) IntArray(0) else mutableListOf(R.id.access_control_duration_edit).toIntArray()

    fun loadRequests(view: View) {
        // Each call builds a fresh updater with four new IntRef holders and a step handler
        // starting at 0.
        makeLocalRequests(AccessControlUpdater(Ref.IntRef(), Ref.IntRef(), Ref.IntRef(), Ref.IntRef(), this, view), RequestStepHandler(0))
    }

    /**
     * Empty text yields 60; other text goes straight to toInt, which throws NumberFormatException
     * if it is not numeric.
     */
    fun currentDuration(): Int {
        val text = etDuration?.text.toString()

        return (if (text.length == 0) {
            defaultDuration.toString()
        } else {
            text
        }).toInt()
    }

    /**
     * Clearing the three collections discards every pending rule deletion, state change and time
     * change.
     */
    fun clearPendingChanges() {
        (rvRules?.adapter as AccessControlAdapter).run {
            if (activeRules.isNotEmpty()) {
                activeRules.clear()
            }
            if (ruleStates.isNotEmpty()) {
                ruleStates.clear()
            }
            if (ruleTimes.isNotEmpty()) {
                ruleTimes.clear()
            }
        }
    }

    /**
     * Changes are added in order: duration, switch, implied default duration, rule deletions, rule
     * state sets, rule time sets.
     */
    override fun prepareListOfChanges(): List<ChangedItem> {
        val changes = mutableListOf<ChangedItem>()

        var isDuration = false

        val durationText = etDuration?.text.toString()
        // For example, loaded 30 with text "30" gives no item; an emptied field also gives none,
        // because empty text is skipped.
        if (durationSeconds.toString() != durationText) {
            if (durationText.length > 0) {
                isDuration = true
                changes.add(ChangedItem("PSEUDO_ACCESS_CONTROL_DURATION", durationText, previous = getData().get("PSEUDO_ACCESS_CONTROL_DURATION")))
            }
        }

        var isSwitch = false
        val checked = swAccessControlSwitch!!.isChecked
        // The new and the loaded switch state are each sent as "1" or "0".
        if (switchOn != checked) {
            isSwitch = true
            val p1 = if (checked) {
                "1"
            } else {
                "0"
            }

            val p2 = if (switchOn) {
                "1"
            } else {
                "0"
            }

            changes.add(ChangedItem("PSEUDO_ACCESS_CONTROL", p1, previous = p2))
        }

        // When the switch is being turned on, no duration was loaded and the field is empty, the
        // default 60 goes along with it.
        if (!isDuration && isSwitch && checked && durationSeconds == -1) {
            if (etDuration?.text.toString().isEmpty()) {
                changes.add(ChangedItem("PSEUDO_ACCESS_CONTROL_DURATION", defaultDuration.toString(), previous = getData().get("PSEUDO_ACCESS_CONTROL_DURATION")))
            }
        }

        (rvRules?.adapter as AccessControlAdapter).run {
            activeRules.forEach {
                // Each active rule becomes a delete item carrying that rule as its value.
                changes.add(ChangedItem("PSEUDO_ACCESS_CONTROL_PROPERTIES_SHARED_DEL", it))
            }

            ruleStates.forEach {
                val values = JSONObject()
                values.put("ac_enabled", if (it.second) {
                    "1"
                } else {
                    "0"
                })
                val rule = JSONObject().apply {
                    put("values", values)
                }.toString()

                // it.first is the rule id sent as corr_value; the value is the JSON without its
                // outer braces plus a leading comma, e.g. ,"values":{"ac_enabled":"1"}.
                changes.add(ChangedItem("PSEUDO_ACCESS_CONTROL_PROPERTIES_SHARED_SET", "," + rule.removeSurrounding("{", "}"), corr_value = it.first))
            }

            ruleTimes.forEach {
                val values = JSONObject()

                // suspend-until time in seconds: rule timestamp plus the duration given in minutes
                val suspend = (it.third)?.let {
                    // it.third is treated as milliseconds and the field's current minutes are
                    // added: 1,000,000 ms with 60 minutes gives 4,600,000 ms, so 4600 s; a null
                    // timestamp gives 0.
                    val s = it + currentDuration() * 60 * 1000L

                    (s / 1000).toInt()
                } ?: 0

                // A zero result is written as an empty string, not 0.
                values.put("ac_suspend", if (suspend != 0) {
                    suspend
                } else {
                    ""
                })

                // Time rules use the key "enabled", while state rules use "ac_enabled".
                values.put("enabled", if (it.second) {
                    "1"
                } else {
                    "0"
                })
                val rule = JSONObject().apply {
                    put("values", values)
                }.toString()

                changes.add(ChangedItem("PSEUDO_ACCESS_CONTROL_PROPERTIES_SHARED_SET", "," + rule.removeSurrounding("{", "}"), corr_value = it.first))
            }
        }

        Timber.d("qqq changes(${changes.size}):\n$changes")

        return changes
    }

    override fun updateUI(data: Map<String, String>) {
        // Returns before any field is touched if the fragment is not attached.
        if (!isAdded()) {
            Timber.w("qqq could not updateUI")
            return
        }

        setUpdating(true)

        ntpZoneName = data.get("PSEUDO_NTP_ZONE_NAME") ?: ""

        // Only an exact "1" after quote stripping means on.
        switchOn = "1" == stripQuotes(data.get("PSEUDO_ACCESS_CONTROL"))

        try {
            // A missing, empty or non-numeric duration becomes -1.
            durationSeconds = stripQuotes(data.get("PSEUDO_ACCESS_CONTROL_DURATION")).takeIf { !it.isNullOrEmpty() }?.toInt() ?: -1
        } catch (e: NumberFormatException) {
            durationSeconds = -1
            Timber.w("qqq $e")
        }

        swAccessControlSwitch?.isChecked = switchOn

        // A loaded duration is shown; otherwise the field is emptied.
        durationSeconds.takeIf { it != -1 }?.run { etDuration?.let { it.setTextOrClear(toString()) } } ?: etDuration?.text?.clear()

        setVisibility()

        // The posted task runs later on the UI thread, so pending is cleared before it runs.
        btSave?.post(AccessControlTask(this, 0))

        FragmentState.pending = false
    }

    override fun setVisibility() {
        val etId = R.id.access_control_duration_edit

        val enable = haveUnsavedChanges()

        // Save and Cancel are enabled only while unsaved changes exist.
        btSave!!.isEnabled = enable
        btCancel!!.isEnabled = enable

        // Validation runs only while the fragment still has a view.
        view?.run {
            validateEditTexts(pkEditables!!, getRequired(), linkedMapOf(Pair(etId, R.id.access_control_duration_sub)), linkedMapOf(Pair(etId, -1)), this, pkButtons!!)
        }
    }

    @OnTextChanged
    override fun edit_text_changed(text: CharSequence, start: Int, before: Int, count: Int) {
        super.edit_text_changed(text, start, before, count)
    }

    @OnClick
    fun onClick(view: View) {
        when {
            view.id == R.id.blue_header_prev_button -> activity?.onBackPressed()
            view.id == R.id.access_control_add_btn -> AccessControlAdapter.sendApplyOption(null, null, 0)
            view.id == R.id.footer_cancel_button -> {
                clearPendingChanges()
                (rvRules?.adapter as AccessControlAdapter).notifyDataSetChanged()
                updateUI(getData())
            }
            // Saving runs on a new plain thread, unlike the UI-thread post in updateUI.
            view.id == R.id.footer_save_button -> Thread(AccessControlTask(this, 1)).start()
        }
    }

    @OnCheckedChanged(R.id.swAccessControlSwitch)
    fun onChecked(
        button: CompoundButton,
        checked: Boolean
    ) {
        // Toggling the switch changes whether unsaved changes exist, so the buttons are
        // re-evaluated.
        setVisibility()
    }
}

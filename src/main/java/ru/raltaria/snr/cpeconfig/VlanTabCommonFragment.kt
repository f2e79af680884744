/*
 * Edits the VLAN settings of one CPE port: whether the port is on, whether the multicast proxy is
 * on, and a list of VLAN ids, each with a priority. updateUI loads the initial values from a
 * key-value map through resetInitials, fills the VLAN spinner and the switches, then calls
 * setVisibility. add and remove rebuild or shrink the spinner's list in place.
 * prepareListOfChanges compares the stored initial values with the current widgets, and the save
 * button starts a VlanTabRunnable on a background thread. Keys use the tv_ or sip_ prefix
 * depending on port1, which onViewCreated sets, so onViewCreated must run before updateUI.
 */
package ru.raltaria.snr.cpeconfig

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.support.SupportUtils
import app.ui.CpeHelper
import app.ui.NotifyUserEvent
import app.ui.PriorityEntry
import app.ui.VlanTabRunnable
import butterknife.BindView
import butterknife.BindViews
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnFocusChange
import butterknife.ViewCollections
import com.jaredrummler.materialspinner.MaterialSpinner
import ru.raltaria.snr.cpeconfig.api28.R
import kotlin.math.max
import org.greenrobot.eventbus.EventBus

open class VlanTabCommonFragment : BaseConfigFragment() {

    @JvmField
    @BindView(R.id.tv_sip_port_switch)
    var swTvSipPort: SwitchCompat? = null

    @JvmField
    @BindView(R.id.multicast_proxy_switch)
    var swMulticast: SwitchCompat? = null

    /**
     * Initial state of the port switch as loaded by resetInitials; prepareListOfChanges compares
     * the switch against it.
     */
    private var bTvSipPort: Boolean = false

    @JvmField
    @BindViews
    var pkSpinners: List<MySpinner>? = null

    @JvmField
    @BindViews
    var pkMain: List<@JvmSuppressWildcards View>? = null

    @JvmField
    @BindViews
    var pkRemove: List<@JvmSuppressWildcards View>? = null

    @JvmField
    @BindView(R.id.vlans_list)
    var spVlans: MySpinner? = null


    @JvmField
    @BindView(R.id.tv_sip_port_label)
    var tvTvSipPort: TextView? = null

    /**
     * Not bound by ButterKnife but looked up in onViewCreated; its selected index is stored as the
     * priority of a new VLAN.
     */
    private var spPriority: MaterialSpinner? = null

    @JvmField
    @BindView(R.id.vlan_id_edit)
    var etVlanId: EditText? = null

    @JvmField
    @BindView(R.id.add_vlan_btn)
    var btAddVlan: Button? = null

    /**
     * Dispatches clicks by view id; any other id is ignored.
     */
    @OnClick
    fun onClickButton(view: View) {
        when (view.id) {
            R.id.add_vlan_btn -> {
                add()
            }

            // Reloads every widget from data, discarding all unsaved edits.
            R.id.footer_cancel_button ->
                updateUI(data)

            R.id.footer_save_button -> {
                // A typed VLAN id is not saved while the list itself is empty
                if (etVlanId!!.length() > 0 && (spVlans!!.adapter == null || spVlans!!.adapter.isEmpty)) {
                    EventBus.getDefault().post(
                        NotifyUserEvent(
                            0,
                            getString(
                                R.string.empty_vlan_list,
                                if (port1) "1" else "2"
                            ),
                            26
                        )
                    )
                } else {
                    // The runnable gets 1 here and 0 in updateUI; here it runs on a new thread,
                    // off the UI thread.
                    Thread(VlanTabRunnable(this, 1)).start()
                }
            }

            R.id.remove_vlan -> remove()
        }
    }

    /**
     * A switch click only recomputes visibility and enabled states; switch values are read later
     * by prepareListOfChanges.
     */
    @OnClick
    fun onClickSwitch() {
        setVisibility()
    }

    @OnFocusChange
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        super.onFocusChange(view, hasFocus)
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume so the watcher is attached at most once while the fragment is
        // resumed.
        etVlanId?.removeTextChangedListener(textWatcher)
    }

    override fun onResume() {
        super.onResume()
        etVlanId?.addTextChangedListener(textWatcher)
    }

    fun remove() {
        // The selected item's display text is the key for removal, so rows are matched by their
        // described string.
        val sVlan = spVlans!!.selectedItem.toString()
        (spVlans!!.adapter as ArrayAdapter<String>).apply {
            remove(sVlan)
            notifyDataSetChanged()
        }
        // Selects the last remaining item; with an empty list, max keeps the index at 0.
        spVlans!!.setSelection(
            max(
                0,
                spVlans!!.adapter.count - 1
            )
        )
        // Multicast cannot be toggled while no VLAN is listed; add enables it again.
        if (spVlans!!.adapter.isEmpty) swMulticast!!.isEnabled = false
        setVisibility()
    }

    fun add() {
        // Existing VLANs are recovered from the spinner's item strings; columns 1 and 2 give ids
        // and priorities, which the code treats as comma-separated.
        val vlans = adapterItems((spVlans!!.adapter as ArrayAdapter<CharSequence>))
        val oldIds = CpeHelper.csvColumn(1, vlans)
        val oldPrios = CpeHelper.csvColumn(2, vlans)
        var newIds = SupportUtils.getTextString(etVlanId)
        val newPrios: String
        if (oldIds.isNotEmpty()) {
            // Comparing vid.toString() normalises the typed text, so typing 010 matches a stored
            // 10 and is rejected as a duplicate.
            val vid = newIds.toInt()
            if (oldIds.split(",").contains(vid.toString())) {
                EventBus.getDefault().post(
                    NotifyUserEvent(
                        0,
                        getString(R.string.vlan_id_already_used),
                        30
                    )
                )
                return
            } else {
                // Example: stored ids 10,20 with priorities 1,2, typed 30 and priority index 3
                // give ids 10,20,30 and priorities 1,2,3.
                newIds = "$oldIds,$newIds"
                newPrios = "$oldPrios,${spPriority!!.selectedIndex}"
            }
        } else {
            // With an empty list, the typed text becomes the only id.
            newPrios = spPriority!!.selectedIndex.toString()
        }
        // Both lists are parsed back to ints and paired by position, so the whole adapter is
        // rebuilt rather than one row appended.
        val ids = newIds.split(",").map { it.toInt() }
        val prios = newPrios.split(",").map { it.toInt() }
        val adapterMap = HashMap<Int, PriorityEntry>()
        for (i in ids.indices) {
            adapterMap[i] = PriorityEntry(ids[i], prios[i])
        }
        val context = this.requireContext()
        val adapter = ArrayAdapter(
            context,
            R.layout.spinner_item2,
            adapterMap.entries.map {
                it.value.describe(context)
            }
        )
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item2)
        spVlans!!.adapter = adapter
        (spVlans!!.adapter as ArrayAdapter<*>).notifyDataSetChanged()
        // Selects the newly appended last entry.
        spVlans!!.setSelection(
            max(
                0,
                spVlans!!.adapter.count - 1
            )
        )
        // Multicast is allowed again now that at least one VLAN exists.
        swMulticast!!.isEnabled = true
        // Clearing the field makes setVisibility disable the add button until a new id is typed.
        etVlanId!!.setText("")
        setVisibility()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_vlan_port2, container, false)

    @JvmField
    @BindViews
    var pkEdits: List<EditText>? = null

    @JvmField
    @BindViews
    var pkButtons: List<View>? = null

    @JvmField
    @BindView(R.id.footer_save_button)
    var btSave: Button? = null

    @JvmField
    @BindView(R.id.footer_cancel_button)
    var btCancel: Button? = null

    private var port1 = true

    /**
     * Buttons handed to validateEditTexts together with the edit fields.
     */
    val buttons: List<View> get() = pkButtons!!

    /**
     * Maps the VLAN id field to the view that validateEditTexts uses for it.
     */
    val subs: Map<Int, Int> get() {
        return mapOf(
            R.id.vlan_id_edit to R.id.vlan_id_sub
        )
    }

    /**
     * Validity type code per field, passed to validateEditTexts.
     */
    val validityTypes: Map<Int, Int> get() {
        return mapOf(
            R.id.vlan_id_edit to 20
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        unbinder = ButterKnife.bind(this, view)
        // The port is chosen by the runtime subclass: VlanTabPort1Fragment uses the tv_ keys, and
        // any other subclass uses the sip_ keys.
        port1 = this is VlanTabPort1Fragment
        tvTvSipPort?.text = getString(R.string.tv_sip_port, if (port1) "1" else "2")
        spPriority = view.findViewById(R.id.priority_list)
        setSpinnerAdapters()
        // Spinners are made focusable, also in touch mode, so they can take focus like the edit
        // fields.
        pkSpinners?.forEach {
            it.isFocusable = true
            it.isFocusableInTouchMode = true
        }
    }

    override fun setVisibility() {
        // The main controls show only while the port switch is on.
        ViewCollections.set(pkMain!!, visibilitySetter, swTvSipPort!!.isChecked)
        // The remove controls additionally need a non-empty VLAN list.
        ViewCollections.set(
            pkRemove!!,
            visibilitySetter,
            spVlans!!.adapter != null && !spVlans!!.adapter.isEmpty && swTvSipPort!!.isChecked
        )
        // When shown, the add button is enabled only once an id has been typed.
        if (btAddVlan!!.visibility == View.VISIBLE) {
            btAddVlan!!.isEnabled = etVlanId!!.length() > 0
        }
        // Runs only once the fragment has a view; save and cancel are enabled only while there are
        // unsaved changes.
        view?.also {
            val haveUnsavedChanges = haveUnsavedChanges()
            btSave?.isEnabled = haveUnsavedChanges
            btCancel?.isEnabled = haveUnsavedChanges
            validateEditTexts(
                pkEdits!!,
                required,
                subs,
                validityTypes,
                it,
                buttons
            )
        }
    }

    /**
     * Initial multicast state from resetInitials, the baseline for prepareListOfChanges.
     */
    private var bMulticast: Boolean = false
    /**
     * Initial id and priority strings as loaded; prepareListOfChanges compares the spinner's
     * columns against them and reports them as previous values.
     */
    private var sPortVlan: String = ""
    private var sPortVlanPrio: String = ""

    /**
     * Open for subclasses; fills the priority spinner from a string array, so a priority is stored
     * as its index in that array.
     */
    open fun setSpinnerAdapters() {
        val priorityAdapter = ArrayAdapter.createFromResource(
            this.requireContext(),
            R.array.vlan_port_priority_entries,
            R.layout.spinner_item2
        )
        spPriority?.setAdapter(priorityAdapter)
    }

    override fun updateUI(data: Map<String, String>) {
        // isUpdating is set here and not cleared anywhere in this method.
        isUpdating = true
        val context = this.requireContext()
        resetInitials(data)
        swTvSipPort?.isChecked = bTvSipPort
        swMulticast?.isChecked = bMulticast
        // Unlike remove, this enables multicast even when the loaded list is empty.
        swMulticast?.isEnabled = true
        etVlanId!!.setText("")
        spPriority?.setSelectedIndex(0)

        val ids = splitToIntList(sPortVlan, ",")
        val prios = splitToIntList(sPortVlanPrio, ",")

        val adapterMap = HashMap<Int, PriorityEntry>()
        // The map is filled only when both lists are non-null; otherwise the spinner gets an empty
        // adapter.
        if (ids != null && prios != null) {
            for (i in ids.indices) {
                adapterMap[i] = PriorityEntry(ids[i], prios[i])
            }
        }

        val adapter = ArrayAdapter(
            context,
            R.layout.spinner_item2,
            adapterMap.entries.map {
                it.value.describe(context)
            }
        )
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item2)
        spVlans!!.adapter = adapter
        spVlans!!.setSelection(0)

        setVisibility()

        // Posting to the button's queue runs the runnable later on the UI thread, after this
        // method has returned.
        btSave?.post(
            VlanTabRunnable(
                this,
                0
            )
        )
    }

    open fun resetInitials(data: Map<String, String>) {
        // A setting counts as on only when its quote-stripped value is exactly "1".
        bTvSipPort =
            "1" == stripQuotes(data[if (port1) "tv_port" else "sip_port"])
        bMulticast =
            "1" == stripQuotes(data[if (port1) "tv_port_mcast" else "sip_port_mcast"])
        sPortVlan = stripQuotes(data[if (port1) "tv_portVLAN" else "sip_portVLAN"])
        sPortVlanPrio =
            stripQuotes(data[if (port1) "tv_portVLANPRIO" else "sip_portVLANPRIO"])
    }

    override fun prepareListOfChanges(): List<ChangedItem> {
        val items = ArrayList<ChangedItem>()
        if (bTvSipPort != swTvSipPort!!.isChecked) {
            // Booleans are written back as "1" or "0", with the initial value as previous.
            items.add(ChangedItem(if (port1) "tv_port" else "sip_port", if (swTvSipPort!!.isChecked) "1" else "0", previous = if (bTvSipPort) "1" else "0"))
        }
        if (bMulticast != swMulticast!!.isChecked) {
            items.add(ChangedItem(if (port1) "tv_port_mcast" else "sip_port_mcast", if (swMulticast!!.isChecked) "1" else "0", previous = if (bMulticast) "1" else "0"))
        }

        // Without an adapter, the VLAN list is not compared at all.
        spVlans!!.adapter?.also {
            val vlans = adapterItems((spVlans!!.adapter as ArrayAdapter<CharSequence>))
            val ids = CpeHelper.csvColumn(1, vlans)

            val prios = CpeHelper.csvColumn(2, vlans)

            // Lists of several ids, each with its priority, are compared regardless of their order
            val changed: Boolean =
                if (sPortVlan.contains(",") && ids.contains(","))
                    // Example: initial 10,20 with 1,2 and current 20,10 with 2,1 give the same
                    // sorted pairs and count as unchanged; ids are sorted as strings.
                    sPortVlan.split(",").zip(sPortVlanPrio.split(",")).sortedWith(
                        Comparator { a, b -> a.first.compareTo(b.first) }
                    ) != ids.split(",").zip(prios.split(",")).sortedWith(
                        Comparator { a, b -> a.first.compareTo(b.first) }
                    )
                else sPortVlan != ids || sPortVlanPrio != prios

            // Ids and priorities are both reported, as two items marked with the same group key.
            if (changed) {
                val vlanKey = if (port1) "tv_portVLAN" else "sip_portVLAN"
                items.add(
                    ChangedItem(
                        vlanKey,
                        CpeHelper.formatCsv(ids),
                        previous = sPortVlan,
                        group_mark = vlanKey,
                    )
                )
                items.add(
                    ChangedItem(
                        if (port1) "tv_portVLANPRIO" else "sip_portVLANPRIO",
                        CpeHelper.formatCsv(prios),
                        previous = sPortVlanPrio,
                        group_mark = vlanKey,
                    )
                )
            }
        }

        return items
    }

    /**
     * Returns 1024 for any input; items is not read.
     */
    override fun prepareMetas(items: List<ChangedItem>?): Int {
        return 1024
    }
}

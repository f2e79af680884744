/*
 * Edits the device's VLAN settings in one of three modes chosen on a mode spinner: none (0),
 * per-SSID VLANs tied to an interface (1), or LAN VLAN IDs with optional isolation (2). updateUI
 * reads the stored key/value map, works out which mode is active from which keys hold values, and
 * rebuilds the entry list on spVlans from those values. The add and remove buttons change only
 * that list's adapter. prepareListOfChanges later parses the list's display strings back into
 * space-separated ID strings and compares them with the values kept from the last updateUI. Saving
 * and the initial task both go through VlanSaveTask.
 */
package ru.raltaria.snr.cpeconfig

import org.greenrobot.eventbus.EventBus
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import butterknife.BindView
import butterknife.BindViews
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnFocusChange
import butterknife.ViewCollections
import app.ui.NotifyUserEvent
import app.ui.VlanSaveTask
import com.jaredrummler.materialspinner.MaterialSpinner
import java.util.ArrayList
import java.util.Locale
import ru.raltaria.snr.cpeconfig.api28.R

/**
 * Fragment for the VLAN tab; the fields filled by updateUI hold the last loaded device values with
 * quotes removed, and they are the baseline that every diff and every list rebuild uses.
 */
@Suppress("NullableProblems")
class VlanTabVlanFragment : BaseConfigFragment(), MaterialSpinner.OnItemSelectedListener<Any?> {
    @BindView(R.id.vlans_vlan_spinner) lateinit var spVlans: MySpinner
    @BindView(R.id.vlans_vlan_id_edit) lateinit var etVlanID: EditText
    @BindView(R.id.vlans_is_isolated_switch) lateinit var swIsolation: SwitchCompat
    @BindView(R.id.vlans_tag_traffic_tv) lateinit var tvVlans: TextView
    @BindView(R.id.vlans_tag_traffic_switch) lateinit var swUntagTraffic: SwitchCompat
    @BindView(R.id.vlans_remove_vlan_btn) lateinit var btRemoveVlan: Button
    @BindView(R.id.vlans_add_vlan_btn) lateinit var btAddVlan: Button
    @BindView(R.id.footer_cancel_button) lateinit var btCancel: Button
    @BindView(R.id.footer_save_button) lateinit var btSave: Button
    /**
     * The view groups below are shown or hidden together by setVisibility through ViewCollections,
     * so one call toggles the horizontal and vertical variants of a panel at once.
     */
    @BindViews(R.id.vlans_etables, R.id.vlans_tag_traffic_panel, R.id.vlans_vlan_id_panel) lateinit var pkRest: List<@JvmSuppressWildcards View>
    @BindViews(R.id.vlans_lan_vlans_panel, R.id.vlans_lan_vlans_panel_vert) lateinit var pkLanVlan: List<@JvmSuppressWildcards View>
    @BindViews(R.id.vlans_wlan_vlans_panel, R.id.vlans_wlan_vlans_panel_vert) lateinit var pkWlanVlan: List<@JvmSuppressWildcards View>
    @BindViews(R.id.vlans_remove_vlan_btn, R.id.vlans_add_vlan_btn) lateinit var pkButtons: List<@JvmSuppressWildcards View>
    @BindViews(R.id.vlans_vlan_id_edit) lateinit var pkEdits: List<@JvmSuppressWildcards EditText>
    @BindViews(R.id.vlans_remove_vlan_btn_vert, R.id.vlans_remove_vlan_btn) lateinit var pkRemove: List<@JvmSuppressWildcards View>
    /**
     * Bound to the same ids as ssidSpinner and interfaceSpinner; onViewCreated makes them
     * focusable.
     */
    @BindViews(R.id.ssid_list, R.id.interface_list) lateinit var pkSpinners: List<@JvmSuppressWildcards MySpinner>

    /**
     * Looked up by hand in onViewCreated rather than bound; its selectedIndex is the current mode
     * (0, 1 or 2) that every method below branches on.
     */
    var modeSpinner1: MaterialSpinner? = null
    var ssidSpinner: MaterialSpinner? = null
    var interfaceSpinner: MaterialSpinner? = null
    /**
     * Stored VlanUntagIsolate flag, true only when the stored value is exactly "1".
     */
    var untagIsolate = false
    /**
     * Mode derived from the stored values in updateUI; -1 until the first updateUI, so any
     * selected mode then counts as a change.
     */
    var lastMode = -1
    /**
     * Stored BssidIfName; "ra", "rai" and "all" decide on which band SSID2 and SSID3 are offered
     * and matched.
     */
    var bssidIfName = ""
    /**
     * Each of these holds a space-separated ID list, such as "10 0 0", where the position is the
     * SSID's index for that band and 0 means no VLAN.
     */
    var wifiWan = ""
    var wifiWanInic = ""
    var wifiLan = ""
    var wifiLanInic = ""
    /**
     * Space-separated LAN VLAN IDs; vlanLanIsolate holds the subset that is isolated.
     */
    var vlanLan = ""
    var vlanLanIsolate = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_vlan_vlans2, container, false)
    }
    
    /**
     * Binds views and sets static adapters; the SSID spinner gets its adapter later in updateUI,
     * because its entries depend on the loaded SSIDs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        unbinder = ButterKnife.bind(this, view)
        modeSpinner1 = view.findViewById(R.id.vlan_mode_list)
        modeSpinner1?.setOnItemSelectedListener(this)
        ssidSpinner = view.findViewById(R.id.ssid_list)
        interfaceSpinner = view.findViewById(R.id.interface_list)
        val ctx: Context = requireContext()
        modeSpinner1?.setAdapter(ArrayAdapter.createFromResource(ctx, R.array.vlan_mode_entries, R.layout.spinner_item2))
        interfaceSpinner?.setAdapter(ArrayAdapter.createFromResource(ctx, R.array.port_fwd_interface, R.layout.spinner_item2))
        // The loop variable shadows the method's view parameter; it walks the bound SSID and
        // interface spinners.
        for (view in pkSpinners) {
            view.isFocusable = true
            view.isFocusableInTouchMode = true
        }
    }
    
    override fun prepareMetas(metas: List<ChangedItem>?): Int {
        throw NullPointerException()
    }

    /**
     * Builds the list of settings to write. If the mode changed since loading, it first blanks the
     * old mode's keys. It then rebuilds the new mode's values from the list entries and adds an
     * item only for keys whose value differs from the stored one.
     */
    override fun prepareListOfChanges(): List<ChangedItem> {
        // Copy of the mode the device had at load time, compared with the spinner's current mode.
        val lastModeKropped = lastMode
        val changeList = ArrayList<ChangedItem>()
        val mode = modeSpinner1!!.selectedIndex
        // mode changed: clear the settings of the previous mode
        if (lastModeKropped != mode) {
            // Old mode 1 clears all four WiFi keys, each tagged with "VlanWifiWan" as its last
            // argument; old mode 2 clears the two LAN lists and sets VlanUntagIsolate to "0". Old
            // mode 0 or -1 clears nothing.
            when (lastModeKropped) {
                1 -> {
                    changeList.add(ChangedItem("VlanWifiWan", "", null, null, false, wifiWan, null, "VlanWifiWan"))
                    changeList.add(ChangedItem("VlanWifiWanINIC", "", null, null, false, wifiWanInic, null, "VlanWifiWan"))
                    changeList.add(ChangedItem("VlanWifiLan", "", null, null, false, wifiLan, null, "VlanWifiWan"))
                    changeList.add(ChangedItem("VlanWifiLanINIC", "", null, null, false, wifiLanInic, null, "VlanWifiWan"))
                }
                2 -> {
                    changeList.add(ChangedItem("VlanLan", "", null, null, false, vlanLan, null, "VlanLan"))
                    changeList.add(ChangedItem("VlanLanIsolate", "", null, null, false, vlanLanIsolate, null, "VlanLan"))
                    changeList.add(ChangedItem("VlanUntagIsolate", "0", null, null, false, if (untagIsolate) "1" else "0", null, "VlanLan"))
                }
            }
        }
        when (mode) {
            1 -> {
                // Entries look like "Home[2.4 GHz]\t ID: 10\t IF: WAN" and are parsed by position.
                val items = adapterItems((spVlans.adapter as ArrayAdapter<CharSequence>))
                // Index lists per band, built with the same bssidIfName rules as the SSID spinner
                // labels in updateUI, so a label's base name can be found here.
                val wan24 = filterSsids(data, bssidIfName, 1)
                val wan5 = filterSsids(data, bssidIfName, 2)
                // Three slots each, because filterSsids returns at most three SSIDs per band
                // (SSID1 or SSID1INIC, SSID2, SSID3).
                val wan24ids = intArrayOf(0, 0, 0)
                val wan5ids = intArrayOf(0, 0, 0)
                val lan24ids = intArrayOf(0, 0, 0)
                val lan5ids = intArrayOf(0, 0, 0)
                for (s in items) {
                    // format is %s\t ID: %d\t IF: %s
                    val tmp = s.split("\t")
                    // The names do not match the contents here: for " ID: 10" and " IF: WAN", the
                    // value named ssid holds " 10", id holds " WAN", ssid2 the label, id2 the
                    // number 10 and iface "WAN".
                    val frequency = tmp[0]
                    val ssid = tmp[1].split(":")[1]
                    val id = tmp[2].split(":")[1]
                    val ssid2 = frequency.trim().toString()
                    val id2 = ssid.trim().toString().toInt()
                    val iface = id.trim().toString()
                    // The band comes from the label suffix: "[2.4" gives 1, "[5" gives 2, and
                    // anything else gives 0, which is skipped below.
                    val freq = if (ssid2.contains("[2.4")) 1 else if (ssid2.contains("[5")) 2 else 0
                    // Text before "[" is the bare SSID, e.g. "Home" from "Home[2.4 GHz]".
                    val ssidb = ssid2.split("[")[0]
                    val ssidIdx = when (freq) {
                        1 -> wan24.indexOf(ssidb)
                        2 -> wan5.indexOf(ssidb)
                        else -> -1
                    }
                    // Entries whose SSID no longer appears for that band, or whose IF text is
                    // neither "WAN" nor "LAN", leave their slot at 0.
                    if (ssidIdx > -1 && freq != 0) {
                        if (iface == "WAN") {
                            if (freq == 1) {
                                wan24ids[ssidIdx] = id2
                            } else {
                                wan5ids[ssidIdx] = id2
                            }
                        } else if (iface == "LAN") {
                            if (freq == 1) {
                                lan24ids[ssidIdx] = id2
                            } else {
                                lan5ids[ssidIdx] = id2
                            }
                        }
                    }
                }
                // An array with all zeros becomes "", matching the empty stored value. For
                // example, with SSID1 "Home" and SSID2 "Guest" under "all", the entry "Guest[2.4
                // GHz]\t ID: 20\t IF: WAN" fills slot 1 and gives "0 20 0".
                val tmp = arrayListOf(if (wan24ids.any { it != 0 }) wan24ids.joinToString(" ") else "",
                    if (wan5ids.any { it != 0 }) wan5ids.joinToString(" ") else "",
                    if (lan24ids.any { it != 0 }) lan24ids.joinToString(" ") else "",
                    if (lan5ids.any { it != 0 }) lan5ids.joinToString(" ") else "")
                // Values are compared without quotes but written wrapped in single quotes, e.g.
                // "'0 20 0'"; an empty result is written as "".
                if (wifiWan != tmp[0]) {
                    changeList.add(ChangedItem("VlanWifiWan", if (tmp[0].length > 0) surroundWith(tmp[0], "'") as String else "", null, null, false, wifiWan, null, null))
                }
                if (wifiWanInic != tmp[1]) {
                    changeList.add(ChangedItem("VlanWifiWanINIC", if (tmp[1].length > 0) surroundWith(tmp[1], "'") as String else "", null, null, false, wifiWanInic, null, null))
                }
                if (wifiLan != tmp[2]) {
                    changeList.add(ChangedItem("VlanWifiLan", if (tmp[2].length > 0) surroundWith(tmp[2], "'") as String else "", null, null, false, wifiLan, null, null))
                }
                if (wifiLanInic != tmp[3]) {
                    changeList.add(ChangedItem("VlanWifiLanINIC", if (tmp[3].length > 0) surroundWith(tmp[3], "'") as String else "", null, null, false, wifiLanInic, null, null))
                }
            }
            // Mode 2 entries look like "ID: 5\t <is_isolated label>: <yes/no label>".
            2 -> {
                if (untagIsolate != swUntagTraffic.isChecked) {
                    val tmp = if (untagIsolate) "1" else "0"
                    changeList.add(ChangedItem("VlanUntagIsolate", if (swUntagTraffic.isChecked) "1" else "0", null, null, false, tmp, null, null))
                }
                val ctx = requireContext()
                val items = adapterItems((spVlans.adapter as ArrayAdapter<CharSequence>))
                val ids = ArrayList<Int>()
                val isolated = ArrayList<Int>()
                for (item in items) {
                    // format is ID: %d\t %s: %s
                    val tokens = item.split("\t")
                    // The second field of each tab-separated part is the text after its first
                    // colon, e.g. " 5" and " Yes".
                    val tokens0 = tokens[0].split(":")[1]
                    val tokens1 = tokens[1].split(":")[1]
                    val id = tokens0.trim().toString().toInt()
                    // An entry counts as isolated when its label matches the button_yes string,
                    // ignoring case.
                    val isl = tokens1.trim().toString().equals(ctx.getString(R.string.button_yes), ignoreCase = true)
                    ids.add(id)
                    if (isl) isolated.add(id)
                }
                // IDs keep list order, so for entries 5 (not isolated) and 7 (isolated) the result
                // is "5 7" and "7".
                val tmp = listOf(if (ids.isNotEmpty()) ids.joinToString(" ") else "", if (isolated.isNotEmpty()) isolated.joinToString(" ") else "")
                if (vlanLan != tmp[0]) {
                    changeList.add(ChangedItem("VlanLan", if (tmp[0].length > 0) surroundWith(tmp[0], "'") as String else "", null, null, false, vlanLan, null, null))
                }
                if (vlanLanIsolate != tmp[1]) {
                    changeList.add(ChangedItem("VlanLanIsolate", if (tmp[1].length > 0) surroundWith(tmp[1], "'") as String else "", null, null, false, vlanLanIsolate, null, null))
                }
            }
        }
        return changeList
    }

    /**
     * One handler for the footer buttons and the add/remove buttons, told apart by view id.
     */
    @OnClick(R.id.footer_save_button, R.id.footer_cancel_button, R.id.vlans_add_vlan_btn, R.id.vlans_remove_vlan_btn)
    fun onClickButton(view: View) {
        when (view.id) {
            // Cancel throws away list edits by reloading everything from the stored data map.
            R.id.footer_cancel_button -> updateUI(data)
            R.id.footer_save_button -> {
                // The save task runs on a new thread, off the main thread.
                val validateTask: VlanSaveTask = VlanSaveTask(this, 1)
                Thread(validateTask).start()
            }
            R.id.vlans_add_vlan_btn -> {
                val mode = modeSpinner1!!.selectedIndex
                val ctx = requireContext()
                ctx.hideSoftKeyboard(etVlanID)
                val items = adapterItems((spVlans.adapter as ArrayAdapter<CharSequence>))
                // setVisibility enables the add button only when the ID field is not empty, so
                // this parse gets text.
                val id = etVlanID.text.toString().trim().toString().toInt()
                var value = ""
                when (mode) {
                    1 -> {
                        // Mode 1 entry built from the selected SSID label (with band suffix) and
                        // interface text, in the same format prepareListOfChanges parses.
                        val ssid = ssidSpinner!!.getItems<Any>()[ssidSpinner!!.selectedIndex] as String
                        val iface = interfaceSpinner!!.getItems<Any>()[interfaceSpinner!!.selectedIndex] as String
                        value = String.format(Locale.US, "%s\t ID: %d\t IF: %s", ssid, id, iface)
                        // reject a second VLAN for the same SSID and interface
                        if (items.isNotEmpty() && items.any { it.contains(ssid) && it.contains(String.format(Locale.US, "\t IF: %s", iface)) }) {
                            EventBus.getDefault().post(NotifyUserEvent(0, getString(R.string.multiple_vlans_for_same_network), 26))
                            return
                        }
                    }
                    2 -> {
                        val isIsolated = swIsolation.isChecked
                        val isolatedt = if (isIsolated) ctx.getString(R.string.button_yes) else ctx.getString(R.string.button_nope)
                        // Mode 2 entry stores the localized yes or no label, which
                        // prepareListOfChanges compares against button_yes.
                        value = String.format(Locale.US, "ID: %d\t %s: %s", id, ctx.getString(R.string.is_isolated), isolatedt)
                    }
                }
                // check that the same ID is not already on the list
                if (items.isNotEmpty() && items.any { it.contains(String.format(Locale.US, "ID: %d\t", id)) }) {
                    // The "ID: %d\t" pattern is bounded by "ID: " and a tab, so ID 1 does not
                    // match an entry with ID 10; in mode 1 it finds the " ID: 10\t" part, and in
                    // mode 2 the leading "ID: 10\t".
                    EventBus.getDefault().post(NotifyUserEvent(0, getString(R.string.same_vlan_for_multiple_networks), 30))
                    return
                }
                // After adding, the new last entry is selected and the inputs are cleared;
                // setVisibility then refreshes the remove button and the save/cancel state.
                var adapter = spVlans.adapter as ArrayAdapter<String>
                adapter.add(value)
                adapter.notifyDataSetChanged()
                spVlans.setSelection(Math.max(0, spVlans.adapter.count - 1))
                resetInputs(mode)
                setVisibility()
            }
            R.id.vlans_remove_vlan_btn -> {
                // Removes by the selected entry's text; ArrayAdapter.remove drops the first equal
                // string, and the selection then moves to the last entry, or to 0 when the list is
                // empty.
                val selectedItem = spVlans.selectedItem.toString()
                var adapter = spVlans.adapter as ArrayAdapter<String>
                adapter.remove(selectedItem)
                adapter.notifyDataSetChanged()
                spVlans.setSelection(Math.max(0, spVlans.adapter.count - 1))
                setVisibility()
            }
        }
    }
    
    /**
     * Toggling isolation only triggers a visibility and validation refresh; the value is read when
     * an entry is added.
     */
    @OnClick(value = [R.id.vlans_is_isolated_switch])
    fun onClickSwitch() {
        setVisibility()
    }

    /**
     * Loads stored values, picks the mode, rebuilds both spinners and queues VlanSaveTask(this,
     * 0). isUpdating is set first so mode-spinner callbacks during the load do nothing.
     */
    override fun updateUI(uiData: Map<String, String>) {
        val ctx = requireContext()
        isUpdating = true
        // stripQuotes removes the outer quotes, and removeAllOf then removes any remaining single
        // quotes, so "'10 0 0'" is stored as "10 0 0".
        bssidIfName = stripQuotes(uiData["BssidIfName"])
        wifiWan = removeAllOf(stripQuotes(uiData["VlanWifiWan"]), "'") as String
        wifiWanInic = removeAllOf(stripQuotes(uiData["VlanWifiWanINIC"]), "'") as String
        wifiLan = removeAllOf(stripQuotes(uiData["VlanWifiLan"]), "'") as String
        wifiLanInic = removeAllOf(stripQuotes(uiData["VlanWifiLanINIC"]), "'") as String
        vlanLan = removeAllOf(stripQuotes(uiData["VlanLan"]), "'") as String
        vlanLanIsolate = removeAllOf(stripQuotes(uiData["VlanLanIsolate"]), "'") as String
        untagIsolate = stripQuotes(uiData["VlanUntagIsolate"]) == "1"
        // WiFi values take precedence: if any of the four is non-empty the mode is 1, otherwise
        // any LAN value gives 2, and nothing gives 0.
        lastMode = if (wifiWan.isNotEmpty() || wifiWanInic.isNotEmpty() || wifiLan.isNotEmpty() || wifiLanInic.isNotEmpty()) 1 else if (vlanLan.isNotEmpty() || vlanLanIsolate.isNotEmpty()) 2 else 0
        modeSpinner1?.selectedIndex = lastMode
        // prepare wlan ssid spinner items
        val bssidb = bssidIfName
        val ssidspList = ArrayList<String>()
        val defssid = stripQuotes(uiData["SSID1"])
        // Labels get a band suffix that prepareListOfChanges reads back; SSID1 is always 2.4 GHz
        // and SSID1INIC always 5 GHz.
        if (defssid.length > 0) ssidspList.add(defssid + "[2.4 GHz]")
        val defssidinic = stripQuotes(uiData["SSID1INIC"])
        if (defssidinic.length > 0) ssidspList.add(defssidinic + "[5 GHz]")
        val ssid2g = stripQuotes(uiData["SSID2"])
        val ssid5g = stripQuotes(uiData["SSID3"])
        if (ssid2g.length > 0) {
            // SSID2 and SSID3 are offered on 2.4 GHz for "ra", on 5 GHz for "rai", on both for
            // "all", and not at all for any other value.
            when (bssidb) {
                "ra" -> ssidspList.add(ssid2g + "[2.4 GHz]")
                "rai" -> ssidspList.add(ssid2g + "[5 GHz]")
                "all" -> {
                    ssidspList.add(ssid2g + "[2.4 GHz]")
                    ssidspList.add(ssid2g + "[5 GHz]")
                }
            }
        }
        if (ssid5g.length > 0) {
            when (bssidb) {
                "ra" -> ssidspList.add(ssid5g + "[2.4 GHz]")
                "rai" -> ssidspList.add(ssid5g + "[5 GHz]")
                "all" -> {
                    ssidspList.add(ssid5g + "[2.4 GHz]")
                    ssidspList.add(ssid5g + "[5 GHz]")
                }
            }
        }
        val coolAdapter = ArrayAdapter(ctx, R.layout.spinner_item2, ssidspList)
        ssidSpinner?.setAdapter(coolAdapter)
        swUntagTraffic?.isChecked = untagIsolate
        resetInputs(lastMode)
        populateSpinner(lastMode)
        setVisibility()
        // Posting puts the task on the main thread's queue, so it runs after this method and the
        // view updates above have finished.
        btSave?.post(VlanSaveTask(this, 0))
    }
    
    /**
     * Shows the panels for the current mode, shows remove only when the list has entries, and
     * enables add only with an ID typed. Once the view exists, it sets save/cancel from
     * haveUnsavedChanges and validates the ID field.
     */
    override fun setVisibility() {
        val mode = modeSpinner1!!.selectedIndex
        val action = visibilitySetter
        val inputs = intArrayOf(R.id.vlans_vlan_id_edit)
        when (mode) {
            1 -> {
                ViewCollections.set(pkRest, action, true)
                ViewCollections.set(pkLanVlan, action, false)
                ViewCollections.set(pkWlanVlan, action, true)
            }
            2 -> {
                ViewCollections.set(pkRest, action, true)
                ViewCollections.set(pkLanVlan, action, true)
                ViewCollections.set(pkWlanVlan, action, false)
            }
            0 -> {
                ViewCollections.set(pkRest, action, false)
                ViewCollections.set(pkWlanVlan, action, false)
                ViewCollections.set(pkLanVlan, action, false)
            }
        }
        // pkRemove covers both remove buttons, so they are hidden as soon as the last entry is
        // removed.
        val showRemove = !spVlans.adapter.isEmpty
        for (removeView in pkRemove) {
            removeView.visibility = if (showRemove) View.VISIBLE else View.GONE
        }
        // Only checked while the add button is visible; a hidden button keeps its last enabled
        // state.
        if (btAddVlan.visibility == View.VISIBLE) {
            btAddVlan.isEnabled = etVlanID.text.isNotEmpty()
        }
        getView()?.let {
            val enabled = haveUnsavedChanges()
            btSave.isEnabled = enabled
            btCancel?.isEnabled = enabled
            // Validation of the ID edit is handed to the base-class helper, with its sub-label
            // view and the value 20 mapped to the field and with the add/remove buttons as
            // targets.
            validateEditTexts(pkEdits, required, linkedMapOf(inputs[0] to R.id.vlans_vlan_id_sub), linkedMapOf(inputs[0] to 20), it, pkButtons)
        }
    }

    /**
     * Rebuilds spVlans from the stored values, not from the current list, so switching modes or
     * cancelling shows the device's settings again.
     */
    fun populateSpinner(mode: Int) {
        val ctx = requireContext()
        val ctx2 = requireContext()
        val itms = when (mode) {
            1 -> {
                val wan24 = wifiWan
                val wan5 = wifiWanInic
                val lan24 = wifiLan
                val lan5 = wifiLanInic
                // Slot positions map to names through collectSsids, which, unlike filterSsids,
                // lists SSID2 and SSID3 for both bands whatever bssidIfName is.
                val ssids24 = collectSsids(data, 1)
                val ssids5 = collectSsids(data, 2)
                // Empty stored value gives no IDs; otherwise "0 20 0" becomes [0, 20, 0].
                val wan24ssids = if (wan24.isNotEmpty()) wan24.split(" ").map { it.trim().toString().toInt() } else ArrayList<Int>()
                val wan5ssids = if (wan5.isNotEmpty()) wan5.split(" ").map { it.trim().toString().toInt() } else ArrayList<Int>()
                val lan24ssids = if (lan24.isNotEmpty()) lan24.split(" ").map { it.trim().toString().toInt() } else ArrayList<Int>()
                val lan5ssids = if (lan5.isNotEmpty()) lan5.split(" ").map { it.trim().toString().toInt() } else ArrayList<Int>()
                var tmp = ArrayList<String>()
                val ssids = ctx2.resources.getStringArray(R.array.port_fwd_interface)
                // Zero slots are skipped, so "0 20 0" gives one entry, for the SSID at position 1.
                // WAN lists use the first port_fwd_interface entry as IF text, and LAN lists use
                // the second.
                if (wan24ssids.isNotEmpty()) {
                    wan24ssids.indices.forEach {
                        if (wan24ssids[it] != 0) tmp.add(String.format(Locale.US, "%s\t ID: %d\t IF: %s", ssids24[it] + "[2.4 GHz]", wan24ssids[it], ssids[0]))
                    }
                }
                if (wan5ssids.isNotEmpty()) {
                    wan5ssids.indices.forEach {
                        if (wan5ssids[it] != 0) tmp.add(String.format(Locale.US, "%s\t ID: %d\t IF: %s", ssids5[it] + "[5 GHz]", wan5ssids[it], ssids[0]))
                    }
                }
                if (lan24ssids.isNotEmpty()) {
                    lan24ssids.indices.forEach {
                        if (lan24ssids[it] != 0) tmp.add(String.format(Locale.US, "%s\t ID: %d\t IF: %s", ssids24[it] + "[2.4 GHz]", lan24ssids[it], ssids[1]))
                    }
                }
                if (lan5ssids.isNotEmpty()) {
                    lan5ssids.indices.forEach {
                        if (lan5ssids[it] != 0) tmp.add(String.format(Locale.US, "%s\t ID: %d\t IF: %s", ssids5[it] + "[5 GHz]", lan5ssids[it], ssids[1]))
                    }
                }
                tmp
            }
            2 -> {
                val vlanLan = this.vlanLan
                val vlanLanIso = vlanLanIsolate
                // Every LAN ID becomes one entry, marked yes when it also appears in the isolated
                // list; "5 7" with "7" gives 5 as no and 7 as yes.
                val ids = if (vlanLan.isNotEmpty()) vlanLan.split(" ").map { it.trim().toString().toInt() } else ArrayList<Int>()
                val isolated = if (vlanLanIso.isNotEmpty()) vlanLanIso.split(" ").map { it.trim().toString().toInt() } else ArrayList<Int>()
                ArrayList<String>().apply {
                    ids.forEachIndexed { index, id ->
                        val isIso = isolated.contains(id)
                        val ib = if (isIso) ctx2.getString(R.string.button_yes) else ctx2.getString(R.string.button_nope)
                        add(String.format(Locale.US, "ID: %d\t %s: %s", id, ctx2.getString(R.string.is_isolated), ib))
                    }
                }
            }
            else -> ArrayList()
        }
        // Any other mode, including 0 and -1, installs an empty adapter.
        val adap = ArrayAdapter(ctx, R.layout.spinner_item2, itms)
        adap.setDropDownViewResource(R.layout.spinner_dropdown_item2)
        spVlans.setAdapter(adap)
        spVlans.setSelection(0)
    }

    /**
     * Clears the inputs of the given mode's add form; mode 0 and other values leave everything as
     * it is.
     */
    fun resetInputs(mode: Int) {
        when (mode) {
            1 -> {
                etVlanID.setTextOrClear("")
                ssidSpinner?.selectedIndex = 0
                interfaceSpinner?.selectedIndex = 0
            }
            2 -> {
                etVlanID.setTextOrClear("")
                swIsolation?.isChecked = false
            }
        }
    }
    
    /**
     * The watcher is added on resume and removed on pause, so it is registered at most once and
     * never while paused.
     */
    override fun onResume() {
        super.onResume()
        etVlanID.addTextChangedListener(textWatcher)
    }

    override fun onPause() {
        super.onPause()
        etVlanID.removeTextChangedListener(textWatcher)
    }

    /**
     * Reacts only to user changes of the mode; mode 0 empties the current list, and 1 or 2 reload
     * it from the stored values. The diff in prepareListOfChanges still compares against the mode
     * from load time.
     */
    override fun onItemSelected(view: MaterialSpinner, position: Int, id: Long, item: Any?) {
        if (!isUpdating) {
            val mode = modeSpinner1!!.selectedIndex
            when (mode) {
                0 -> {
                    val adapter = spVlans.adapter
                    // The list may have no adapter yet, e.g. before the first updateUI, so
                    // clearing is skipped then.
                    if (adapter != null) {
                        this.spVlans.adapter.let {
                            var adap = it as ArrayAdapter<String>
                            adap.clear()
                            adap.notifyDataSetChanged()
                            resetInputs(mode)
                            setVisibility()
                        }
                    }
                }
                1, 2 -> {
                    populateSpinner(mode)
                    resetInputs(mode)
                    setVisibility()
                }
            }
        }
    }

    /**
     * Bound by annotation to the VLAN ID field and delegates to the base class unchanged.
     */
    @OnFocusChange(R.id.vlans_vlan_id_edit)
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        super.onFocusChange(view, hasFocus)
    }
    
    companion object {
        @JvmStatic
        fun collectSsids(data: Map<String, String>, band: Int): ArrayList<String> {
            val ssidList = ArrayList<String>()
            when (band) {
                1 -> {
                    val ssid1 = stripQuotes(data["SSID1"])
                    if (ssid1.length > 0) ssidList.add(ssid1)
                }
                2 -> {
                    val ssid1inic = stripQuotes(data["SSID1INIC"])
                    if (ssid1inic.length > 0) ssidList.add(ssid1inic)
                }
            }
            val ssid2 = stripQuotes(data["SSID2"])
            if (ssid2.length > 0) ssidList.add(ssid2)
            val ssid3 = stripQuotes(data["SSID3"])
            if (ssid3.length > 0) ssidList.add(ssid3)
            return ssidList
        }

        @JvmStatic
        fun filterSsids(data: Map<String, String>, bssidIfName: String, band: Int): ArrayList<String> {
            val ssidList = ArrayList<String>()
            when (band) {
                1 -> {
                    val ssid1 = stripQuotes(data["SSID1"])
                    if (ssid1.length > 0) ssidList.add(ssid1)
                    val ssid2g = stripQuotes(data["SSID2"])
                    if (ssid2g.length > 0) {
                        if (bssidIfName == "ra" || bssidIfName == "all") ssidList.add(ssid2g)
                    }
                    val ssid5g = stripQuotes(data["SSID3"])
                    if (ssid5g.length > 0) {
                        if (bssidIfName == "ra" || bssidIfName == "all") ssidList.add(ssid5g)
                    }
                }
                2 -> {
                    val ssid1inic = stripQuotes(data["SSID1INIC"])
                    if (ssid1inic.length > 0) ssidList.add(ssid1inic)
                    val ssid2g = stripQuotes(data["SSID2"])
                    if (ssid2g.length > 0) {
                        if (bssidIfName == "rai" || bssidIfName == "all") ssidList.add(ssid2g)
                    }
                    val ssid5g = stripQuotes(data["SSID3"])
                    if (ssid5g.length > 0) {
                        if (bssidIfName == "rai" || bssidIfName == "all") ssidList.add(ssid5g)
                    }
                }
            }
            return ssidList
        }
    }
}

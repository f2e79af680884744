/*
 * Edits the wireless settings of one radio band: 2.4 GHz when the instance is a
 * WirelessTab24Fragment, 5 GHz otherwise, with separate keys, lists and extra PMF controls when
 * isOpenWrt is set. resetInitials reads the device's key/value data into index and string fields,
 * and updateUI copies those fields into the widgets and then calls setVisibility. Spinner
 * selections, clicks and text changes also end in setVisibility, which shows or hides groups of
 * views, redraws password strength and enables Save and Cancel. prepareListOfChanges compares
 * every visible widget with its stored initial field and emits ChangedItem entries. onCreateView
 * must bind the views and set is24 before onViewCreated fills the spinners and before updateUI
 * runs.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import butterknife.ViewCollections
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jaredrummler.materialspinner.MaterialSpinner
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.raltaria.snr.cpeconfig.BaseConfigFragment
import ru.raltaria.snr.cpeconfig.ChangedItem
import ru.raltaria.snr.cpeconfig.MyEditText
import ru.raltaria.snr.cpeconfig.WirelessTab24Fragment
import ru.raltaria.snr.cpeconfig.api28.R
import timber.log.Timber
import kotlin.math.max
import kotlin.math.min
import app.support.SupportUtils
import ru.raltaria.snr.cpeconfig.setTextOrClear
import ru.raltaria.snr.cpeconfig.encryptionValues as getEncryptionValues
import ru.raltaria.snr.cpeconfig.encryptionNamesResId as getEncryptionRes
import ru.raltaria.snr.cpeconfig.networkModesFromCsv as getValidNetworkModes
import ru.raltaria.snr.cpeconfig.networkModeValuesNvar as getNetworkModeValues
import ru.raltaria.snr.cpeconfig.networkModeNames as getNetworkModeEntries
import ru.raltaria.snr.cpeconfig.visibilitySetter as showAction
import ru.raltaria.snr.cpeconfig.showPasswordStrength as updatePasswordStrength
import ru.raltaria.snr.cpeconfig.validateEditTexts as validateInputs
import ru.raltaria.snr.cpeconfig.handlePasswordToggleTouch
import ru.raltaria.snr.cpeconfig.stripQuotes
import ru.raltaria.snr.cpeconfig.firstSemicolonField
import ru.raltaria.snr.cpeconfig.deviceModelFrom
import ru.raltaria.snr.cpeconfig.hasChangedKey
import ru.raltaria.snr.cpeconfig.pmfModeForBand
import ru.raltaria.snr.cpeconfig.toModePair
import app.ui.CpeHelper.logMessage
import app.ui.CpeHelper.reportException
import app.ui.MultiTextWatcher as StrengthUpdateTextWatcher

// The helpers below are called here under the names and forms of an earlier Utilities2Kt.
private fun String?.unquoted() = stripQuotes(this)
private fun String.firstSemicolonSegment() = firstSemicolonField(this)
@Suppress("UNCHECKED_CAST")
private val Map<String, String?>.deviceModel get() = deviceModelFrom(this as Map<String, String>)
/**
 * Returns a pair whose first element is written to the PSEUDO_PMFMFPC key and whose second is
 * written to the PSEUDO_PMFMFPR key of the band.
 */
private fun getPmfFlagsForMode(mode: Int) = mode.toModePair()
/**
 * Reorders the arguments for pmfModeForBand; the band is 1 for 2.4 GHz and 2 for 5 GHz, and
 * pmfMode is the fallback passed in by resetInitials.
 */
private fun getPmfStatus(band: Int, pmfMode: Int, data: Map<String, String?>) = pmfModeForBand(data, band, pmfMode)
@Suppress("UNCHECKED_CAST")
private fun hasChange(key: String, list: List<*>) = hasChangedKey(list as List<ChangedItem>, key)

/**
 * The fragment is its own spinner, click and touch listener, so every bound widget reports here
 * and is told apart by view id or spinner identity.
 */
open class WirelessUniversalFragment : BaseConfigFragment(), MaterialSpinner.OnItemSelectedListener<Any?>, View.OnClickListener, View.OnTouchListener {
    // Spinner and view fields stay null until onCreateView binds them, and most code reaches them
    // with !!, so they must not be used before that.
    private var spSecurity: MaterialSpinner? = null

    private var spWpaAlg: MaterialSpinner? = null

    private var spChannel: MaterialSpinner? = null

    private var spNetworkMode: MaterialSpinner? = null

    // Bound only when isOpenWrt is set; every use is guarded by that flag.
    private var spPMF: MaterialSpinner? = null

    private var spBandwidth: MaterialSpinner? = null

    private var spTxPower: MaterialSpinner? = null

    var etPass: MyEditText? = null

    // The password box, its label, its helper text and the four strength segments, shown and
    // hidden together.
    private var pkPass: List<View>? = null

    // Mutable because onCreateView fills it one view at a time: the algorithm spinner, then its
    // label.
    private var pkWpaAlg: MutableList<View>? = null

    var btSave: Button? = null

    var btCancel: Button? = null

    // Initial pre-auth state from data, compared with the switch when changes are collected.
    private var bPreAuth = false

    private var swPreAuth: SwitchCompat? = null

    private var etSsid: EditText? = null
    private var etRadiusIP: EditText? = null
    private var etRadiusPort: EditText? = null
    private var etRadiusKey: MyEditText? = null
    private var etTimeoutt: EditText? = null

    // Edits that receive the shared text watcher and are passed to validateInputs.
    var pkEdits: List<EditText>? = null

    // Pre-auth and RADIUS views, shown only for an Enterprise security mode on a device that is
    // not OpenWrt.
    private var pkGroup1: List<View>? = null

    // Stays null unless isOpenWrt is set.
    private var pkPMF: List<View>? = null

    // Set in onCreateView from the runtime type and selects the band-specific data keys and
    // resource arrays.
    private var is24 = false

    private var ivSS1: ImageView? = null

    private var ivSS2: ImageView? = null

    private var ivSS3: ImageView? = null

    private var ivSS4: ImageView? = null

    // Created in onResume and removed in onPause, so at most one strength watcher is attached to
    // the password box.
    private var strengthWatcher: StrengthUpdateTextWatcher? = null

    // Fields from iSecurity to sRadiusKey hold what resetInitials read from data; an index of -1
    // means the stored value was not found in the list the spinner uses.
    private var iSecurity = 0
    private var sSsid: String? = null
    private var iSecurityDefault = 0
    private var iWpaAlg = 0
    private var iWpaAlgDefault = 0
    private var sPass: String? = null
    private var iChannel = 0
    private var iNetworkMode = 0
    // Starts at -1 so it differs from any spinner position until resetInitials reads the PMF
    // status.
    private var iPMF = -1
    // Never changed here, so resetInitials passes 0 as the PMF fallback and updateUI shows index 0
    // when iPMF is -1.
    private var iPMFdef = 0
    // Starts at -1; on 5 GHz a VHT_BW/HT_BWINIC pair outside the three known combinations leaves
    // the previous value in place.
    private var iBandwidth = -1
    private var iTxPower = 0
    private var sRadiusIp: String? = null
    private var sRadiusPort: String? = null
    private var sTimeout: String? = null
    private var sRadiusKey: String? = null

    // Buttons handed to validateInputs; subclasses may add more.
    open fun getButtons(): List<View> = listOf(btSave!!)

    // Ids of the edits treated as required when inputs are validated.
    override val required: IntArray get() = intArrayOf(R.id.regular_wireless_pass_edit, R.id.regular_wireless_ssid_edit, R.id.regular_wireless_radius_ip_edit)

    // Pairs each edit with the helper view that validateInputs uses for that edit.
    open fun getSubs(): Map<Int, Int> = mapOf(
            R.id.regular_wireless_ssid_edit to R.id.regular_wireless_ssid_edit_sub,
            R.id.regular_wireless_pass_edit to R.id.regular_wireless_pass_edit_sub,
            R.id.regular_wireless_timeout_edit to R.id.regular_wireless_timeout_sub,
            R.id.regular_wireless_radius_key_edit to R.id.regular_wireless_radius_key_sub,
            R.id.regular_wireless_radius_ip_edit to R.id.regular_wireless_radius_ip_sub,
            R.id.regular_wireless_radius_port_edit to R.id.regular_wireless_radius_port_sub)

    // Validation type codes per edit, interpreted by validateInputs.
    open fun getValidityTypes(): Map<Int, Int> = mapOf(
            R.id.regular_wireless_ssid_edit to 15,
            R.id.regular_wireless_pass_edit to 1,
            R.id.regular_wireless_timeout_edit to 13,
            R.id.regular_wireless_radius_port_edit to 12,
            R.id.regular_wireless_radius_ip_edit to 9,
            R.id.regular_wireless_radius_key_edit to 14)

    // Cancel reloads the widgets from the current data, Save runs SaveChangesTask with argument 0
    // on a new thread, and the pre-auth switch only refreshes visibility.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.footer_cancel_button ->
                updateUI(data)
            R.id.footer_save_button ->
                Thread(SaveChangesTask(this, 0)).start()
            R.id.regular_wireless_prea_auth_switch ->
                setVisibility()
            else -> {
            }
        }
    }

    // Delivered on the main thread because it touches views; registration happens in onStart.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshTabLocalRequestEvent(event: RefreshTabEvent) {
        updateUI(data)
    }

    // Builds one ChangedItem per setting whose widget differs from its initial field; hidden
    // widgets are skipped, so settings the user cannot see are never written.
    override fun prepareListOfChanges(): List<ChangedItem> {
        val list = ArrayList<ChangedItem>()
        // Adds an entry that has only a key, a new value and a previous value.
        val fChangedItem2 = { key: String, value: String, old_value: String? ->
            list.add(ChangedItem(key, value, previous = old_value))
        }

        // The SSID is compared on every band and mode because its edit is never hidden.
        sSsid.let {
            if (it != SupportUtils.getTextString(etSsid))
                fChangedItem2(if (is24) "SSID1" else "SSID1INIC", SupportUtils.getTextString(etSsid), it)
        }

        // On 5 GHz OpenWrt the auth and encryption settings use pseudo keys instead of AuthMode
        // and EncrypType.
        val authKey = if (is24 || !isOpenWrt) "AuthMode" else "PSEUDO_AUTH_MODE_5"
        val encrKey = if (is24 || !isOpenWrt) "EncrypType" else "PSEUDO_ENCRYPTYPE_5"

        val securityIndex = spSecurity!!.selectedIndex
        // An unknown initial value (-1) is shown as iSecurityDefault, so leaving that default
        // selected is not a change. Example: iSecurity -1, default 1, selection 1 gives no entry;
        // selection 2 gives one with a null previous value.
        if (iSecurity != securityIndex && !(iSecurity == -1 && securityIndex == iSecurityDefault)) {

            val entries = spSecurity!!.context.getEncryptionValues(data.deviceModel, isOpenWrt)

            val knownValue = entries[securityIndex]
            val oldKnownValue = if (iSecurity == -1) null else entries[iSecurity]
            // Every entry in this block carries authKey in the same argument slot, so the related
            // auth, encryption and PMF entries share that value.
            list.add(ChangedItem(authKey, knownValue, null, null, false, oldKnownValue, null, authKey))

            // Index 0 is the open mode, so encryption is forced to NONE together with the auth
            // change.
            if (securityIndex == 0) {
                val oldKnownValue1 = if (iWpaAlg == -1) null else spWpaAlg!!.context.resources.getStringArray(R.array.wpa_algorithm_values)[iWpaAlg]
                list.add(ChangedItem(encrKey, "NONE", null, null, false, oldKnownValue1, null, authKey))
            }
            // On OpenWrt, security indexes 3 and 4 fix PMF themselves: 3 maps to PMF mode 1 and 4
            // to mode 2, and the previous values come straight from data.
            if (isOpenWrt && securityIndex in 3..4) {
                val pair = getPmfFlagsForMode(if (securityIndex == 3) 1 else 2)

                val pmfcKey = if (is24) "PSEUDO_PMFMFPC_24" else "PSEUDO_PMFMFPC_5"
                list.add(ChangedItem(pmfcKey, pair.first.toString(), null, null, false, data[pmfcKey], null, authKey))

                val pmfrKey = if (is24) "PSEUDO_PMFMFPR_24" else "PSEUDO_PMFMFPR_5"
                list.add(ChangedItem(pmfrKey, pair.second.toString(), null, null, false, data[pmfrKey], null, authKey))
            }
        }

        // Only when the algorithm spinner is visible. If the initial value was unknown, AES is
        // shown and the initial security was open, AES is written with no previous value, because
        // the user is leaving the open mode.
        if (spWpaAlg!!.visibility == View.VISIBLE)
            if (iWpaAlg != spWpaAlg!!.selectedIndex)
                if (iWpaAlg == -1 && spWpaAlg!!.selectedIndex == iWpaAlgDefault &&
                        iSecurity == 0)
                    list.add(ChangedItem(encrKey, "AES", null, null, false, null, null, authKey, null))
                else {
                    val getStringArray = spWpaAlg!!.context.resources.getStringArray(R.array.wpa_algorithm_values)
                    val item = getStringArray[spWpaAlg!!.selectedIndex]
                    fChangedItem2(encrKey, item, if (iWpaAlg == -1) null else getStringArray[iWpaAlg])
                }

        // The password is compared only when the password box is visible, that is, for a mode that
        // is neither open nor Enterprise.
        if (etPass!!.visibility == View.VISIBLE)
            if (sPass != etPass!!.getText().toString())
                fChangedItem2(if (is24) "WPAPSK1" else "WPAPSK1INIC", etPass!!.getText().toString(), sPass)


        // The PMF spinner index itself is the mode passed to getPmfFlagsForMode; both entries
        // carry pmfcKey in the slot where the security block uses authKey.
        if (isOpenWrt && spPMF!!.visibility == View.VISIBLE)
            if (iPMF != spPMF!!.selectedIndex) {
                val pair = getPmfFlagsForMode(spPMF!!.selectedIndex)
                val pmfcKey = if (is24) "PSEUDO_PMFMFPC_24" else "PSEUDO_PMFMFPC_5"
                list.add(ChangedItem(pmfcKey, pair.first.toString(), null, null, false, data[pmfcKey], null, pmfcKey))

                val pmfrKey = if (is24) "PSEUDO_PMFMFPR_24" else "PSEUDO_PMFMFPR_5"
                list.add(ChangedItem(pmfrKey, pair.second.toString(), null, null, false, data[pmfrKey], null, pmfcKey))
            }

        // Position 0 is always sent as "0" whatever the array holds there, matching resetInitials,
        // which maps a stored "0" to position 0.
        if (iChannel != spChannel!!.selectedIndex) {
            val getStringArray = spChannel!!.context.resources.getStringArray(if (is24) R.array.channels_2_4 else if (isOpenWrt) R.array.channels_5_wrt else R.array.channels_5)
            val item = if (spChannel!!.selectedIndex == 0) "0" else getStringArray[spChannel!!.selectedIndex]
            val oldKnownValue = if (iChannel == -1) null else getStringArray[iChannel]
            fChangedItem2(if (is24) "Channel" else "ChannelINIC", item, oldKnownValue)
        }
        if (iNetworkMode != spNetworkMode!!.selectedIndex)
            // An unknown initial mode is shown as position 0, so keeping position 0 is not a
            // change.
            if (iNetworkMode != -1 || spNetworkMode!!.selectedIndex != 0) {
                // OpenWrt uses the mode list filtered by the PSEUDO_WMODES CSV, which must be
                // present in data; the other mode uses a fixed value list plus a parallel
                // description array.
                val entries = if (isOpenWrt)
                    spNetworkMode!!.context.getValidNetworkModes(data["PSEUDO_WMODES_${if (is24) "0" else "1"}"]!!, is24)
                else spNetworkMode!!.context.getNetworkModeValues(is24, false)
                val item = entries[spNetworkMode!!.selectedIndex]
                val getStringArray = if (isOpenWrt) null
                else spNetworkMode!!.context.resources.getStringArray(if (is24) R.array.network_modes_2_4_values else R.array.network_modes_5_values)
                val item1 = if (isOpenWrt) null else getStringArray!![spNetworkMode!!.selectedIndex]
                val key = if (is24) "WirelessMode" else "WirelessModeINIC"
                val oldKnownName = if (is24) "Wireless Mode 2.4" else "Wireless Mode 5"
                val oldKnownValue = if (iNetworkMode == -1) null else entries[iNetworkMode]
                val oldKnownDescription = if (iNetworkMode == -1 || isOpenWrt) null else getStringArray!![iNetworkMode]
                // Sends the key and its value, plus the display key and description; on OpenWrt
                // both descriptions are null.
                list.add(ChangedItem(nv_key = key, nv_value = item, st_key = oldKnownName, st_value = item1, previous = oldKnownValue, previous_st = oldKnownDescription))
            }

        if (iBandwidth != spBandwidth!!.selectedIndex) {
            // On 2.4 GHz the spinner position is written as HT_BW directly, and the previous value
            // is the stored index.
            if (is24) {
                val item = spBandwidth!!.selectedIndex.toString()
                fChangedItem2("HT_BW", item, iBandwidth.toString())
            } else {
                // Turns the old 5 GHz index into the two stored flags: 1 becomes HT_BWINIC 1 and
                // VHT_BW 0, 2 becomes both 1, and 0 or -1 leaves both at 0.
                var old_ht_bwinic = "0"
                var old_vht_bw = "0"
                when(iBandwidth){
                    0 ->{
                    }
                    1 ->{
                        old_ht_bwinic = "1"
                        old_vht_bw = "0"
                    }
                    2 -> {
                        old_ht_bwinic = "1"
                        old_vht_bw = "1"
                    }
                }
                when (spBandwidth!!.selectedIndex) {
                    0 -> {
                        list.add(ChangedItem("VHT_BW", "0", null, null, false, old_vht_bw, null, "VHT_BW"))
                        list.add(ChangedItem("HT_BWINIC", "0", null, null, false, old_ht_bwinic, null, "VHT_BW"))

                    }
                    // Position 1 is written differently per mode: OpenWrt sends VHT_BW 1 with
                    // HT_BWINIC 0, others send VHT_BW 0 with HT_BWINIC 1; resetInitials reads both
                    // pairs back as position 1.
                    1 -> {
                        list.add(ChangedItem("VHT_BW", if (isOpenWrt) "1" else "0", null, null, false, old_vht_bw, null, "VHT_BW"))
                        list.add(ChangedItem("HT_BWINIC", if (isOpenWrt) "0" else "1", null, null, false, old_ht_bwinic, null, "VHT_BW"))
                    }
                    2 -> {
                        list.add(ChangedItem("VHT_BW", "1", null, null, false, old_vht_bw, null, "VHT_BW"))
                        list.add(ChangedItem("HT_BWINIC", "1", null, null, false, old_ht_bwinic, null, "VHT_BW"))
                    }
                }
            }
        }

        if (iTxPower != spTxPower!!.selectedIndex)
            // As with network mode, an unknown initial power shown as position 0 and left there is
            // not a change.
            if (iTxPower != -1 || spTxPower!!.selectedIndex != 0) {
                val getStringArray = spTxPower!!.context.resources.getStringArray(R.array.tx_powers_values)
                val item = getStringArray[spTxPower!!.selectedIndex]
                val oldKnownValue = if (iTxPower == -1) null else getStringArray[iTxPower]
                val key = if (is24) "TxPower" else "TxPowerINIC"
                val oldKnownName = if (is24) "Tx Power 2.4" else "Tx Power 5"
                // The same value is sent under both the key and the display key.
                list.add(ChangedItem(nv_key = key, nv_value = item, st_key = oldKnownName, st_value = item, previous = oldKnownValue, previous_st = oldKnownValue))
            }
        // Sent only when the switch is visible, that is, Enterprise on a device that is not
        // OpenWrt.
        if (bPreAuth != swPreAuth!!.isChecked) {
            if (swPreAuth!!.visibility == View.VISIBLE) {
                val item = if (swPreAuth!!.isChecked) "1" else "0"
                fChangedItem2("PreAuth", item, if (bPreAuth) "1" else "0")
            }
        }

        // The RADIUS and timeout edits share the pre-auth visibility, so they are compared only in
        // that same case.
        if (etRadiusIP!!.visibility == View.VISIBLE)
            if (sRadiusIp != SupportUtils.getTextString(etRadiusIP))
                fChangedItem2("RADIUS_Server", SupportUtils.getTextString(etRadiusIP), sRadiusIp)

        if (etRadiusPort!!.visibility == View.VISIBLE)
            if (sRadiusPort != SupportUtils.getTextString(etRadiusPort))
                fChangedItem2("RADIUS_Port", SupportUtils.getTextString(etRadiusPort), sRadiusPort)

        if (etRadiusKey!!.visibility == View.VISIBLE)
            if (sRadiusKey != etRadiusKey!!.text.toString())
                fChangedItem2("RADIUS_Key", etRadiusKey!!.text.toString(), sRadiusKey)

        if (etTimeoutt!!.visibility == View.VISIBLE)
            if (sTimeout != SupportUtils.getTextString(etTimeoutt))
                fChangedItem2("session_timeout_interval", SupportUtils.getTextString(etTimeoutt), sTimeout)

        Timber.i("qqq changes:\n%s", list.toString())
        return list
    }

    // Returns 0 for a null list. Otherwise it returns 0x600 when there is no IP connection and the
    // SSID, password or auth mode of this band changed, and 0x100 in every other case.
    override fun prepareMetas(list: List<ChangedItem>?): Int {
        if (list == null) return 0
        // i1 follows the same runtime type test as is24: 1 for the 2.4 GHz tab and 2 otherwise.
        val i1 = if (this is WirelessTab24Fragment) 1 else 2
        val authKey = if (is24 || !isOpenWrt) "AuthMode" else "PSEUDO_AUTH_MODE_5"
        return if (!isIpConnected() && (hasChange(if (i1 == 1) "SSID1" else "SSID1INIC", list) || hasChange(if (i1 == 1) "WPAPSK1" else "WPAPSK1INIC", list) || hasChange(authKey, list)))
            0x600
        else
            0x100
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_wireless_universal2, container, false)

        // Must be set first, because the keys and arrays chosen later depend on it.
        is24 = this is WirelessTab24Fragment

        spSecurity = view.findViewById(R.id.regular_wireless_security_mode_list)
        spWpaAlg = view.findViewById(R.id.regular_wireless_wpa_algorithm_list)
        spChannel = view.findViewById(R.id.regular_wireless_channel_number_list)
        spNetworkMode = view.findViewById(R.id.regular_wireless_network_mode_list)
        spBandwidth = view.findViewById(R.id.regular_wireless_channel_bandwidth_list)
        spTxPower = view.findViewById(R.id.regular_wireless_tx_power_list)

        // The algorithm spinner and its label form one group, so setVisibility can show or hide
        // them together.
        val wpaAlgViews = ArrayList<View>()
        pkWpaAlg = wpaAlgViews
        spWpaAlg?.let {
            wpaAlgViews.add(it)
            pkWpaAlg?.add(view.findViewById<View>(R.id.regular_wireless_wpa_algorithm_label))
            it.setOnItemSelectedListener(this)
        }

        spSecurity?.setOnItemSelectedListener(this)
        spChannel?.setOnItemSelectedListener(this)
        spNetworkMode?.setOnItemSelectedListener(this)
        spBandwidth?.setOnItemSelectedListener(this)
        spTxPower?.setOnItemSelectedListener(this)

        btSave = view.findViewById(R.id.footer_save_button)
        btSave?.setOnClickListener(this)

        btCancel = view.findViewById(R.id.footer_cancel_button)
        btCancel?.setOnClickListener(this)

        etSsid = view.findViewById(R.id.regular_wireless_ssid_edit)
        etPass = view.findViewById(R.id.regular_wireless_pass_edit)

        ivSS1 = view.findViewById(R.id.strength_section1)
        ivSS2 = view.findViewById(R.id.strength_section2)
        ivSS3 = view.findViewById(R.id.strength_section3)
        ivSS4 = view.findViewById(R.id.strength_section4)

        // The four strength segments are in the password group, so they hide along with the
        // password.
        pkPass = listOf<View>(etPass!!, view.findViewById(R.id.regular_wireless_pass_label), view.findViewById(R.id.regular_wireless_pass_edit_sub), ivSS1 as View, ivSS2 as View, ivSS3 as View, ivSS4 as View)

        etRadiusIP = view.findViewById(R.id.regular_wireless_radius_ip_edit)
        etRadiusPort = view.findViewById(R.id.regular_wireless_radius_port_edit)
        etRadiusKey = view.findViewById(R.id.regular_wireless_radius_key_edit)
        etTimeoutt = view.findViewById(R.id.regular_wireless_timeout_edit)
        pkEdits = listOf(etPass!!, etSsid!!, etRadiusIP!!, etRadiusPort!!, etRadiusKey!!, etTimeoutt!!)

        // Both secret fields use the same touch handler to toggle password visibility.
        etPass?.setOnTouchListener(this)
        etRadiusKey?.setOnTouchListener(this)

        swPreAuth = view.findViewById(R.id.regular_wireless_prea_auth_switch)
        swPreAuth?.setOnClickListener(this)

        // Every view in this group is a TextView, which covers SwitchCompat and EditText, so the
        // label lookups are typed as TextView too.
        pkGroup1 = listOf<TextView>(swPreAuth!!, view.findViewById(R.id.regular_wireless_pre_auth_label), etRadiusIP!!, view.findViewById(R.id.regular_wireless_radius_ip_label), view.findViewById(R.id.regular_wireless_radius_ip_sub), etRadiusPort!!, view.findViewById(R.id.regular_wireless_radius_port_label), view.findViewById(R.id.regular_wireless_radius_port_sub), etRadiusKey!!, view.findViewById(R.id.regular_wireless_radius_key_label), view.findViewById(R.id.regular_wireless_radius_key_sub), etTimeoutt!!, view.findViewById(R.id.regular_wireless_timeout_label), view.findViewById(R.id.regular_wireless_timeout_sub))

        // The PMF spinner and its label are bound only on OpenWrt; on other devices they stay
        // null.
        if (isOpenWrt) {
            spPMF = view.findViewById(R.id.regular_wireless_pmf_list)
            spPMF!!.setOnItemSelectedListener(this)
            pkPMF = listOf(spPMF!!, view.findViewById<View>(R.id.regular_wireless_pmf_label))
        }
        return view
    }

    // On OpenWrt, security indexes 3 and 4 force the algorithm back to its default (the AES
    // index), which setVisibility then locks by disabling the spinner.
    override fun onItemSelected(materialSpinner: MaterialSpinner, position: Int, id: Long, item: Any?) {
        if (isOpenWrt && materialSpinner == spSecurity && position in 3..4 && spWpaAlg!!.selectedIndex != iWpaAlgDefault)
            spWpaAlg!!.setSelectedIndex(iWpaAlgDefault)
        onItemSelectedSpinnerCommon()
    }

    // Synchronized so that concurrent calls cannot interleave. Does nothing if the fragment is not
    // attached.
    @Synchronized
    override fun updateUI(data: Map<String, String>) {
        if (!isAdded) {
            Timber.w("qqq could not updateUI")
            return
        }
        setUpdating(true)
        // Reloads the initial fields first, so the widgets below and later change checks use the
        // same baseline.
        resetInitials(data)

        // Requires resetInitials to have produced non-null strings; setTextOrClear is given the
        // value after the null assertion.
        etSsid!!.setTextOrClear(sSsid!!)
        // An unknown value (-1) is shown as its default, matching the skip rules in
        // prepareListOfChanges.
        spSecurity!!.setSelectedIndex(if (-1 == iSecurity) iSecurityDefault else iSecurity)
        spWpaAlg!!.setSelectedIndex( if (-1 == iWpaAlg) iWpaAlgDefault else iWpaAlg )
        etPass!!.setTextOrClear(sPass!!)
        if (isOpenWrt) {
            spPMF!!.setSelectedIndex(if (-1 == iPMF) iPMFdef else iPMF)
        }
        spChannel!!.setSelectedIndex(if (-1 == iChannel) 0 else iChannel)
        spNetworkMode!!.setSelectedIndex( if (-1 == iNetworkMode) 0 else iNetworkMode)

        // Clamps the stored index into the entries of the band. Example: with 3 entries, 5 becomes
        // 2 and -1 becomes 0.
        val length = resources.getStringArray(if (is24) R.array.bandwidths_2_4_entries else R.array.bandwidths_5_entries).size
        spBandwidth!!.setSelectedIndex( max(0, min(iBandwidth, length - 1)))

        spTxPower!!.setSelectedIndex(if (-1 == iTxPower) 0 else iTxPower)
        swPreAuth!!.isChecked = bPreAuth
        etRadiusIP!!.setTextOrClear(sRadiusIp!!)
        etRadiusPort!!.setTextOrClear(sRadiusPort!!)
        etRadiusKey!!.setTextOrClear(sRadiusKey!!)
        etTimeoutt!!.setTextOrClear(sTimeout!!)
        setVisibility()
        // Posts SaveChangesTask with argument 1 to the switch, so it runs on the main thread after
        // this call returns.
        swPreAuth!!.post(SaveChangesTask(this, 1))
        FragmentState.pending = false
    }

    // Turns raw data values into list indexes and strings, removing quotes and keeping only the
    // first semicolon field where the value may list several.
    open fun resetInitials(data: Map<String, String?>) {

        // Returns -1 when the text is absent or null, and callers treat -1 as unknown.
        fun Array<out String>.indexOfProperly(text: String?): Int {
            val indexOf = listOf(*this).indexOf(text)
            return indexOf
        }

        sSsid = data[if (is24) "SSID1" else "SSID1INIC"].unquoted()
        val deviceModel = data.deviceModel
        // Default security index: 2 for one specific device model, otherwise 1 on OpenWrt and 4
        // elsewhere.
        iSecurityDefault = when (deviceModel) {
            "SNR-CPE-W2N" -> 2
            else -> if (isOpenWrt) 1 else 4
        }
        val getEncryptionValues = requireContext().getEncryptionValues(deviceModel, isOpenWrt)
        iSecurity = getEncryptionValues.indexOfProperly(data[if (is24 || !isOpenWrt) "AuthMode" else "PSEUDO_AUTH_MODE_5"].unquoted().firstSemicolonSegment())
        val stringArray = resources.getStringArray(R.array.wpa_algorithm_values)
        iWpaAlg = stringArray.indexOfProperly(data[if (is24 || !isOpenWrt) "EncrypType" else "PSEUDO_ENCRYPTYPE_5"].unquoted().firstSemicolonSegment())
        // The AES position in the algorithm values, or -1 if the array has no AES.
        iWpaAlgDefault = stringArray.indexOfProperly("AES")
        sPass = data[if (is24) "WPAPSK1" else "WPAPSK1INIC"].unquoted()

        // "0" maps to position 0 without a lookup; any other channel is searched in the channel
        // array of the band and mode.
        iChannel = data[if (is24) "Channel" else "ChannelINIC"].unquoted().let { channel ->
            if (channel == "0") 0 else {
                val entries = resources.getStringArray(if (is24) R.array.channels_2_4 else if (isOpenWrt) R.array.channels_5_wrt else R.array.channels_5)
                entries.indexOfProperly(channel)
            }
        }

        // The non-OpenWrt branch reads the display-name key, while OpenWrt reads
        // WirelessMode/WirelessModeINIC and looks it up in the list filtered by PSEUDO_WMODES.
        iNetworkMode = when (isOpenWrt) {
            false -> {
                val entries = resources.getStringArray(if (is24) R.array.network_modes_2_4_values else R.array.network_modes_5_values)
                entries.indexOfProperly(data[if (is24) "Wireless Mode 2.4" else "Wireless Mode 5"].unquoted())
            }
            true -> {
                val nwModeString = data[if (is24) "WirelessMode" else "WirelessModeINIC"].unquoted()
                val context = requireContext()
                val wmodesCSV = data["PSEUDO_WMODES_${if (is24) "0" else "1"}"]!!
                context.getValidNetworkModes(wmodesCSV, is24).indexOf(nwModeString)
            }
        }

        if (isOpenWrt)
            iPMF = getPmfStatus(if (is24) 1 else 2, iPMFdef, data)

        // A value that is missing or not a number (parseInt throws NumberFormatException on null)
        // is logged to Crashlytics and Timber, and 0 is used instead.
        if (is24)
            iBandwidth = try {
                Integer.parseInt(data["HT_BW"].unquoted())
            } catch (e: NumberFormatException) {
                val msg = "could not convert data[NV_HT_BW] " + data["HT_BW"].toString()
                FirebaseCrashlytics.getInstance().log(msg)
                Timber.e("qqq $msg")
                0
            }
        else {
            val vhtbw = try {
                Integer.parseInt(data["VHT_BW"].unquoted())
            } catch (e: NumberFormatException) {
                val msg = "could not convert data[NV_VHT_BW] " + data["VHT_BW"].toString()
                FirebaseCrashlytics.getInstance().log(msg)
                Timber.e("qqq $msg")
                0
            }
            val htbwInic = try {
                Integer.parseInt(data["HT_BWINIC"].unquoted())
            } catch (e: NumberFormatException) {
                val msg = "could not convert data[NV_HT_BWINIC] " + data["HT_BWINIC"].toString()
                FirebaseCrashlytics.getInstance().log(msg)
                Timber.e("qqq $msg")
                0
            }

            // Any other combination keeps the previous value
            when {
                vhtbw == 0 && htbwInic == 0                         -> iBandwidth = 0
                vhtbw == 0 && htbwInic == 1 || vhtbw == 1 && htbwInic == 0 -> iBandwidth = 1
                vhtbw == 1 && htbwInic == 1                         -> iBandwidth = 2
            }
        }

        // Tx power is looked up by the display-name key of the band.
        iTxPower = resources.getStringArray(R.array.tx_powers_values).indexOfProperly(data[if (is24) "Tx Power 2.4" else "Tx Power 5"].unquoted())

        // Only the exact string "1" turns pre-auth on; a missing value turns it off.
        bPreAuth = "1" == data["PreAuth"].unquoted()

        sRadiusIp = data["RADIUS_Server"].unquoted().firstSemicolonSegment()
        sRadiusPort = data["RADIUS_Port"].unquoted().firstSemicolonSegment()
        sRadiusKey = data["RADIUS_Key"].unquoted().firstSemicolonSegment()
        sTimeout = data["session_timeout_interval"].unquoted().firstSemicolonSegment()

    }

    // Decides Enterprise mode from the visible spinner text, so the security entry names must
    // contain "Enterprise" for the RADIUS group to appear.
    override fun setVisibility() {
        val selectedItemPosition = spSecurity!!.selectedIndex
        val securityModeText = spSecurity!!.text.toString()
        val isEnterprise = securityModeText.contains("Enterprise")
        // The channel cannot be changed while the mesh status is Configured.
        spChannel?.isEnabled = data["PSEUDO_MESH_STATUS"] != "Configured"
        ViewCollections.set(pkWpaAlg!!, showAction, selectedItemPosition != 0)
        ViewCollections.set(pkPass!!, showAction, selectedItemPosition != 0 && !isEnterprise)
        ViewCollections.set(pkGroup1!!, showAction, isEnterprise && !isOpenWrt)
        if (isOpenWrt) run {
            val securityIndex = spSecurity!!.selectedIndex
            // PMF is hidden for open mode and for indexes 3 and 4, whose PMF values
            // prepareListOfChanges sets from the security choice.
            ViewCollections.set(pkPMF!!, showAction, securityIndex != 0 && securityIndex != 3 && securityIndex != 4)
            spWpaAlg!!.isEnabled = selectedItemPosition !in 3..4
        }


        // Strength is redrawn only while the password group is shown.
        if (selectedItemPosition != 0 && !isEnterprise) {
            updatePasswordStrength(etPass!!.text.toString(), this.ivSS1!!, this.ivSS2!!, this.ivSS3!!, this.ivSS4!!)
        }
        // Skipped until the fragment has a view; validateInputs runs after the buttons are
        // enabled, so validation gets the last say over getButtons.
        view?.let {
            val haveUnsavedChanges = haveUnsavedChanges()
            btSave!!.isEnabled = haveUnsavedChanges
            btCancel!!.isEnabled = haveUnsavedChanges
            validateInputs(pkEdits!!, getRequired(), getSubs(), getValidityTypes(), it, getButtons())
        }
    }

    // Runs after onCreateView, so the spinners exist and is24 is already known.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val label = view.findViewById<TextView>(R.id.regular_wireless_pass_label)
        label?.setText(if (is24) R.string.pass_phrase else R.string.pass_phrase_5)

        setSpinnerAdapters()
    }

    // Fills every spinner; the order of each list must match the value arrays that resetInitials
    // and prepareListOfChanges index into.
    open fun setSpinnerAdapters() {
        val context = requireContext()

        fun getAdapterSpinner(c: Context, v: Int, strings: Array<String>): ArrayAdapter<String> {
            val adapter = ArrayAdapter<String>(c, v, strings)
            return adapter
        }

        fun getAdapterSpinner(c: Context, v: Int, v2: Int): ArrayAdapter<CharSequence> {
            val adapter = ArrayAdapter.createFromResource(c, v2, v)
            return adapter
        }

        spSecurity!!.setAdapter(getAdapterSpinner(context, R.layout.spinner_item2, getEncryptionRes(data.deviceModel, isOpenWrt)))
        spWpaAlg!!.setAdapter(getAdapterSpinner(context, R.layout.spinner_item2, R.array.wpa_algorithm_entries))
        spChannel!!.setAdapter(getAdapterSpinner(context, R.layout.spinner_item2, if (is24) R.array.channels_2_4 else if (isOpenWrt) R.array.channels_5_wrt else R.array.channels_5))

        val networkModeEntries: Array<String>
        // Keeps the CSV order. Each CSV value is looked up among all known values, and its display
        // name is taken from the parallel array. Example: a CSV of two known values gives two
        // entries in that order.
        if (isOpenWrt) {
            val wmodesCSV = data["PSEUDO_WMODES_${if (is24) "0" else "1"}"]!!
            val is24 = this.is24
            val split = wmodesCSV.split(",")
            val netModeValues = context.getNetworkModeValues(is24, true)
            var netModeEntries = context.getNetworkModeEntries(is24, true)
            val allowedEntries = ArrayList<String>()
            try {
                for (it in split) {
                    allowedEntries.add(netModeEntries[netModeValues.indexOf(it)])
                }
                netModeEntries = allowedEntries.toTypedArray()
            } catch (e: Exception) {
                logMessage("wmodesCSV $wmodesCSV, is24 $is24")
                reportException(e)
            }
            networkModeEntries = netModeEntries
        } else {
            networkModeEntries = context.getNetworkModeEntries(is24, false)
        }
        spNetworkMode!!.setAdapter(getAdapterSpinner(context, R.layout.spinner_item2, networkModeEntries))


        if (isOpenWrt) {
            spPMF!!.setAdapter(getAdapterSpinner(context, R.layout.spinner_item2, R.array.pmf_entries))
        }
        spBandwidth!!.setAdapter(getAdapterSpinner(context, R.layout.spinner_item2, if (is24) R.array.bandwidths_2_4_entries else R.array.bandwidths_5_entries))
        spTxPower!!.setAdapter(getAdapterSpinner(context, R.layout.spinner_item2, R.array.tx_powers_entries))
    }

    override fun onStart() {
        super.onStart()
        // Guarded so that a repeated onStart does not register the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // Paired with onStart, so refresh events reach only a started fragment.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // getTextWatcher must return the same instance each time for onPause to be able to remove
        // what is added here.
        val edits = pkEdits!!
        val textWatcher = getTextWatcher()
        for (i in edits.indices) {
            edits[i].addTextChangedListener(textWatcher)
        }
        // A new strength watcher is created on each resume and dropped in onPause.
        strengthWatcher = StrengthUpdateTextWatcher(6, this).also { etPass?.addTextChangedListener(it) }
    }

    override fun onPause() {
        super.onPause()
        val edits = pkEdits!!
        val textWatcher = getTextWatcher()
        for (i in edits.indices) {
            edits[i].removeTextChangedListener(textWatcher)
        }
        strengthWatcher?.let { etPass?.removeTextChangedListener(it) }
        strengthWatcher = null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // The cast holds because only the password and RADIUS key edits register this listener.
        return handlePasswordToggleTouch(v as EditText, event)
    }

    companion object {
        /** Disables the save button and leaves the updating state. */
        @JvmStatic
        fun finishSaving(fragment: WirelessUniversalFragment) {
            // Requires btSave to be bound, so it must be called after onCreateView.
            fragment.btSave!!.isEnabled = false
            fragment.setUpdating(false)
        }
    }
}

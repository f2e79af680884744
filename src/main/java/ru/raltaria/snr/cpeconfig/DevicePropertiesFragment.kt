/*
 * Shows the details of one network client, found by MAC in the app's loaded client list, and lets
 * the user edit its alias and, outside OpenWrt, its static DHCP IP. onStart reads the client id
 * from the arguments, looks up the client and creates a PollingTimer. onResume fills the basic
 * fields through bindClient and starts the timer, and onPause cancels it. updateUI and the cancel
 * button go through bindDetails, which resolves the alias and IP baselines in loadAddresses, fills
 * the header and calls setVisibility to show the view groups for a wired or wireless client.
 * setVisibility also enables Save and Cancel by comparing the edits with the fields alias and
 * ipAddress, and Save itself runs a DevicePropertiesRunnable on a new background thread.
 */
package ru.raltaria.snr.cpeconfig

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import app.ui.UiTasks

import app.datastore.ResultHandlers
import app.runner.DispatchRunnable
import app.ui.DevicePropertiesRunnable
import app.ui.PollingTimer

import butterknife.BindView
import butterknife.BindViews
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnTextChanged
import butterknife.Optional
import butterknife.ViewCollections


import config.ConfigHolder

import java.util.Locale

import mesh.WifiClient

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper

import loader.RouterStatusLoader

import app.support.SupportUtils as EditTexts



import common.MessageToastRunnable


import ru.raltaria.snr.cpeconfig.api28.R
import app.ui.DeviceListHelper
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import timber.log.Timber

class DevicePropertiesFragment : BaseConfigFragment() {
    /**
     * MAC of the client to show, read from the "client_id_key" argument in onStart; while it is
     * null, findClient only logs a warning.
     */
    var clientId: String? = null

    /**
     * The client matched by findClient, or null when none matched; most handlers check it before
     * binding anything.
     */
    @JvmField
    var client: WifiClient? = null

    /**
     * Alias loaded from DeviceListHelper; it is the baseline that haveUnsavedChanges compares with
     * etAlias.
     */
    @JvmField
    var alias = ""
    /**
     * IP resolved by loadAddresses; it is the baseline that prepareListOfChanges compares with
     * etIP.
     */
    @JvmField
    var ipAddress = ""

    /**
     * Edits validated outside OpenWrt: alias and IP. The list below holds only the alias, because
     * the OpenWrt layout has no editable IP.
     */
    @BindViews(R.id.device_properties_alias_edit, R.id.device_properties_ip_edit)
    lateinit var pkEditableEdits: List<EditText>

    @BindViews(R.id.device_properties_alias_edit)
    lateinit var pkEditableEditsWrt: List<EditText>

    /**
     * The view groups from here on are switched on and off together in setVisibility, depending on
     * wire type and OpenWrt.
     */
    @field:BindViews(R.id.device_properties_ip_label, R.id.device_properties_ip_edit)
    lateinit var pkLanGroup: List<View>

    @field:BindViews(R.id.device_properties_ssid_label, R.id.device_properties_ssid_edit, R.id.device_properties_interface_label, R.id.device_properties_interface_edit)
    lateinit var pkWLanGroup: List<View>

    @field:BindViews(R.id.device_properties_uptime_label, R.id.device_properties_uptime_edit, R.id.device_properties_bandwidth_label, R.id.device_properties_bandwidth_edit)
    lateinit var pkWLanExtGroup: List<View>

    @field:BindViews(R.id.device_properties_count_label, R.id.device_properties_count_edit)
    lateinit var pkCount: List<View>

    @field:BindViews(R.id.device_properties_sgi_label, R.id.device_properties_sgi_edit, R.id.device_properties_stbc_label, R.id.device_properties_stbc_edit, R.id.device_properties_ldpc_label, R.id.device_properties_ldpc_edit, R.id.device_properties_psm_label, R.id.device_properties_psm_edit)
    lateinit var pkSgiStbcLdpcPsm: List<View>

    @field:BindViews(R.id.device_properties_mode_label, R.id.device_properties_mode_edit)
    lateinit var pkMode: List<View>

    @field:BindViews(R.id.footer_cancel_button, R.id.footer_save_button)
    lateinit var pkButtons: List<View>

    /**
     * Created in onStart, started in onResume and cancelled in onPause. onStart runs before
     * onResume, so the timer exists by the time it is first started.
     */
    var timer: PollingTimer? = null

    @BindView(R.id.device_properties_name_edit)
    lateinit var etName: EditText

    @BindView(R.id.device_properties_ip_edit)
    lateinit var etIP: EditText

    @BindView(R.id.device_properties_mac_edit)
    lateinit var etMac: EditText

    @BindView(R.id.device_properties_interface_edit)
    lateinit var etInterface: EditText

    @BindView(R.id.device_properties_alias_label)
    lateinit var tvAlias: TextView

    @BindView(R.id.call_menu_button)
    lateinit var ivMenu: ImageView

    @BindView(R.id.device_properties_alias_edit)
    lateinit var etAlias: EditText

    @BindView(R.id.device_properties_port_edit)
    lateinit var etPort: EditText

    @BindView(R.id.device_properties_rate_edit)
    lateinit var etRate: EditText

    @BindView(R.id.device_properties_connect_quality_progress_bar)
    lateinit var pbConnectQuality: ProgressBar

    @BindView(R.id.device_properties_connect_quality_progress_text)
    lateinit var tvConnectQuality: TextView

    @BindView(R.id.device_properties_count_edit)
    lateinit var etCount: EditText

    @BindView(R.id.device_properties_uptime_edit)
    lateinit var etUptime: EditText

    @BindView(R.id.device_properties_rssi_progress_bar)
    lateinit var pbRssi: ProgressBar

    @BindView(R.id.device_properties_rssi_progress_text)
    lateinit var tvRssi: TextView

    @BindView(R.id.device_properties_bandwidth_edit)
    lateinit var etBandwidth: EditText

    @BindView(R.id.device_properties_sgi_edit)
    lateinit var etSgi: EditText

    @BindView(R.id.device_properties_stbc_edit)
    lateinit var etStbc: EditText

    @BindView(R.id.device_properties_ldpc_edit)
    lateinit var etLdpc: EditText

    @BindView(R.id.device_properties_psm_edit)
    lateinit var etPsm: EditText

    @BindView(R.id.device_properties_mode_edit)
    lateinit var etMode: EditText

    @BindView(R.id.device_properties_type)
    lateinit var ivType: ImageView

    @BindView(R.id.device_properties_freq_edit)
    lateinit var tvFreq: TextView

    @BindView(R.id.device_properties_ip_label)
    lateinit var tvIp: TextView

    @BindView(R.id.device_properties_mac_label)
    lateinit var tvMac: TextView

    @BindView(R.id.footer_cancel_button)
    lateinit var btCancel: Button

    @BindView(R.id.footer_save_button)
    lateinit var btSave: Button

    /**
     * Text changes are passed to the base handler only once a client is known, so edits typed
     * before a client is found are not tracked.
     */
    @OnTextChanged
    override fun edit_text_changed(text: CharSequence, start: Int, before: Int, count: Int) {
        if (client != null) {
            super.edit_text_changed(text, start, before, count)
        }
    }

    /**
     * IDs of edits that must not be empty: the IP edit outside OpenWrt, and an empty array on
     * OpenWrt.
     */
    override val required: IntArray
        get() {
            val required = java.util.ArrayList<Int>()
            if (!isOpenWrt()) {
                required.add(R.id.device_properties_ip_edit)
            }

            return required.toIntArray()
        }

    /**
     * Always false while isUpdating is set. Otherwise the alias is checked on its own because
     * prepareListOfChanges has no alias item. For example, stored "TV" against typed "TV2" gives
     * true with an empty change list.
     */
    override fun haveUnsavedChanges(): Boolean {
        return if (isUpdating) {
            false
        } else prepareListOfChanges().isNotEmpty() || alias != etAlias.text.toString()
    }

    /**
     * If the base class does not consume Back, a UiTasks is posted on btSave 700 ms later,
     * carrying the band mode and current frequency. The method returns true in both cases, so the
     * press always counts as handled.
     */
    override fun onBackPressed(): Boolean {
        if (!super.onBackPressed()) {
            val singleBand = isSingleBand()
            val frequency = getFrequency()
            val bundle = Bundle()
            bundle.putBoolean("SINGLE_BAND", singleBand)
            bundle.putInt("CURRENT_FREQUENCY", frequency)
            btSave.postDelayed(UiTasks(8, bundle), 700)
        }
        return true
    }

    /**
     * Save runs off the main thread. Cancel rebinds with a null router map, so loadAddresses falls
     * back to the client's own IP and not to a static lease.
     */
    @OnClick(R.id.blue_header_prev_button, R.id.footer_save_button, R.id.footer_cancel_button)
    fun onClick(view: View) {
        when (view.id) {
            R.id.blue_header_prev_button -> onBackPressed()
            R.id.footer_save_button -> Thread(
                DevicePropertiesRunnable(
                    this,
                    1
                )
            ).start()
            R.id.footer_cancel_button -> {
                if (client != null) {
                    bindDetails(client!!, null)
                } else {
                    btSave.isEnabled = false
                }
            }
        }
    }

    /**
     * Does nothing unless ivMenu is visible, which bindDetails decides. Disconnect is forced
     * visible and rename hidden. MenuPopupHelper is used to force icons, which needs the
     * restricted API suppressed above.
     */
    @OnClick(R.id.call_menu_button)
    @Optional
    @SuppressLint("RestrictedApi")
    fun onClickPopupMenu() {
        if (ivMenu.visibility == View.VISIBLE) {
            val popup = PopupMenu(ivMenu.context, ivMenu, Gravity.END, 0, R.style.MyPopupMenu)
            val menu = popup.menu as MenuBuilder
            val inflater = popup.menuInflater
            inflater.inflate(R.menu.menu_device, menu)
            val disconnect: MenuItem = menu.findItem(R.id.menu_device_disconnect)
            disconnect.isVisible = true
            val rename: MenuItem = menu.findItem(R.id.menu_device_rename)
            rename.isVisible = false
            popup.setOnMenuItemClickListener(ResultHandlers(3, this))
            val helper = MenuPopupHelper(ivMenu.context, menu, ivMenu, false, 0, R.style.MyPopupMenu)
            helper.setForceShowIcon(true)
            helper.show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The OpenWrt and non-OpenWrt layouts differ, so the views bound below depend on isOpenWrt
        // at inflation time.
        val resource = if (!isOpenWrt()) R.layout.fragment_device_properties2 else R.layout.fragment_device_properties3
        val view = inflater.inflate(resource, container, false)
        // The unbinder is kept in the inherited field so that the base class can release the
        // bindings.
        unbinder = ButterKnife.bind(this, view)
        applyAllEnabled = true

        (view.findViewById(R.id.blue_header_prev_button) as ImageView)
                .setImageDrawable(view.context.getDrawable(R.drawable.arrow_left2_bg_selector))

        (view.findViewById(R.id.blue_header_title) as TextView)
                .setText(R.string.devices)

        return view
    }

    override fun onPause() {
        if (null != timer) {
            timer!!.cancel()
            Timber.d("qqq timer.cancel")
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the live fields, such as signal and uptime, each time the fragment comes back
        // to the foreground.
        if (null != client) bindClient(client!!)
        if (null != timer) {
            timer!!.start()
            Timber.d("qqq timer.start")
        }
    }

    override fun onStart() {
        super.onStart()
        val args = arguments
        if (null != args) {
            // Each start re-reads the argument and replaces the client and the timer. The previous
            // timer was already cancelled in onPause.
            clientId = args.getString("client_id_key")

            val ctx = context
            if (null != ctx) {
                findClient(ctx)
                isOpenWrt()
                timer = PollingTimer(this, ctx, 1)
            }
        }
    }

    /**
     * Builds a change only outside OpenWrt and only when the typed IP differs from the baseline.
     * The "dhcpStatic" item holds the new and old leases in formatSummary form.
     */
    override fun prepareListOfChanges(): List<ChangedItem> {
        val changedItems = mutableListOf<ChangedItem>()
        if (!isOpenWrt()) {
            val ip = ipAddress
            val newIp = EditTexts.getTextString(etIP)
            if (ip != newIp) {
                val changedItem = if (isOpenWrt()) {
                    ChangedItem("PSEUDO_DEVICE_IP_ADDRESS",
                        newIp, null, null, true,
                        ipAddress, null, null, null,
                        "${etName?.text},${etMac?.text}")
                } else {
                    ChangedItem("dhcpStatic",
                        formatSummary(newIp), null, null, true,
                        formatSummary(ipAddress))
                }
                changedItems.add(changedItem)
            }
        }
        Timber.d("qqq changes:\n%s", changedItems.toString())
        return changedItems
    }

    override fun prepareMetas(list: List<ChangedItem>?): Int {
        throw NullPointerException()
    }

    fun formatSummary(newIp: String): String {
        return String.format(Locale.US, "\"%s %s %s\"", EditTexts.getTextString(etMac), newIp, EditTexts.getTextString(etName))
    }

    /**
     * Walks from the application to the status loader's client list, casting at each step, and
     * keeps the first client whose mac equals clientId. When nothing matches, client becomes null
     * and a toast is shown.
     */
    fun findClient(ctx: Context) {
        if (null != clientId) {
            val clients = (((ctx.applicationContext as CPEConfig).measurement.config as ConfigHolder)
                .statusLoader as RouterStatusLoader).clients as ArrayList<*>
            val cc = clients.filter { (it as WifiClient).mac == clientId }
            if (cc.iterator().hasNext()) {
                client = cc.iterator().next() as WifiClient
            } else {
                client = null
                Timber.w("qqq not found client with this mac %s", clientId)
                val message = ctx.getString(R.string.client_no_longer_active)
                val toast = MessageToastRunnable(ctx, message)
                // the toast has to be shown on the main thread
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    toast.run()
                } else {
                    Handler(Looper.getMainLooper()).post(toast)
                }
            }
        } else {
            Timber.w("qqq nothing to find with null criteria")
        }
    }

    /**
     * Resolves the IP baseline in order of precedence: a non-empty dhcpStatic lease, then a
     * non-empty PSEUDO_DEVICE_IP_ADDRESS, then the client's own IP, or "" if that is null. The
     * alias is always refreshed first. With no client, both fields stay unchanged.
     */
    fun loadAddresses(httpJsonFromRouter: Map<String, Any>?) {
        val updateMessage = DeviceListHelper.instance
        val current = client ?: return
        alias = updateMessage.getAlias(requireContext(),
            macAddress ?: "",
            current.mac)
        // a static lease is stored as "mac ip name"
        if (httpJsonFromRouter != null &&
            stripQuotes(httpJsonFromRouter["dhcpStatic"] as String?).isNotEmpty()
        ) {
            val router = httpJsonFromRouter["dhcpStatic"] as String?
            val parts = router!!.split(" ".toRegex()).toTypedArray()
            if (parts.size > 2) {
                ipAddress = parts[1]
            }
            return
        }
        if (httpJsonFromRouter != null &&
            stripQuotes(httpJsonFromRouter["PSEUDO_DEVICE_IP_ADDRESS"] as String?).isNotEmpty()
        ) {
            ipAddress = stripQuotes(httpJsonFromRouter["PSEUDO_DEVICE_IP_ADDRESS"] as String?)
            return
        }
        ipAddress = current.ip ?: ""
    }

    /**
     * Synchronized with bindDetails, so the poller and UI paths do not fill the views at the same
     * time.
     */
    @Synchronized
    fun bindClient (wifiClient: WifiClient) {
        etName.setText(wifiClient.name)
        etMac.setText(wifiClient.mac)
        // wire type 2 is a client connected by cable
        if (wifiClient.wireType == 2) {
            // On OpenWrt the port number comes from linkSpeed, otherwise from streamCount; a value
            // of 3 shows as "LAN 3".
            val txt: String = String.format(Locale.US, "LAN %d",
                if (isOpenWrt()) wifiClient.linkSpeed else wifiClient.streamCount)
            etPort.setText(txt)
        } else {
            // Frequency 1 is labelled as 2.4 GHz, and any other value as 5 GHz.
            etInterface.setText(if (wifiClient.frequency == 1) R.string.frequency_24 else R.string.frequency_5)
            val sl = wifiClient.signalLevel
            pbConnectQuality.progress = sl
            // The signal level drives both the progress bar and its text; for example, 73 shows as
            // "73 %".
            tvConnectQuality.text = String.format(Locale.US, "%d %%", sl)
            val channel: String = (String.format(Locale.US, "%d %s", wifiClient.channel24, getString(R.string.mpbs)))
            etRate.setText(channel)

            if (!isOpenWrt()) {
                etCount.setText(String.format("%s / %s", wifiClient.hostname, wifiClient.vendorName))
            }

            etUptime.setText(wifiClient.connectionType)
            val rssi = wifiClient.rssi
            pbRssi.progress = sl
            tvRssi.text = rssi

            etBandwidth.setText(String.format(Locale.US,"%d %s", wifiClient.bandPriority ,getString(R.string.mhz)))

            if (isOpenWrt()) {
                etMode.setText(wifiClient.uplink)
            } else {
                // Outside OpenWrt the blocked, guest, wired and online flags are shown as YES or
                // NO in the four edits of pkSgiStbcLdpcPsm. setVisibility shows that group only
                // for wireless clients.
                val isBlocked = if (wifiClient.isBlocked) "YES" else "NO"
                etSgi.setText(isBlocked)
                val isGuest = if (wifiClient.isGuest) "YES" else "NO"
                etStbc.setText(isGuest)
                val isWired = if (wifiClient.isWired) "YES" else "NO"
                etLdpc.setText(isWired)
                val isOnline = if (wifiClient.isOnline) "YES" else "NO"
                etPsm.setText(isOnline)
            }
        }
    }

    /**
     * Router data is bound only when a client is known; otherwise Save is disabled.
     */
    override fun updateUI(httpJsonFromRouter: Map<String, String>) {
        when {
            client != null -> bindDetails(client!!, httpJsonFromRouter)
            else -> btSave.isEnabled = false
        }
    }

    override fun setVisibility() {
        val action = visibilitySetter
        val current = client ?: return
        // A wired client shows only the LAN group. A wireless client shows the WLAN groups, the
        // count and flag groups outside OpenWrt, and the mode group on OpenWrt.
        if ( current.wireType == 2) {
            ViewCollections.set(pkLanGroup, action, true)
            ViewCollections.set(pkWLanGroup, action, false)
            ViewCollections.set(pkWLanExtGroup, action,false)
            ViewCollections.set(pkCount, action, false)
            ViewCollections.set(pkSgiStbcLdpcPsm, action, false)
            ViewCollections.set(pkMode, action, false)
        } else {
            ViewCollections.set(pkLanGroup, action, false)
            ViewCollections.set(pkWLanGroup, action, true)
            ViewCollections.set(pkWLanExtGroup, action,true)
            ViewCollections.set(pkCount, action, !isOpenWrt())
            ViewCollections.set(pkSgiStbcLdpcPsm, action, !isOpenWrt())
            ViewCollections.set(pkMode, action, isOpenWrt())
        }

        val fr = view

        // Enabling buttons and validating needs the fragment's view, so this part is skipped
        // before onCreateView or after the view is gone.
        if (fr != null) {

            // When called from bindDetails, isUpdating is still set, so Save and Cancel start out
            // disabled after each rebind.
            val dirty = haveUnsavedChanges()
            btSave.isEnabled = dirty
            btCancel.isEnabled = dirty

            val eives = (if (!isOpenWrt()) pkEditableEdits else pkEditableEditsWrt)
            val reqId = required

            // Each editable field is mapped to its companion "_sub" view and to a per-field value
            // for validateEditTexts. The IP entries are added only outside OpenWrt, matching the
            // edits and required IDs chosen above.
            val listener = mutableMapOf(R.id.device_properties_alias_edit to R.id.device_properties_alias_edit_sub)
            if (!isOpenWrt()) {
                listener[R.id.device_properties_ip_edit] = R.id.device_properties_ip_edit_sub
            }
            val enter = mutableMapOf(R.id.device_properties_alias_edit to -1)
            if (!isOpenWrt()) {
                enter[R.id.device_properties_ip_edit] = 9
            }

            val btns = pkButtons
            validateEditTexts(
                eives,
                reqId, listener, enter,
                fr, btns
            )
        }

    }

    @Synchronized
    fun bindDetails(wifiClient: WifiClient, httpJsonFromRouter: Map<String, Any>?) {
        // Set before the fields are refilled, so that haveUnsavedChanges reports nothing while the
        // setText calls below run.
        isUpdating = true
        loadAddresses(httpJsonFromRouter)
        etAlias.setText(alias)
        etIP.setText(ipAddress)
        ivType.setImageResource(
            if (wifiClient.wireType == 2) R.drawable.internet else R.drawable.wifi
        )
        ImageViewCompat.setImageTintList(ivType, ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.WHITE)))
        val alias = this.alias
        // The header shows the alias when there is one, otherwise the client's name.
        tvAlias.text = if (alias.isEmpty()) wifiClient.name else alias
        setFrequencyLabel(tvFreq, wifiClient.frequency)
        tvIp.text = wifiClient.ip
        tvMac.text = wifiClient.mac
        // A client without an IP is not treated as this device.
        ivMenu.visibility = if (wifiClient.wireType == 1 && wifiClient.ip?.let { spotHostDevice(it) } != true) View.VISIBLE else View.INVISIBLE
        setVisibility()

        // Runs a DevicePropertiesRunnable 500 ms after binding, but only while the fragment still
        // has a view.
        view?.postDelayed(DevicePropertiesRunnable(this, 0), 500L)
    }

    companion object {
        @JvmStatic
        fun refreshClientOnUi(frag: DevicePropertiesFragment, ctx: Context) {
            if (!frag.isRemoving) {
                frag.findClient(ctx)
                if (!frag.isRemoving) {
                    val client = frag.client
                    if (null != client) {
                        (ctx as Activity).runOnUiThread(DispatchRunnable(
                                6,
                                frag,
                                client
                            )
                        )
                    }
                }
            }
        }
    }
}

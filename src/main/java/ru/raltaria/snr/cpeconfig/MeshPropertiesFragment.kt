/*
 * Shows and edits one mesh client, found by the uuid passed in the fragment arguments. updateUI
 * finds the client in the loader's mesh clients. For a controller it overwrites frequency, wire
 * type, name, IP and MAC from connectParams. It then fills the signal, role, model, IP, MAC and
 * speed fields and calls bindClient, which records the client's current spinner positions as
 * baselines and selects them. prepareListOfChanges compares the spinner selections with those
 * baselines to build ChangedItems keyed by the client's almac. Save and block run MeshSaveTask on
 * new threads with arguments 1 and 2, and bindClient posts one with argument 0 after 500 ms.
 */
package ru.raltaria.snr.cpeconfig

import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import common.MessageToastRunnable
import butterknife.BindView
import butterknife.BindViews
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.ViewCollections
import app.ui.MeshSaveTask
import com.jaredrummler.materialspinner.MaterialSpinner
import config.ConfigHolder
import mesh.MeshClient
import mesh.MeshRole
import loader.RouterStatusLoader
import ru.raltaria.snr.cpeconfig.api28.R
import java.util.Locale
import app.ui.FragmentState
import timber.log.Timber

class MeshPropertiesFragment : BaseConfigFragment(), MaterialSpinner.OnItemSelectedListener<Any?> {

    @JvmField
    @BindView(R.id.footer_cancel_button)
    var btCancel: Button? = null

    @JvmField
    @BindView(R.id.footer_save_button)
    var btSave: Button? = null

    @JvmField
    @BindViews(R.id.mesh_properties_page1, R.id.mesh_properties_page2, R.id.mesh_properties_page3)
    var pkButtons: List<View>? = null

    @JvmField
    @BindView(R.id.mesh_properties_etRole)
    var etRole: EditText? = null

    @JvmField
    @BindView(R.id.mesh_properties_etModel)
    var etModel: EditText? = null

    @JvmField
    @BindView(R.id.mesh_properties_etIP)
    var etIP: EditText? = null

    @JvmField
    @BindView(R.id.mesh_properties_etMac)
    var etMac: EditText? = null

    @JvmField
    @BindView(R.id.mesh_properties_etSpeedType)
    var etSpeedType: EditText? = null

    @JvmField
    @BindView(R.id.mesh_properties_pbConnectionQuality)
    var pbConnectionQuality: ProgressBar? = null

    @JvmField
    @BindView(R.id.mesh_properties_tvConnectionQualityValue)
    var tvConnectionQualityValue: TextView? = null

    @JvmField
    @BindView(R.id.mesh_properties_pbRSSI)
    var pbRSSI: ProgressBar? = null

    @JvmField
    @BindView(R.id.mesh_properties_tvRSSI)
    var tvRSSI: TextView? = null

    @JvmField
    @BindView(R.id.mesh_properties_block_btn)
    var btBlock: Button? = null

    /**
     * These pages are shown only when the client is an agent.
     */
    @JvmField
    @BindViews(R.id.mesh_properties_page1, R.id.mesh_properties_page3)
    var pkAgentOnly: List<View>? = null

    /**
     * This page is shown only for an agent whose wireType is 1.
     */
    @JvmField
    @BindViews(R.id.mesh_properties_page1)
    var pkIntersection: List<View>? = null

    @JvmField
    @BindView(R.id.mesh_properties_pbApply)
    var pbApply: ProgressBar? = null

    /**
     * Set by updateUI and read by cancel, bindClient, prepareListOfChanges and setVisibility; null
     * while no matching client exists.
     */
    @JvmField
    var client: MeshClient? = null

    var spinnerRangePriority: MaterialSpinner? = null
    var spinnerChannel24: MaterialSpinner? = null
    var spinnerChannel5: MaterialSpinner? = null

    /**
     * These are baseline positions set in bindClient; -1 means the value was not found in its
     * array. rangePriorityIndex is only updated for agents.
     */
    var rangePriorityIndex = -1
    var channel24Index = -1
    var channel5Index = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_mesh_properties, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        unbinder = ButterKnife.bind(this, view)

        setApplyAllEnabled(false)

        (view.findViewById(R.id.blue_header_prev_button) as ImageView).setImageDrawable(view.context.getDrawable(R.drawable.arrow_left2_bg_selector))
        (view.findViewById(R.id.blue_header_title) as TextView).setText(R.string.mesh_devices)

        // The spinners are looked up by id rather than bound by ButterKnife and are null until
        // this runs.
        spinnerRangePriority = view.findViewById(R.id.mesh_properties_range_priority_list)
        spinnerChannel24 = view.findViewById(R.id.mesh_properties_channel_24_list)
        spinnerChannel5 = view.findViewById(R.id.mesh_properties_channel_5_list)

        spinnerRangePriority?.setOnItemSelectedListener(this)
        spinnerChannel24?.setOnItemSelectedListener(this)
        spinnerChannel5?.setOnItemSelectedListener(this)

        context?.run {
            // Spinner positions map to resource arrays by index. Range priority entries line up
            // with mesh_net_band_bh_priorities, and the channel spinners use the same arrays that
            // bindClient and prepareListOfChanges read.
            spinnerRangePriority?.setAdapter(ArrayAdapter.createFromResource(this, R.array.mesh_net_band_entries, R.layout.spinner_item2))
            spinnerChannel24?.setAdapter(ArrayAdapter.createFromResource(this, R.array.mesh_channels_24, R.layout.spinner_item2))
            spinnerChannel5?.setAdapter(ArrayAdapter.createFromResource(this, R.array.mesh_channels_5, R.layout.spinner_item2))
        }
    }

    @OnClick(
            R.id.blue_header_prev_button, R.id.footer_cancel_button, R.id.footer_save_button,
            R.id.mesh_properties_block_btn
    )
    fun onClick(v: View) {
        when (v.id) {

            R.id.blue_header_prev_button -> {
                activity?.onBackPressed()
            }

            // Cancel rebinds the stored client, which resets the spinners to their baselines; with
            // no client it only disables save.
            R.id.footer_cancel_button -> {
                client?.run {
                    bindClient(this)
                } ?: run {
                    btSave?.isEnabled = false
                }
            }

            R.id.footer_save_button -> {
                // Each tap starts a new thread that runs MeshSaveTask with argument 1.
                Thread(MeshSaveTask(this, 1)).start()
            }

            R.id.mesh_properties_block_btn -> {
                // The block button uses the same task with argument 2.
                Thread(MeshSaveTask(this, 2)).start()
            }

        }
    }

    override fun updateUI(data: Map<String, String>) {

        if (!isAdded) {
            Timber.w("qqq could not updateUI")
            return
        }

        context?.run {
            val clientUUID = arguments?.getString("BUNDLE_KEY_MESH_CLIENT_UUID")
            // Same lookup pattern as the locked-agent screen, matching by uuid instead of almac.
            client = ((((applicationContext as CPEConfig).measurement.holder as ConfigHolder).loader as RouterStatusLoader).meshClients as ArrayList<*>)
                    .filter { (it as MeshClient).uuid == clientUUID }
                    .getOrNull(0) as MeshClient?

            if (client == null) {
                Timber.w("qqq no mesh client with uuid $clientUUID")

                val toast = MessageToastRunnable(this, getString(R.string.client_no_longer_active))
                // The message has to be shown on the main thread
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    toast.run()
                } else {
                    Handler(Looper.getMainLooper()).post(toast)
                }

            } else if (client!!.mode == MeshRole.CONTROLLER) {
                // When connectParams is null, the controller keeps its own values.
                connectParams
                    ?.run {

                        with(client!!) {

                            // this@run refers to connectParams, not the client.
                            frequency = this@run.frequency

                            // Setting wireType to 1 sends a controller through the signal-strength
                            // branch below as well.
                            wireType = 1

                            // Reads the fragment's data property, not the updateUI parameter.
                            name = deviceModelFrom(this@MeshPropertiesFragment.data)

                            ip = this@run.host

                            mac = this@run.macAddress
                        }

                    }
            }
        }

        val current = client
        if (current == null) {
            btSave?.isEnabled = false
            return
        }

        with(current) {

            if (wireType == 1) {

                // rssi is a String, so a non-integer value makes toInt throw; the catch then
                // leaves both bars and labels unchanged.
                this.rssi?.let { r ->

                    try {

                        // calculateSignalLevel with 101 levels maps the RSSI onto 0 to 100. Both
                        // bars get this percentage, while tvRSSI shows the raw string.
                        val progress = WifiManager.calculateSignalLevel(r.toInt(), 101)

                        pbConnectionQuality?.progress = progress
                        tvConnectionQualityValue?.text = String.format(Locale.US, "%d %%", progress)

                        pbRSSI?.progress = progress
                        tvRSSI?.text = r

                    } catch (e: NumberFormatException) {
                        Timber.w("qqq rssi $r, $e")
                    }
                }

            }

            context?.also {
                // Any other mode leaves the role field's previous text.
                val modeString = when (mode) {
                    MeshRole.CONTROLLER -> it.getString(R.string.mode_controller)
                    MeshRole.AGENT -> it.getString(R.string.mode_agent)
                    else -> null
                }
                if (modeString != null) {
                    etRole?.setText(modeString)
                }
            }

            etModel?.setText(name)
            etIP?.setText(ip)

            // MAC and speed are filled only for agents.
            if (mode == MeshRole.AGENT) {
                etMac?.setText(mac)

                val speedType = run {
                    val clients = ((((context?.applicationContext as CPEConfig).measurement.holder as ConfigHolder).loader as RouterStatusLoader).meshClients as ArrayList<*>)
                    if (wireType == 1) {

                        // Requires at least one metrics entry; the first entry's neighbor_if_mac
                        // is matched against other clients' backhaul AP MACs.
                        val neighborIfMac = (metrics[0] as Map<*, *>)["neighbor_if_mac"] as String?

                        val localIfMac = (metrics[0] as Map<*, *>)["local_if_mac"] as String?

                        val throughputCap = (metrics[0] as Map<*, *>)["macThroughputCap"] as String?

                        val neighborClient: MeshClient? = clients.firstOrNull {
                            (it as MeshClient).bhInterfaceApMacAddr.contains(neighborIfMac)
                        } as MeshClient?

                        // Throughput of the neighbor's link that points back to this agent
                        val neighborsThroughputCap = neighborClient?.run {

                            // Within the neighbor, this finds the metric whose neighbor_if_mac is
                            // this agent's local_if_mac.
                            metrics.firstOrNull { (it as Map<*, *>)["neighbor_if_mac"] == localIfMac }?.run {
                                (this as Map<*, *>)["macThroughputCap"] as String?
                            }

                        }

                        // For example, with frequency 1, cap "866" and neighbor cap "433", this
                        // gives "<2.4 label>, 866 / 433 <Mbps label>". Without a neighbor cap,
                        // three spaces stand between the cap and the unit. Any frequency other
                        // than 1 uses the 5 GHz label.
                        String.format(
                                Locale.US,
                                "%s, %s %s %s %s",
                                getString(if (frequency == 1) R.string.frequency_24 else R.string.frequency_5),
                                throughputCap,
                                if (neighborsThroughputCap == null) "" else "/",
                                neighborsThroughputCap ?: "",
                                getString(R.string.mpbs)
                        )

                    } else "Ethernet"
                }

                etSpeedType?.setText(speedType)

            }

            // Runs for both controllers and agents.
            bindClient(this)

        }
    }

    fun bindClient(client: MeshClient) {
        // isUpdating is raised before the spinner positions change and is not cleared in this
        // method.
        isUpdating = true

        if (client.mode == MeshRole.AGENT) {

            val b24 = client.bandPriority24
            val b5 = client.bandPriority5

            // For example, priorities 1 and 2 give "1 2", which is looked up in
            // mesh_net_band_bh_priorities. The same position is then read from
            // mesh_net_band_entries, so the two arrays must stay parallel.
            val means = String.format(Locale.US, "%d %d", b24, b5)

            rangePriorityIndex = listOf(*resources.getStringArray(R.array.mesh_net_band_bh_priorities)).indexOf(means)

            Timber.i("qqq means: %s", if (rangePriorityIndex > -1) listOf(*resources.getStringArray(R.array.mesh_net_band_entries))[rangePriorityIndex] else "out of index")

        }

        // Channels are compared as text, so 6 must appear as "6" in the array; otherwise the index
        // is -1.
        this.channel24Index = listOf(*resources.getStringArray(R.array.mesh_channels_24)).indexOf(client.channel24.toString())
        this.channel5Index = listOf(*resources.getStringArray(R.array.mesh_channels_5)).indexOf(client.channel5.toString())

        // A -1 baseline is shown as position 0 but stays -1. prepareListOfChanges therefore counts
        // that spinner as changed until the user picks another item.
        if (client.mode == MeshRole.AGENT) spinnerRangePriority?.setSelectedIndex(if (rangePriorityIndex == -1) 0 else rangePriorityIndex)
        spinnerChannel24?.setSelectedIndex(if (channel24Index == -1) 0 else channel24Index)
        spinnerChannel5?.setSelectedIndex(if (channel5Index == -1) 0 else channel5Index)

        setVisibility()
        // If the view is gone, nothing is posted.
        view?.postDelayed(MeshSaveTask(this, 0), 500)

        // FragmentState.pending is cleared after every bind.
        FragmentState.pending = false
    }

    /**
     * Only visible spinners are compared. The !! calls throw if this runs before onViewCreated.
     */
    override fun prepareListOfChanges(): List<ChangedItem> {
        val result = arrayListOf<ChangedItem>()

        if (spinnerRangePriority!!.visibility == View.VISIBLE) {

            val from = rangePriorityIndex
            val to = spinnerRangePriority!!.selectedIndex

            if (from != to) {

                // The value is the priority pair text, such as "1 2", at the chosen position.
                val value = resources.getStringArray(R.array.mesh_net_band_bh_priorities)[to]

                result.add(
                        ChangedItem(
                                nv_value = client?.almac,
                                corr_value = value,
                                nv_key = "PSEUDO_MESH_BH_PRIORITY"
                        )
                )
            }
        }


        // new24 is null when its spinner is hidden or unchanged.
        val new24 = if (spinnerChannel24!!.visibility == View.VISIBLE) {

            val from = channel24Index
            val to = spinnerChannel24!!.selectedIndex

            if (from != to) {
                resources.getStringArray(R.array.mesh_channels_24)[to]
            } else {
                null
            }

        } else {
            null
        }


        val new5 = if (spinnerChannel5!!.visibility == View.VISIBLE) {

            val from = channel5Index
            val to = spinnerChannel5!!.selectedIndex

            if (from != to) {
                resources.getStringArray(R.array.mesh_channels_5)[to]
            } else {
                null
            }

        } else {
            null
        }

        // Both bands go in one item, with "0" for an unchanged band; for example, changing only 5
        // GHz to 36 gives "0,36".
        if (new24 != null || new5 != null) {

            result.add(
                    ChangedItem(
                            nv_value = client?.almac,
                            corr_value = String.format(Locale.US, "%s,%s", new24 ?: "0", new5 ?: "0"),
                            nv_key = "PSEUDO_MESH_CHANNELS"
                    )
            )
        }

        Timber.d("qqq changes:\n%s", result.toString())

        return result
    }

    override fun setVisibility() {
        ViewCollections.set(pkAgentOnly!!, visibilitySetter, client?.mode == MeshRole.AGENT)

        // The smart cast is unavailable on the mutable field, hence the repeated !!.
        ViewCollections.set(pkIntersection!!, visibilitySetter, client != null && client!!.wireType == 1 && client!!.mode == MeshRole.AGENT)

        if (client?.mode == MeshRole.AGENT) {
            client?.run {

                if (wireType == 1) {

                    // For a wireType 1 agent, the spinner for the band named by frequency is
                    // disabled (1 disables 2.4 GHz, 2 disables 5 GHz). Nothing here re-enables it.
                    spinnerChannel24?.isEnabled = frequency != 1
                    spinnerChannel5?.isEnabled = frequency != 2

                }
            }
        }

        // Save and cancel are enabled only while haveUnsavedChanges reports pending edits.
        val dataChanged = haveUnsavedChanges()

        btSave?.isEnabled = dataChanged
        btCancel?.isEnabled = dataChanged
    }


}

/*
 * Runs a mesh-network settings screen with a mode spinner, a band spinner, a status field and two
 * recycler lists, one of mesh clients and one of other nodes. updateUI turns the stored
 * PSEUDO_MESH_MODE and PSEUDO_MESH_BAND values into spinner indexes, and prepareListOfChanges
 * compares the spinners against those indexes to build the change items for a save. Save and
 * initiate clicks start MeshTabRunnable on new threads. requestRefresh starts MeshFragmentTask
 * threads, and refreshClientLists filters the loader's clients and posts the result to the main
 * looper through uiHandler. The fragment joins EventBus in onCreate, leaves it in onDestroy, and
 * reloads its UI on each RefreshTabEvent.
 */
package ru.raltaria.snr.cpeconfig

import app.runner.DispatchRunnable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.BindViews
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.ViewCollections
import listeners.AttachStateListener
import app.ui.AnimateImageEvent
import app.ui.CountdownTask
import app.ui.MeshAnotherAdapter
import app.ui.MeshClientsAdapter
import app.ui.MeshFragmentTask
import app.ui.MeshTabRunnable
import app.ui.RefreshTabEvent
import com.jaredrummler.materialspinner.MaterialSpinner
import mesh.AccessDecision
import mesh.MeshClient
import mesh.MeshRole
import org.greenrobot.eventbus.ThreadMode
import ru.raltaria.snr.cpeconfig.api28.R
import java.util.ArrayList
import app.ui.FragmentState
import timber.log.Timber

class MeshTabNetFragment : BaseConfigFragment(), MaterialSpinner.OnItemSelectedListener<Any?> {

    var modeSpinner: MaterialSpinner? = null
    var bandSpinner: MaterialSpinner? = null

    @JvmField
    @BindView(R.id.footer_cancel_button)
    var btCancel: Button? = null

    @JvmField
    @BindView(R.id.mesh_net_initiate_btn)
    var btInit: Button? = null

    @JvmField
    @BindView(R.id.footer_save_button)
    var btSave: Button? = null

    @JvmField
    @BindView(R.id.mesh_net_status_edit)
    var etStatus: EditText? = null


    @JvmField
    @BindViews
    var pkAnother: List<@JvmSuppressWildcards View>? = null

    @JvmField
    @BindViews
    var pkBand: List<@JvmSuppressWildcards View>? = null

    @JvmField
    @BindViews
    var pkButtons: List<@JvmSuppressWildcards View>? = null

    @JvmField
    @BindViews
    var pkDevices: List<@JvmSuppressWildcards View>? = null
    @JvmField
    @BindViews
    var pkMode: List<@JvmSuppressWildcards View>? = null

    @JvmField
    @BindViews
    var pkStatus: List<@JvmSuppressWildcards View>? = null

    @JvmField
    @BindView(R.id.mesh_net_rv_another)
    var rvMeshAnother: RecyclerView? = null

    @JvmField
    @BindView(R.id.mesh_net_rv)
    var rvMeshClients: RecyclerView? = null

    var statusText: String? = null
    /**
     * When set, onStop cancels saveTimer and calls its onFinish directly, so the timer's finishing
     * work still runs.
     */
    @JvmField
    var timerRunning = false
    /**
     * Mode index recorded by prepareListOfChanges before the first save since onStart. When it is
     * set, setVisibility uses it instead of modeIndex to decide about the initiate button. onStart
     * clears it.
     */
    @JvmField
    var previousMode: Int? = null
    @JvmField
    var initFlag = false
    @JvmField
    var flagUnused = false
    /**
     * Spinner index at which setVisibility hides band and status and shows the devices group.
     */
    @JvmField
    val bandModeIndex = 1
    @JvmField
    val altModeIndex = 2
    /**
     * Index in mesh_net_mode_values of the last loaded mode, or -1 when the stored value matches
     * no entry. In that case the spinner shows index 0, and any selection counts as a change.
     */
    @JvmField
    var modeIndex = -1
    /**
     * Same as modeIndex, but for mesh_net_band_values and the band spinner.
     */
    var bandIndex = -1

    @OnClick
    fun onClickCancelSaveInitiate(view: View) {
        val itemId = view.id
        if (itemId == R.id.footer_cancel_button) {
            val state = getData()
            updateUI(state)
            return
        }
        if (itemId == R.id.footer_save_button) {
            saveCount += 1
            Thread(
                MeshTabRunnable(this, 3)
            ).start()
            return
        }
        if (itemId == R.id.mesh_net_initiate_btn) {
            Thread(
                MeshTabRunnable(this, 4)
            ).start()
            return
        }
    }

    @JvmField
    var pendingValue: String? = null
    @JvmField
    var pendingStatus: String? = null
    /**
     * Counts save clicks since onStart. prepareListOfChanges records previousMode only while this
     * is still 0.
     */
    var saveCount = 0

    val uiHandler = Handler(Looper.getMainLooper())

    @JvmField
    val saveTimer = CountdownTask(this)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws if a subscriber registers twice, so the check keeps a second onCreate on
        // the same instance from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val rootView = inflater.inflate(R.layout.fragment_mesh_net, container, false)
        return rootView
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        val rvClients = rvMeshClients
        if (rvClients != null) {
            val listener = AttachStateListener(4, this)
            rvClients.addOnAttachStateChangeListener(listener)
        }
        super.onDestroyView()
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshTabLocalRequestEvent(event: RefreshTabEvent) {
        val state = getData()
        updateUI(state)
    }

    override fun onStart() {
        super.onStart()
        saveCount = 0
        previousMode = null
    }

    override fun onStop() {
        if (timerRunning) {
            saveTimer.cancel()
            saveTimer.onFinish()
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Binding must come before the recycler setup below, because rvMeshClients and
        // rvMeshAnother are null until ButterKnife fills them.
        val unbinder = ButterKnife.bind(this, view)
        setUnbinder(unbinder)
        val clientsView = rvMeshClients
        if (clientsView != null) {
            val layout = LinearLayoutManager(view.context, 1, false)
            clientsView.setLayoutManager(layout)
        }

        val clientsView2 = rvMeshClients
        if (clientsView2 != null) {
            val adapter = MeshClientsAdapter(this)
            clientsView2.setAdapter(adapter)
        }

        val otherView = rvMeshAnother
        if (otherView != null) {
            val layout2 = LinearLayoutManager(view.context, 1, false)
            otherView.setLayoutManager(layout2)
        }

        val otherView2 = rvMeshAnother
        if (otherView2 != null) {
            val adapter2 = MeshAnotherAdapter(context)
            otherView2.setAdapter(adapter2)
        }
        Timber.d("qqq requestRefresh call")
        requestRefresh()

        val spinnerMode = view.findViewById<MaterialSpinner>(R.id.mesh_net_mode_list)
        modeSpinner = spinnerMode


        val spinnerBand = view.findViewById<MaterialSpinner>(R.id.mesh_net_band_list)
        bandSpinner = spinnerBand


        modeSpinner?.setOnItemSelectedListener(this)
        bandSpinner?.setOnItemSelectedListener(this)

        // Both spinners take their entries from resource arrays. The matching *_values arrays used
        // in updateUI and prepareListOfChanges are read by the same index, so each entries array
        // and its values array must line up.
        val context = getContext()
        if (context != null) {
            val adapterMode = ArrayAdapter.createFromResource(
                context,
                R.array.mesh_net_mode_entries,
                R.layout.spinner_item2
            )
            modeSpinner!!.setAdapter(adapterMode)

            val adapterBand = ArrayAdapter.createFromResource(
                context,
                R.array.mesh_net_band_entries,
                R.layout.spinner_item2
            )
            bandSpinner!!.setAdapter(adapterBand)
        }

    }

    @Synchronized
    fun postInitiateProgress(start: Boolean) {
        val event = AnimateImageEvent(
            R.id.button_initiate_progress,
            start,
            R.id.mesh_net_initiate_btn,
            null,
            view
        )
        EventBus.getDefault().post(event)
    }

    /**
     * Builds at most two items: one for mode and one for band. Each item carries the other
     * spinner's current value as corr_value. Example: modeIndex 1, bandIndex 0, and the user picks
     * mode 2 with band unchanged. Then a single PSEUDO_MESH_MODE item is built with value
     * modeValues[2], previous value modeValues[1], and corr_value bandValues[0].
     */
    override fun prepareListOfChanges(): List<ChangedItem> {
        val changes = ArrayList<ChangedItem>()

        val modeOld: String?
        var modeNew: String? = null

        if (modeIndex != modeSpinner!!.selectedIndex) {

            val modeChoices = resources.getStringArray(R.array.mesh_net_mode_values)
            modeNew = modeChoices[modeSpinner!!.selectedIndex]

            modeOld =
                if (modeIndex != -1) modeChoices[modeIndex]
                else null

            // Only the first prepare before any save stores the loaded mode. Later prepares in the
            // same start cycle keep that earlier mode instead of overwriting it.
            if (saveCount < 1) {
                previousMode = modeIndex
            }
        } else {
            modeOld = null
        }

        var bandOld: String? = null
        var maybeBandNew: String? = null

        // A band change counts only while the band spinner is visible. A band edit made while the
        // spinner is hidden is ignored.
        if (bandSpinner?.visibility == View.VISIBLE &&
            bandIndex != bandSpinner!!.selectedIndex
        ) {

            val bandChoices = resources.getStringArray(R.array.mesh_net_band_values)
            maybeBandNew = bandChoices[bandSpinner!!.selectedIndex]

            bandOld =
                if (bandIndex != -1) bandChoices[bandIndex]
                else null
        }

        if (modeNew != null) {
            val actualBandValue =
                maybeBandNew ?: run {
                    val bandChoices = resources.getStringArray(R.array.mesh_net_band_values)
                    bandChoices[bandSpinner!!.selectedIndex]
                }

            val bandChange = ChangedItem(
                nv_key = "PSEUDO_MESH_MODE",
                nv_value = modeNew,
                previous = modeOld,
                corr_value = actualBandValue
            )
            changes.add(bandChange)
        }

        if (maybeBandNew != null) {
            val actualModeValue =
                modeNew ?: run {
                    val modeChoices = resources.getStringArray(R.array.mesh_net_mode_values)
                    modeChoices[modeSpinner!!.selectedIndex]
                }

            val modeChange = ChangedItem(
                nv_key = "PSEUDO_MESH_BAND",
                nv_value = maybeBandNew,
                previous = bandOld,
                corr_value = actualModeValue
            )
            changes.add(modeChange)
        }

        return changes
    }

    @Synchronized
    fun postHeaderUpdate() {
        val event = AnimateImageEvent(
            R.id.blue_header_update,
            null,
            null,
            1600L
        )
        EventBus.getDefault().post(event)
    }

    /**
     * Reads clients and agents from the application's status loader while holding the adapter's
     * lock. Items are prepared off the main thread, and DispatchRunnable is posted to uiHandler so
     * the adapter is updated on the main looper. After that, the other-nodes list is refreshed and
     * MeshTabRunnable is posted to the root view if the view still exists.
     */
    fun refreshClientLists() {
        val clientsAdapter = rvMeshClients?.adapter as MeshClientsAdapter
        val handler = uiHandler
        synchronized(clientsAdapter) {
            val clients = (clientsAdapter.fragment.context?.applicationContext as CPEConfig)
                .repository.configHolder.statusLoader.meshClients
            val agents = (clientsAdapter.fragment.context?.applicationContext as CPEConfig)
                .repository.configHolder.statusLoader.meshAgents
            // Controllers are always listed; agents only when they have an accepted or denied entry.
            val visibleClients = ArrayList<MeshClient>()
            for (client in clients) {
                val role = client.mode
                if (role == MeshRole.CONTROLLER) {
                    visibleClients.add(client)
                    continue
                }
                if (role == MeshRole.AGENT) {
                    // An agent stays in the list if any agent record with the same almac has an
                    // ACCEPTED or DENIED rule. Agents with any other rule, and clients with a role
                    // other than CONTROLLER or AGENT, are dropped.
                    if (agents.any { it.almac == client.almac && it.rule == AccessDecision.ACCEPTED }) {
                        visibleClients.add(client)
                    } else if (agents.any { it.almac == client.almac && it.rule == AccessDecision.DENIED }) {
                        visibleClients.add(client)
                    }
                }
            }
            val items = clientsAdapter.prepareItems(visibleClients)
            handler.post(DispatchRunnable(12, clientsAdapter, items))
        }
        val otherAdapter = rvMeshAnother?.adapter as MeshAnotherAdapter
        otherAdapter.updateList(uiHandler)
        val rootView = view
        if (rootView != null) {
            rootView.post(MeshTabRunnable(this, 2))
        }
    }

    /**
     * Posts the header animation and always starts one MeshFragmentTask poller. A second task
     * starts only when the stored mode, with quotes stripped, is not "off". If there is no
     * context, neither thread starts.
     */
    @Synchronized
    fun requestRefresh() {
        postHeaderUpdate()
        val context = getContext()
        if (context != null) {
            val poller = MeshFragmentTask(context, this)
            Thread(poller).start()

            val state = getData()
            val mode = stripQuotes(state["PSEUDO_MESH_MODE"])
            if (mode != "off") {
                val fetcher = MeshFragmentTask(this, context)
                Thread(fetcher).start()
            }
        }
    }

    /**
     * Mode 0 hides the band, status, devices and other-nodes groups. bandModeIndex hides band and
     * status, shows devices, and leaves the other-nodes group as it was. Any other index,
     * including altModeIndex, shows band and status and hides the rest.
     */
    override fun setVisibility() {
        val mode = modeSpinner?.selectedIndex
        val showAll = visibilitySetter

        if (mode != null && mode == 0) {
            ViewCollections.set(pkBand!!, showAll, false)
            ViewCollections.set(pkStatus!!, showAll, false)
            ViewCollections.set(pkDevices!!, showAll, false)
            ViewCollections.set(pkAnother!!, showAll, false)
        } else if (mode != null && mode == bandModeIndex) {
            ViewCollections.set(pkBand!!, showAll, false)
            ViewCollections.set(pkStatus!!, showAll, false)
            ViewCollections.set(pkDevices!!, showAll, true)
        } else {
            ViewCollections.set(pkBand!!, showAll, true)
            ViewCollections.set(pkStatus!!, showAll, true)
            ViewCollections.set(pkDevices!!, showAll, false)
            ViewCollections.set(pkAnother!!, showAll, false)
        }

        val state = getData()
        val modeValue = state["PSEUDO_MESH_MODE"]
        val effectiveMode = previousMode ?: modeIndex
        Timber.i(
            "qqq iMode " + modeIndex + ", data[PSEUDO_MESH_MODE] " + modeValue +
                    ", previousMode " + previousMode + ", actualMode " + effectiveMode +
                    ", saveCnt " + saveCount
        )

        // Example: previousMode null and modeIndex 0 gives GONE. previousMode 1 with modeIndex 0
        // gives VISIBLE, because the recorded mode wins.
        val initVisibility = if ((previousMode ?: modeIndex) == 0) View.GONE else View.VISIBLE
        setVisibilityIfChanged(btInit!!, initVisibility)

        // Save and cancel are enabled only while haveUnsavedChanges reports a difference from the
        // stored data.
        val hasChanges = haveUnsavedChanges()
        btSave!!.isEnabled = hasChanges
        btCancel!!.isEnabled = hasChanges
    }

    override fun updateUI(data: Map<String, String>) {
        // getResources throws on a fragment that is not attached, so an update that arrives after
        // detach is skipped.
        if (!isAdded) {
            Timber.w("qqq could not updateUI")
            return
        }

        setUpdating(true)

        val modeValue = stripQuotes(data["PSEUDO_MESH_MODE"])
        val modeOptions = resources.getStringArray(R.array.mesh_net_mode_values)
        // indexOf returns -1 for a missing or unknown value. The spinner lines below then fall
        // back to index 0.
        modeIndex = modeOptions.toList().indexOf(modeValue)

        val bandValue = stripQuotes(data["PSEUDO_MESH_BAND"])
        val bandOptions = resources.getStringArray(R.array.mesh_net_band_values)
        bandIndex = bandOptions.toList().indexOf(bandValue)

        statusText = stripQuotes(data["PSEUDO_MESH_STATUS"])

        modeSpinner?.let { spinner ->
            spinner.selectedIndex = if (modeIndex != -1) modeIndex else 0
        }

        bandSpinner?.let { spinner ->
            spinner.selectedIndex = if (bandIndex != -1) bandIndex else 0
        }

        etStatus?.setText(statusText)

        setVisibility()

        etStatus?.post(
            MeshTabRunnable(this, 0)
        )

        FragmentState.pending = false
    }
}

/*
 * Shows one tab of connected devices in a list, where the subclass picks which slice of clients
 * the tab shows through the pair from getTabParams. The list's adapter is built from that pair and
 * the fragment's MAC. Refreshes run on worker threads, and results come back as event-bus events
 * only while the fragment is between onStart and onStop. A refresh event either reloads the
 * adapter or, when there is none, filters the loader's clients and posts the count to a badge on
 * the activity's tab layout. The header spinner is driven by AnimateImageEvent posts from
 * setUpdating2.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.runner.DispatchRunnable
import listeners.AttachStateListener
import com.google.android.material.tabs.TabLayout
import config.ConfigHolder
import loader.RouterStatusLoader
import mesh.WifiClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.raltaria.snr.cpeconfig.BaseConfigFragment
import ru.raltaria.snr.cpeconfig.CPEConfig
import ru.raltaria.snr.cpeconfig.MainActivity
import ru.raltaria.snr.cpeconfig.api28.R
import timber.log.Timber

open class DevicesTabFragment : BaseConfigFragment() {

    var devicesList: RecyclerView? = null
    var tabIndex: Int = 0
    /**
     * This main-looper handler is handed to background work so that it can post results back to
     * the UI thread.
     */
    val handler: Handler = Handler(Looper.getMainLooper())

    @Synchronized
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_devices2, container, false)
        val args = arguments
        if (args != null) {
            // A missing tab_index gives -1, which is then used as the badge index.
            tabIndex = args.getInt("tab_index", -1)
        }
        devicesList = rootView.findViewById(R.id.recycler_view_devices)
        // Copying the mutable property to a local lets the null check smart-cast it.
        val devicesList = devicesList
        if (devicesList != null ) {
            devicesList.layoutManager = LinearLayoutManager(rootView.context)
        }
        val result = getTabParams()
        val devicesList3 = devicesList
        if (devicesList3 != null) {
            // The adapter gets (first, second) from getTabParams, and an empty string when
            // macAddress is null.
            devicesList3.adapter = DevicesAdapter(
                result.first,
                result.second,
                this@DevicesTabFragment,
                macAddress.orEmpty()
            )
        }
        return rootView
    }

    override fun onDestroyView() {
        val list = devicesList
        // Kind 3 of AttachStateListener is registered on the list before super.onDestroyView,
        // while the list still exists.
        list?.addOnAttachStateChangeListener(AttachStateListener(3, this@DevicesTabFragment))
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onDisconnectEvent(disconnectEntry: DeviceIdentity) {
        // With no list or no adapter the disconnect request is ignored.
        val adapter = devicesList?.adapter as DevicesAdapter?
        if (adapter != null) {
            val ifname = disconnectEntry.id
            val mac = disconnectEntry.deviceMac
            // The disconnect runs on its own thread, and the main handler is passed along for UI
            // updates.
            Thread(NetworkTask(adapter, ifname, mac, handler)).start()
        }
    }

    /**
     * BACKGROUND delivery keeps this handler off the main thread, so UI work is done through posts
     * and events.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Suppress("unused")
    fun onRefreshClientsEvent(refreshEvent: RefreshClientsEvent) {
        val context = context
        if (context != null) {
            val adapter = devicesList
            if (adapter != null) {
                setUpdating2(false)
                val adapter2 = adapter.adapter as DevicesAdapter?
                adapter2?.loadDevices(handler)
                // This returns only when an adapter was present; otherwise the code falls through
                // to count clients for the tab badge.
                if (adapter2 != null)
                    return
            }

            val application: Context = context.applicationContext
            val loader: RouterStatusLoader =
                ((application as CPEConfig).measurement.holder as ConfigHolder).loader as RouterStatusLoader

            val clients = loader.clients
            val index = tabIndex
            // listener must be set and must be the MainActivity; either failure throws.
            val listener = listener!!

            val tab_layout = (listener as MainActivity)
                .findViewById<View>(R.id.tab_layout_uni) as TabLayout

            // This locks the same monitor as the @Synchronized methods, so badge counting cannot
            // interleave with them.
            synchronized (this) {
                val result = getTabParams()
                val devices =
                    DevicesAdapter.listHelper.filterClients(clients as List<WifiClient>, result.second, result.first)
                updateTab(index, devices.size, tab_layout)
            }

            setUpdating2(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Suppress("unused")
    fun onRefreshClientsFailEvent(failEvent: RefreshClientsFailEvent) {
        // A failed refresh only stops the spinner.
        setUpdating2(false)
    }

    override fun onStart() {
        super.onStart()
        // The check avoids registering twice if onStart repeats without onStop; onStop always
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only the DefaultDialogFragment tab loads devices as soon as its view is created; the
        // other tabs only log.
        if (this is DefaultDialogFragment) {
            Timber.i("qqq DevicesTab24Fragment")
            refreshDevices()
        } else if (this is PlaceholderSubclass) {
            Timber.i("qqq DevicesTab5Fragment")
        } else if (this is PlaceholderFragment) {
            Timber.i("qqq DevicesTabCableFragment")
        }
    }

    @Synchronized
    fun setUpdating2(upd: Boolean) {
        EventBus.getDefault().post(
            AnimateImageEvent(
                rotatorId = R.id.blue_header_update,
                run = upd,
                buttonId = null,
                disableAt = null,
                rootView = view,
                radiusDp = 40
            )
        )
    }

    /**
     * The first matching type wins, so a class that matches more than one branch gets the earlier
     * pair.
     */
    fun getTabParams(): Pair<Int, Int> =
        when (this) {
            is DefaultDialogFragment -> {
                Pair(1, 1)
            }
            is PlaceholderSubclass -> {
                Pair(2, 1)
            }
            is PlaceholderFragment -> {
                Pair(0, 2)
            }
            else -> {
                Pair(0, 0)
            }
        }

    // The devices tabs' refresh button (ClickActionListener kind 0) calls this on the shown tab.
    fun refresh() = refreshDevices()

    @Synchronized
    fun refreshDevices() {
        val context = context
        if (context != null )
            // When the fragment is detached (no context), no refresh starts; otherwise
            // DispatchRunnable kind 10 runs on a new thread.
            Thread(DispatchRunnable(10, this@DevicesTabFragment, context)).start()
    }

    @Synchronized
    fun updateTab(index: Int, devicesCount: Int, tab_layout: TabLayout) {
        // The badge change is posted to the tab layout's thread because callers such as
        // onRefreshClientsEvent run on a background thread.
        tab_layout.post(TabBadgeUpdater(index, devicesCount, tab_layout))
    }
}

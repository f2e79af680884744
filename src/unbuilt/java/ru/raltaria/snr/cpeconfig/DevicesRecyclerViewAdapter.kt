/*
 * Shows the router's active clients, read from the app's local database, as a list filtered to one
 * connection type and, for wireless clients, one band. Construction loads the clients at once and
 * posts a refresh to the main thread; each refresh refilters the `devices` list and redraws the
 * tab layout from the full client list. Each row caches its client's type, band, IP and MAC for
 * click handling: the row menu offers rename or disconnect, and tapping the card opens a
 * properties screen. Disconnect is only announced as an event here; `disconnectAsync` does the
 * work on a background thread and refreshes through the handler it is given.
 */
package ru.raltaria.snr.cpeconfig

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.EventBus
import ru.raltaria.snr.cpeconfig.api28.R
import ru.raltaria.snr.cpeconfig.model.ActiveClient
import java.util.Locale
import timber.log.Timber

class DevicesRecyclerViewAdapter(
    private val bandFilter: Int, private val typeFilter: Int,
    private val radioBand: Int, private val fragment: DevicesFragment, private val routerMac: String
) : RecyclerView.Adapter<DevicesRecyclerViewAdapter.ViewHolder>() {
    /**
     * Holds only the filtered subset shown on screen; `updateItems` is the only method that
     * changes it, and the count and bind callbacks read it.
     */
    private var devices = ArrayList<ActiveClient>()
    /**
     * Captured once from the fragment at construction and unwrapped with `!!` at every later use.
     */
    private var context: Context? = fragment.context

    init {
        // The database read runs on the constructing thread, while the list and tab updates are
        // posted to the main looper.
        loadDevices(Handler(Looper.getMainLooper()))
    }

    companion object {
        // filter1 == 1: wireless clients of the band given by filter2; otherwise wired clients
        @Synchronized
        fun filter(list: List<ActiveClient>, filter1: Int, filter2: Int): List<ActiveClient> {
            // Starts empty, so `filter1 == 1` with any `filter2` other than 1 or 2 returns no
            // clients. For example, (1, 2) keeps wireless clients on band 2, and (2, anything)
            // keeps the clients with `connectionType` 2.
            var result: List<ActiveClient> = emptyList()
            if (filter1 == 1) {
                when (filter2) {
                    1 -> {
                        result = list.filter { it.connectionType  == 1 && it.band == 1}
                    }
                    2 -> {
                        result = list.filter { it.connectionType == 1 && it.band == 2 }
                    }
                }
            } else {
                result = list.filter { it.connectionType == 2 }
            }
            return result
        }
    }

    inner class ViewHolder(private val root: View) : RecyclerView.ViewHolder(root), View.OnClickListener {
        @JvmField
        @BindView(R.id.image_type_device)
        var ivType: ImageView? = null
        @JvmField
        @BindView(R.id.band_frequency)
        var tvFreq: TextView? = null
        @JvmField
        @BindView(R.id.client_name)
        var tvName: TextView? = null
        @JvmField
        @BindView(R.id.client_mac)
        var tvMac: TextView? = null
        @JvmField
        @BindView(R.id.client_ip)
        var tvIp: TextView? = null
        @JvmField
        @BindView(R.id.item_menu)
        var ivMenu: ImageView? = null

        /**
         * Copied from the client in `bind` so that the popup-menu handlers, which run later, still
         * know which client the row shows.
         */
        private var connectionType = 0
        private var ipAddress: String? = null
        private var band = 0
        private var macAddress: String? = null

        init {
            ButterKnife.bind(this, itemView)
        }

        fun bind(device: ActiveClient) {
            connectionType = device.connectionType
            ipAddress = device.ip
            band = device.band
            macAddress = device.mac
            // Only `connectionType` 2 gets the `internet` icon; every other value shows `wifi`.
            val drawable = if (connectionType == 2) R.drawable.internet else R.drawable.wifi
            ivType!!.setImageResource(drawable)
            ImageViewCompat.setImageTintList(
                ivType!!, ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context!!, R.color.WHITE
                    )
                )
            )
            setFrequencyLabel(tvFreq!!, device.band)
            val deviceName = DeviceNames.getName(context!!, routerMac, device.mac)
            // A name stored through `DeviceNames` for this router and client MAC takes priority;
            // the reported name is used only when that lookup returns an empty string.
            tvName!!.text = if (deviceName.isEmpty()) device.name else deviceName
            tvMac!!.text = device.mac
            tvIp!!.text = device.ip
        }

        /**
         * One handler serves both the menu icon and the card, and branches on the view id.
         */
        @OnClick(R.id.item_menu, R.id.green_card)
        @SuppressLint("RestrictedApi")
        override fun onClick(v: View) {
            if (v.id == R.id.item_menu) {
                val menu = PopupMenu(context!!, ivMenu!!, Gravity.END, 0, R.style.MyPopupMenu)
                menu.menuInflater.inflate(R.menu.menu_device, menu.menu)
                val disconnect = menu.menu.findItem(R.id.menu_device_disconnect)
                // Hidden for non-wireless clients and for the client whose IP makes `isThisDevice`
                // return true.
                disconnect?.isVisible =
                        connectionType == 1 && !isThisDevice(ipAddress!!)
                // Any item other than rename is handled as disconnect, which posts a
                // `DisconnectDeviceEvent` with the cached band and MAC instead of calling
                // `disconnectAsync` directly.
                menu.setOnMenuItemClickListener { item ->
                    if (item.itemId == R.id.menu_device_rename) {
                        showRenameDialog(tvMac!!.text.toString())
                    } else {
                        EventBus.getDefault().post(DisconnectDeviceEvent(band, macAddress!!))
                    }
                    true
                }
                // The popup is shown through `MenuPopupHelper` so that `setForceShowIcon` can
                // force the item icons to appear; that class is restricted API, hence the
                // `@SuppressLint` above.
                val popup =
                    MenuPopupHelper(context!!, menu.menu as MenuBuilder, ivMenu!!, false, 0, R.style.MyPopupMenu)
                    popup.setForceShowIcon(true)
                popup.show()
            } else {
                // The client is identified by the MAC text displayed in the row.
                openDeviceProperties(tvMac!!.text.toString())
            }
        }
    }

    /**
     * Runs on a new thread, and `res` stays null only on success. `handler` must belong to the
     * main thread, because the success path updates the adapter through it.
     */
    fun disconnectAsync(band: Int, deviceMac: String, handler: Handler) {
        Thread {
            var res: ErrorInfo? = null
            if (fragment.isOpenWrt) {
                res =OpenWrtApi.sendCommand(context!!, fragment.connectParams!!, R.string.set__disconnect, deviceMac)
            } else {
                try {
                    // Band 2 maps to "5" and any other value maps to "2.4", so band 2 produces `wl
                    // disconnect 5 <mac>`.
                    val cmd = String.format(Locale.US, "wl disconnect %s %s", if (band == 2)"5" else "2.4", deviceMac)
                    if (fragment.ssid.isNullOrEmpty()) {
                        // A missing SSID is not handled; credentials are looked up with an empty one
                    }
                    val res2 = RemoteShell.execute(
                        Credentials.getLogin(context!!, fragment.ssid ?: ""),
                        Credentials.getPassword(context!!, fragment.ssid ?: ""),
                        fragment.cpHost,
                        fragment.port,
                        listOf(cmd),
                        (context!!.applicationContext as CPEConfig).shellConfig()
                    )
                    // Any non-empty shell output is treated as failure and wrapped in an
                    // `ErrorInfo` with code 40, as exceptions are below.
                    res = if (res2.isNotEmpty()) {
                        Timber.d("qqq res $res2")
                        ErrorInfo(40, res2)
                    } else null
                }
                catch (e: Exception) {
                    Timber.d("qqq $e")
                    res = ErrorInfo(40, e.message ?: "")
                }
            }
            // On failure an `ErrorEvent` is posted straight from the worker thread, and the list
            // is left unchanged.
            if (res != null) {
                Timber.d("qqq could not disconnect, res: $res")
                EventBus.getDefault().post(ErrorEvent(res))
            } else {
                handler.post {
                    if (fragment.isOpenWrt) {
                        fragment.reloadDevices()
                    } else {
                        // Without OpenWrt, the list is not fetched again from the router. The
                        // cached clients are re-read from the database, the disconnected MAC is
                        // removed ignoring case, and both views are refreshed.
                        val list = (context!!.applicationContext as CPEConfig)
                            .dataManager().database().clientDao().getActiveClients()
                                list.removeAll {
                                    deviceMac.equals(it.mac, true)
                                }
                                updateItems(list)
                                updateTabLayout(list)

                    }
                }
            }
        }.start()
    }

    /**
     * Reads the database on the caller's thread and posts only the view updates through `handler`.
     */
    fun loadDevices(handler: Handler) {
        val list = (context!!.applicationContext as CPEConfig)
            .dataManager().database().clientDao().getActiveClients()
        handler.post {
            updateItems(list)
            updateTabLayout(list)
        }
    }

    private fun showRenameDialog(macAddress: String) {
        // When the rename completes, every row is redrawn so that `bind` picks up the new name.
        showRenameDeviceDialog(context!!, fragment.macAddress ?: "", macAddress, fragment.lifecycle){
            notifyDataSetChanged()
        }
    }

    private fun openDeviceProperties(clientId: String) {
        val bundle = Bundle()
        // The client's MAC is passed to the properties screen under this key.
        bundle.putString("client_id_key", clientId)
        ShowFragmentEvent(bundle, "DevicePropertiesFragment", true, "DevicePropertiesFragment", 3).let {
            EventBus.getDefault().post(it)
        }
    }

    /**
     * Replaces the whole contents and redraws every row, without per-item change notifications.
     */
    private fun updateItems(list: List<ActiveClient>) {
        with(devices) {
            clear()
            addAll(filter(list, typeFilter, bandFilter))
        }
        notifyDataSetChanged()
    }

    /**
     * Takes the unfiltered list, so the tabs reflect all clients. It does nothing if the listener
     * is null or the found view is not a `TabLayout`.
     */
    private fun updateTabLayout(list: List<ActiveClient>) {
        with(fragment) {
            listener?.findView(R.id.tab_layout_uni)?.let {
                if (it is TabLayout)
                    updateTabs(list, it)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // `position` indexes the filtered `devices` list, not the database list.
        holder.bind(devices[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.device_item2, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return devices.size
    }
}

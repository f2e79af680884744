/*
 * Shows one tab's share of the router's Wi-Fi clients in a RecyclerView and keeps the tab badges
 * up to date. At construction the adapter reads the full client list from the application's
 * RouterStatusLoader. It then posts a step to the main looper that fills items with this tab's
 * clients, rebinds the rows and recounts every tab. updateTabCounts filters the same full list
 * once per tab, writes each size into its tab, and posts a DeviceCountEvent2 on EventBus. Rows
 * show the device's alias from DeviceListHelper when one exists, otherwise the client's own name.
 */
package app.ui

import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import mesh.WifiClient
import ru.raltaria.snr.cpeconfig.CPEConfig
import ru.raltaria.snr.cpeconfig.MainActivity
import ru.raltaria.snr.cpeconfig.api28.R
import ru.raltaria.snr.cpeconfig.setFrequencyLabel
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import config.ConfigHolder
import loader.RouterStatusLoader
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus

class DevicesAdapter(
    val mode: Int,
    val pageIndex: Int,
    val tabsHost: DevicesTabFragment,
    val currentMac: String
) : RecyclerView.Adapter<DeviceViewHolder>() {

    val items: ArrayList<WifiClient> = arrayListOf()
    /**
     * Captured once from the host fragment; binding and loading both assert it is non-null.
     */
    val context: Context? = tabsHost.context

    init {
        val handler = Handler(Looper.getMainLooper())
        loadDevices(handler)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.device_item2, parent, false)
        return DeviceViewHolder(this, view)
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val client = items[position]
        val ctx = holder.adapter.context

        holder.wireType = client.wireType
        holder.ip = client.ip
        holder.frequency = client.frequency
        holder.mac = client.mac

        // 👇 Icon + color
        val icon = if (client.wireType == 2) R.drawable.internet else R.drawable.wifi
        // wireType 2 picks the internet drawable and any other value picks wifi; the tint below
        // makes both white.
        holder.ivType!!.setImageResource(icon)

        val whiteColor = ContextCompat.getColor(ctx!!, R.color.WHITE)
        ImageViewCompat.setImageTintList(
            holder.ivType!!,
            ColorStateList.valueOf(whiteColor)
        )

        // 👇 Frequency
        setFrequencyLabel(holder.tvFreq!!, client.frequency)

        // 👇 Name (alias или fallback)
        val alias = DeviceListHelper.instance.getAlias(ctx, holder.adapter.currentMac, client.mac)
        // An empty alias means none is stored, so the client's reported name is shown.
        val displayName = if (alias.isNotEmpty()) alias else client.name
        holder.tvName!!.text = displayName

        // 👇 MAC
        holder.tvMac!!.text = client.mac

        // 👇 IP
        holder.tvIp!!.text = client.ip
    }

    fun loadDevices(handler: Handler) {

        // The list is read on the calling thread, but items is changed only inside the posted
        // block on the main looper.
        val list = (((context!!.applicationContext as CPEConfig)
            .measurement.holder as ConfigHolder).loader as RouterStatusLoader).clients as ArrayList<WifiClient>

        handler.post {
            items.clear()
            // Only this tab's clients are shown; the tab badges count the whole list.
            items.addAll(listHelper.filterClients(list, pageIndex, mode))
            notifyDataSetChanged()
            updateTabCounts(list)
        }
    }

    // Rebinds every row, so a renamed device shows its new alias.
    fun refresh() {
        notifyDataSetChanged()
    }

    fun updateTabCounts(list: List<WifiClient>?) {
        // Returns with no counts if the host has no listener; a listener that is not MainActivity
        // fails the cast.
        val listener = tabsHost.listener ?: return

        ((listener as MainActivity).findViewById<View>(R.id.tab_layout_uni) as? TabLayout)
            ?.let { tabLayout ->

                synchronized(tabsHost) {
                    // Per tab (filterMode, freqType): three tabs give (1,1), (1,2), (2,0); two tabs
                    // give (1,1), (2,0).
                    val totalTabs = tabLayout.tabCount
                    // The count runs inside a lock on the shared tabsHost, so passes from adapters
                    // that share the host run one after another.
                    var total = 0
                    var wired = 0

                    for (i in 0 until totalTabs) {
                        // With only two tabs the second one takes the filter of the third tab
                        val filterMode = when (i) {
                            0 -> 1
                            1 -> if (totalTabs == 2) 2 else 1
                            2 -> 2
                            else -> 0
                        }

                        val freqType = when (i) {
                            0 -> 1
                            1 -> if (totalTabs != 2) 2 else 0
                            else -> 0
                        }

                        // The full list is filtered again for each tab, so the badges do not
                        // depend on which tab this adapter shows.
                        val filtered = listHelper.filterClients(list!!, filterMode, freqType)
                        tabsHost.updateTab(i, filtered.size, tabLayout)

                        total += filtered.size
                        // Only the last tab counts as wired. Sizes 4, 3, 2 give total 9 and wired
                        // 2, so the event carries (7, 2).
                        if (i == totalTabs - 1) {
                            wired += filtered.size
                        }
                    }

                    // The event carries the non-wired count first and the wired count second.
                    EventBus.getDefault().post(
                        DeviceCountEvent2(total - wired, wired)
                    )
                }
            }
    }

    companion object {
        /**
         * One helper serves every adapter for filtering; binding uses DeviceListHelper.instance
         * for aliases.
         */
        @JvmField
        val listHelper = DeviceListHelper()
    }
}

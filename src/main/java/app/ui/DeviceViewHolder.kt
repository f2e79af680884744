package app.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import ru.raltaria.snr.cpeconfig.api28.R
import ru.raltaria.snr.cpeconfig.spotHostDevice
import ui.devices.DeviceTaskHandler

/**
 * One row of the devices list (R.layout.device_item2). The adapter sets the client's fields at
 * bind time, so the menu and the card act on the client the row shows.
 */
class DeviceViewHolder(@JvmField val adapter: DevicesAdapter, view: View) :
    RecyclerView.ViewHolder(view), View.OnClickListener {
    @JvmField
    var wireType = 0
    @JvmField
    var ip: String? = null
    @JvmField
    var frequency = 0
    @JvmField
    var mac: String? = null

    /** The band, under the name DeviceTaskHandler reads it by. */
    val deviceIndex: Int get() = frequency
    /** The MAC, under the name DeviceTaskHandler reads it by. */
    val deviceName: String? get() = mac

    @JvmField
    val ivType: ImageView? = view.findViewById(R.id.image_type_device)
    @JvmField
    val tvFreq: TextView? = view.findViewById(R.id.band_frequency)
    @JvmField
    val tvName: TextView? = view.findViewById(R.id.client_name)
    @JvmField
    val tvMac: TextView? = view.findViewById(R.id.client_mac)
    @JvmField
    val tvIp: TextView? = view.findViewById(R.id.client_ip)
    @JvmField
    val ivMenu: ImageView? = view.findViewById(R.id.item_menu)

    init {
        ivMenu?.setOnClickListener(DeviceHolderClickListener(this, 0))
        view.findViewById<View>(R.id.green_card)?.setOnClickListener(DeviceHolderClickListener(this, 1))
    }

    /**
     * The menu offers rename, and disconnect only for a wireless client (type 1) that is not this
     * phone; the card opens the device's properties.
     */
    @SuppressLint("RestrictedApi")
    override fun onClick(v: View) {
        val context = v.context
        if (v.id == R.id.item_menu) {
            val menu = PopupMenu(context, ivMenu!!, Gravity.END, 0, R.style.MyPopupMenu)
            menu.menuInflater.inflate(R.menu.menu_device, menu.menu)
            menu.menu.findItem(R.id.menu_device_disconnect)?.isVisible =
                wireType == 1 && !spotHostDevice(ip ?: "")
            menu.setOnMenuItemClickListener(DeviceTaskHandler(0, adapter, this))
            // Shown through the helper so the menu icons are visible.
            val popup = MenuPopupHelper(context, menu.menu as MenuBuilder, ivMenu, false, 0, R.style.MyPopupMenu)
            popup.setForceShowIcon(true)
            popup.show()
        } else {
            val bundle = Bundle()
            bundle.putString("client_id_key", tvMac!!.text.toString())
            EventBus.getDefault().post(ShowFragmentEvent(bundle, "DevicePropertiesFragment", true, "DevicePropertiesFragment", 3))
        }
    }
}

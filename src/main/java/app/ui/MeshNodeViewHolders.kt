/*
 * Holds the two row kinds of the mesh clients list: a node row that leads to a properties screen
 * and a plain client row with no actions. Each holder looks up its child views once, when it is
 * constructed, so the adapter's bind code fills the exposed fields directly. Any view the inflated
 * layout lacks stays null.
 */
package app.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import ru.raltaria.snr.cpeconfig.api28.R

/**
 * A mesh node row (R.layout.violet_item). The card and the properties button open the node's
 * properties by its uuid, which the adapter sets at bind time.
 */
class VioletViewHolder(@JvmField val adapter: MeshClientsAdapter, root: View) :
    RecyclerView.ViewHolder(root), View.OnClickListener {
    @JvmField
    val ivType: ImageView? = root.findViewById(R.id.image_type_device)
    @JvmField
    val tvFreq: TextView? = root.findViewById(R.id.band_frequency)
    @JvmField
    val tvName: TextView? = root.findViewById(R.id.client_name)
    @JvmField
    val tvRssi: TextView? = root.findViewById(R.id.client_rssi)
    @JvmField
    val tvMac: TextView? = root.findViewById(R.id.client_mac)
    @JvmField
    val tvIp: TextView? = root.findViewById(R.id.client_ip)
    @JvmField
    val vSelector: View? = root.findViewById(R.id.v_selector)
    @JvmField
    var uuid: String? = null

    /**
     * Both clickable views get a listener built from this holder with kind 0; if the layout lacks
     * one of them, the safe call skips its listener.
     */
    init {
        root.findViewById<View>(R.id.green_card)?.setOnClickListener(MeshClientsClickListener(this, 0))
        root.findViewById<View>(R.id.goto_properties)?.setOnClickListener(MeshClientsClickListener(this, 0))
    }

    /**
     * uuid is read when the click happens, so the value from the latest bind is the one sent. A
     * holder that was never bound sends null under the key. The event goes to the default
     * EventBus, naming MeshPropertiesFragment as both target and tag.
     */
    override fun onClick(view: View?) {
        val bundle = Bundle()
        bundle.putString("BUNDLE_KEY_MESH_CLIENT_UUID", uuid)
        EventBus.getDefault().post(
            ShowFragmentEvent(bundle, "MeshPropertiesFragment", true, "MeshPropertiesFragment", 3)
        )
    }
}

/**
 * A client of a mesh node (R.layout.green_item); it has no click action.
 */
class GreenViewHolder(@JvmField val adapter: MeshClientsAdapter, root: View) : RecyclerView.ViewHolder(root) {
    @JvmField
    val ivType: ImageView? = root.findViewById(R.id.image_type_device)
    @JvmField
    val tvFreq: TextView? = root.findViewById(R.id.band_frequency)
    @JvmField
    val tvMacName: TextView? = root.findViewById(R.id.client_mac_name)
    @JvmField
    val tvRssi: TextView? = root.findViewById(R.id.client_rssi)
}

/*
 * Feeds a RecyclerView with mesh network clients read from the app repository. refreshClients
 * picks controllers and policy-listed agents, and flattenClients turns each one into itself plus
 * its children, overwriting controller fields from the fragment's connect params. The result goes
 * to setItems on the handler's thread. getItemViewType sends UNDEFINED clients to the green layout
 * and all others to the violet one, and onCreateViewHolder and onBindViewHolder must keep that
 * same 0/1 mapping for their casts to hold. Tapping a violet card posts an EventBus request to
 * open properties for that client's uuid.
 */
package ru.raltaria.snr.cpeconfig

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import mesh.ClientPolicy
import mesh.MeshClient
import ru.raltaria.snr.cpeconfig.api28.R
import ru.raltaria.snr.cpeconfig.model.ConnectParams
import app.ui.ShowFragmentEvent
import org.greenrobot.eventbus.EventBus

class MeshClientsRVAdapter(val fragment: MeshTabNetFragment) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list for the adapter, replaced wholesale by setItems and never edited item by item,
     * so every change ends in a full notifyDataSetChanged.
     */
    private val items: MutableList<MeshClient> = ArrayList()


    /**
     * Must run on the thread that owns the RecyclerView; refreshClients ensures this by posting
     * the call through its handler.
     */
    private fun setItems(items: List<MeshClient>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }


    // Puts every client into one list, each one followed by its children
    private fun flattenClients(flatList: List<MeshClient>): List<MeshClient> {
        // Example: input [C with children a, b; A] gives [C, a, b, A]. Children are added with no
        // type or policy check and are not expanded further.
        val clientList = ArrayList<MeshClient>()
        for (controller in flatList) {
            // Only CONTROLLER entries are rewritten, and only when the fragment has connect
            // params; ControllerUpdater.apply changes that same object in place and returns it.
            var thisController: MeshClient = controller
            if (controller.type == MeshClient.Type.CONTROLLER) {
                val connectParams = fragment.getConnectParams()
                if (connectParams != null) {
                    thisController = ControllerUpdater.apply(
                        controller,
                        connectParams,
                        fragment.getData()
                    )
                }
            }
            clientList.add(thisController)
            if (controller.children.isNotEmpty()) {
                for (client in controller.children) {
                    clientList.add(client)
                }
            }
        }
        return clientList
    }

    /**
     * Synchronized on the adapter, so concurrent callers build their lists one at a time. The list
     * is built on the calling thread and only the final setItems is posted to the handler.
     */
    @Synchronized
    fun refreshClients(handler: Handler) {
        val clients = (fragment.getContext()?.applicationContext as CPEConfig).appComponent()
            .repository().repository().meshClients()
        val policies = (fragment.getContext()?.applicationContext as CPEConfig).appComponent()
            .repository().repository().clientPolicies()
        val bkpClients = ArrayList<MeshClient>()
        // Controllers are always kept. An AGENT is kept only when a policy with its id is ACCEPTED
        // or DENIED, and every other type is dropped here. Example: agent X with an ACCEPTED
        // policy and agent Y with none give just X.
        for (i2 in clients.indices) {
            if (clients[i2].type == MeshClient.Type.CONTROLLER) {
                bkpClients.add(clients[i2])
            } else if (clients[i2].type == MeshClient.Type.AGENT) {
                if (policies.any { `_client`: ClientPolicy -> `_client`.id == clients[i2].id && `_client`.status == ClientPolicy.Status.ACCEPTED }) {
                    bkpClients.add(clients[i2])
                }
                if (policies.any { `_client`: ClientPolicy -> `_client`.id == clients[i2].id && `_client`.status == ClientPolicy.Status.DENIED }) {
                    bkpClients.add(clients[i2])
                }
            }
        }
        val newClients: List<MeshClient> = flattenClients(bkpClients)
        handler.post { setItems(newClients) }
    }


    override fun getItemCount(): Int {
        return items.size
    }


    /**
     * View type 1 (green layout) is used only for UNDEFINED clients and 0 (violet layout) for
     * every other type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position].type == MeshClient.Type.UNDEFINED) 1 else 0
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder having built a VioletViewHolder for type 0 and a
        // GreenViewHolder otherwise.
        if (holder.itemViewType == 0) {
            val violetHolder = holder as VioletViewHolder
            val item = items[position]
            item.let { violetHolder.bind(it) }
            return
        }
        val greenHolder = holder as GreenViewHolder
        val item = items[position]
        item.let { greenHolder.bind(it) }
    }

    /**
     * Row for UNDEFINED clients, showing icon, band and a combined mac/name line; its onClick does
     * nothing.
     */
    inner class GreenViewHolder(private val root: View) : RecyclerView.ViewHolder(root),
        View.OnClickListener {
        @JvmField
        @BindView(R.id.image_type_device)
        var ivType: ImageView? = null

        @JvmField
        @BindView(R.id.band_frequency)
        var tvFreq: TextView? = null

        @JvmField
        @BindView(R.id.client_mac_name)
        var tvMacName: TextView? = null

        @JvmField
        @BindView(R.id.client_rssi)
        var tvRssi: TextView? = null

        init {
            ButterKnife.bind(this, root)
        }


        @SuppressLint("SetTextI18n")
        fun bind(item: MeshClient) {
            // connectionType 2 picks the internet drawable and any other value picks wifi; the
            // tint is always purple.
            ivType?.setImageResource(if (2 == item.connectionType) R.drawable.internet else R.drawable.wifi)
            ImageViewCompat.setImageTintList(
                ivType!!,
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        fragment.getContext()!!,
                        R.color.purple
                    )
                )
            )
            // The band label appears only for connectionType 1; otherwise the field is cleared so
            // a recycled row shows no stale text.
            if (1 == item.connectionType) setFrequencyLabel(tvFreq!!, item.frequency) else tvFreq?.text = ""
            // Example: mac "AA" with name "x" gives "AA (x)", an empty name gives just "AA", and
            // an empty mac blanks the line even when a name exists.
            tvMacName?.text = if (item.mac.isEmpty()) "" else
                if (!item.name.isNullOrEmpty()) item.mac + " (" + item.name + ")"
                else item.mac
            tvRssi?.text = if (!item.rssi.isNullOrEmpty()) "RSSI: " + item.rssi else ""
        }

        override fun onClick(view: View?) {
        }
    }


    /**
     * Row for controllers and agents; it keeps the client's uuid so a tap can open that client's
     * properties.
     */
    inner class VioletViewHolder(private val root: View) : RecyclerView.ViewHolder(root),
        View.OnClickListener {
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
        @BindView(R.id.client_rssi)
        var tvRssi: TextView? = null

        @JvmField
        @BindView(R.id.client_mac)
        var tvMac: TextView? = null

        @JvmField
        @BindView(R.id.client_ip)
        var tvIp: TextView? = null

        @JvmField
        @BindView(R.id.v_selector)
        var vSelector: View? = null

        /**
         * Set at the end of bind, so a click that arrives before the first bind would read an
         * uninitialized lateinit and throw.
         */
        private lateinit var uuid: String

        /**
         * Both the card and the properties button reach this method through the ButterKnife
         * binding. It posts a ShowFragmentEvent whose bundle carries the uuid under
         * BUNDLE_KEY_MESH_CLIENT_UUID.
         */
        @OnClick(R.id.green_card, R.id.goto_properties)
        override fun onClick(view: View?) {
            val bundle = Bundle()
            bundle.putString("BUNDLE_KEY_MESH_CLIENT_UUID", uuid)
            EventBus.getDefault().post(
                ShowFragmentEvent(
                    bundle,
                    "MeshPropertiesFragment",
                    true,
                    "MeshPropertiesFragment",
                    3
                )
            )
        }

        init {
            ButterKnife.bind(this, root)
        }

        @SuppressLint("SetTextI18n")
        fun bind(item: MeshClient) {
            // Controllers always get the firmware_upgrade drawable whatever their connectionType;
            // other rows follow the same 2-versus-rest rule as the green row.
            ivType?.setImageResource(if (item.type == MeshClient.Type.CONTROLLER) R.drawable.firmware_upgrade else if (item.connectionType == 2) R.drawable.internet else R.drawable.wifi)
            ImageViewCompat.setImageTintList(
                ivType!!, ColorStateList.valueOf(
                    ContextCompat.getColor(
                        fragment.getContext()!!, R.color.WHITE
                    )
                )
            )
            // ControllerUpdater sets a controller's connectionType to 1, so this type check is
            // what keeps the band label off controller rows.
            if (item.type != MeshClient.Type.CONTROLLER && item.connectionType == 1) {
                setFrequencyLabel(tvFreq!!, item.frequency)
            } else tvFreq?.text = ""
            tvName?.text = if (!item.name.isNullOrEmpty()) item.name else ""
            // The selector is visible only when connectionType is 1 and an RSSI value is present.
            // Every other branch clears the text and hides it, so recycled rows are reset.
            if (item.connectionType == 1) {
                if (!item.rssi.isNullOrEmpty()) {
                    tvRssi?.text = "RSSI: " + item.rssi
                    setVisibilityIfChanged(vSelector!!, View.VISIBLE)
                } else { tvRssi?.text = ""; setVisibilityIfChanged(vSelector!!, View.GONE) }
            } else { tvRssi?.text = ""; setVisibilityIfChanged(vSelector!!, View.GONE) }
            tvIp?.text = if (!item.ip.isNullOrEmpty()) item.ip else ""
            tvMac?.text = if (item.mac.isNotEmpty()) item.mac else ""
            uuid = item.uuid
        }

    }

    /**
     * Type 0 inflates violet_item with a VioletViewHolder, and any other type inflates green_item
     * with a GreenViewHolder, matching getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 0) R.layout.violet_item else R.layout.green_item
        val view = LayoutInflater.from(parent.context)
            .inflate(layout, parent, false )
        return if (viewType == 0) VioletViewHolder(view) else GreenViewHolder(view)
    }

    /**
     * Overwrites a controller's frequency, ip and mac with the ConnectParams values and forces
     * connectionType to 1. It sets the model from the fragment data via deviceModelFrom. The
     * passed object itself is returned, so every holder of that reference sees the change.
     */
    companion object ControllerUpdater {
        fun apply(
            controller: MeshClient,
            cp:
            ConnectParams,
            data: Map<String, String>
        ): MeshClient {
            controller.frequency = cp.frequency
            controller.connectionType = 1
            controller.setModel(deviceModelFrom(data))
            controller.ip = cp.host
            controller.mac = cp.mac_address
            return controller
        }
    }
}

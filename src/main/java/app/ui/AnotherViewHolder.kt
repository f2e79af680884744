/*
 * Holds one locked mesh agent row: the fields keep the agent's almac and enabledFlag, and onClick
 * posts a ShowFragmentEvent on the EventBus for MeshLockedPropertiesFragment, carrying the almac
 * in a bundle. The code that binds the row must set almac and enabledFlag before a click.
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
 * One locked mesh agent (R.layout.another_item). A click opens its properties unless the agent is
 * detached (enabledFlag true).
 */
class AnotherViewHolder(@JvmField val rootView: View) : RecyclerView.ViewHolder(rootView), View.OnClickListener {
    @JvmField
    val tvAlmac: TextView? = rootView.findViewById(R.id.another_almac)
    @JvmField
    val tvStatus: TextView? = rootView.findViewById(R.id.another_status)
    @JvmField
    val ivChevron: ImageView? = rootView.findViewById(R.id.goto_properties)
    @JvmField
    var almac: String? = null
    /**
     * Null until bound; only true blocks navigation.
     */
    @JvmField
    var enabledFlag: Boolean? = null

    init {
        ivChevron?.setOnClickListener(MeshAnotherClickListener(this, 0))
        rootView.findViewById<View>(R.id.another_card)?.setOnClickListener(MeshAnotherClickListener(this, 0))
    }

    override fun onClick(view: View?) {
        // A null flag passes this check, so an unbound row still opens properties.
        if (enabledFlag != true) {
            val bundle = Bundle()
            // A null almac is still put, so the properties screen receives a null value.
            bundle.putString("BUNDLE_KEY_MESH_AGENT_ALMAC", almac)
            EventBus.getDefault().post(
                ShowFragmentEvent(bundle, "MeshLockedPropertiesFragment", true, "MeshLockedPropertiesFragment", 3)
            )
        }
    }
}

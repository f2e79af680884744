/*
 * Lists mesh agents whose almac is not among the locked agents in a RecyclerView, showing each
 * row's almac and status. refreshFiltered reads all agents and locked agents from the app
 * component's repository, filters them and sets their detached flags. It then posts setItems to
 * the given handler, which replaces the list and redraws every row. A tap on a row whose agent is
 * not detached posts a ShowFragmentEvent carrying that agent's almac.
 */
package ru.raltaria.snr.cpeconfig

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import annotations.NotifiesDataSetChanged
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import org.greenrobot.eventbus.EventBus
import mesh.MeshAgent
import ru.raltaria.snr.cpeconfig.api28.R
import app.ui.ShowFragmentEvent

class MeshAnotherRVAdapter(private val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced only by setItems; getItemCount and onBindViewHolder read it.
     */
    private val items = ArrayList<MeshAgent>()

    /**
     * Holders are created only by onCreateViewHolder, which makes the cast in onBindViewHolder
     * hold.
     */
    inner class AnotherViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView),
        View.OnClickListener {
        @BindView(R.id.another_almac)
        @JvmField
        var tvAlmac: TextView? = null

        @BindView(R.id.another_status)
        @JvmField
        var tvStatus: TextView? = null

        @BindView(R.id.goto_properties)
        @JvmField
        var ivChevron: ImageView? = null

        private lateinit var almac: String
        // Null, like false, lets a click open the properties screen; only true blocks it.
        private var detached: Boolean? = null

        init {
            ButterKnife.bind(this, itemView)
        }

        fun bind(item: MeshAgent) {
            tvAlmac?.apply {
                text = item.almac()
            }

            // Rewritten on each bind, so a recycled holder sends the almac of the row it now
            // shows.
            almac = item.almac()

            tvStatus?.apply {
                // Only a true detached value picks the detached text; null and false both show the
                // locked text.
                text = rootView.context.getString(if (item.detached() == true) R.string.mesh_agent_status_detached else R.string.mesh_agent_status_locked)
            }

            // INVISIBLE keeps the chevron's space so rows stay aligned.
            ivChevron?.visibility = if (item.detached() == true) View.INVISIBLE else View.VISIBLE

            detached = item.detached()
        }

        @OnClick(R.id.goto_properties, R.id.another_card)
        override fun onClick(view: View?) {
            if (detached != true) {
                val bundle = Bundle()
                bundle.putString("BUNDLE_KEY_MESH_AGENT_ALMAC", almac)
                // The almac travels in the bundle under this key, so the target screen can find
                // the agent.
                EventBus.getDefault().post(
                    ShowFragmentEvent(
                        data = bundle,
                        targetName = "MeshLockedPropertiesFragment",
                        makeCurrent = true,
                        baseName = "MeshLockedPropertiesFragment",
                        mode = 3
                    )
                )
            }
        }

    }

    @NotifiesDataSetChanged
    private fun setItems(items: List<MeshAgent>) {
        // Clearing before adding makes the new list replace the old one rather than extend it.
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AnotherViewHolder
        val item = items[position]
        viewHolder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.another_item, parent, false)
        return AnotherViewHolder(view)
    }

    /**
     * Builds the list on the calling thread, then hands it to the handler so the item list only
     * changes on that handler's thread.
     */
    @Synchronized fun refreshFiltered(handler: Handler) {
        // A null context or an application context that is not CPEConfig makes this cast throw;
        // the later call relies on context being non-null after it.
        val agents = (context?.applicationContext as CPEConfig)
            .component().repository().mesh().agents()

        val lockedAgents = (context.applicationContext as CPEConfig)
            .component().repository().mesh().lockedAgents()

        val filtered = ArrayList<MeshAgent>()

        // An agent counts as locked when its almac matches any locked agent.
        for (a in agents) {
            // Each agent scans the whole locked list, so the work grows with the product of both
            // sizes.
            var locked = false
            for (b in lockedAgents) {
                if (a.almac() == b.almac()) {
                    locked = true
                    break
                }
            }
            // DENIED agents keep whatever detached flag they already had.
            if (a.status() == MeshAgent.Status.DENIED) {
                if (!locked) {
                    filtered.add(a)
                }
            } else if (a.status() == MeshAgent.Status.ACCEPTED) {
                if (!locked) {
                    a.setDetached(true)
                    filtered.add(a)
                } else {
                    a.setDetached(false)
                }
            }
        }

        // filtered entries
        handler.post {
            // Runs on the handler's thread, so notifyDataSetChanged is called there and not on the
            // caller's thread.
            setItems(filtered)
        }
    }
}

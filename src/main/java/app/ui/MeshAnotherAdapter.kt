/*
 * Lists mesh agents in a RecyclerView with a single row layout, showing each agent's almac and a
 * status taken from enabledFlag. updateList builds the list to show from the loader's agent and
 * client lists and posts it through the given Handler. It does not replace items itself.
 */
package app.ui

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import mesh.AccessDecision
import mesh.MeshAgent
import mesh.MeshClient
import ru.raltaria.snr.cpeconfig.CPEConfig
import ru.raltaria.snr.cpeconfig.api28.R
import app.runner.DispatchRunnable

class MeshAnotherAdapter(val context: Context?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = arrayListOf<MeshAgent>()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        val holder = viewHolder as AnotherViewHolder
        items[position].apply {
            almac.also { almac ->
                holder.tvAlmac?.apply {
                    text = almac
                }
                holder.almac = almac
                // An enabledFlag of true gives the detached text and hides the chevron. False or
                // null gives the locked text and shows the chevron.
                holder.tvStatus?.apply {
                    val text = holder.rootView.context.getString(
                        if (enabledFlag == true) R.string.mesh_agent_status_detached
                        else R.string.mesh_agent_status_locked
                    )
                    setText(text)
                }
                holder.ivChevron?.apply {
                    visibility = if (enabledFlag == true) View.INVISIBLE else View.VISIBLE
                }
                holder.enabledFlag = enabledFlag
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = LayoutInflater.from(parent.context)
            .inflate(R.layout.another_item, parent, false)
        return AnotherViewHolder(layout)
    }

    /**
     * Synchronized on the adapter, so concurrent calls build their lists one at a time. It writes
     * enabledFlag on the agent objects as it goes.
     */
    @Synchronized
    fun updateList(handler: Handler) {
        fun relax(): List<MeshAgent> {
            return (context?.applicationContext as CPEConfig)
                .measurement.configHolder.loader.listener as ArrayList<MeshAgent>
        }

        fun clients(): List<MeshClient> {
            return (context?.applicationContext as CPEConfig)
                .measurement.configHolder.loader.pendingData as ArrayList<MeshClient>
        }

        val other = ArrayList<MeshAgent>()

        relax().also {
            val clients = clients()
            // An agent counts as present when some client has the same almac. A DENIED agent is
            // kept only when absent, with enabledFlag untouched. An absent ACCEPTED agent is kept
            // with enabledFlag true, and a present one is dropped with enabledFlag false. Agents
            // with any other rule value are skipped.
            it.forEach { agent ->
                val present = clients.any { client -> client.almac == agent.almac }
                if (agent.rule == AccessDecision.DENIED) {
                    if (!present) other.add(agent)
                } else if (agent.rule == AccessDecision.ACCEPTED) {
                    if (!present) {
                        agent.apply { enabledFlag = true }
                        other.add(agent)
                    } else {
                        agent.apply { enabledFlag = false }
                    }
                }
            }
        }
        // The result goes to the handler's thread wrapped in a DispatchRunnable with code 11 and
        // this adapter.
        other.also { sl ->
            handler.post(
                DispatchRunnable(
                    11, this, sl
                )
            )
        }
    }
}

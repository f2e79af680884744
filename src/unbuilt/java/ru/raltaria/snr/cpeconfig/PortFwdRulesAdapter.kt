/*
 * Shows a list of rules, each with an interface, protocol, source ports, destination IP and ports,
 * NAT loopback and comments, and lets each row open an editor or toggle a delete mark from a popup
 * menu. setItems replaces the whole list and redraws it. onBindViewHolder passes each rule and its
 * index to ViewHolder.bind, which fills the row's views and remembers the index. The menu actions
 * use that index: edit posts a ShowFragmentEvent on the default EventBus, and delete flips the
 * rule's markedForDelete flag. After each toggle, the fragment's save and cancel buttons are
 * enabled only while at least one rule is marked.
 */
package ru.raltaria.snr.cpeconfig

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import org.greenrobot.eventbus.EventBus
import ru.raltaria.snr.cpeconfig.api28.R
import app.ui.ShowFragmentEvent

class PortFwdRulesAdapter(val fragment: PortFwdRulesFragment) : RecyclerView.Adapter<PortFwdRulesAdapter.ViewHolder>() {

    /**
     * Shared by all view holders, and toggleDeleteMark writes straight into these rule objects, so
     * a mark survives rebinding until setItems replaces the list.
     */
    val items = mutableListOf<PortFwdRule>()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_rule2, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = items.size

    /**
     * Only the contents are copied, not the list itself. The rule objects are still shared with
     * the caller, so a delete toggle also changes the caller's objects.
     */
    fun setItems(items: List<PortFwdRule>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    inner class ViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {

        @JvmField
        @BindView(R.id.iface)
        var tvIIface: TextView? = null

        @JvmField
        @BindView(R.id.protocol)
        var tvProtocol: TextView? = null

        @JvmField
        @BindView(R.id.src_ports)
        var tvSrcPorts: TextView? = null

        @JvmField
        @BindView(R.id.dst_ip)
        var tvDstIp: TextView? = null

        @JvmField
        @BindView(R.id.dst_ports)
        var tvDstPorts: TextView? = null

        @JvmField
        @BindView(R.id.nat_loopback)
        var tvNatLoopback: TextView? = null

        @JvmField
        @BindView(R.id.comments)
        var tvComments: TextView? = null

        @JvmField
        @BindView(R.id.item_menu)
        var ivMenu: ImageView? = null

        @JvmField
        @BindView(R.id.delete_mark)
        var ivDelMark: ImageView? = null

        /**
         * Holds the index from the last bind. It is null until bind runs, and while it is null
         * both menu actions do nothing.
         */
        private var position: Int? = null

        init {
            // ButterKnife fills the @BindView fields from rootView; because they are nullable,
            // bind sets them through safe calls.
            ButterKnife.bind(this, rootView)
        }

        fun bind(rule: PortFwdRule, position: Int) {
            this.position = position

            tvIIface?.text = rule.iface

            // The values and entries arrays are read as parallel: the label at the value's index
            // is shown. A protocol missing from the values array shows as its number.
            val types = rootView.context.resources.getStringArray(R.array.port_fwd_protocol_values)
            val idx = types.indexOf(rule.protocol.toString())
            val type = rootView.context.resources.getStringArray(R.array.port_fwd_protocol_entries).getOrElse(idx) { rule.protocol.toString() }
            tvProtocol?.text = type

            // For example, srcPort 80 with srcPortEnd 90 shows "80 - 90", and srcPort 80 with
            // srcPortEnd null shows "80". Destination ports follow the same rule.
            val srcPorts = "${rule.srcPort}${if (rule.srcPortEnd == null) "" else " - ${rule.srcPortEnd}"}"
            tvSrcPorts?.text = srcPorts
            tvDstIp?.text = rule.dstIp
            val dstPorts = "${rule.dstPort}${if (rule.dstPortEnd == null) "" else " - ${rule.dstPortEnd}"}"
            tvDstPorts?.text = dstPorts

            tvNatLoopback?.setText(if (rule.natLoopback) R.string.enabled else R.string.disabled)

            tvComments?.text = rule.comments ?: ""

            // INVISIBLE keeps the mark's space in the row. onClickMenu reads this same visibility
            // to choose the first menu item's title.
            ivDelMark?.visibility = if (rule.markedForDelete) View.VISIBLE else View.INVISIBLE
        }

        @SuppressLint("RestrictedApi")
        @OnClick(R.id.item_menu)
        fun onClickMenu() {
            val popup = PopupMenu(rootView.context, ivMenu!!, 0)
            popup.menuInflater.inflate(R.menu.menu_rule, popup.menu)
            // The first item's title follows the row's delete mark: it reads undelete while the
            // mark is shown and delete otherwise.
            popup.menu.getItem(0).setTitle(if (ivDelMark!!.visibility == View.VISIBLE) R.string.undelete else R.string.delete)
            popup.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.menu_rule_edit -> {
                        this.position?.let {
                            openEditor(it)
                        }
                    }

                    R.id.menu_rule_delete -> {
                        this.position?.let {
                            toggleDeleteMark(it)
                        }
                    }
                }
                // Returns true for every item id, including ids that match neither branch, so each
                // click counts as handled.
                true
            }
            // The helper shows the menu, with its icons forced visible
            val menuHelper = MenuPopupHelper(rootView.context, popup.menu as MenuBuilder, ivMenu!!)
            menuHelper.setForceShowIcon(true)
            menuHelper.show()
        }

        private fun openEditor(position: Int) {
            val bundle = Bundle().apply {
                // The editor gets the row index under "RulesPositionToEdit". It is the index from
                // the last bind, into this adapter's items.
                putInt("RulesPositionToEdit", position)
            }
            EventBus.getDefault().post(ShowFragmentEvent(bundle, "PortFwdMainEditFragment", true, "PortFwdMainEditFragment", 0))
        }

        private fun toggleDeleteMark(position: Int) {
            items[position].markedForDelete = !items[position].markedForDelete
            ivDelMark!!.visibility = if (items[position].markedForDelete) View.VISIBLE else View.INVISIBLE

            // The buttons follow the whole list, not just this row. Marking one of three rules
            // enables both; unmarking it while no other rule is marked disables both again.
            val anyRowMarkedForDeletion = items.any { it.markedForDelete }
            fragment.btSave?.isEnabled = anyRowMarkedForDeletion
            fragment.btCancel?.isEnabled = anyRowMarkedForDeletion
        }
    }
}

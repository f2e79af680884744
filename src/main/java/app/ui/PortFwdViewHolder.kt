package app.ui

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.datastore.ResultHandlers
import ru.raltaria.snr.cpeconfig.api28.R

/**
 * One port forwarding rule row (R.layout of PortFwdRulesAdapter). position is the row index of
 * the last bind, used by the menu (delete mark, edit).
 */
class PortFwdViewHolder(@JvmField val adapter: PortFwdRulesAdapter, @JvmField val view: View) :
    RecyclerView.ViewHolder(view) {
    @JvmField
    val tvIIface: TextView? = view.findViewById(R.id.iface)
    @JvmField
    val tvProtocol: TextView? = view.findViewById(R.id.protocol)
    @JvmField
    val tvSrcPorts: TextView? = view.findViewById(R.id.src_ports)
    @JvmField
    val tvDstIp: TextView? = view.findViewById(R.id.dst_ip)
    @JvmField
    val tvDstPorts: TextView? = view.findViewById(R.id.dst_ports)
    @JvmField
    val tvNatLoopback: TextView? = view.findViewById(R.id.nat_loopback)
    @JvmField
    val tvComments: TextView? = view.findViewById(R.id.comments)
    @JvmField
    val ivMenu: ImageView? = view.findViewById(R.id.item_menu)
    @JvmField
    val ivDelMark: ImageView? = view.findViewById(R.id.delete_mark)
    @JvmField
    var position: Int? = null

    init {
        ivMenu?.setOnClickListener(ClickDispatcher(4, this))
    }

    /** The rule's menu; the delete item reads "undelete" while the rule is marked. */
    @SuppressLint("RestrictedApi")
    fun onClickMenu() {
        val popup = PopupMenu(view.context, ivMenu!!, 0)
        popup.menuInflater.inflate(R.menu.menu_rule, popup.menu)
        popup.menu.getItem(0).setTitle(if (ivDelMark!!.visibility == View.VISIBLE) R.string.undelete else R.string.delete)
        popup.setOnMenuItemClickListener(ResultHandlers(6, this))
        // Shown through the helper so the menu icons are visible.
        val menuHelper = MenuPopupHelper(view.context, popup.menu as MenuBuilder, ivMenu)
        menuHelper.setForceShowIcon(true)
        menuHelper.show()
    }
}

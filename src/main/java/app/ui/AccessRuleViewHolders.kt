/*
 * Holds the views of one access-control rule row and turns taps into actions. A card tap sends
 * apply option 1 for the rule. The menu icon opens a popup whose items are shown, titled and
 * tinted from the row's subclass, the adapter's rule state and whether
 * AccessControlAdapter.isActiveRule holds for the section. The three subclasses differ only in the
 * card they colour and their colour pair, chosen by that same isActiveRule check. section reads
 * and writes ruleId, so the adapter must set it before a tap for the actions to reach the right
 * rule.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.RecyclerView
import ru.raltaria.snr.cpeconfig.api28.R
import java.util.Date

/**
 * One access-control rule row. The adapter sets section and acEnabled at bind time, so the card
 * and the menu act on the rule the row shows. The menu's actions are AccessRuleMenuListener's.
 */
abstract class ViewHolderCommon(@JvmField val adapter: AccessControlAdapter, view: View) :
    RecyclerView.ViewHolder(view), View.OnClickListener {
    @JvmField
    val tvRule: TextView? = view.findViewById(R.id.access_control_rule)
    @JvmField
    val tvTime: TextView? = view.findViewById(R.id.access_control_time)
    @JvmField
    val tvDeviceName: TextView? = view.findViewById(R.id.access_control_device_name)
    @JvmField
    val tvDeviceMac: TextView? = view.findViewById(R.id.access_control_device_mac)
    @JvmField
    val ivMenu: ImageView? = view.findViewById(R.id.access_control_item_menu)
    /** The rule's section (AccessRuleMenuListener reads it as ruleId). */
    @JvmField
    var ruleId: String? = null
    /**
     * Has no storage of its own and reads and writes ruleId, so setting either one changes both.
     */
    var section: String?
        get() = ruleId
        set(value) {
            ruleId = value
        }
    /**
     * Set at bind time; onClick passes it with the section to getRuleState to decide whether a
     * non-active row counts as active.
     */
    @JvmField
    var acEnabled: Boolean = false

    init {
        // Not every layout holds every view: the suspended card has no click of its own.
        for (id in intArrayOf(R.id.access_control_item_menu, R.id.access_control_card_active, R.id.access_control_card_non_active)) {
            // The menu icon and both cards get the same kind of listener, so onClick tells them
            // apart by view id.
            view.findViewById<View>(id)?.setOnClickListener(AccessControlClickListener2(this, 0))
        }
    }

    /** The time of day of time (epoch milliseconds) in the phone's time format. */
    fun formatTime(context: Context, time: Long): String =
        android.text.format.DateFormat.getTimeFormat(context).format(Date(time))

    abstract fun bindSection(section: String)

    @SuppressLint("RestrictedApi")
    override fun onClick(view: View) {
        // Taps are ignored while the list is disabled.
        if (adapter.fragment.rvRules?.isEnabled == false) return
        // When this holds, the menu hides edit, turn and suspend, and delete turns into undelete.
        val toggled = AccessControlAdapter.isActiveRule(adapter, section)
        when (view.id) {
            // A card tap sends option 1 with the rule's text only when toggled is false; on a
            // toggled rule the tap does nothing.
            R.id.access_control_card_active, R.id.access_control_card_non_active ->
                if (!toggled) AccessControlAdapter.sendApplyOption(tvRule?.text.toString(), section, 1)

            R.id.access_control_item_menu -> {
                // This branch runs only when the menu icon itself was tapped, so the non-null
                // assertion on the anchor holds.
                val popup = PopupMenu(view.context, ivMenu!!, Gravity.END, 0, R.style.MyPopupMenu)
                popup.menuInflater.inflate(R.menu.menu_access_control_rule, popup.menu)
                val menu = popup.menu
                val isSuspended = this is ViewHolderSuspended
                // A row of the active layout always counts as active; the other rows ask the
                // adapter.
                val isActive = this is ViewHolderActive || adapter.getRuleState(section, acEnabled)
                menu.findItem(R.id.menu_access_control_rule_edit)?.isVisible = !toggled
                menu.findItem(R.id.menu_access_control_rule_turn)?.apply {
                    tint(view.context, isActive, this)
                    // For example, an active row shows access_control_disable with a purple icon,
                    // and an inactive one shows access_control_enable with a grey icon.
                    setTitle(if (isActive) R.string.access_control_disable else R.string.access_control_enable)
                    isVisible = !toggled
                }
                menu.findItem(R.id.menu_access_control_rule_suspend)?.apply {
                    // The icon is purple on rows that are not suspended and grey on suspended
                    // ones, whose title offers resume instead.
                    tint(view.context, !isSuspended, this)
                    setTitle(if (!isSuspended) R.string.access_control_rule_suspend else R.string.access_control_rule_resume)
                    // Suspend or resume is offered only for an active rule or a suspended one.
                    isVisible = !toggled && (isActive || isSuspended)
                }
                menu.findItem(R.id.menu_access_control_rule_delete)?.apply {
                    // Delete is the one item that is always visible; on a toggled rule it reads
                    // undelete and its icon is grey.
                    tint(view.context, !toggled, this)
                    setTitle(if (!toggled) R.string.delete else R.string.undelete)
                }
                // The listener gets the state worked out when the menu opened, so a later change
                // to the row does not change what the chosen item does.
                popup.setOnMenuItemClickListener(AccessRuleMenuListener(adapter, this, isActive, toggled, isSuspended))
                // Shown through the helper so the menu icons are visible.
                MenuPopupHelper(view.context, menu as MenuBuilder, ivMenu, false, 0, R.style.MyPopupMenu).apply {
                    setForceShowIcon(true)
                    show()
                }
            }
        }
    }

    private fun tint(context: Context, isActiveItem: Boolean, menuItem: MenuItem) {
        // Any other item keeps its own icon, because the when returns before any tinting.
        val icon = when (menuItem.itemId) {
            R.id.menu_access_control_rule_turn -> R.drawable.block_helper
            R.id.menu_access_control_rule_delete -> R.drawable.popup_delete
            R.id.menu_access_control_rule_suspend -> R.drawable.play_pause
            else -> return
        }
        ContextCompat.getDrawable(context, icon)?.let {
            // true picks purple and false light grey; SRC_ATOP recolours only the icon's opaque
            // pixels.
            val color = ContextCompat.getColor(context, if (isActiveItem) R.color.purple else R.color.text_light_gray)
            menuItem.icon = it
            menuItem.icon?.colorFilter =
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP)
        }
    }

    protected fun paint(card: CardView?, colorRes: Int) {
        // Does nothing when the layout has no such card.
        card?.let { it.setCardBackgroundColor(ContextCompat.getColor(it.context, colorRes)) }
    }

    companion object {
        @JvmField
        val viewType = 0
    }
}

class ViewHolderActive(adapter: AccessControlAdapter, view: View) : ViewHolderCommon(adapter, view) {
    @JvmField
    val cvCard: CardView? = view.findViewById(R.id.access_control_card_active)

    /** The card colour marks a rule pending deletion. */
    override fun bindSection(section: String) = paint(cvCard,
        if (AccessControlAdapter.isActiveRule(adapter, section)) R.color.green_item_color_deleted_list else R.color.green_item_color_state_list)
}

class ViewHolderNonActive(adapter: AccessControlAdapter, view: View) : ViewHolderCommon(adapter, view) {
    @JvmField
    val cvCard: CardView? = view.findViewById(R.id.access_control_card_non_active)

    /**
     * Same rule as the active row, with the grey colour pair.
     */
    override fun bindSection(section: String) = paint(cvCard,
        if (AccessControlAdapter.isActiveRule(adapter, section)) R.color.grey_item_color_deleted_list else R.color.grey_item_color_state_list)
}

class ViewHolderSuspended(adapter: AccessControlAdapter, view: View) : ViewHolderCommon(adapter, view) {
    @JvmField
    val cvCard: CardView? = view.findViewById(R.id.access_control_card_suspended)

    /**
     * Yellow colour pair; init attaches no listener to this card, so a tap on a suspended card
     * itself does nothing.
     */
    override fun bindSection(section: String) = paint(cvCard,
        if (AccessControlAdapter.isActiveRule(adapter, section)) R.color.yellow_item_color_deleted_list else R.color.yellow_item_color_state_list)
}

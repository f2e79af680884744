/*
 * Shows the access-control rules read from the database as cards in a RecyclerView, and keeps the
 * user's unapplied edits in three in-memory sets: sections marked for deletion, pending
 * enable/disable states and pending suspend/resume changes. getItemViewType lays those sets over
 * each rule's stored fields to pick one of three card layouts. Every change made from a card's
 * popup menu updates a set and then calls refresh, which rebinds all rows. The rule list itself is
 * queried once, when the adapter is built, and refresh does not reload it. Opening a rule's
 * properties is handed off as an EventBus event that carries a Bundle.
 */
package ru.raltaria.snr.cpeconfig

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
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

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Optional

import model.AccessRuleItem


import ru.raltaria.snr.cpeconfig.api28.R
import app.ui.ShowFragmentEvent
import org.greenrobot.eventbus.EventBus

class AccessControlRulesAdapter(val fragment: AccessControlFragment) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Needs the fragment attached when the adapter is constructed, because its application context
     * is cast to CPEConfig to reach the DAO. The result is a snapshot that refresh never
     * requeries.
     */
    private val items = (fragment.context?.applicationContext as CPEConfig)
            .getApplicationComponent().database().accessControlRuleDao().queryAll()

    /**
     * Sections the user has marked for deletion. Membership recolors the card, hides the edit and
     * turn items, and switches the delete title to undelete.
     */
    val toggledSections = mutableSetOf<String>()
    /**
     * Pending enable/disable overrides, stored as (section, new state). toggleSectionState removes
     * the opposite pair rather than adding a second one for the same section.
     */
    val sectionStates = mutableSetOf<Pair<String, Boolean>>()
    /**
     * Pending suspend/resume changes, stored as (section, whether the rule was suspended when
     * toggled, suspend time in epoch millis or null on resume).
     */
    val timedRules = mutableSetOf<Triple<String, Boolean, Long?>>()

    override fun getItemCount() = items.size

    /**
     * A null section is never treated as marked.
     */
    private fun isToggled(section: String?): Boolean {
        return section?.let { toggledSections.contains(it) } ?: false
    }

    // A pending suspend/resume change wins over the stored rule state
    private fun isSuspended(item: AccessRuleItem): Boolean {
        // The entry's second field records that the rule was suspended when toggled, so its
        // negation is the new state. For example, a stored suspended rule with the entry (s, true,
        // null) now reads as not suspended. Without an entry, a rule counts as suspended when its
        // time is nonzero and it is not read-only.
        return timedRules.find { it.first.equals(item.section, ignoreCase = true) }?.second?.not()
            ?: (item.time != 0 && !item.readOnly)
    }

    /**
     * Refreshes so that the card color and the menu reflect the mark.
     */
    private fun setToggled(section: String, toggled: Boolean) {
        if (toggled)
            toggledSections.add(section)
        else
            toggledSections.remove(section)

        refresh()
    }

    /**
     * Suspended is checked before enabled: 2 is suspended, 1 is enabled (pending state, else the
     * stored flag) and 0 is disabled. These numbers must match the ones in onCreateViewHolder and
     * onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return with(items[position]) {
            when {
                isSuspended(this) -> 2
                getSectionState(section, enabled) -> 1
                else -> 0
            }
        }
    }

    /**
     * Casts by view type so that bindItem and the subclass's bindSection both run. bindSection is
     * skipped for a rule with no section, which leaves the card in its layout color.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (when (holder.itemViewType) {
            0 -> holder as ViewHolderNonActive
            1 -> holder as ViewHolderActive
            else -> holder as ViewHolderSuspended
        }).apply {
            items[position].let {
                bindItem(it)
                it.section?.let { section ->
                    bindSection(section)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val res = when (viewType) {
            0 /* disabled */ -> R.layout.access_control_item_non_active
            1 /* enabled */ -> R.layout.access_control_item_active
            else /* suspended */ -> R.layout.access_control_item_suspended
        }
        val v = LayoutInflater.from(parent.context).inflate(res, parent, false)

        return when (viewType) {
            0 /* disabled */ -> ViewHolderNonActive(v)
            1 /* enabled */ -> ViewHolderActive(v)
            else /* suspended */ -> ViewHolderSuspended(v)
        }
    }

    // A second change with the opposite state cancels the pending one
    fun toggleTimedRule(section: String, isSuspended: Boolean, suspendTime: Long?) {
        // Example: a stored suspended rule is resumed with (s, true, null). Choosing suspend on it
        // later calls this with isSuspended false, finds that entry through second == true and
        // removes it, which returns the rule to its stored state.
        timedRules.find {
            it.first.equals(section, ignoreCase = true) && it.second == !isSuspended
        }?.let {
            if (!timedRules.remove(it))
                timedRules.add(Triple(section, isSuspended, suspendTime))
        } ?: timedRules.add(Triple(section, isSuspended, suspendTime))

        refresh()
    }

    /**
     * Example: turning off a stored enabled rule adds (s, false). Turning it on again calls this
     * with true, removes (s, false) and leaves the stored state in force. Pair equality here is
     * case-sensitive, while getSectionState matches ignoring case.
     */
    fun toggleSectionState(section: String, state: Boolean) {
        if (!sectionStates.remove(Pair(section, !state)))
            sectionStates.add(Pair(section, state))

        refresh()
    }

    /**
     * None of the three clear functions calls refresh, so visible cards keep their look until the
     * next rebind.
     */
    fun clearToggled() {
        if (toggledSections.isNotEmpty())
            toggledSections.clear()
    }

    fun clearTimedRules() {
        if (timedRules.isNotEmpty())
            timedRules.clear()
    }

    fun clearSectionStates() {
        if (sectionStates.isNotEmpty())
            sectionStates.clear()
    }

    /**
     * Returns the pending state for the section, matched ignoring case, or the stored state passed
     * in when there is none.
     */
    fun getSectionState(section: String?, state: Boolean): Boolean {
        return sectionStates.find { it.first.equals(section, ignoreCase = true)}?.second ?: state
    }

    /**
     * The rule name and section go into the bundle only for the SET option. Any other option sends
     * just the ordinal under APPLY_OPTION_ORDINAL.
     */
    fun openRulePropertiesFragment(
        applyOption: Int,
        ruleName: String? = null,
        ruleSection: String? = null
    ) {
        val args = Bundle()
        args.putInt("APPLY_OPTION_ORDINAL", applyOption)
        if (applyOption == ChangedItem.Companion.ApplyOption.SET.ordinal) {
            args.putString(ACCESS_CONTROL_RULE_NAME, ruleName)
            args.putString(ACCESS_CONTROL_RULE_SECTION, ruleSection)
        }

        EventBus.getDefault().post(ShowFragmentEvent(args,
            "AccessControlPropertiesFragment", true,
            "AccessControlPropertiesFragment", 3))
    }

    /**
     * Rebinds every row and recomputes view types from the pending sets. It does not requery
     * items.
     */
    fun refresh() {
        notifyDataSetChanged()
    }

    open inner class ViewHolderCommon(rootView: View) : RecyclerView.ViewHolder(rootView) {

        @BindView(R.id.access_control_rule)
        @JvmField
        var tvRule: TextView? = null

        @BindView(R.id.access_control_time)
        @JvmField
        var tvTime: TextView? = null

        @BindView(R.id.access_control_device_name)
        @JvmField
        var tvDeviceName: TextView? = null

        @BindView(R.id.access_control_device_mac)
        @JvmField
        var tvDeviceMac: TextView? = null

        @BindView(R.id.access_control_item_menu)
        @JvmField
        var ivMenu: ImageView? = null

        /**
         * Copied from the last bound rule so that the click handler knows which section and stored
         * state it is acting on.
         */
        private var sectionName: String? = null
        private var ruleEnabled: Boolean = false

        init {
            ButterKnife.bind(this, itemView)
        }

        @SuppressLint("RestrictedApi")
        @OnClick(R.id.access_control_item_menu,
            R.id.access_control_card_active,
            R.id.access_control_card_non_active
        )
        @Optional
        fun onClick(view: View) {
            // Clicks are ignored while the fragment's rule list is disabled.
            if (fragment.rvRules?.isEnabled == false) return

            // Captured once when the menu opens. The listener below uses this value, so delete
            // flips the mark relative to its state at that moment.
            val toggled = isToggled(sectionName)
            when (view.id) {
                R.id.access_control_card_active,
                R.id.access_control_card_non_active -> {
                    // A card marked for deletion does not open its properties.
                    if (!isToggled(sectionName))
                        openRulePropertiesFragment(
                            ChangedItem.Companion.ApplyOption.SET.ordinal, tvRule?.text.toString(), sectionName
                        )
                }

                R.id.access_control_item_menu -> {
                    // The PopupMenu only inflates and holds the menu. It is shown through
                    // MenuPopupHelper below, with icons forced, which is restricted API and the
                    // reason for the lint suppression.
                    PopupMenu(fragment.context!!, ivMenu!!, Gravity.END, 0, R.style.MyPopupMenu)
                        .apply {
                            menuInflater.inflate(R.menu.menu_access_control_rule, menu)

                            menu.findItem(R.id.menu_access_control_rule_edit)?.apply {
                                isVisible = !toggled
                            }

                            // A suspended holder counts as active only when the pending or stored
                            // state says enabled. Suspend is therefore offered only for active or
                            // already suspended rules.
                            val isItemSuspended = this@ViewHolderCommon is ViewHolderSuspended
                            val isActive = this@ViewHolderCommon is ViewHolderActive
                                    || getSectionState(sectionName, ruleEnabled)

                            menu.findItem(R.id.menu_access_control_rule_turn)?.apply {
                                tintMenuItem(isActive, this)
                                setTitle(getMenuTitle(isActive, itemId)!!)
                                isVisible = !toggled
                            }

                            menu.findItem(R.id.menu_access_control_rule_suspend)?.apply {
                                tintMenuItem(!isItemSuspended, this)
                                setTitle(getMenuTitle(!isItemSuspended, itemId)!!)
                                isVisible = !toggled && (isActive || isItemSuspended)
                            }

                            // Delete stays visible even while the rule is marked, then titled
                            // undelete with a gray icon.
                            menu.findItem(R.id.menu_access_control_rule_delete)?.apply {
                                tintMenuItem(!toggled, this)
                                setTitle(getMenuTitle(!toggled, itemId)!!)
                            }

                            setOnMenuItemClickListener { item ->
                                when (item.itemId) {
                                    R.id.menu_access_control_rule_delete -> {
                                        sectionName?.let {
                                            setToggled(it, !toggled)
                                            fragment.setVisibility()
                                        }
                                    }

                                    R.id.menu_access_control_rule_edit -> {
                                        openRulePropertiesFragment(
                                            ChangedItem.Companion.ApplyOption.SET.ordinal,
                                            tvRule?.text.toString(), sectionName
                                        )
                                    }

                                    R.id.menu_access_control_rule_suspend -> {
                                        sectionName?.let {
                                            // Suspending records the current time, which the
                                            // suspended card then shows; resuming records null.
                                            val suspendTime =
                                                if (isItemSuspended) null
                                                else System.currentTimeMillis()
                                            toggleTimedRule(it, isItemSuspended, suspendTime)
                                            fragment.setVisibility()
                                        }
                                    }

                                    R.id.menu_access_control_rule_turn -> {
                                        sectionName?.let {
                                            // Sends the opposite of the state the menu showed; for
                                            // example, an active rule sends false.
                                            toggleSectionState(it, !isActive)
                                            fragment.setVisibility()
                                        }
                                    }
                                }
                                // Returning true marks every menu click as handled.
                                true
                            }

                            MenuPopupHelper(view.context, menu as MenuBuilder, ivMenu!!,
                                false, 0, R.style.MyPopupMenu).apply {
                                    setForceShowIcon(true)
                                    show()
                                }
                        }
                }
            }
        }

        /**
         * isActive does not affect the icon. Any other id gives null, which getMenuDrawable
         * asserts against, so only these three ids may be tinted.
         */
        private fun getMenuIcon(isActive: Boolean, itemId: Int): Int? {
            return when (itemId) {
                R.id.menu_access_control_rule_turn -> R.drawable.block_helper
                R.id.menu_access_control_rule_delete -> R.drawable.popup_delete
                R.id.menu_access_control_rule_suspend -> R.drawable.play_pause
                else -> null
            }
        }

        private fun getMenuDrawable(isActive: Boolean, itemId: Int): Drawable? {
            val resIcon = getMenuIcon(isActive, itemId)!!
            return ContextCompat.getDrawable(fragment.context!!, resIcon)
                ?.apply { setBounds(0, 0, 0, 0) }
        }

        private fun getMenuTitle(isActive: Boolean, itemId: Int): Int? {
            return when (itemId) {
                R.id.menu_access_control_rule_turn -> {
                    if (isActive) R.string.access_control_disable
                    else R.string.access_control_enable
                }

                R.id.menu_access_control_rule_delete -> {
                    if (isActive) R.string.delete
                    else R.string.undelete
                }

                R.id.menu_access_control_rule_suspend -> {
                    if (isActive) R.string.access_control_rule_suspend
                    else R.string.access_control_rule_resume
                }

                else -> null
            }
        }

        /**
         * Active items get a purple icon and others light gray, applied as a SRC_ATOP color filter
         * on the drawable.
         */
        private fun tintMenuItem(isActiveItem: Boolean, menuItem: MenuItem) {
            getMenuDrawable(isActiveItem, menuItem.itemId)?.let {
                val tintColor = ContextCompat.getColor(
                    fragment.context!!,
                    if (isActiveItem) R.color.purple else R.color.text_light_gray
                )
                menuItem.icon = it
                menuItem.icon?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    tintColor, BlendModeCompat.SRC_ATOP
                )
            }
        }

        /**
         * Only suspended holders set a time. A pending suspend shows its recorded millis shifted
         * by the fragment's time offset; otherwise the stored rule time is converted by TimeUtils,
         * and the text is cleared when that time is zero.
         */
        fun bindItem(item: AccessRuleItem) {
            tvRule?.text = item.ruleName

            if (this is ViewHolderSuspended) {
                timedRules.find { it.first.equals(item.section, ignoreCase = true) }?.third?.let {
                    val time = TimeUtils.adjustTime(fragment.timeOffset(), it)
                    tvTime?.text = formatTime(tvTime!!.context, time)
                } ?: if (item.time != 0) {
                    tvTime?.text =
                        formatTime(tvTime!!.context, TimeUtils.convertRuleTime(item.time))
                } else {
                    tvTime?.text = null
                }
            }

            // The device name is looked up by MAC on every bind, with UNSPECIFIED when the DAO
            // returns null. The application context comes from ivMenu.
            tvDeviceName?.text =
                (ivMenu?.context?.applicationContext as CPEConfig)
                    .getApplicationComponent().database().accessControlRuleDao()
                    .deviceNamePerMac(item.mac) ?: "UNSPECIFIED"

            tvDeviceMac?.text = item.mac

            // Stored last so that clicks act on the rule currently shown.
            sectionName = item.section
            ruleEnabled = item.enabled
        }

        /**
         * The pattern comes from the fragment's time format type.
         */
        private fun formatTime(context: Context, time: Long): String {
            val timeFormat = TimeUtils.getTimeFormat(context, fragment.timeFormatType())
            return TimeUtils.format(timeFormat, time)
        }

        /**
         * Each holder this adapter creates overrides this method.
         */
        open fun bindSection(section: String) {
            throw NullPointerException()
        }
    }

    /**
     * Green card that uses the deleted-list color while the section is marked and the state-list
     * color otherwise.
     */
    inner class ViewHolderActive(rootView: View) : ViewHolderCommon(rootView) {

        @BindView(R.id.access_control_card_active)
        @JvmField
        var cvCard: CardView? = null

        override fun bindSection(section: String) {
            (if (isToggled(section)) R.color.green_item_color_deleted_list
            else R.color.green_item_color_state_list).also {
                cvCard?.context?.let { context ->
                    cvCard?.setCardBackgroundColor(ContextCompat.getColor(context, it))
                }
            }
        }
    }

    /**
     * Grey card with the same color rule as the active holder.
     */
    inner class ViewHolderNonActive(rootView: View) : ViewHolderCommon(rootView) {

        @BindView(R.id.access_control_card_non_active)
        @JvmField
        var cvCard: CardView? = null

        override fun bindSection(section: String) {
            (if (isToggled(section)) R.color.grey_item_color_deleted_list
            else R.color.grey_item_color_state_list).also {
                cvCard?.context?.let { context ->
                    cvCard?.setCardBackgroundColor(ContextCompat.getColor(context, it))
                }
            }
        }
    }

    /**
     * Yellow card with the same color rule as the active holder.
     */
    inner class ViewHolderSuspended(rootView: View) : ViewHolderCommon(rootView) {

        @BindView(R.id.access_control_card_suspended)
        @JvmField
        var cvCard: CardView? = null

        override fun bindSection(section: String) {
            (if (isToggled(section)) R.color.yellow_item_color_deleted_list
            else R.color.yellow_item_color_state_list).also {
                cvCard?.context?.let { context ->
                    cvCard?.setCardBackgroundColor(ContextCompat.getColor(context, it))
                }
            }
        }
    }

    /**
     * Bundle keys under which openRulePropertiesFragment writes the rule name and section.
     */
    companion object {
        const val ACCESS_CONTROL_RULE_NAME = "ACCESS_CONTROL_RULE_NAME"
        const val ACCESS_CONTROL_RULE_SECTION = "ACCESS_CONTROL_RULE_SECTION"
    }
}

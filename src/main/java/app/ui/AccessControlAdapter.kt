/*
 * Backs a RecyclerView of access-control rules with three row kinds (non-active, active and
 * suspended), each with its own layout and view-holder class. Rows come from the loader's
 * lastError list, read when the adapter is built. The sets activeRules, ruleStates and ruleTimes
 * hold per-section overrides. getItemViewType and onBindViewHolder check these before the rule's
 * own acEnabled, acSuspend and enabled values. Apply choices leave through sendApplyOption as a
 * Bundle.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import mesh.AccessControlRow
import mesh.AccessControlRule
import ru.raltaria.snr.cpeconfig.AccessControlFragment
import ru.raltaria.snr.cpeconfig.CPEConfig
import ru.raltaria.snr.cpeconfig.api28.R
import app.support.SupportUtils

class AccessControlAdapter(@JvmField val fragment: AccessControlFragment) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * The option goes under APPLY_OPTION_ORDINAL. The rule name and section are added only
         * when which is 1, so other options carry the ordinal alone. The Bundle is then handed to
         * SupportUtils.postEvent together with the default EventBus.
         */
        @JvmStatic
        fun sendApplyOption(ruleName: String?, ruleSection: String?, which: Int) {
            Bundle().apply {
                putInt("APPLY_OPTION_ORDINAL", which)
                if (which == 1) {
                    putString("ACCESS_CONTROL_RULE_NAME", ruleName)
                    putString("ACCESS_CONTROL_RULE_SECTION", ruleSection)
                }
                SupportUtils.postEvent(
                    "AccessControlPropertiesFragment", 3, this,
                    4, EventBus.getDefault()
                )
            }
        }

        @JvmStatic
        fun isActiveRule(adapter: AccessControlAdapter, section: String?): Boolean {
            section?.let { return adapter.activeRules.contains(it) }
            return false
        }
    }

    /**
     * The fragment must have a context when the adapter is built, because a null context fails the
     * CPEConfig cast.
     */
    val items = (fragment.context?.applicationContext as CPEConfig).measurement
        .configHolder.loader.lastError as ArrayList<AccessControlRule>
    @JvmField
    val activeRules = LinkedHashSet<String>()
    /**
     * Whole pairs are the set elements, so one section can appear with both true and false.
     * Lookups take the earliest inserted pair.
     */
    @JvmField
    val ruleStates = LinkedHashSet<Pair<String, Boolean>>()
    @JvmField
    val ruleTimes = LinkedHashSet<Triple<String, Boolean, Long?>>()

    override fun getItemCount() = items.size

    // 0 - non-active, 1 - active, 2 - suspended
    override fun getItemViewType(position: Int): Int = items[position].run {
        // If ruleTimes has an entry for the section, that entry alone decides, and a false flag
        // gives 2. Only without an entry does the rule's own data count: the row is suspended when
        // acSuspend is non-zero and enabled is false. Example: an entry (s, true, t) is not
        // suspended even with acSuspend 600, so the row falls through to getRuleState.
        if (ruleTimes.firstOrNull { it.first.equals(section) }?.let { !it.second } ?:
            (acSuspend != 0 && !enabled)) {
            2
        }
        else {
            if (getRuleState(section, acEnabled)) 1 else 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: ViewHolderCommon = when (holder.itemViewType) {
            0 -> holder as ViewHolderNonActive
            1 -> holder as ViewHolderActive
            else -> holder as ViewHolderSuspended
        }
        val rule = items[position]
        rule.section.also { section ->
            rule.acSuspend.also { time ->
                item.tvRule?.run { text = rule.name }
                if (item is ViewHolderSuspended) {
                    // When ruleTimes holds a start time, the shown value is the start plus
                    // currentDuration times 60 000. For example, duration 30 and start 1 000 000
                    // give 2 800 000 for formatTime.
                    item.adapter.let { adapter ->
                        adapter.ruleTimes.firstOrNull { it.first.equals(section) }
                            ?.third
                            ?.let { startTime ->
                                (adapter.fragment.currentDuration() * 60 * 1000L + startTime)
                                    .also {
                                        item.tvTime?.run {
                                            text = item.formatTime(context, it)
                                        }
                                    }
                                // Returning Unit keeps the chain non-null once a start time
                                // exists. The acSuspend fallback below therefore runs only when
                                // there is no entry or no start time.
                                Unit
                            }
                    }
                        ?: item.tvTime?.run {
                            // The fallback multiplies acSuspend by 1000 for formatTime, and a zero
                            // acSuspend clears the text.
                            text = if (time != 0) item
                                .formatTime(context, time * 1000L) else null
                        }
                }
                // The name comes from the statusCache row whose hwAddress equals the rule's
                // deviceMac, reached through ivMenu's context. With no match the text is
                // UNSPECIFIED.
                item.tvDeviceName
                    ?.also { tv ->
                        (item.ivMenu?.context?.applicationContext as CPEConfig)
                            .measurement
                            .configHolder
                            .loader
                            .run {
                                rule.deviceMac.also { mac ->
                                    tv.text = (statusCache as ArrayList<AccessControlRow>)
                                        .firstOrNull { it.hwAddress.equals(mac) }?.deviceName
                                        ?: "UNSPECIFIED"
                                }
                            }
                    }
                item.tvDeviceMac?.run {
                    text = rule.deviceMac
                }
                item.section = section
                item.acEnabled = rule.acEnabled
                section?.let {
                    item.bindSection(it)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(
            when (viewType) {
                0 -> R.layout.access_control_item_non_active
                1 -> R.layout.access_control_item_active
                else -> R.layout.access_control_item_suspended
            },
            parent,
            false
        )
        return when (viewType) {
            0 -> ViewHolderNonActive(this, layout)
            1 -> ViewHolderActive(this, layout)
            else -> ViewHolderSuspended(this, layout)
        }
    }

    /**
     * A ruleStates entry for the section overrides the rule's acEnabled. With no entry, acEnabled
     * is returned unchanged.
     */
    fun getRuleState(section: String?, acEnabled: Boolean): Boolean =
        ruleStates
            .firstOrNull { it.first.equals(section) }
            ?.second
            ?: acEnabled
}

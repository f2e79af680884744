/*
 * Edits the port-forwarding rule list stored under PortForwardRules. updateUI strips the quotes
 * from the stored string, parses it into rules and refills the adapter's list in place.
 * prepareListOfChanges serializes that same list back into a single change item, with the stored
 * string as its previous value. Cancel clears deletion marks, and save reorders the list before
 * starting PortFwdRunnable on a new thread.
 */
package ru.raltaria.snr.cpeconfig

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import app.ui.PortFwdRulesAdapter
import app.ui.PortFwdRunnable
import app.ui.RequestStepHandler
import app.ui.RuleItem
import ru.raltaria.snr.cpeconfig.api28.R
import java.util.ArrayList
import app.ui.CpeHelper

class PortFwdRulesFragment : BaseConfigFragment() {

    var rulesView: RecyclerView? = null

    @JvmField
    @BindView(R.id.footer_cancel_button)
    var btCancel: Button? = null

    @JvmField
    @BindView(R.id.footer_save_button)
    var btSave: Button? = null

    @OnClick
    fun onClick(view: View) {
        val id = view.id
        var adapter: PortFwdRulesAdapter
        when (id) {
            R.id.footer_cancel_button -> {
                // Visibility 0 is View.VISIBLE, so cancel acts only while the save button is
                // shown. When it acts, it disables both footer buttons and unmarks every rule.
                if (btSave!!.visibility == 0) {
                    btSave!!.isEnabled = false
                    btCancel!!.isEnabled = false
                    adapter = rulesView?.adapter as PortFwdRulesAdapter
                    val iterator = adapter.rules.iterator()
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        (item as RuleItem).delMark = false
                    }
                    adapter.refresh()
                }
            }
            R.id.footer_save_button -> {
                adapter = rulesView?.adapter as PortFwdRulesAdapter
                val list = adapter.rules
                // compareBy on a Boolean key puts rules whose key is false before those whose key
                // is true. The sort is stable, so rules keep their relative order within each
                // group.
                list.sortWith(compareBy(RequestStepHandler(15) as (RuleItem) -> Boolean))
                adapter.refresh()
                Thread(PortFwdRunnable(this, 1)).start()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val viewInflated = inflater.inflate(R.layout.fragment_rules2, container, false)
        val unbinder = ButterKnife.bind(this, viewInflated)
        setUnbinder(unbinder)
        val rv = viewInflated.findViewById<RecyclerView>(R.id.recycler_view_rules)
        rulesView = rv
        if (rv != null) {
            val llm = LinearLayoutManager(viewInflated.getContext(), 1, false)
            rv.setLayoutManager(llm)
        }
        val rv2 = rulesView
        if (rv2 != null) {
            val adapter = PortFwdRulesAdapter(this)
            rv2.setAdapter(adapter)
        }
        return viewInflated
    }

    /**
     * Always returns exactly one item, even if nothing changed. The whole adapter list is
     * serialized, including rules still marked for deletion.
     */
    override fun prepareListOfChanges(): List<ChangedItem> {
        val changes = ArrayList<ChangedItem>()
        val recyclerView = rulesView
        val adapter = recyclerView?.adapter as PortFwdRulesAdapter
        val allRules = adapter.rules
        val serialized = CpeHelper.serializeRules(allRules)
        // The serialized rules are wrapped in single quotes and then passed through stripQuotes.
        // The result becomes the new value.
        val quoted = surroundWith(serialized, "'")
        val enclosed = stripQuotes(quoted)
        val oldVal = stripQuotes(data["PortForwardRules"] as String?)
        val change = ChangedItem(
            nv_key = "PortForwardRules",
            nv_value = enclosed,
            previous = oldVal
        )
        changes.add(change)
        return changes
    }

    /**
     * Returns the same value for every list, including null.
     */
    override fun prepareMetas(list: List<ChangedItem>?): Int {
        val key = 384
        return key
    }

    override fun updateUI(data: Map<String, String>) {
        setUpdating(true)
        val metaValue = data["PortForwardRules"]
        val wrapped = stripQuotes(metaValue)
        // All single quotes are removed before parsing, so the parser never sees the quoting that
        // prepareListOfChanges adds.
        val withoutQuotes = removeAllOf(wrapped, "'")
        val parsed = CpeHelper.parseRules(withoutQuotes)
        val recyclerView = rulesView
        val adapter = recyclerView?.adapter as PortFwdRulesAdapter
        val list = adapter.rules
        // Clearing and refilling the adapter's own list, rather than replacing it, keeps the
        // adapter and the cancel and save handlers working on the same list instance.
        list.clear()
        list.addAll(parsed)
        adapter.refresh()
        btSave?.post(
            PortFwdRunnable(this, 0)
        )
    }
}

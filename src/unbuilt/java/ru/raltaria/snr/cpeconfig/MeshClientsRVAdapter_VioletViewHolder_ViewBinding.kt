/*
 * Wires VioletViewHolder's view fields and its two click targets to the views of violet_item. Text
 * and icon views are required lookups, while v_selector is looked up with plain findViewById and
 * may be left null. The green_card and goto_properties views both get debouncing listeners that
 * call the holder's onClick. References to both views are kept so unbind can detach those
 * listeners. unbind nulls the target, every field and both view references, and a second call
 * fails the checkNotNull.
 */
package ru.raltaria.snr.cpeconfig

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import ru.raltaria.snr.cpeconfig.api28.R

class `MeshClientsRVAdapter$VioletViewHolder_ViewBinding`(
    target: MeshClientsRVAdapter.VioletViewHolder,
    view: View
) :
    Unbinder {
    private var target: MeshClientsRVAdapter.VioletViewHolder? = target
    private var greenCardView: View? = null
    private var gotoPropertiesView: View? = null

    init {
        target.ivType =
            Utils.findRequiredViewAsType(view, R.id.image_type_device, "field 'ivType'", ImageView::class.java)
        target.tvFreq = Utils.findRequiredViewAsType(
            view,
            R.id.band_frequency,
            "field 'tvFreq'",
            TextView::class.java
        )
        target.tvName = Utils.findRequiredViewAsType(
            view,
            R.id.client_name,
            "field 'tvName'",
            TextView::class.java
        )
        target.tvRssi =
            Utils.findRequiredViewAsType(view, R.id.client_rssi, "field 'tvRssi'", TextView::class.java)
        target.tvMac = Utils.findRequiredViewAsType(
            view,
            R.id.client_mac,
            "field 'tvMac'",
            TextView::class.java
        )
        target.tvIp =
            Utils.findRequiredViewAsType(view, R.id.client_ip, "field 'tvIp'", TextView::class.java)
        target.vSelector = view.findViewById(R.id.v_selector)
        val greenCard: View =
            Utils.findRequiredView(view, R.id.green_card, "method 'onClick'")
        greenCardView = greenCard
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on the card
        // posts one ShowFragmentEvent rather than two.
        greenCard.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(clicked: View) {
                target.onClick(clicked)
            }
        })
        val gotoProperties: View =
            Utils.findRequiredView(view, R.id.goto_properties, "method 'onClick'")
        gotoPropertiesView = gotoProperties
        gotoProperties.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(clicked: View) {
                target.onClick(clicked)
            }
        })
    }

    override fun unbind() {
        val target = this.target
        checkNotNull(target) { "Bindings already cleared." }
        this.target = null
        target.ivType = null
        target.tvFreq = null
        target.tvName = null
        target.tvRssi = null
        target.tvMac = null
        target.tvIp = null
        target.vSelector = null
        // Removing the listeners keeps the detached views from calling back into a holder whose
        // fields are now null.
        greenCardView!!.setOnClickListener(null)
        greenCardView = null
        gotoPropertiesView!!.setOnClickListener(null)
        gotoPropertiesView = null
    }
}

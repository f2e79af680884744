/*
 * Wires GreenViewHolder's four view fields to their layout ids when ButterKnife.bind runs for that
 * holder. Each lookup is required and fails, naming the field, if the view is missing or of
 * another type. unbind nulls the fields and the stored target.
 */
package ru.raltaria.snr.cpeconfig

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import ru.raltaria.snr.cpeconfig.api28.R

class `MeshClientsRVAdapter$GreenViewHolder_ViewBinding`(
    target: MeshClientsRVAdapter.GreenViewHolder,
    view: View
) :
    Unbinder {
    private var target: MeshClientsRVAdapter.GreenViewHolder? = target

    init {
        target.ivType =
            Utils.findRequiredViewAsType(view, R.id.image_type_device, "field 'ivType'", ImageView::class.java)
        target.tvFreq = Utils.findRequiredViewAsType(
            view,
            R.id.band_frequency,
            "field 'tvFreq'",
            TextView::class.java
        )
        target.tvMacName = Utils.findRequiredViewAsType(
            view,
            R.id.client_mac_name,
            "field 'tvMacName'",
            TextView::class.java
        )
        target.tvRssi =
            Utils.findRequiredViewAsType(view, R.id.client_rssi, "field 'tvRssi'", TextView::class.java)
    }

    /**
     * Because target is cleared first, a second unbind fails the checkNotNull instead of touching
     * the holder again.
     */
    override fun unbind() {
        val target = this.target
        checkNotNull(target) { "Bindings already cleared." }
        this.target = null
        target.ivType = null
        target.tvFreq = null
        target.tvMacName = null
        target.tvRssi = null
    }
}

/*
 * Lists saved devices as cards, showing each item's IP and name and colouring the card of the
 * selected row. Selection is a bare position written by the click listener. Partial rebinds with
 * the selection_changed payload only recolour the card, and any other bind redraws everything.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.raltaria.snr.cpeconfig.UserInfoForSaved
import ru.raltaria.snr.cpeconfig.api28.R
import androidx.core.content.ContextCompat

class SavedUsersAdapter( @JvmField val fragment: SavedDevicesFragment ) : ListAdapter<UserInfoForSaved, ItemViewHolder>( SavedUserDiffCallback() ){

    var selectedPosition: Int = RecyclerView.NO_POSITION

    override fun getItemCount(): Int = currentList.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // A null item makes the !! throw.
        val item = getItem(position)!!

        holder.ipAddressText.text = item.ip
        holder.descriptionText.text = item.name

        updateSelection(holder, position)
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind; payloads other than selection_changed leave
        // the row as it is.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            for (payload in payloads) {
                if ("selection_changed" == payload) {
                    updateSelection(holder, position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_saved3, parent, false)

        return ItemViewHolder(this, view)
    }

    fun updateSelection(holder: ItemViewHolder, position: Int) {
        // The row layout's root must be a CardView for this cast; requireContext below throws if
        // the fragment is not attached.
        val cardView = holder.itemView as CardView

        if(selectedPosition == position) {
            cardView.setCardBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.purple))
        } else {
            cardView.setCardBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.gray))
        }
    }
}

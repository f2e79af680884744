/*
 * Handles clicks on a saved-device row in one of two modes chosen at construction. Action 0 opens
 * a popup menu for the row's item; any other value makes the row the selected one and publishes
 * its item to the fragment's view model. Both modes read the adapter position at click time and
 * stop when the holder has no position.
 */
package app.ui

import android.view.Gravity
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import ru.raltaria.snr.cpeconfig.UserInfoForSaved
import ru.raltaria.snr.cpeconfig.api28.R
import timber.log.Timber

class SavedItemClickListener( val holder: ItemViewHolder,
                              val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {

        when(action){
            0 -> {
                val pos = holder.bindingAdapterPosition
                if(pos == RecyclerView.NO_POSITION) return

                Timber.d("showPopupMenu at position $pos")

                val adapt = holder.adapter

                // Null items are ignored, so no menu appears for them.
                val tt = adapt.currentList[pos] as UserInfoForSaved?
                if(tt == null) return

                val menuBtnView : View = holder.menuIcon
                val popup = PopupMenu(view.context, menuBtnView, Gravity.END, 0, R.style.MyPopupMenu)
                popup.menuInflater.inflate(R.menu.menu_saved, popup.menu)
                popup.setOnMenuItemClickListener( SavedItemMenuListener(adapt, tt, pos, view) )
                // The menu is shown through MenuPopupHelper so its icons can be forced visible;
                // the PopupMenu only provides the inflated menu and the click listener.
                val popupHelper = MenuPopupHelper(view.context, popup.menu as MenuBuilder, menuBtnView, false, 0, R.style.MyPopupMenu)
                popupHelper.setForceShowIcon(true)
                popupHelper.show()
            }
            else -> {
                val pos = holder.bindingAdapterPosition
                if(pos == RecyclerView.NO_POSITION) return
                val adapt = holder.adapter
                val selectedPos = adapt.selectedPosition

                // Clicking the row that is already selected changes nothing.
                if(pos == selectedPos){
                    // clicked again
                }else{
                    // The old and new rows are rebound with the selection_changed payload so only
                    // their colours change: with 2 selected, a click on 5 recolours rows 2 and 5.
                    // The selection is stored before the null check, so a null item is still
                    // highlighted but not published.
                    adapt.selectedPosition = pos
                    if(selectedPos != RecyclerView.NO_POSITION){
                        adapt.notifyItemChanged(selectedPos, "selection_changed")
                    }

                    adapt.notifyItemChanged(pos, "selection_changed")

                    val item = adapt.currentList[pos] as UserInfoForSaved?
                    if(item == null) return

                    val fragment = adapt.fragment
                    val configStore = fragment.viewModel.savedInfo
                    configStore.value = item
                }
            }
        }
    }

}

package app.ui

import androidx.recyclerview.widget.DiffUtil
import ru.raltaria.snr.cpeconfig.UserInfoForSaved

/**
 * Diff callback of the saved-connections list: items are equal entries, and only name and ip
 * decide whether the shown content changed. The merged app.ui.dispatch.MultiHandler (left out of
 * the build) held it as areItemsTheSame/areContentsTheSame.
 */
class SavedUserDiffCallback : DiffUtil.ItemCallback<UserInfoForSaved>() {
    override fun areItemsTheSame(oldItem: UserInfoForSaved, newItem: UserInfoForSaved): Boolean =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: UserInfoForSaved, newItem: UserInfoForSaved): Boolean =
        oldItem.name == newItem.name && oldItem.ip == newItem.ip
}

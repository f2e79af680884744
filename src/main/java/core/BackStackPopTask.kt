package core

import androidx.fragment.app.FragmentManager
import ru.raltaria.snr.cpeconfig.MainActivity

/**
 * "Leave" of the unsaved-changes dialog: goes back to the previous screen.
 */
class BackStackPopTask(
    val activity: MainActivity,
    val fragmentManager: FragmentManager,
    val prevName: String?,
    val flags: Int
) : () -> Unit {
    override fun invoke() {
        fragmentManager.popBackStackImmediate(prevName, flags)
    }
}

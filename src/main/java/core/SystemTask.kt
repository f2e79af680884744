package core

import app.ui.FragmentNavigator
import ru.raltaria.snr.cpeconfig.MainActivity

/**
 * "Apply" of the unsaved-changes dialog: opens the apply-all screen of the router family.
 */
class SystemTask(val activity: MainActivity, val isOpenWrt: Boolean) : () -> Unit {
    override fun invoke() {
        FragmentNavigator.openFragment(activity, if (isOpenWrt) "BulkApplyWrtFragment" else "BulkApplyWiveFragment", 3, null, 12)
    }
}

/*
 * Runnable for VlanTabVlanFragment in which any nonzero code saves the prepared changes, and code
 * 0 disables the save button and clears the updating state.
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.VlanTabVlanFragment;

public final class VlanSaveTask implements Runnable {
    public final int type;
    public final VlanTabVlanFragment fragment;

    public VlanSaveTask(VlanTabVlanFragment vlanTabVlanFragment, int i) {
        this.type = i;
        this.fragment = vlanTabVlanFragment;
    }

    @Override
    public final void run() {
        int i = this.type;
        VlanTabVlanFragment vlanTabVlanFragment = this.fragment;
        if (i != 0) {
            // This mapping is the opposite of UsersSaveTask's: here code 0 is the reset path. No
            // extras map is sent with the save.
            vlanTabVlanFragment.onSave("VlanTabVlanFragment", vlanTabVlanFragment.prepareListOfChanges(), 1024, null);
            return;
        }
        View view = vlanTabVlanFragment.btSave;
        if (view != null) {
            view.setEnabled(false);
        }
        vlanTabVlanFragment.setUpdating(false);
    }
}

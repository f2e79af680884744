/*
 * Runnable for the port-forwarding fragment, split by mode. Mode 0 saves the fragment's prepared
 * list of changes through onSave. Any other mode disables the save button when it exists and
 * clears the updating state.
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.PortFwdMainFragment;

public final class PortFwdSaveRunnable implements Runnable {
    public final int mode;
    public final PortFwdMainFragment fragment;

    public PortFwdSaveRunnable(PortFwdMainFragment portFwdMainFragment, int mode) {
        this.mode = mode;
        this.fragment = portFwdMainFragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                PortFwdMainFragment portFwdFragment = this.fragment;
                portFwdFragment.onSave("PortFwdMainFragment", portFwdFragment.prepareListOfChanges(), 384, null);
                return;
            default:
                PortFwdMainFragment updatingFragment = this.fragment;
                View save = updatingFragment.btSave;
                if (save != null) {
                    save.setEnabled(false);
                }
                // Runs even when btSave is null, so the updating state is always cleared.
                updatingFragment.setUpdating(false);
                return;
        }
    }
}

/*
 * Carries one of two port forwarding actions: type 0 disables the save and cancel buttons and
 * clears the updating flag, any other type saves the current rule changes through onSave.
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.PortFwdRulesFragment;

public final class PortFwdRunnable implements Runnable {

    public final int type;

    public final PortFwdRulesFragment fragment;

    public PortFwdRunnable(PortFwdRulesFragment portFwdRulesFragment, int type) {
        this.type = type;
        this.fragment = portFwdRulesFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                PortFwdRulesFragment portFwdRulesFragment = this.fragment;
                View btSave = portFwdRulesFragment.btSave;
                // Each button is skipped when absent, so the reset still works with a partly built
                // view.
                if (btSave != null) {
                    btSave.setEnabled(false);
                }
                View btCancel = portFwdRulesFragment.btCancel;
                if (btCancel != null) {
                    btCancel.setEnabled(false);
                }
                portFwdRulesFragment.setUpdating(false);
                return;
            default:
                PortFwdRulesFragment savingFragment = this.fragment;
                // The extra-parameter map is null here, unlike the misc screen, which passes its
                // own map.
                savingFragment.onSave("PortFwdRulesFragment", savingFragment.prepareListOfChanges(), 384, null);
                return;
        }
    }
}

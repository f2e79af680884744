/*
 * A Runnable that performs one of two actions on SyslogTabMainFragment. Code 0 disables the save
 * button, if one exists, and clears the updating flag. Any other code saves the fragment's
 * prepared changes under the name "SyslogTabMainFragment".
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.SyslogTabMainFragment;

public final class SyslogTabTask implements Runnable {
    public final SyslogTabMainFragment fragment;
    public final int action;

    public SyslogTabTask(SyslogTabMainFragment syslogTabMainFragment, int i) {
        this.action = i;
        this.fragment = syslogTabMainFragment;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                View btSave = this.fragment.btSave;
                if (btSave != null) {
                    btSave.setEnabled(false);
                }
                fragment.setUpdating(false);
                return;
            default:
                // prepareListOfChanges runs when the task executes, so it reflects the fragment's
                // state at that moment, not when the task was created. The values 64 and null are
                // passed as they are.
                this.fragment.onSave("SyslogTabMainFragment", this.fragment.prepareListOfChanges(), 64, null);
        }
    }
}

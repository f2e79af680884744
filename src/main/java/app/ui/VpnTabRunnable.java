/*
 * Runnable for InternetTabVpnFragment: mode 0 sends the prepared change list through onSave, and
 * any other mode disables the save button and clears the updating flag.
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.InternetTabVpnFragment;
import kotlin.jvm.internal.Intrinsics;

public final class VpnTabRunnable implements Runnable {
    public final int mode;
    public final InternetTabVpnFragment fragment;

    public VpnTabRunnable(InternetTabVpnFragment internetTabVpnFragment, int mode) {
        this.mode = mode;
        this.fragment = internetTabVpnFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        InternetTabVpnFragment internetTabVpnFragment = this.fragment;
        switch (this.mode) {
            case 0:
                internetTabVpnFragment.onSave("InternetTabVpnFragment", internetTabVpnFragment.prepareListOfChanges(), 256, null);
                return;
            default:
                View view = internetTabVpnFragment.btSave;
                // btSave must be bound here; otherwise checkNotNull throws before the updating
                // flag is cleared.
                Intrinsics.checkNotNull(view);
                view.setEnabled(false);
                internetTabVpnFragment.setUpdating(false);
                return;
        }
    }
}

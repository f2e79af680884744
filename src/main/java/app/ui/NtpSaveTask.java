/*
 * Runs one of two actions for the NTP screen. Mode 0 sends the fragment's prepared changes through
 * onSave under the tag "NtpFragment"; any other mode disables the save button and clears the
 * updating flag.
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.NtpFragment;

public final class NtpSaveTask implements Runnable {
    public final NtpFragment fragment;
    public final int mode;

    public NtpSaveTask(NtpFragment ntpFragment, int i) {
        this.mode = i;
        this.fragment = ntpFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        NtpFragment ntpFragment = this.fragment;
        switch (i) {
            case 0:
                ntpFragment.onSave("NtpFragment", ntpFragment.prepareListOfChanges(), 256, null);
                return;
            default:
                View view = ntpFragment.btSave;
                // A null save button is tolerated; the updating flag is cleared either way.
                if (view != null) {
                    view.setEnabled(false);
                }
                ntpFragment.setUpdating(false);
                return;
        }
    }
}

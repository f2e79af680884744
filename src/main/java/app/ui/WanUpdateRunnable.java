/*
 * Runnable for the WAN tab fragment, split by mode. Mode 0 disables the footer's save button when
 * the binding and the button both exist, then clears the updating state. Any other mode saves the
 * fragment's prepared changes through onSave.
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.databinding.DevicePropertiesFooterBinding;

import ru.raltaria.snr.cpeconfig.InternetTabWanFragment;

public final class WanUpdateRunnable implements Runnable {
    public final int mode;
    public final InternetTabWanFragment fragment;

    public WanUpdateRunnable(InternetTabWanFragment wanFragment, int mode) {
        this.mode = mode;
        this.fragment = wanFragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                InternetTabWanFragment wanFragment = this.fragment;
                DevicePropertiesFooterBinding bindingFooter = wanFragment.footerBinding;
                if (bindingFooter != null) {
                    View save = bindingFooter.saveButton;
                    if (save != null) {
                        save.setEnabled(false);
                    }
                }
                // Runs even when the footer binding is null, so the updating state is always
                // cleared.
                wanFragment.setUpdating(false);
                return;
            default:
                InternetTabWanFragment wanFragmentToSave = this.fragment;
                wanFragmentToSave.onSave("InternetTabWanFragment", wanFragmentToSave.prepareListOfChanges(), 256, null);
                return;
        }
    }
}

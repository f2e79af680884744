/*
 * Runnable with two jobs for a VLAN tab fragment. Variant 0 disables the save button, when
 * present, and clears the updating flag. Every other variant saves the fragment's prepared changes
 * and metadata under a tag named after its concrete class.
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.VlanTabCommonFragment;
import ru.raltaria.snr.cpeconfig.VlanTabPort1Fragment;
import ru.raltaria.snr.cpeconfig.VlanTabPort2Fragment;

public final class VlanTabRunnable implements Runnable {
    public final int variant;
    public final VlanTabCommonFragment fragment;
    public VlanTabRunnable(VlanTabCommonFragment fragment, int variant) {
         this.variant = variant;
         this.fragment = fragment;
    }
    @Override
    public final void run() {
            switch (variant) {
            case 0:
        View view = this.fragment.btSave;
        if (view != null) {
            view.setEnabled(false);
        }
        this.fragment.setUpdating(false);
        break;
            default:
        // VlanTabPort1Fragment is tested first; any other subclass throws from run, on whichever
        // thread executes it.
        String tag = fragment instanceof VlanTabPort1Fragment ? "VlanTabPort1Fragment" : fragment instanceof VlanTabPort2Fragment ? "VlanTabPort2Fragment" : null;
        if (tag != null) {
            this.fragment.onSave(tag, this.fragment.prepareListOfChanges(), this.fragment.prepareMetas(null), null);
        } else {
            throw new RuntimeException("could not define tag");
        }
        break;
            }
        }
    }

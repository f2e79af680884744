/*
 * Bundles three deferred actions on an AdblockFragment into one Runnable, chosen by kind: 0
 * scrolls the page to its top, 1 ends an update by disabling the save button and clearing the
 * updating flag, and any other kind gathers the pending changes and hands them to onSave.
 */
package app.ui;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import java.util.List;

import ru.raltaria.snr.cpeconfig.AdblockFragment;

public final class AdblockRunnable implements Runnable {
    public final int kind;
    public final AdblockFragment fragment;

    public AdblockRunnable(AdblockFragment adblockFragment, int i) {
        this.kind = i;
        this.fragment = adblockFragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                NestedScrollView nestedScrollView = this.fragment.nsView;
                // With no scroll view this kind does nothing.
                if (nestedScrollView != null) {
                    nestedScrollView.fullScroll(View.FOCUS_UP);
                    return;
                }
                return;
            }
            case 1: {
                AdblockFragment adblockFragment = this.fragment;
                View view = adblockFragment.btSave;
                if (view != null) {
                    view.setEnabled(false);
                }
                adblockFragment.setUpdating(false);
                return;
            }
            default: {
                AdblockFragment adblockFragment2 = this.fragment;
                List listOfTabMetas = adblockFragment2.prepareListOfChanges();
                // prepareMetas works on the same list that is saved, so both arguments describe
                // one set of changes.
                adblockFragment2.onSave("AdblockFragment", listOfTabMetas, adblockFragment2.prepareMetas(listOfTabMetas), null);
                return;
            }
        }
    }
}

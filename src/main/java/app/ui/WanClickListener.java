/*
 * Handles a WAN tab click in one of two ways, chosen by action. Action 0 starts WanUpdateRunnable
 * kind 1 on a new thread, so the click returns at once. Any other value redraws the fragment from
 * its current data on the UI thread.
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.InternetTabWanFragment;

public final class WanClickListener implements View.OnClickListener {
    public final int action;
    public final InternetTabWanFragment fragment;

    public WanClickListener(InternetTabWanFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch(this.action) {
            case 0:
                (new Thread(new WanUpdateRunnable(this.fragment, 1))).start();
                break;
            default:
                InternetTabWanFragment wanFragment = this.fragment;
                wanFragment.updateUI(wanFragment.getData());
        }

    }
}

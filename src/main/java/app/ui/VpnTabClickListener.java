/*
 * Debounced click listener for the VPN tab. Ids 0 and 1 both call onClickCancelSave, and any other
 * id calls onClickSwitch, each with the clicked view.
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.InternetTabVpnFragment;

import butterknife.internal.DebouncingOnClickListener;

public final class VpnTabClickListener extends DebouncingOnClickListener {
    public final int clickId;
    public final InternetTabVpnFragment fragment;

    public VpnTabClickListener(InternetTabVpnFragment internetTabVpnFragment, int clickId) {
        this.clickId = clickId;
        this.fragment = internetTabVpnFragment;
    }

    @Override // widget.ClickListener
    public final void doClick(View view) {
        switch (this.clickId) {
            // Both ids share one handler, and the view passed in is the only thing that tells the
            // two clicks apart.
            case 0:
            case 1:
                this.fragment.onClickCancelSave(view);
                return;
            default:
                this.fragment.onClickSwitch(view);
                return;
        }
    }
}

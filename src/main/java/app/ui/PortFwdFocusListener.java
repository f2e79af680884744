/*
 * Forwards focus changes on the port-forwarding screen to the fragment's onFocusChange, passing
 * both the view and whether it now has focus. Every kind, known or not, makes that same call.
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.PortFwdMainFragment;

public final class PortFwdFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final PortFwdMainFragment fragment;

    public PortFwdFocusListener(PortFwdMainFragment portFwdMainFragment, int i) {
        this.kind = i;
        this.fragment = portFwdMainFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (this.kind) {
            case 0:
                this.fragment.onFocusChange(view, z);
                return;
            default:
                this.fragment.onFocusChange(view, z);
                return;
        }
    }
}

/*
 * Routes a debounced click to one of nine handlers, chosen by the integer id given at
 * construction. The target is cast to the class that the id expects, so an id paired with the
 * wrong target throws ClassCastException when the click arrives, not when the listener is built.
 * Ids 0 through 7 each map to one class. Any other id, negative ones included, falls through to
 * the WizardStep2Fragment handler. Only the FirewallFragment case passes the clicked view on.
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.ApplyFragment;
import ru.raltaria.snr.cpeconfig.CredFragment2;
import ru.raltaria.snr.cpeconfig.FirewallFragment;
import ru.raltaria.snr.cpeconfig.PortFwdMainEditFragment;
import ru.raltaria.snr.cpeconfig.ServicesFragment;
import ru.raltaria.snr.cpeconfig.SystemFragment;
import ru.raltaria.snr.cpeconfig.WizardStep1Fragment;
import ru.raltaria.snr.cpeconfig.WizardStep2Fragment;

import butterknife.internal.DebouncingOnClickListener;

public final class ClickDispatcher extends DebouncingOnClickListener {
    /**
     * Fixed for the listener's lifetime and read only by doClick to pick the case.
     */
    public final int id;
    public final Object target;

    public ClickDispatcher(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override // widget.ClickListener
    public final void doClick(View view) {
        switch (this.id) {
            case 0:
                ((ApplyFragment) this.target).onClickContinue();
                return;
            case 1:
                ((CredFragment2) this.target).onClickLogin();
                return;
            case 2:
                ((FirewallFragment) this.target).onClick(view);
                return;
            case 3:
                ((PortFwdMainEditFragment) this.target).onClickPrev();
                return;
            case 4:
                ((PortFwdViewHolder) this.target).onClickMenu();
                return;
            case 5:
                ((ServicesFragment) this.target).onClick();
                return;
            case 6:
                ((SystemFragment) this.target).onClick();
                return;
            case 7:
                ((WizardStep1Fragment) this.target).onClickSwitch();
                return;
            default:
                ((WizardStep2Fragment) this.target).onClickSwitch();
                return;
        }
    }
}

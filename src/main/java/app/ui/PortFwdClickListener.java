/*
 * Sends debounced clicks on the port-forwarding screen to its fragment. After the base class drops
 * rapid repeats, kinds 0 and 1 pass the view to onClickButton, while kind 2 and any other value
 * call onClickSwitch with no view.
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.PortFwdMainFragment;
import butterknife.internal.DebouncingOnClickListener;

public final class PortFwdClickListener extends DebouncingOnClickListener {
    public final int kind;
    public final PortFwdMainFragment fragment;

    public PortFwdClickListener(PortFwdMainFragment portFwdMainFragment, int i) {
        super();
        this.kind = i;
        this.fragment = portFwdMainFragment;
    }

    @Override
    public final void doClick(View p0) {
        switch (this.kind) {
            case 0:
                this.fragment.onClickButton(p0);
                return;
            case 1:
                this.fragment.onClickButton(p0);
                return;
            case 2:
                this.fragment.onClickSwitch();
                return;
            default:
                this.fragment.onClickSwitch();
                return;
        }
    }
}

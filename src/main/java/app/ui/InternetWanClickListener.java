/*
 * Passes debounced clicks to the WAN tab. The base class drops rapid repeats, then every kind,
 * including unknown ones, calls onClickSwitch on the fragment without the view.
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.InternetTabWanFragment;
import butterknife.internal.DebouncingOnClickListener;

public final class InternetWanClickListener extends DebouncingOnClickListener {
    public final int kind;
    public final InternetTabWanFragment fragment;

    public InternetWanClickListener(InternetTabWanFragment internetTabWanFragment, int i) {
        super();
        this.kind = i;
        this.fragment = internetTabWanFragment;
    }

    @Override
    public final void doClick(View p0) {
        // Kind is stored, but both branches make the same call.
        switch (this.kind) {
            case 0:
                this.fragment.onClickSwitch();
                return;
            default:
                this.fragment.onClickSwitch();
                return;
        }
    }
}

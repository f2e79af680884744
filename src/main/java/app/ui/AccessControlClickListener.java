/*
 * Routes debounced clicks to the access-control fragment. The butterknife base class filters rapid
 * repeat clicks before it calls doClick, and every kind, known or not, passes the clicked view to
 * the fragment's onClick.
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.AccessControlFragment;
import butterknife.internal.DebouncingOnClickListener;

public final class AccessControlClickListener extends DebouncingOnClickListener {
    public final int kind;
    public final AccessControlFragment fragment;

    public AccessControlClickListener(AccessControlFragment accessControlFragment, int i) {
        super();
        this.kind = i;
        this.fragment = accessControlFragment;
    }

    @Override
    public final void doClick(View p0) {
        // Kind only tells instances apart; all four branches make the same call with the same
        // view.
        switch (this.kind) {
            case 0:
                this.fragment.onClick(p0);
                return;
            case 1:
                this.fragment.onClick(p0);
                return;
            case 2:
                this.fragment.onClick(p0);
                return;
            default:
                this.fragment.onClick(p0);
                return;
        }
    }
}

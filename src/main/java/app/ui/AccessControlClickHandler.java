/*
 * Routes clicks from the access control screen to its fragment: the debouncing base class calls
 * doClick, and every kind passes the clicked view straight to the fragment's onClick.
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.AccessControlPropertiesFragment;
import butterknife.internal.DebouncingOnClickListener;

public final class AccessControlClickHandler extends DebouncingOnClickListener {
    /** Selects which button this handler serves. */
    public final int kind;
    public final AccessControlPropertiesFragment fragment;

    public AccessControlClickHandler(AccessControlPropertiesFragment accessControlPropertiesFragment, int kind) {
        this.kind = kind;
        this.fragment = accessControlPropertiesFragment;
    }

    @Override // widgets.ClickListener
    public final void doClick(View v) {
        // All three branches make the same call, so the fragment can only tell buttons apart by
        // the view it receives.
        switch (this.kind) {
            case 0:
                this.fragment.onClick(v);
                return;
            case 1:
                this.fragment.onClick(v);
                return;
            default:
                this.fragment.onClick(v);
                return;
        }
    }
}

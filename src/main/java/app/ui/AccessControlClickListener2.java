/*
 * Wraps a view holder's click handler in ButterKnife's debouncing listener, so quick repeated taps
 * are dropped before doClick; every index value passes the tapped view to the same holder.onClick.
 */
package app.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class AccessControlClickListener2 extends DebouncingOnClickListener {
    public final int index;
    public final ViewHolderCommon holder;

    public AccessControlClickListener2(ViewHolderCommon accessControlRulesAdapter$ViewHolderCommon, int i) {
        this.index = i;
        this.holder = accessControlRulesAdapter$ViewHolderCommon;
    }

    @Override
    public final void doClick(View view) {
        // The index only picks a case label; no case behaves differently.
        switch (this.index) {
            case 0: {
                this.holder.onClick(view);
                return;
            }
            case 1: {
                this.holder.onClick(view);
                return;
            }
            default: {
                this.holder.onClick(view);
                return;
            }
        }
    }
}

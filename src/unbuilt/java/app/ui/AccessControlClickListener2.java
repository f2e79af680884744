package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.AccessControlRulesAdapter$ViewHolderCommon;

/**
 * Every index, including unknown ones, calls holder.onClick with the same view. Index therefore
 * never changes what a click does.
 */
public final class AccessControlClickListener2 extends v5.a_2 {
    public final int index;
    public final AccessControlRulesAdapter$ViewHolderCommon holder;

    public AccessControlClickListener2(AccessControlRulesAdapter$ViewHolderCommon accessControlRulesAdapter$ViewHolderCommon, int i) {
        this.index = i;
        this.holder = accessControlRulesAdapter$ViewHolderCommon;
    }

    @Override
    public final void a(View view) {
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

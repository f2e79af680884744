/*
 * Debounced click handler for the VLAN tab that passes each clicked view to the fragment's
 * onClickButton, whatever kind was given.
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.VlanTabCommonWrtFragment;
import butterknife.internal.DebouncingOnClickListener;

public final class VlanClickHandler extends DebouncingOnClickListener {
    /** Selects which button this handler serves. */
    public final int kind;
    public final VlanTabCommonWrtFragment fragment;

    public VlanClickHandler(VlanTabCommonWrtFragment vlanTabCommonWrtFragment, int kind) {
        this.kind = kind;
        this.fragment = vlanTabCommonWrtFragment;
    }

    @Override // widgets.ClickListener
    public final void doClick(View v) {
        // Both branches are identical, so the fragment can only tell buttons apart by the view.
        switch (this.kind) {
            case 0:
                this.fragment.onClickButton(v);
                return;
            default:
                this.fragment.onClickButton(v);
                return;
        }
    }
}

/*
 * Debounced click listener for VlanTabVlanFragment that sends codes 2 and 3 to onClickSwitch and
 * every other code to onClickButton.
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.VlanTabVlanFragment;
import butterknife.internal.DebouncingOnClickListener;

public final class VlanClickListener extends DebouncingOnClickListener {
    public final int type;
    public final VlanTabVlanFragment fragment;

    /**
     * The code is fixed at construction. The ButterKnife base filters rapid repeat clicks before
     * doClick runs.
     */
    public VlanClickListener(VlanTabVlanFragment vlanTabVlanFragment, int i) {
        super();
        this.type = i;
        this.fragment = vlanTabVlanFragment;
    }

    @Override
    public final void doClick(View view) {
        int i = this.type;
        VlanTabVlanFragment vlanTabVlanFragment = this.fragment;
        switch (i) {
            case 0:
                vlanTabVlanFragment.onClickButton(view);
                break;
            case 1:
                vlanTabVlanFragment.onClickButton(view);
                break;
            case 2:
                // onClickSwitch takes no view, so switch clicks do not pass on which view was
                // tapped, while button clicks do.
                vlanTabVlanFragment.onClickSwitch();
                break;
            case 3:
                vlanTabVlanFragment.onClickSwitch();
                break;
            case 4:
                vlanTabVlanFragment.onClickButton(view);
                break;
            default:
                vlanTabVlanFragment.onClickButton(view);
                break;
        }
    }
}

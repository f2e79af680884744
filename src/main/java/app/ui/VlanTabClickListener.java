/*
 * Debounced click handler for VlanTabCommonFragment whose variant picks the call. Variants 2 and 3
 * invoke onClickSwitch without the view. Variants 0, 1, 4 and every other value invoke
 * onClickButton with the clicked view, so the fragment distinguishes buttons by the view.
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.VlanTabCommonFragment;
import butterknife.internal.DebouncingOnClickListener;

public final class VlanTabClickListener extends DebouncingOnClickListener {
    public final int variant;
    public final VlanTabCommonFragment fragment;
    public VlanTabClickListener(VlanTabCommonFragment fragment, int variant) {
         this.variant = variant;
         this.fragment = fragment;
    }
    @Override
    public final void doClick(View view2) {
            switch (variant) {
            case 0:
        this.fragment.onClickButton(view2);
        break;
            case 1:
        this.fragment.onClickButton(view2);
        break;
            case 2:
        this.fragment.onClickSwitch();
        break;
            case 3:
        this.fragment.onClickSwitch();
        break;
            case 4:
        this.fragment.onClickButton(view2);
        break;
            default:
        this.fragment.onClickButton(view2);
        break;
            }
        }
    }

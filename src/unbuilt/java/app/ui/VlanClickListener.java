package app.ui;

import android.view.View;

import app.click.ClickListener;
import ru.raltaria.snr.cpeconfig.VlanTabVlanFragment;

public final class VlanClickListener extends ClickListener {
    public final int type;
    public final VlanTabVlanFragment fragment;

    public VlanClickListener(VlanTabVlanFragment vlanTabVlanFragment, int i) {
        super();
        this.type = i;
        this.fragment = vlanTabVlanFragment;
    }

    @Override
    public final void handleClick(View view) {
        int i = this.type;
        VlanTabVlanFragment vlanTabVlanFragment = this.fragment;
        // Types 2 and 3 call onClickSwitch without the view. Every other type, including unknown
        // values, calls onClickButton with it.
        switch (i) {
            case 0:
                vlanTabVlanFragment.onClickButton(view);
                break;
            case 1:
                vlanTabVlanFragment.onClickButton(view);
                break;
            case 2:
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

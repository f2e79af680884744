/*
 * Runs MiscFragment click handlers through ButterKnife's debouncing base class, which calls
 * doClick only for clicks it does not drop. Modes 2 to 4 call onClickSwitch, while modes 0 and 1
 * and any other value call onClickCancelSavePrev.
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.MiscFragment;
import butterknife.internal.DebouncingOnClickListener;

public final class MiscClickListener extends DebouncingOnClickListener
{
    public final int mode;
    public final MiscFragment fragment;

    public MiscClickListener(final MiscFragment fr,
                             final int strategy)
    {
        mode = strategy;
        fragment = fr;
    }

    @Override
    public void doClick(View v)
    {
        switch (mode) {
            case 0:
                fragment.onClickCancelSavePrev(v);
                break;
            case 1:
                fragment.onClickCancelSavePrev(v);
                break;
            case 2:
                fragment.onClickSwitch(v);
                break;
            case 3:
                fragment.onClickSwitch(v);
                break;
            case 4:
                fragment.onClickSwitch(v);
                break;
            default:
                fragment.onClickCancelSavePrev(v);
        }
    }
}

/*
 * Routes a debounced click to one of two AdblockFragment handlers, chosen by a small integer code
 * fixed at construction. The ButterKnife base class filters rapid repeat clicks and then calls
 * doClick.
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.AdblockFragment;
import butterknife.internal.DebouncingOnClickListener;

public final class AdblockClickListener extends DebouncingOnClickListener {
    public final int type;
    public final AdblockFragment fragment;

    public AdblockClickListener(AdblockFragment fragment, int type) {
        super();
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        // Codes 2 and 3 go to onClickSwitch. Codes 0, 1, 4 and 5 go to onClickButton, as does any
        // other value, including negatives, so an unknown code still reaches a handler.
        switch (this.type) {
            case 0:
                fragment.onClickButton(view);
                break;
            case 1:
                fragment.onClickButton(view);
                break;
            case 2:
                fragment.onClickSwitch(view);
                break;
            case 3:
                fragment.onClickSwitch(view);
                break;
            case 4:
                fragment.onClickButton(view);
                break;
            case 5:
                fragment.onClickButton(view);
                break;
            default:
                fragment.onClickButton(view);
                break;
        }
    }
}

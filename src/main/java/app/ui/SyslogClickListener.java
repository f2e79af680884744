/*
 * A debounced click listener that routes clicks to SyslogTabMainFragment. Codes 2 and 3 call
 * onClickSwitch. Every other code, unknown ones included, calls onClickButton. The clicked view is
 * passed on unchanged.
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.SyslogTabMainFragment;
import butterknife.internal.DebouncingOnClickListener;

public final class SyslogClickListener extends DebouncingOnClickListener {
    public final int action;
    public final SyslogTabMainFragment fragment;

    public SyslogClickListener(SyslogTabMainFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    /**
     * The ButterKnife base class calls doClick and filters out rapid repeat clicks. Because each
     * branch passes only the view, the fragment tells its controls apart by that view.
     */
    @Override
    public final void doClick(View view) {
        switch (this.action) {
            case 0:
                this.fragment.onClickButton(view);
                return;
            case 1:
                this.fragment.onClickButton(view);
                return;
            case 2:
                this.fragment.onClickSwitch(view);
                return;
            case 3:
                this.fragment.onClickSwitch(view);
                return;
            case 4:
                this.fragment.onClickButton(view);
                return;
            case 5:
                this.fragment.onClickButton(view);
                return;
            default:
                this.fragment.onClickButton(view);
        }
    }
}

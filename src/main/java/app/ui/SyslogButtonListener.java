/*
 * Forwards clicks on a syslog button to the fragment's onClickButton along with the clicked view,
 * and every buttonIndex takes the same path. The ButterKnife DebouncingOnClickListener base drops
 * clicks that arrive in quick succession.
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.SyslogTabLogFragment;
import butterknife.internal.DebouncingOnClickListener;

public final class SyslogButtonListener extends DebouncingOnClickListener {
    public final int buttonIndex;
    public final SyslogTabLogFragment fragment;

    public SyslogButtonListener(SyslogTabLogFragment fragment, int buttonIndex) {
        super();
        this.buttonIndex = buttonIndex;
        this.fragment = fragment;
    }


    @Override
    public void doClick(View button) {
        switch (this.buttonIndex) {
            case 0:
                this.fragment.onClickButton(button);
                break;
            default:
                this.fragment.onClickButton(button);
        }
    }
}

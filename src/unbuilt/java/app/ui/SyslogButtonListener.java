package app.ui;

import android.view.View;

import click.ClickListener;
import ru.raltaria.snr.cpeconfig.SyslogTabLogFragment;

/**
 * Both button indexes lead to the same handler; the fragment tells the buttons apart by the view
 * passed in.
 */
public final class SyslogButtonListener extends ClickListener {
    public final int buttonIndex;
    public final SyslogTabLogFragment fragment;

    public SyslogButtonListener(SyslogTabLogFragment fragment, int buttonIndex) {
        super();
        this.buttonIndex = buttonIndex;
        this.fragment = fragment;
    }


    @Override
    public void onClicked(View button) {
        // The index does not change behaviour here.
        switch (this.buttonIndex) {
            case 0:
                this.fragment.onClickButton(button);
                break;
            default:
                this.fragment.onClickButton(button);
        }
    }
}

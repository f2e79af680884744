/*
 * Forwards clicks on firmware-upgrade buttons to FirmwareUpgradeFragment.onClickButton through
 * ButterKnife's debouncing listener, which drops repeat clicks that arrive in quick succession.
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.FirmwareUpgradeFragment;
import butterknife.internal.DebouncingOnClickListener;

public final class FirmwareButtonClickListener extends DebouncingOnClickListener {
    public final int mode;
    public final FirmwareUpgradeFragment state;

    public FirmwareButtonClickListener(FirmwareUpgradeFragment firmwareUpgradeFragment, int mode) {
        this.mode = mode;
        this.state = firmwareUpgradeFragment;
    }

    @Override
    public final void doClick(View view) {
        // Every mode value takes the same path to onClickButton.
        switch (this.mode) {
            case 0:
                this.state.onClickButton(view);
                break;
            default:
                this.state.onClickButton(view);
                break;
        }
    }
}

/*
 * Passes a compound button's checked-state change on to one of three fragment types, chosen by the
 * kind code given at construction. The stored BaseConfigFragment is cast to that type only when
 * the event fires.
 */
package app.ui;

import android.widget.CompoundButton;

import ru.raltaria.snr.cpeconfig.AccessControlFragment;
import ru.raltaria.snr.cpeconfig.AccessControlPropertiesFragment;
import ru.raltaria.snr.cpeconfig.WizardStep2Fragment;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final BaseConfigFragment target;

    public CheckedChangeListener(BaseConfigFragment fragment, int kind) {
        this.kind = kind;
        this.target = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Kinds 0 and 1 pass both the button and the new state. Every other kind goes to the
        // wizard step and passes only the state. A target of the wrong class throws
        // ClassCastException on the first change, not at construction.
        switch (this.kind) {
            case 0:
                ((AccessControlFragment) this.target).onChecked(button, isChecked);
                return;
            case 1:
                ((AccessControlPropertiesFragment) this.target).onChecked(button, isChecked);
                return;
            default:
                ((WizardStep2Fragment) this.target).onCheckBoxSelected(isChecked);
        }
    }
}

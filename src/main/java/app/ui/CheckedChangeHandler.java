package app.ui;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener
{
    public final int mode;
    public final Object target;

    public CheckedChangeHandler(final int strategy, final Object tgt)
    {
        mode = strategy;
        target = tgt;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        // In mode 0, target is a TermsFragment and the checkbox enables its button. Otherwise
        // target is a Chip, whose internal listener (library code) is left out: nothing happens.
        switch (mode) {
            case 0:
                TermsFragment cir = (TermsFragment)target;
                cir.getBinding().acceptButton.setEnabled(isChecked);
                break;
            default:
        }
    }
}

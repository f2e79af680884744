/*
 * Focus listener that forwards each change to WizardStep1Fragment.onFocusChange, passing the flag
 * first and the view second. Both branches make the same call, so the variant has no effect.
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.WizardStep1Fragment;

public final class WizardStep1FocusListener implements View.OnFocusChangeListener {
    public final int variant;
    public final WizardStep1Fragment fragment;
    public WizardStep1FocusListener(WizardStep1Fragment fragment, int variant) {
         this.variant = variant;
         this.fragment = fragment;
    }
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
            switch (variant) {
            case 0:
        this.fragment.onFocusChange(hasFocus, view);
        break;
            default:
        this.fragment.onFocusChange(hasFocus, view);
        break;
            }
        }
    }

/*
 * Focus listener that forwards every focus change to MiscFragment.onFocusChange with the same view
 * and flag. All three branches make the identical call, so the variant given at construction does
 * not change what happens.
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.MiscFragment;

public final class MiscFocusListener implements View.OnFocusChangeListener {
    public final int variant;
    public final MiscFragment fragment;
    public MiscFocusListener(MiscFragment fragment, int variant) {
         this.variant = variant;
         this.fragment = fragment;
    }
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
            switch (variant) {
            case 0:
        this.fragment.onFocusChange(view, hasFocus);
        break;
            case 1:
        this.fragment.onFocusChange(view, hasFocus);
        break;
            default:
        this.fragment.onFocusChange(view, hasFocus);
        break;
            }
        }
    }

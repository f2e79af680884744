/*
 * A debounced click listener for WizardFragment. Every action code, known or not, calls the same
 * onClickButton with the clicked view, so the stored code never changes what happens.
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.WizardFragment;
import butterknife.internal.DebouncingOnClickListener;

public final class WizardClickListener extends DebouncingOnClickListener {
    public final WizardFragment fragment;
    public final int action;

    public WizardClickListener(WizardFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        // Each branch passes only the view, so any difference between wizard buttons depends on
        // the view argument that onClickButton receives.
        switch (this.action) {
            case 0:
                this.fragment.onClickButton(view);
                return;
            case 1:
                this.fragment.onClickButton(view);
                return;
            case 2:
                this.fragment.onClickButton(view);
                return;
            case 3:
                this.fragment.onClickButton(view);
                return;
            case 4:
                this.fragment.onClickButton(view);
                return;
            default:
                this.fragment.onClickButton(view);
        }

    }
}

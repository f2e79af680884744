/*
 * Routes touches on the first wizard step to one of two fragment handlers: type 0 to onTouchPass,
 * any other type to onTouchOfLocked.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import ru.raltaria.snr.cpeconfig.WizardStep1Fragment;

public final class WizardStep1TouchListener implements View.OnTouchListener {

    public final int type;

    public final WizardStep1Fragment fragment;

    public WizardStep1TouchListener(WizardStep1Fragment wizardStep1Fragment, int type) {
        this.type = type;
        this.fragment = wizardStep1Fragment;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The handler's result is returned as is, so it decides whether Android treats the touch
        // as consumed.
        switch (this.type) {
            case 0:
                return this.fragment.onTouchPass(view, motionEvent);
            default:
                return this.fragment.onTouchOfLocked(view, motionEvent);
        }
    }
}

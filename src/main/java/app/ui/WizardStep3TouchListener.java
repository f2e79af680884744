/*
 * Sends every touch to WizardStep3Fragment.onTouchOfPassEye, whatever the mode, and returns its
 * result; true consumes the event.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import ru.raltaria.snr.cpeconfig.WizardStep3Fragment;

public final class WizardStep3TouchListener implements View.OnTouchListener
{
    public final int mode;
    public final WizardStep3Fragment fragment;

    public WizardStep3TouchListener(final WizardStep3Fragment fr,
                                    final int strategy)
    {
        mode = strategy;
        fragment = fr;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event)
    {
        // Both branches make the same call, so any mode value behaves alike.
        switch (mode) {
            case 0:
                return fragment.onTouchOfPassEye(view, event);
            default:
                return fragment.onTouchOfPassEye(view, event);
        }
    }
}

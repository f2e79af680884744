/*
 * Sends touches on its view to WizardStep2Fragment.onTouchPass in every mode. It returns that
 * result, and true marks the event as consumed.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import ru.raltaria.snr.cpeconfig.WizardStep2Fragment;

public final class WizardStep2TouchListener implements View.OnTouchListener
{
    public final int mode;
    public final WizardStep2Fragment fragment;

    public WizardStep2TouchListener(final WizardStep2Fragment fr,
                                    final int strategy)
    {
        mode = strategy;
        fragment = fr;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        // All three branches make the same call, so the mode does not change behaviour.
        switch (mode) {
            case 0:
                return fragment.onTouchPass(view, event);
            case 1:
                return fragment.onTouchPass(view, event);
            default:
                return fragment.onTouchPass(view, event);
        }
    }
}

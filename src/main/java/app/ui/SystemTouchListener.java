/*
 * Touch listener that passes every event to SystemFragment.onTouch and returns its result, which
 * tells Android whether the touch was consumed. All four branches make the identical call, so the
 * variant does not change behaviour.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import ru.raltaria.snr.cpeconfig.SystemFragment;

public final class SystemTouchListener implements View.OnTouchListener {
    public final int variant;
    public final SystemFragment fragment;
    public SystemTouchListener(SystemFragment fragment, int variant) {
         this.variant = variant;
         this.fragment = fragment;
    }
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
            switch (variant) {
            case 0:
        return this.fragment.onTouch(v, event);
            case 1:
        return this.fragment.onTouch(v, event);
            case 2:
        return this.fragment.onTouch(v, event);
            default:
        return this.fragment.onTouch(v, event);
            }
        }
    }

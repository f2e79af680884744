/*
 * Routes touch events from start/stop controls to
 * AccessControlPropertiesFragment.onTouchStartStop, whatever mode the listener was built with.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import ru.raltaria.snr.cpeconfig.AccessControlPropertiesFragment;

public final class StartStopTouchListener implements View.OnTouchListener {
    public final int data;
    public final AccessControlPropertiesFragment state;

    public StartStopTouchListener(AccessControlPropertiesFragment accessControlPropertiesFragment, int mode) {
        this.data = mode;
        this.state = accessControlPropertiesFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.data) {
            case 0:
                // The fragment's return value goes straight back to Android, where true marks the
                // touch as consumed and stops further handling of it.
                return this.state.onTouchStartStop(view, motionEvent);
            case 1:
                return this.state.onTouchStartStop(view, motionEvent);
            default:
                return this.state.onTouchStartStop(view, motionEvent);
        }
    }
}

/*
 * Forwards touch events from views on the services screen to ServicesFragment.onTouch. Every index
 * takes the same path, and the fragment's return value tells Android whether the event is
 * consumed, so returning true stops further handling such as click detection.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import ru.raltaria.snr.cpeconfig.ServicesFragment;

public final class ServicesTouchListener implements View.OnTouchListener {
    public final int index;
    public final ServicesFragment fragment;

    public ServicesTouchListener(ServicesFragment servicesFragment, int i) {
        this.index = i;
        this.fragment = servicesFragment;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.index) {
            case 0: {
                return this.fragment.onTouch(view, motionEvent);
            }
            case 1: {
                return this.fragment.onTouch(view, motionEvent);
            }
            case 2: {
                return this.fragment.onTouch(view, motionEvent);
            }
            case 3: {
                return this.fragment.onTouch(view, motionEvent);
            }
            default: {
                return this.fragment.onTouch(view, motionEvent);
            }
        }
    }
}

/*
 * Touch listener that hands each touch event and its view to UsersFragment.onTouchOfPassEye and
 * returns that result. Under View.OnTouchListener a true return consumes the event, so the view's
 * own touch handling, clicks included, runs only when the fragment returns false. Both branches
 * make the same call.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import ru.raltaria.snr.cpeconfig.UsersFragment;

public final class PassEyeTouchListener implements View.OnTouchListener {
    public final int action;
    public final UsersFragment fragment;

    public PassEyeTouchListener(UsersFragment usersFragment, int action) {
        this.action = action;
        this.fragment = usersFragment;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean onTouchOfPassEye;
        switch (this.action) {
            case 0:
                onTouchOfPassEye = this.fragment.onTouchOfPassEye(view, motionEvent);
                return onTouchOfPassEye;
            default:
                onTouchOfPassEye = this.fragment.onTouchOfPassEye(view, motionEvent);
                return onTouchOfPassEye;
        }
    }
}

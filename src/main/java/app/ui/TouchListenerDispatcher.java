/*
 * Routes each touch to a handler on one of five screen classes, chosen by kind, and returns that
 * handler's answer on whether the event was consumed.
 */
package app.ui;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import ru.raltaria.snr.cpeconfig.CredFragment2;
import ru.raltaria.snr.cpeconfig.FirewallFragment;
import ru.raltaria.snr.cpeconfig.InternetTabVpnFragment;
import ru.raltaria.snr.cpeconfig.LogInFragment;
import ru.raltaria.snr.cpeconfig.SavedDialog;

public final class TouchListenerDispatcher implements View.OnTouchListener {
    public final Object target;
    public final int kind;

    /**
     * The target must match the kind: 0 CredFragment2, 1 FirewallFragment, 2
     * InternetTabVpnFragment, 3 LogInFragment, 4 SavedDialog. A mismatch throws ClassCastException
     * on the first touch.
     */
    public TouchListenerDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (kind) {
            case 0:
                return ((CredFragment2) this.target).onTouchPass(view, motionEvent);
            case 1:
                return ((FirewallFragment) this.target).onTouch(view, motionEvent);
            case 2:
                return ((InternetTabVpnFragment) this.target).onTouchOfPassEye(view, motionEvent);
            case 3:
                return ((LogInFragment) this.target).onTouchPass(view, motionEvent);
            case 4:
                return ((SavedDialog) this.target).onTouchOfPass(view, motionEvent);
            // Returning false leaves the touch unconsumed, so the view's own handling still runs.
            default:
                // Any kind other than 0 to 4 was a copy of ListPopupWindow's own touch interceptor
                // (its private fields). No app code creates it.
                return false;
        }
    }
}

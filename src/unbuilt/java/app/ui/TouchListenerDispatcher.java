package app.ui;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import loader.d2;
import loader.f2_2;
import ru.raltaria.snr.cpeconfig.CredFragment2;
import ru.raltaria.snr.cpeconfig.FirewallFragment;
import ru.raltaria.snr.cpeconfig.InternetTabVpnFragment;
import ru.raltaria.snr.cpeconfig.LogInFragment;
import ru.raltaria.snr.cpeconfig.SavedDialog;

/**
 * One listener for several screens. kind picks the target method, and target must be of the
 * matching type or the cast fails.
 */
public final class TouchListenerDispatcher implements View.OnTouchListener {
    public final Object target;
    public final int kind;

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
            default:
                // Any kind other than 0 to 4 expects an f2_2 target.
                f2_2 popupHolder = (f2_2) this.target;
                d2 delayedRunnable = popupHolder.C;
                Handler handler = popupHolder.G;
                PopupWindow popupWindow = popupHolder.K;
                int action = motionEvent.getAction();
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                // A press inside the shown popup schedules the runnable, a release cancels it
                if (action == 0 && popupWindow != null && popupWindow.isShowing() && x >= 0 && x < popupWindow.getWidth() && y >= 0 && y < popupWindow.getHeight()) {
                    // A press released within 250 ms is cancelled below, before the runnable runs.
                    handler.postDelayed(delayedRunnable, 250L);
                    return false;
                }
                // Every path returns false, so the touch still reaches the view's own handling.
                // Only ACTION_UP (1) cancels.
                if (action != 1) {
                    return false;
                }
                handler.removeCallbacks(delayedRunnable);
                return false;
        }
    }
}

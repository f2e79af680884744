/*
 * Pinch gesture listener that multiplies the syslog TextView's font size by the detector's scale
 * factor on each scale event.
 */
package app.ui;

import android.view.ScaleGestureDetector;
import android.widget.TextView;


import ru.raltaria.snr.cpeconfig.SyslogTabLogFragment;
import kotlin.jvm.internal.Intrinsics;

public final class LogZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final SyslogTabLogFragment fragment;

    public LogZoomListener(SyslogTabLogFragment syslogTabLogFragment) {
        super();
        this.fragment = syslogTabLogFragment;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        float textSize;
        Intrinsics.checkNotNullParameter(detector, "detector");
        SyslogTabLogFragment fragment = this.fragment;
        TextView textView = fragment.tvLog;
        if (textView != null) {
            textSize = textView.getTextSize();
        } else {
            // This fallback is never applied, because the setter below is skipped when tvLog is
            // null.
            textSize = 1.0F;
        }
        // Scaling compounds per event: a 20px size with factor 1.1 becomes 22px.
        float nSize = detector.getScaleFactor() * textSize;
        TextView textView2 = fragment.tvLog;
        if (textView2 != null) {
            // unit 0: size given in raw pixels
            textView2.setTextSize(0, nSize);
        }
        // Returning true marks the event handled, so the next factor is measured from here rather
        // than accumulated.
        return true;
    }
}

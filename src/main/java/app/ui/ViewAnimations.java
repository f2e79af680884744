/*
 * Holds a shared static LinkedHashMap and a helper that builds an endless rotation animator for a
 * view.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.LinkedHashMap;
import kotlin.jvm.internal.Intrinsics;

public abstract class ViewAnimations {
    public static final LinkedHashMap cache = new LinkedHashMap();

    /**
     * Returns an animator that is not yet started. It turns the view from 0 to 720 degrees in 1600
     * ms at linear speed and repeats without end (-1 is INFINITE), so the caller must start it and
     * later cancel it.
     */
    public static final ObjectAnimator startRotation(final View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        ObjectAnimator startRotation = ObjectAnimator.ofFloat(view, View.ROTATION, 0.0f, 720.0f);
        startRotation.setDuration(1600L);
        startRotation.setRepeatCount(-1);
        startRotation.setInterpolator(new LinearInterpolator());
        return startRotation;
    }
}

/*
 * Registers lifecycle callbacks directly on a single activity after checking that neither the
 * activity nor the callback is null.
 */
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;

import collection.util.Intrinsics;

public abstract class j0_2 {
    public static final void a(Activity activity, Application.ActivityLifecycleCallbacks callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(callback, "callback");
        activity.registerActivityLifecycleCallbacks(callback);
    }
}

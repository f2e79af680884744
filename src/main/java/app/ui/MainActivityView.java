/*
 * A plain View tied to the main activity that receives configuration changes, logs them through
 * Timber and asks the activity to recompute its window bounds.
 */
package app.ui;

import android.content.res.Configuration;
import android.view.View;

import ru.raltaria.snr.cpeconfig.MainActivity;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class MainActivityView extends View {
    public final MainActivity activity;

    public MainActivityView(MainActivity mainActivity) {
        super(mainActivity);
        this.activity = mainActivity;
    }

    @Override // android.view.View, android.content.ComponentCallbacks
    public final void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        Timber.e("qqq onConfigurationChanged");
        // Runs after the superclass handling has processed the new configuration.
        this.activity.updateWindowBounds();
    }
}

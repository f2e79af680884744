/*
 * Animation listener that refreshes a config fragment's bulk icon once an animation finishes. The
 * start and repeat callbacks only check their argument.
 */
package app.ui;

import android.view.animation.Animation;

import ru.raltaria.snr.cpeconfig.BaseConfigFragment;
import kotlin.jvm.internal.Intrinsics;

public final class BulkIconAnimationListener implements Animation.AnimationListener {
    public final BaseConfigFragment activity;

    public BulkIconAnimationListener(BaseConfigFragment baseConfigFragment) {
        this.activity = baseConfigFragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Kotlin's parameter check throws if a null animation is passed, before the icon is
        // touched.
        Intrinsics.checkNotNullParameter(animation, "animation");
        this.activity.updateBulkIcon();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }
}

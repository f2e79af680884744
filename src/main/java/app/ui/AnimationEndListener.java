/*
 * Removes the splash screen view and then opens the first app screen once the animation this
 * listener is attached to ends. It does both through the provider and the activity passed to the
 * constructor; the start, repeat and cancel callbacks do nothing.
 */
package app.ui;

import android.animation.Animator;

import androidx.core.splashscreen.SplashScreenViewProvider;
import ru.raltaria.snr.cpeconfig.MainActivity;

public final class AnimationEndListener implements Animator.AnimatorListener {
    public final MainActivity activity;
    public final SplashScreenViewProvider holder;

    public AnimationEndListener(SplashScreenViewProvider holder, MainActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // Removal comes first, so the splash view is gone before FragmentNavigator opens the
        // initial screen on the activity.
        this.holder.remove();
        FragmentNavigator.openInitialScreen(this.activity);
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }
}

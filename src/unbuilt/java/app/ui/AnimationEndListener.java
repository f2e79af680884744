package app.ui;

import android.animation.Animator;

import app.runner.SplashScreenHolder;
import ru.raltaria.snr.cpeconfig.MainActivity;

/**
 * Opens the first screen once the splash animation ends. Cancel, repeat and start do nothing.
 */
public final class AnimationEndListener implements Animator.AnimatorListener {
    public final MainActivity activity;
    public final SplashScreenHolder holder;

    public AnimationEndListener(SplashScreenHolder holder, MainActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        ((com.google.android.gms.internal.measurement.h3_2) this.holder.animationController).w();
        // Runs after the animation controller call on the holder, and only when the animation has
        // ended.
        FragmentNavigator.openInitialScreen(this.activity);
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }
}

/*
 * Turns each animation frame into a UI update, chosen by the kind code: kind 1 sets a progress
 * bar's level, kind 2 sets a dashboard ring's level, and kind 3 redraws the splash view's parent.
 */
package ui.animation

import android.animation.ValueAnimator
import android.view.View
import android.widget.ProgressBar
import androidx.core.splashscreen.SplashScreenViewProvider
import ru.raltaria.snr.cpeconfig.DashboardFragment

class AnimationUpdateHandler(val kind: Int, val target: Any) :
    ValueAnimator.AnimatorUpdateListener {
    /**
     * Always selects kind 3 with the provider as target; the view argument is never stored.
     */
    constructor(holder: SplashScreenViewProvider, view: View) : this(3, holder)

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (this.kind) {
            // Kinds 1 and 2 need an Int animator such as ValueAnimator.ofInt.
            1 -> (this.target as ProgressBar).setProgress(
                (valueAnimator.animatedValue as Int).toInt()
            )

            2 -> (this.target as DashboardFragment).pbRing?.setProgress(
                (valueAnimator.animatedValue as Int).toInt()
            )

            // The splash view's parent is redrawn on every frame
            3 -> ((this.target as SplashScreenViewProvider).view.parent as View).invalidate()
        }
    }
}

package ui.animation

import android.animation.ValueAnimator
import android.view.View
import android.widget.ProgressBar
import androidx.drawerlayout.widget.DrawerLayout
import ru.raltaria.snr.cpeconfig.DashboardFragment

/**
 * The kind picks how target is cast and what it drives; a target that does not match its kind
 * fails with ClassCastException on the first frame.
 */
class AnimationUpdateHandler(val kind: Int, val target: Any) :
    ValueAnimator.AnimatorUpdateListener {
    /**
     * This constructor always uses kind 3 with the holder as target, and the view argument is not
     * stored.
     */
    constructor(holder: a4.l_2, view: View) : this(3, holder)

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (this.kind) {
            0 -> {
                (this.target as DrawerLayout).setScrimColor(
                    u3.a_2.d(
                        -1728053248,
                        l7.a_2.c(
                            b8.c_2.a,
                            valueAnimator.animatedFraction,
                            0
                        )
                    )
                )
            }

            // Kinds 1 and 2 need an Int animator such as ValueAnimator.ofInt; any other kind
            // except 0 and 3 needs Float values.
            1 -> (this.target as ProgressBar).setProgress(
                (valueAnimator.animatedValue as Int).toInt()
            )

            2 -> (this.target as DashboardFragment).pbRing?.setProgress(
                (valueAnimator.animatedValue as Int).toInt()
            )

            // The splash view's parent is redrawn on every frame
            3 -> (((this.target as a4.l_2).m as h.q0_2).i.parent as View).invalidate()

            else -> {
                (this.target as k8.j_2).let {
                    it.d.setAlpha((valueAnimator.animatedValue as Float).toFloat())
                }
            }
        }
    }
}

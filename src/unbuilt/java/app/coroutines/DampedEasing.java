/*
 * An easing with a fixed TimedSpec of 125 and a CurveEasing; evaluate pulls the input back by a
 * damping amount derived from dimension.
 */
package app.coroutines;

import animation.CurveEasing;
import animation.MotionSpec;
import animation.TimedSpec;

public final class DampedEasing implements AnimationEasing {
    public final TimedSpec spec;

    public DampedEasing() {
        CurveEasing easing = new CurveEasing(0.25f, 0.1f, 0.25f);
        this.spec = new TimedSpec(125, easing);
    }

    @Override
    public final float evaluate(float input, float target, float dimension) {
        // The sum and subtraction cancel, so this is |target| up to float rounding.
        float abs_curr = Math.abs((target + input) - input);
        // The second term is multiplied by zero, so damp is 30% of dimension.
        float damp = (dimension * 0.3f) - (abs_curr * 0.0f);
        float temp;
        // With dimension 100, damp is 30. For target 50, 70 >= 50 holds and the result is input -
        // 30. For target 80 it fails, and the result is input - 20.
        if (abs_curr > dimension || dimension - damp >= abs_curr) {
            temp = damp;
        } else {
            temp = dimension - abs_curr;
        }
        return input - temp;
    }

    @Override
    public final MotionSpec getSpec() {
        return this.spec;
    }
}

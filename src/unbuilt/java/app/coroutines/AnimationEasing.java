/*
 * Contract for an easing that maps three floats to one and supplies its MotionSpec.
 */
package app.coroutines;

import animation.MotionSpec;

public interface AnimationEasing {
    public static final Defaults DEFAULT = Defaults.INSTANCE;

    float evaluate(float f, float f2, float f3);

    MotionSpec getSpec();
}

/*
 * Holds the default easing, a ScrollBoundsAdjuster, and a default spec from
 * AnimationSpecs.createSpec; AnimationEasing.DEFAULT refers to INSTANCE.
 */
package app.coroutines;

import animation.AnimationSpecs;
import animation.SpecConfig;

public final class Defaults {
    public static final Defaults INSTANCE = new Defaults();
    public static final ScrollBoundsAdjuster defaultEasing = new ScrollBoundsAdjuster();
    public static final SpecConfig defaultSpec = AnimationSpecs.createSpec(7, null);
}

/*
 * Process-wide singletons: the damped easing that LeanbackCheckLambda picks on leanback devices,
 * and a shared StateSlot.
 */
package app.coroutines;

import runtime.StateSlot;

public abstract class Shared {
    public static final DampedEasing dampedEasing = new DampedEasing();
    public static final StateSlot sharedState = new StateSlot();
}

/*
 * Continuation frame for AnimatedValueState.animateToZero. L$0–L$2 and F$0 keep values across
 * suspension, and label and result track the resume point and the value it resumed with.
 */
package app.coroutines;

import ktcore.FunctionMarker;
import ktcoroutines.ContinuationImpl;
import ktfunctions.Action;

public final class LaunchContinuation extends ContinuationImpl {
    public AnimatedValueState L$0;
    public FunctionMarker L$1;
    public Action L$2;
    public float F$0;
    public int label;
    public Object result;
    /**
     * The owning state, needed because invokeSuspend re-enters animateToZero as an instance
     * method.
     */
    public final AnimatedValueState this$0;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before re-entering with null arguments.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.animateToZero(null, null, this);
    }

    public LaunchContinuation(AnimatedValueState state, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = state;
    }
}

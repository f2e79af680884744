/*
 * Continuation frame for TimedPointerSteps.awaitWithTimeout. L$0 and L$1 keep the scope and
 * callback, label holds the resume point and result holds the value resumed with.
 */
package app.coroutines;

import input.PointerScope;
import ktcontinuations.Continuation;
import ktcoroutines.ContinuationImpl;
import ktfunctions.Callback;

public final class HostContinuation extends ContinuationImpl {
    public PointerScope L$0;
    public Callback L$1;
    public int label;
    public Object result;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before re-entry, which passes placeholder arguments and
        // this frame.
        this.label |= Integer.MIN_VALUE;
        return TimedPointerSteps.awaitWithTimeout(null, 0, null, this);
    }

    public HostContinuation(Continuation continuation) {
        super(continuation);
    }
}

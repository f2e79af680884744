/*
 * Continuation frame for PointerSteps.awaitNext. L$0 and L$1 keep the scope and input across
 * suspension, label holds the resume point and result holds the value resumed with.
 */
package app.coroutines;

import input.PointerInput;
import input.PointerScope;
import ktcontinuations.Continuation;
import ktcoroutines.ContinuationImpl;

public final class DeferredCallState extends ContinuationImpl {
    public PointerScope L$0;
    public PointerInput L$1;
    public int label;
    public Object result;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before awaitNext is re-entered with null arguments and this
        // frame.
        this.label |= Integer.MIN_VALUE;
        return PointerSteps.awaitNext(null, null, this);
    }

    public DeferredCallState(Continuation continuation) {
        super(continuation);
    }
}

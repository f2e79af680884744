/*
 * Resumption state for a suspending ApplyViewModel.fetchResult call. invokeSuspend stores the
 * resumed value and calls fetchResult again with this continuation. It passes COROUTINE_SUSPENDED
 * straight through and wraps any finished outcome in db.k_2.
 */
package app.ui;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public final ApplyViewModel data;
    public Object result;
    public int state;

    public RetryContinuation(ApplyViewModel applyViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.data = applyViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object outcome;
        this.result = obj;
        // Flag the label so the suspended call resumes instead of starting over
        this.state |= Integer.MIN_VALUE;
        outcome = this.data.fetchResult(null, this);
        if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return outcome;
        }
        return new db.k_2(outcome);
    }
}

/*
 * Continuation frame for AppState.onPostFling. J$0 keeps a long across suspension, label and
 * result track the resume point and value, and this$0 is the state to re-enter.
 */
package app.coroutines;

import ktcoroutines.ContinuationImpl;

public final class ScopeContinuation extends ContinuationImpl {
    public long J$0;
    public int label;
    public Object result;
    public final AppState this$0;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before re-entering with zero placeholder arguments.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.onPostFling(0, 0, this);
    }

    public ScopeContinuation(AppState appState, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = appState;
    }
}

/*
 * Continuation frame that lets WebViewModel.loadPage suspend and resume. On resume it stores the
 * result, marks label, and calls loadPage again with this frame. The value is returned as is if
 * loadPage suspends again, and is otherwise wrapped in db.k_2.
 */
package app.webview;

import app.device.Result;

import java.io.Serializable;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    /**
     * Keeps a Result across a suspension point.
     */
    public Result L$0;
    public int label;
    public Object result;
    public final WebViewModel this$0;

    public ResultContinuation(WebViewModel webViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = webViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resumed call, so loadPage continues from the saved
        // label instead of starting over.
        this.label |= Integer.MIN_VALUE;
        Serializable outcome = this.this$0.loadPage(null, null, null, this);
        return outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? outcome : new db.k_2(outcome);
    }
}

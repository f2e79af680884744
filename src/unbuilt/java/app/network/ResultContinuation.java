/*
 * Continuation for HttpFetcher.fetch. When resumed, it stores the result, sets label's sign bit,
 * and re-enters fetch with a null first argument. A suspension marker is returned unchanged; any
 * other result is wrapped in a new k_2.
 */
package app.network;

import db.k_2;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    public Object object;
    public int label;
    public final HttpFetcher owner;

    public ResultContinuation(HttpFetcher httpFetcher, ContinuationImpl continuation) {
        super(continuation);
        this.owner = httpFetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.object = obj;
        this.label |= Integer.MIN_VALUE;
        Object fetch = this.owner.fetch(null, this);
        return fetch == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? fetch : new k_2(fetch);
    }
}

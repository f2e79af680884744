/*
 * Keeps the context passed at construction and returns it from j(). close() looks up the entry
 * stored under u_2.m with o and calls c(null) on it only when one is present.
 */
package app.support;

import bc.u_2;
import bc.x_2;
import bc.z0_2;

import hb.i;

public final class JobScope implements AutoCloseable, x_2 {
    public final i coroutineContext;

    public JobScope(i coroutineContext) {
        qb.i.e(coroutineContext, "coroutineContext");
        this.coroutineContext = coroutineContext;
    }

    // Cancels the job held in the context, if there is one.
    @Override
    public final void close() {
        u_2 key = u_2.m;
        z0_2 job = (z0_2)this.coroutineContext.o(key);
        if (job != null) {
            job.c(null);
        }
    }

    @Override
    public final i j() {
        return this.coroutineContext;
    }
}

/*
 * Lifecycle observer that ties a coroutine job to a pair of events. On the start event it launches
 * the stored block under the lock in scope n and keeps the job in jobRef; on the stop event it
 * cancels and drops that job; on ON_DESTROY it resumes the awaiter with Unit.
 */
package androidx.lifecycle;

import async.LaunchedBlock;
import base.UnitValue;
import functions.Block2;
import jobs.Awaiter;
import jobs.Launcher;
import jobs.TaskJob;
import jobs.TaskScope;
import collection.util.NetworkRef;
import suspend.SuspendBlock;
import sync.SyncLock;

public final class n0_2 implements LifecycleEventObserver {
    public final Lifecycle.Event b;
    public final NetworkRef m;
    public final TaskScope n;
    public final Lifecycle.Event o;
    public final Awaiter p;
    public final SyncLock q;
    public final SuspendBlock r;

    public n0_2(Lifecycle.Event startEvent, NetworkRef jobRef, TaskScope scope, Lifecycle.Event stopEvent, Awaiter awaiter, SyncLock lock, Block2 block) {
        this.b = startEvent;
        this.m = jobRef;
        n = scope;
        o = stopEvent;
        this.p = awaiter;
        this.q = lock;
        r = (SuspendBlock) block;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        Lifecycle.Event startEvent = this.b;
        NetworkRef jobRef = this.m;
        if (event == startEvent) {
            LaunchedBlock launchedBlock = new LaunchedBlock(q, (Block2) r, null);
            jobRef.value = Launcher.launch(n, null, launchedBlock, 3);
            return;
        }
        // The stop check and the destroy check are separate ifs, so a stop event equal to
        // ON_DESTROY both cancels the job and resumes the awaiter.
        if (event == o) {
            TaskJob job = (TaskJob) jobRef.value;
            if (job != null) {
                job.cancel(null);
            }
            jobRef.value = null;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            p.resume(UnitValue.INSTANCE);
        }
    }
}

/*
 * One-shot coroutine body that prepares a StateCollector, collects its state for a fixed key and
 * publishes the result to two flows.
 */
package animation;

import com.google.android.gms.internal.measurement.i3_2;

import continuations.Continuation;
import coroutines.SuspendLambda;
import functions.Callback;
import lang.Unit;

public final class CollectStateJob extends SuspendLambda implements Callback {
    public final Object key;
    public final StateCollector target;

    public CollectStateJob(StateCollector stateCollector, Object key, Continuation continuation) {
        super(1, continuation);
        this.target = stateCollector;
        this.key = key;
    }

    @Override
    public final Object invoke(Object obj) {
        Continuation continuation = (Continuation) obj;
        // A new job is built for the supplied continuation and run at once with Unit, so invoke
        // does not run this instance's own body.
        CollectStateJob job = new CollectStateJob(this.target, this.key, continuation);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        i3_2.J(obj);
        StateCollector stateCollector = this.target;
        // prepare has to run before collect. The same result is then written to flowHolder's
        // stateFlow first and to doneFlow second.
        StateCollector.prepare(stateCollector);
        Object collect = StateCollector.collect(stateCollector, this.key);
        stateCollector.flowHolder.stateFlow.setValue(collect);
        stateCollector.doneFlow.setValue(collect);
        return Unit.INSTANCE;
    }
}

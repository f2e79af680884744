/*
 * A two-argument suspend block whose kind picks one of three bodies. Kinds 0 and 1 dispatch a
 * scroll of the stored long through the logic of a ScrollingScope. Kind 2 replaces the PressEvent
 * held in a MutableState with a new one built from the long. invoke binds the continuation and
 * receiver through create, then runs invokeSuspend once with Unit, so each call works on a fresh
 * copy and leaves this instance unchanged.
 */
package app.coroutines;

import com.google.android.gms.internal.measurement.i3_2;
import coroutines.CoroutineScope;
import interaction.PressEvent;
import ktcontinuations.Continuation;
import ktcore.Unit;
import ktcoroutines.SuspendBlock;
import ktfunctions.BiCallback;
import runtime.MutableState;

public final class CoroutineStep extends SuspendBlock implements BiCallback {
    /**
     * Selects the body in create, invokeSuspend and invoke; fixed at construction.
     */
    public final int kind;
    /**
     * The receiver: a ScrollingScope for kinds 0 and 1, the captured MutableState for kind 2.
     */
    public Object state;
    /**
     * The long handed to dispatchScroll in kinds 0 and 1, or to the PressEvent constructor in kind
     * 2.
     */
    public final long velocity;

    @Override
    public Continuation create(Continuation continuation, Object obj) {
        switch (this.kind) {
            // Kinds 0 and 1 copy kind and long, then take the receiver obj as their state.
            case 0:
                CoroutineStep coroutineStep = new CoroutineStep(this.velocity, continuation, 0);
                coroutineStep.state = obj;
                return coroutineStep;
            case 1:
                CoroutineStep coroutineStep2 = new CoroutineStep(this.velocity, continuation, 1);
                coroutineStep2.state = obj;
                return coroutineStep2;
            default:
                // Kind 2 keeps its captured MutableState and ignores obj, since that body never
                // reads the receiver.
                CoroutineStep coroutineStep3 = 
                        new CoroutineStep((MutableState) this.state, this.velocity, continuation);
                return coroutineStep3;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                i3_2.J(obj);
                ScrollingScope scrollingScope = (ScrollingScope) this.state;
                long j = this.velocity;
                ScrollLogic logic = scrollingScope.logic;
                ScrollLogic.dispatchScroll(logic, logic.scrollScope, j, 1);
                return Unit.INSTANCE;
            case 1:
                i3_2.J(obj);
                ScrollingScope scrollingScope2 = (ScrollingScope) this.state;
                long j3 = this.velocity;
                ScrollLogic logic2 = scrollingScope2.logic;
                ScrollLogic.dispatchScroll(logic2, logic2.scrollScope, j3, 1);
                return Unit.INSTANCE;
            default:
                MutableState mutableState = (MutableState) this.state;
                i3_2.J(obj);
                // When an event is already held, the state is cleared to null before the new event
                // is stored, so it passes through null on the way.
                if (((PressEvent) mutableState.getValue()) != null) {
                    mutableState.setValue((Object) null);
                }
                mutableState.setValue(new PressEvent(this.velocity));
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ScrollingScope scrollingScope = (ScrollingScope) obj;
                CoroutineStep coroutineStep = (CoroutineStep) create((Continuation) obj2, scrollingScope);
                Unit unit = Unit.INSTANCE;
                coroutineStep.invokeSuspend(unit);
                return unit;
            case 1:
                ScrollingScope scrollingScope2 = (ScrollingScope) obj;
                CoroutineStep coroutineStep2 = (CoroutineStep) create((Continuation) obj2, scrollingScope2);
                Unit unit2 = Unit.INSTANCE;
                coroutineStep2.invokeSuspend(unit2);
                return unit2;
            default:
                CoroutineScope coroutineScope = (CoroutineScope) obj;
                CoroutineStep coroutineStep3 = (CoroutineStep) create((Continuation) obj2, coroutineScope);
                Unit unit3 = Unit.INSTANCE;
                coroutineStep3.invokeSuspend(unit3);
                return unit3;
        }
    }

    /**
     * Kind 2 constructor; the state is captured here rather than supplied later by create.
     */
    public CoroutineStep(MutableState mutableState, long j, Continuation continuation) {
        super(2, continuation);
        this.kind = 2;
        this.state = mutableState;
        this.velocity = j;
    }

    /**
     * Leaves state unset; create fills it right after construction.
     */
    public CoroutineStep(long j, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.velocity = j;
    }
}

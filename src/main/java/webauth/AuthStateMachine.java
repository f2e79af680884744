/*
 * Drives a web sign-in flow through the states held in one MutableStateFlow, starting in
 * Authenticating. onEvent reads the current state. The event then either moves the flow to a new
 * state through emit, or it is ignored when that state has no rule for it. state and stateFlow
 * refer to the same flow object, so collectors of either one see every change.
 */
package webauth;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import app.loader.internal.SafeParcelWriter;

public final class AuthStateMachine {
    public final MutableStateFlow state;
    public final MutableStateFlow stateFlow = StateFlowKt.MutableStateFlow(Authenticating.INSTANCE);

    public AuthStateMachine() {
        this.state = this.stateFlow;
    }

    /**
     * Authenticating takes AuthSuccess to Loading. Loading takes PageFinished to Loaded, and
     * Loaded takes PageStarted back to Loading; Error sends any of these three to Failed. Failed
     * takes StartRetry to Retrying(5) or PageStarted to Loading. Retrying follows each tick's
     * secondsLeft until RetryCountdownFinished returns it to Loading.
     */
    public final Object onEvent(SafeParcelWriter event, Continuation continuationImpl) {
        Unit unit;
        MutableStateFlow configStore = this.stateFlow;
        AuthState authState = (AuthState) configStore.getValue();
        if (authState instanceof Authenticating) {
            if (event instanceof AuthSuccess) {
                configStore.emit(Loading.INSTANCE, continuationImpl);
            } else if (event instanceof Error) {
                configStore.emit(Failed.INSTANCE, continuationImpl);
            }
            unit = Unit.INSTANCE;
        } else if (authState instanceof Loading) {
            if (event instanceof PageFinished) {
                configStore.emit(Loaded.INSTANCE, continuationImpl);
            } else if (event instanceof Error) {
                configStore.emit(Failed.INSTANCE, continuationImpl);
            }
            unit = Unit.INSTANCE;
        } else if (authState instanceof Loaded) {
            if (event instanceof PageStarted) {
                configStore.emit(Loading.INSTANCE, continuationImpl);
            } else if (event instanceof Error) {
                configStore.emit(Failed.INSTANCE, continuationImpl);
            }
            unit = Unit.INSTANCE;
        } else if (authState instanceof Failed) {
            if (event instanceof StartRetry) {
                configStore.emit(new Retrying(5), continuationImpl);
            } else if (event instanceof PageStarted) {
                configStore.emit(Loading.INSTANCE, continuationImpl);
            }
            unit = Unit.INSTANCE;
        } else if (authState instanceof Retrying) {
            if (event instanceof RetryCountdownTick) {
                configStore.emit(new Retrying(((RetryCountdownTick) event).secondsLeft), continuationImpl);
            } else if (event instanceof RetryCountdownFinished) {
                configStore.emit(Loading.INSTANCE, continuationImpl);
            }
            unit = Unit.INSTANCE;
        } else {
            // Reached only when the flow holds an AuthState subtype that none of the branches
            // above names.
            throw new NoWhenBranchMatchedException();
        }
        return unit;
    }
}

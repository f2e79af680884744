package app.loader.internal;

/**
 * Base of the events that drive webauth.AuthStateMachine (AuthSuccess, Error, PageStarted,
 * PageFinished, StartRetry, RetryCountdownTick, RetryCountdownFinished).
 */
public abstract class SafeParcelWriter {
}

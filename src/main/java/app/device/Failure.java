/*
 * Result variant that wraps an Exception; equals, hashCode and toString all defer to it.
 */
package app.device;

public final class Failure extends Result {

    public final Exception throwable;

    public Failure(Exception exception) {
        throwable = exception;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Failure) {
                Failure result = (Failure) obj;
                // Exception inherits identity equals, so two Failures match only when they hold
                // the very same exception object, unless its class overrides equals.
                if (throwable.equals(result.throwable)) return true;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return throwable.hashCode();
    }

    public final String toString() {
        return "Failure(throwable=" + throwable + ")";
    }
}

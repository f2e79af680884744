/*
 * Singleton event ending a retry countdown. Only the Retrying state acts on it, switching to
 * Loading. Instances are interchangeable, because equals accepts any instance and hashCode is a
 * constant.
 */
package webauth;

import app.loader.internal.SafeParcelWriter;

public final class RetryCountdownFinished extends SafeParcelWriter {
    public static final RetryCountdownFinished INSTANCE = new RetryCountdownFinished();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RetryCountdownFinished)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -884998494;
    }

    @Override
    public final String toString() {
        return "RetryCountdownFinished";
    }
}

/*
 * Event carrying the seconds still to wait in a retry countdown; it is compared and hashed by that
 * number alone.
 */
package webauth;

import app.loader.internal.SafeParcelWriter;

public final class RetryCountdownTick extends SafeParcelWriter {
    /**
     * Copied unchanged into a new Retrying state while the machine is Retrying. No range check is
     * made, so zero or negative values pass straight through.
     */
    public final int secondsLeft;

    public RetryCountdownTick(int secondsLeft) {
        this.secondsLeft = secondsLeft;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RetryCountdownTick)) {
            return false;
        }
        return this.secondsLeft == ((RetryCountdownTick) o).secondsLeft;
    }

    @Override
    public final int hashCode() {
        return this.secondsLeft;
    }

    @Override
    public final String toString() {
        return "RetryCountdownTick(secondsLeft=" + this.secondsLeft + ")";
    }
}

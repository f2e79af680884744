/*
 * State of a pending retry. Two Retrying states are equal only when both hold the same
 * secondsLeft, which is also the hash. AuthStateMachine enters it at 5 from Failed and replaces it
 * on each tick.
 */
package webauth;


public final class Retrying extends AuthState {
    public final int secondsLeft;

    public Retrying(int secondsLeft) {
        this.secondsLeft = secondsLeft;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Retrying)) {
            return false;
        }
        return this.secondsLeft == ((Retrying) o).secondsLeft;
    }

    @Override
    public final int hashCode() {
        return this.secondsLeft;
    }

    @Override
    public final String toString() {
        return "Retrying(secondsLeft=" + this.secondsLeft + ")";
    }
}

/*
 * Immutable event that carries a count. Its equals, hashCode and toString all derive from count
 * alone, so two events with the same count are equal.
 */
package app.ui;

public final class UpdateApplyAllIconEvent {
    public final int count;

    public UpdateApplyAllIconEvent(int count) {
        this.count = count;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateApplyAllIconEvent)) {
            return false;
        }
        return this.count == ((UpdateApplyAllIconEvent) obj).count;
    }

    public final int hashCode() {
        return this.count;
    }

    public final String toString() {
        return "UpdateApplyAllIconEvent(count=" + this.count + ")";
    }
}

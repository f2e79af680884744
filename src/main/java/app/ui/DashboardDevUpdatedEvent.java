/*
 * Event value carrying a single count; two events are equal exactly when their counts match.
 */
package app.ui;

public final class DashboardDevUpdatedEvent {

    public final int cnt;

    public DashboardDevUpdatedEvent(int cnt) {
        this.cnt = cnt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DashboardDevUpdatedEvent)) {
            return false;
        }
        DashboardDevUpdatedEvent dashboardDevUpdatedEvent = (DashboardDevUpdatedEvent) obj;
        return this.cnt == dashboardDevUpdatedEvent.cnt;
    }

    @Override
    public final int hashCode() {
        // The count itself is the hash, which keeps equal events with equal hashes since equals
        // compares only cnt.
        return this.cnt;
    }

    @Override
    public final String toString() {
        return "DashboardDevUpdatedEvent(cnt=" + this.cnt + ")";
    }
}

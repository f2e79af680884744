/*
 * Value event carrying one boolean; equals compares it and hashCode uses the Boolean.hashCode
 * values, so events with the same flag are interchangeable.
 */
package app.ui;

public final class UpdateNavViewEvent {
    public final boolean wrt;

    public UpdateNavViewEvent(boolean z) {
        this.wrt = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateNavViewEvent)) {
            return false;
        }
        return this.wrt == ((UpdateNavViewEvent) obj).wrt;
    }

    @Override
    public final int hashCode() {
        return this.wrt ? 1231 : 1237;
    }

    @Override
    public final String toString() {
        return "UpdateNavViewEvent(wrt=" + this.wrt + ")";
    }
}

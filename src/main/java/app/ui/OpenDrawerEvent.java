/*
 * Stateless event value: all instances are equal, share one hash code and print the fixed gravity
 * 8388611.
 */
package app.ui;

public final class OpenDrawerEvent {
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OpenDrawerEvent)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 8388611;
    }

    public final String toString() {
        return "OpenDrawerEvent(gravity=8388611)";
    }
}

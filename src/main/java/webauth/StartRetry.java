/*
 * Singleton request to retry after a failure. From Failed it starts Retrying with 5 seconds left;
 * every other state ignores it. All instances are equal.
 */
package webauth;

import app.loader.internal.SafeParcelWriter;

public final class StartRetry extends SafeParcelWriter {
    public static final StartRetry INSTANCE = new StartRetry();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StartRetry)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1772413069;
    }

    @Override
    public final String toString() {
        return "StartRetry";
    }
}

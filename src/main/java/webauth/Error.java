/*
 * Singleton failure event. AuthStateMachine moves Authenticating, Loading or Loaded to Failed on
 * it and ignores it in Failed or Retrying. Inside webauth this name resolves to this class, not
 * java.lang.Error.
 */
package webauth;

import app.loader.internal.SafeParcelWriter;

public final class Error extends SafeParcelWriter {
    public static final Error INSTANCE = new Error();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Error)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1220874111;
    }

    @Override
    public final String toString() {
        return "Error";
    }
}

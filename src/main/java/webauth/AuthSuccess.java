/*
 * Event carrying a cookie string. In AuthStateMachine it moves Authenticating to Loading, and two
 * instances compare by cookie value.
 */
package webauth;

import app.loader.internal.SafeParcelWriter;
import kotlin.jvm.internal.Intrinsics;

public final class AuthSuccess extends SafeParcelWriter {
    public final String cookie;

    public AuthSuccess(String cookie) {
        this.cookie = cookie;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AuthSuccess)) {
            return false;
        }
        // Intrinsics.areEqual compares with equals but counts two null cookies as equal.
        return Intrinsics.areEqual(this.cookie, ((AuthSuccess) o).cookie);
    }

    @Override
    public final int hashCode() {
        return this.cookie.hashCode();
    }

    @Override
    public final String toString() {
        return "AuthSuccess(cookie=" + this.cookie + ")";
    }
}

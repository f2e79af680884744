/*
 * Result variant carrying a cookies string.
 */
package app.device;

import kotlin.jvm.internal.Intrinsics;

public final class Success extends Result {

    public final String cookies;

    public Success(String str) {
        cookies = str;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof Success)) return false;
            Success result = (Success) obj;
            // Intrinsics.areEqual treats two null cookie strings as equal.
            if (!Intrinsics.areEqual(cookies, result.cookies))
                return false;
        }
        return true;
    }

    public final int hashCode() {
        // Hashing requires cookies to be non-null, while equals accepts null.
        return cookies.hashCode();
    }

    public final String toString() {
        return "Success(cookies=" + cookies + ")";
    }
}

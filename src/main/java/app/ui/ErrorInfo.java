/*
 * Holds a mutable error code and message, with value equality over both fields; toString labels
 * the object MyError.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorInfo {
    public int code;
    public String message;

    public ErrorInfo(int i, String str) {
        Intrinsics.checkNotNullParameter(str, "message");
        this.code = i;
        this.message = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorInfo)) {
            return false;
        }
        ErrorInfo errorInfo = (ErrorInfo) obj;
        if (this.code != errorInfo.code) {
            return false;
        }
        return Intrinsics.areEqual(this.message, errorInfo.message);
    }

    @Override
    public final int hashCode() {
        // Equal objects give equal hashes; for example, code 2 adds 62 to the message hash.
        // Changing a field after storing the object in a hash set changes its hash.
        return this.message.hashCode() + (this.code * 31);
    }

    @Override
    public final String toString() {
        return "MyError(code=" + this.code + ", message=" + this.message + ")";
    }

    /** Uses -1 as code and an empty message where the matching mask bit is set. */
    public ErrorInfo(int i, String str, int mask) {
        // Example: new ErrorInfo(5, "x", 1) gives code -1 and message "x".
        this((mask & 1) != 0 ? -1 : i, (mask & 2) != 0 ? "" : str);
    }
}

/*
 * Value event carrying one text; equals uses a null-aware comparison, but hashCode calls
 * txt.hashCode directly, so the event can be hashed only when txt is non-null.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateUpperTextEvent {
    public final String txt;

    public UpdateUpperTextEvent(String str) {
        this.txt = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateUpperTextEvent)) {
            return false;
        }
        return Intrinsics.areEqual(this.txt, ((UpdateUpperTextEvent) obj).txt);
    }

    @Override
    public final int hashCode() {
        return this.txt.hashCode();
    }

    @Override
    public final String toString() {
        return "UpdateUpperTextEvent(txt=" + this.txt + ")";
    }
}

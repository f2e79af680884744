/*
 * Immutable value object carrying a list of errors to show in a dialog and a flag for also
 * reporting them to crash logging. Equality and hashing cover both fields.
 */
package app.ui;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;


public final class ErrorDialogEvent {
    public final List errs;
    public final boolean log2crashlytics;

    public ErrorDialogEvent(List errs, boolean log2crashlytics) {
        // A null list throws at construction, so errs is never null in equals or hashCode.
        Intrinsics.checkNotNullParameter(errs, "errs");
        this.errs = errs;
        this.log2crashlytics = log2crashlytics;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the standard Boolean hash values for true and false, so the list hash
        // is combined with Boolean.hashCode of the flag.
        return (errs.hashCode() * 31) + (this.log2crashlytics ? 1231 : 1237);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ErrorDialogEvent)) {
            return false;
        }
        ErrorDialogEvent o = (ErrorDialogEvent) other;
        return Intrinsics.areEqual(errs, o.errs) && log2crashlytics == o.log2crashlytics;
    }

    public final String toString() {
        return "ShowErrDlgEventList(errs=" + errs + ", log2crashlytics=" + log2crashlytics + ")";
    }
}

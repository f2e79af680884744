/*
 * Immutable event that carries an error to show in a dialog plus a logging flag; equality and hash
 * use both fields, so two events with equal errors but different flags differ.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class ShowErrDlgEvent {
    public final ErrorInfo err;
    public final boolean logToCrashlytics;

    public ShowErrDlgEvent(ErrorInfo errorInfo, boolean z) {
        // err must be non-null, which hashCode relies on.
        Intrinsics.checkNotNullParameter(errorInfo, "err");
        this.err = errorInfo;
        this.logToCrashlytics = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowErrDlgEvent)) {
            return false;
        }
        ShowErrDlgEvent showErrDlgEvent = (ShowErrDlgEvent) obj;
        return Intrinsics.areEqual(this.err, showErrDlgEvent.err) && this.logToCrashlytics == showErrDlgEvent.logToCrashlytics;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        return (this.err.hashCode() * 31) + (this.logToCrashlytics ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "ShowErrDlgEvent(err=" + this.err + ", log2crashlytics=" + this.logToCrashlytics + ")";
    }
}

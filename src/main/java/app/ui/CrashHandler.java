/*
 * Installs itself as the process-wide default uncaught exception handler on construction. It
 * reports each crash through CpeHelper, then hands the crash on to whatever handler was installed
 * before.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;


public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler previousHandler;

    public CrashHandler() {
        // Read before calling setDefaultUncaughtExceptionHandler; otherwise previousHandler would
        // be this instance and delegation would recurse forever.
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable th) {
        Intrinsics.checkNotNullParameter(thread, "thread");
        Intrinsics.checkNotNullParameter(th, "throwable");
        CpeHelper.reportException(th);
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.previousHandler;
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, th);
        }
    }
}

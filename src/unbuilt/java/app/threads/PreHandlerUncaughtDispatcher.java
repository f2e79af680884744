/*
 * Uncaught-exception hook that acts only on API levels 26 and 27. There it forwards the exception
 * to the uncaught-exception pre-handler that Thread exposes, found by reflection. The reflective
 * lookup normally runs once per instance, and its result is cached in _preHandler, with null
 * standing for a failed lookup. On other API levels, or when no usable handler is found, the
 * exception is not passed anywhere.
 */
package app.threads;

import android.os.Build;

import base.BaseHandler;

import tasks.CoreConstants;
import tasks.UncaughtHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class PreHandlerUncaughtDispatcher extends BaseHandler implements UncaughtHandler {
    // Holds the looked-up pre-handler method; `this` means it has not been looked up yet.
    private volatile Object _preHandler = this;

    public PreHandlerUncaughtDispatcher() {
        super(CoreConstants.handlerKey);
    }

    @Override
    public final void handleException(Throwable exception) throws IllegalAccessException, InvocationTargetException {
        if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            Method declaredMethod;
            Object preHandler;
            Object cached = _preHandler;
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;
            // A cached null also counts as looked up, so a failed lookup is not retried.
            if (cached != this) {
                declaredMethod = (Method) cached;
            } else {
                try {
                    declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", null);
                    // Only a public static method is accepted, since it is invoked below with a
                    // null receiver.
                    if (!Modifier.isPublic(declaredMethod.getModifiers()) || !Modifier.isStatic(declaredMethod.getModifiers())) {
                        declaredMethod = null;
                    }
                } catch (Throwable unused) {
                    declaredMethod = null;
                }
                _preHandler = declaredMethod;
            }
            if (declaredMethod != null) {
                // An exception thrown by the looked-up method propagates out as
                // InvocationTargetException.
                preHandler = declaredMethod.invoke(null, null);
            } else {
                preHandler = null;
            }
            // instanceof also rejects a null return, which leaves the handler null.
            if (preHandler instanceof Thread.UncaughtExceptionHandler) {
                uncaughtExceptionHandler = (Thread.UncaughtExceptionHandler) preHandler;
            }
            if (uncaughtExceptionHandler != null) {
                Thread currentThread = Thread.currentThread();
                uncaughtExceptionHandler.uncaughtException(currentThread, exception);
                return;
            }
            return;
        }
    }
}

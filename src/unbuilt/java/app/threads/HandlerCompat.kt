/*
 * Creates a Handler whose messages are asynchronous, so sync barriers on its looper do not hold
 * them back. From API 28 it calls Handler.createAsync by reflection. Below that it reflects the
 * (Looper, Callback, boolean) constructor with async set to true, and falls back to a plain
 * Handler when that constructor is missing.
 */
package app.threads

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

object HandlerCompat {
    @JvmField
    val NONE = 0
    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Builds the main-thread handler wrapper; any failure is swallowed
        runCatching { MainThreadHandler(createHandler(Looper.getMainLooper())) }.getOrNull()
    }

    fun createHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= 28) {
            val createAsyncMethod =
                Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)

            // createAsync is static, so the receiver is null; unlike the older path, a reflection
            // failure here is not caught and reaches the caller.
            return createAsyncMethod.invoke(null as Any?, looper) as Handler
        } else {
            val constructor: Constructor<Handler>
            try {
                constructor = Handler::class.java.getDeclaredConstructor(
                    *arrayOf(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        java.lang.Boolean.TYPE
                    )
                )
                // A null callback with async true gives a handler that sends all of its messages
                // as asynchronous.
                return constructor.newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                return Handler(looper)
            }
        }
    }
}

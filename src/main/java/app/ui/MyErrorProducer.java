/*
 * Subclass that fixes ErrorInfo as the type argument, so Gson can read that type at runtime.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;

public final class MyErrorProducer extends TypeToken<ErrorInfo> {
}

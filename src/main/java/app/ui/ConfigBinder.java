package app.ui;

import com.google.gson.reflect.TypeToken;


/**
 * Adds no members. It only fixes the type argument of TypeToken to ErrorInfo.
 */
public final class ConfigBinder extends TypeToken<ErrorInfo> {
}

package app.ui;

import ja.a_2;

/**
 * Adds no members. It only fixes the type argument of ja.a_2 to ErrorInfo.
 */
public final class ConfigBinder extends a_2<ErrorInfo> {
}

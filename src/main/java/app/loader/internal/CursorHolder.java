/*
 * Mutable box with one public Cursor field, null until assigned.
 */
package app.loader.internal;

import android.database.Cursor;

public final class CursorHolder {
    public Cursor cursor;

    public CursorHolder() {
    }
}

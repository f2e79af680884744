package app.ui;

import android.net.Uri;

/**
 * The file picked for an upload; null when the picker was cancelled.
 */
public final class FileSelectedEvent {
    public final Uri uri;

    public FileSelectedEvent(Uri uri) {
        this.uri = uri;
    }
}

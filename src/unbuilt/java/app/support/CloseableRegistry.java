/*
 * Holds a lock, an insertion-ordered set and map of closeables, and a volatile closed flag.
 * closeOrThrow ignores null and wraps any exception from SupportUtils.closeResource in an
 * unchecked RuntimeException.
 */
package app.support;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class CloseableRegistry {
    public final Lock resources = new Lock();
    public final LinkedHashSet closeables = new LinkedHashSet<>();
    public final LinkedHashMap taggedCloseables = new LinkedHashMap<>();
    public volatile boolean closed;

    public static void closeOrThrow(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                SupportUtils.closeResource(closeable);
                return;
            }
            catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}

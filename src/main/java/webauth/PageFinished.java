/*
 * Singleton event marking a finished page load; only the Loading state reacts to it, moving to
 * Loaded. Any two instances compare equal and share one fixed hash.
 */
package webauth;

import app.loader.internal.SafeParcelWriter;

public final class PageFinished extends SafeParcelWriter {
    public static final PageFinished INSTANCE = new PageFinished();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PageFinished)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -954605688;
    }

    @Override
    public final String toString() {
        return "PageFinished";
    }
}

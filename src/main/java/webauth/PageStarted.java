/*
 * Singleton event marking that a page load began. It returns Loaded or Failed to Loading and is
 * ignored in every other state. Any instance of the class counts as equal.
 */
package webauth;

import app.loader.internal.SafeParcelWriter;

public final class PageStarted extends SafeParcelWriter {
    public static final PageStarted INSTANCE = new PageStarted();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PageStarted)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -2044795221;
    }

    @Override
    public final String toString() {
        return "PageStarted";
    }
}

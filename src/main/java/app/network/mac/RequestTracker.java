package app.network.mac;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The OpenWrt request ids already loaded in this session, so tab screens do not fetch them again.
 * Cleared on each connect.
 */
public final class RequestTracker {
    public static final LinkedHashSet ids = new LinkedHashSet();

    private RequestTracker() {
    }

    /** The given ids not loaded yet. */
    public static Set filter(Collection requested) {
        LinkedHashSet result = new LinkedHashSet(requested);
        result.removeAll(ids);
        return result;
    }

    public static void update(Collection loaded) {
        ids.addAll(loaded);
    }
}

package text;

/**
 * Builds the data keys of per-port VLAN settings.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** prefix + port number, e.g. "PSEUDO_VLAN_MODE_" and 3 give "PSEUDO_VLAN_MODE_3". */
    public static String buildVlanKey(int portId, String prefix) {
        return prefix + portId;
    }
}

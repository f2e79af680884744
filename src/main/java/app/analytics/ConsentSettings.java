/*
 * Represents ad-storage and analytics-storage consent, each granted (true), denied (false) or
 * unset (null), plus an int source tag. Instances are parsed from a Bundle or from the compact
 * "G1" string, and toSettingsString writes them back. intersect and withFallback merge two
 * instances into a new one. equals and hashCode both encode each state as 0 unset, 1 granted, 2
 * denied, so they agree on which instances match.
 */
package app.analytics;

import android.os.Bundle;

import java.util.Collection;
import java.util.EnumMap;

public final class ConsentSettings {
    public static final ConsentSettings DEFAULT = new ConsentSettings(null, null, 100);

    /**
     * A missing entry reads as null from get, so it behaves exactly like an unset type.
     */
    public final EnumMap statuses;
    public final int source;

    public ConsentSettings(Boolean adStorage, Boolean analyticsStorage, int source) {
        this.statuses = new EnumMap<>(ConsentType.class);
        this.statuses.put(ConsentType.AD_STORAGE, adStorage);
        this.statuses.put(ConsentType.ANALYTICS_STORAGE, analyticsStorage);
        this.source = source;
    }

    /**
     * Only the exact strings "granted" and "denied" under each type's key map to true and false. A
     * missing key or any other text leaves that type unset, and a null bundle leaves every type
     * unset.
     */
    public static ConsentSettings fromBundle(int source, Bundle bundle) {
        if (bundle == null) {
            return new ConsentSettings(null, null, source);
        } else {
            final EnumMap map = new EnumMap(ConsentType.class);
            for (final ConsentType consentType : ConsentType.values()) {
                final String value = bundle.getString(consentType.key);
                Boolean mapped = null;
                if (value != null) {
                    if (value.equals("granted")) mapped = Boolean.TRUE;
                    else if (value.equals("denied")) mapped = Boolean.FALSE;
                }
                map.put(consentType, mapped);
            }
            return new ConsentSettings(map, source);
        }
    }

    /**
     * Reads the flag for ordered[i] at index 2 + i and never checks the first two characters.
     * Example: "G110" gives ad granted and analytics denied, while a short string such as "G1"
     * leaves both unset.
     */
    public static ConsentSettings fromString(int source, String s) {
        EnumMap map = new EnumMap(ConsentType.class);
        if (s != null) {
            for (int i = 0; i < ConsentType.ordered.length; ++i) {
                final ConsentType consentType = ConsentType.ordered[i];
                Boolean result = null;
                // Consent flags follow the two-character "G1" prefix.
                int j = 2 + i;
                if (j < s.length()) {
                    char c = s.charAt(j);
                    // 48 is '0' and 49 is '1'; any other character, such as '-', stays null.
                    if (c == 48) {
                        result = Boolean.FALSE;
                    } else if (c == 49) {
                        result = Boolean.TRUE;
                    }
                    map.put(consentType, result);
                }
            }
        }
        return new ConsentSettings(map, source);
    }

    /**
     * For each type, two set values are ANDed, one set value wins, and two unset values stay
     * unset. Example: granted with denied gives denied, and unset with granted gives granted. The
     * result always gets source 100, not the source of either input.
     */
    public final ConsentSettings intersect(ConsentSettings other) {
        final EnumMap map = new EnumMap(ConsentType.class);
        for (final ConsentType consentType : ConsentType.values()) {
            Boolean b = (Boolean) this.statuses.get(consentType);
            final Boolean b2 = (Boolean) other.statuses.get(consentType);
            if (b != null) {
                if (b2 != null) {
                    b = b && b2;
                }
            } else {
                b = b2;
            }
            map.put(consentType, b);
        }
        return new ConsentSettings(map, 100);
    }

    /**
     * Only unset states are taken from fallback; a value set here, even denied, is kept, and so is
     * this.source.
     */
    public final ConsentSettings withFallback(ConsentSettings fallback) {
        final EnumMap map = new EnumMap(ConsentType.class);
        for (final ConsentType consentType : ConsentType.values()) {
            Boolean b = (Boolean) this.statuses.get(consentType);
            if (b == null) {
                b = (Boolean) fallback.statuses.get(consentType);
            }
            map.put(consentType, b);
        }
        return new ConsentSettings(map, this.source);
    }

    /**
     * Writes one character per type, in ordered order, after "G1": '1' for granted, '0' for denied
     * and '-' (char 45) for unset, e.g. "G11-". The source is not encoded.
     */
    public final String toSettingsString() {
        StringBuilder sb = new StringBuilder("G1");
        int length = ConsentType.ordered.length;
        for (int i = 0; i < length; i = i + 1) {
            Boolean b = (Boolean) this.statuses.get(ConsentType.ordered[i]);
            char c = 45;
            if (b != null) {
                c = b.booleanValue() ? '1' : '0';
            }
            sb.append(c);
        }
        return sb.toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof ConsentSettings)) return false;

        final ConsentSettings that = (ConsentSettings) o;
        for (final ConsentType consentType : ConsentType.values()) {
            Boolean b = (Boolean) this.statuses.get(consentType);
            int code = 0;
            if (b != null) code = b.booleanValue() ? 1 : 2;
            b = (Boolean) that.statuses.get(consentType);
            int otherCode = 0;
            if (b != null) otherCode = b.booleanValue() ? 1 : 2;
            if (code != otherCode) return false;
        }

        return this.source == that.source;
    }

    public final boolean isGranted(ConsentType consentType) {
        final Boolean b = (Boolean) this.statuses.get(consentType);
        // An unset type counts as granted; only an explicit denial returns false.
        return b == null || b;
    }

    /**
     * Returns true when any listed type is denied here but unset or granted in other. A type
     * denied in both, or denied only in other, does not count, and an empty list returns false.
     */
    public final boolean isNewlyDenied(ConsentSettings other, ConsentType... consentTypes) {
        for (final ConsentType consentType : consentTypes) {
            final Boolean b = (Boolean) this.statuses.get(consentType);
            final Boolean b2 = (Boolean) other.statuses.get(consentType);
            if (b == Boolean.FALSE && b2 != Boolean.FALSE) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: source 100, ad granted, analytics unset gives 1700, then 1700*31+1 = 52701,
        // then 52701*31+0 = 1633731.
        int v = 17 * this.source;
        for (final ConsentType consentType : ConsentType.values()) {
            final Boolean b = (Boolean) this.statuses.get(consentType);
            int code = 0;
            if (b != null) {
                code = b.booleanValue() ? 1 : 2;
            }
            v = 31 * v + code;
        }
        return v;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("settings: source=").append(this.source);
        final ConsentType[] values = ConsentType.values();
        for(int length = values.length, i = 0; i < length; ++i) {
            final ConsentType consentType = values[i];
            sb.append(", ").append(consentType.name()).append("=");
            final Boolean b = (Boolean) this.statuses.get(consentType);
            if (b == null) {
                sb.append("uninitialized");
            } else {
                sb.append(b.booleanValue() ? "granted" : "denied");
            }
        }
        return sb.toString();
    }

    /**
     * Copies the entries into a fresh EnumMap, so later changes to the argument map do not reach
     * this instance.
     */
    public ConsentSettings(EnumMap statuses, int source) {
        this.statuses = new EnumMap<>(ConsentType.class);
        this.statuses.putAll(statuses);
        this.source = source;
    }
}

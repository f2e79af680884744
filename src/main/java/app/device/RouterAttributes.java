/*
 * Plain value type with nullable fields, compared and hashed by both of them.
 */
package app.device;

import kotlin.jvm.internal.Intrinsics;

/**
 * Software version and operating system name of a router.
 */
public final class RouterAttributes {

    public final String version;

    public final String osName;

    public RouterAttributes(String str, String str2) {
        version = str;
        osName = str2;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof RouterAttributes)) return false;
            RouterAttributes result = (RouterAttributes) obj;
            // Intrinsics.areEqual lets two null versions, or two null names, count as equal.
            if (!Intrinsics.areEqual(version, result.version)) return false;
            if (!Intrinsics.areEqual(osName, result.osName)) return false;
        }
        return true;
    }

    public final int hashCode() {
        String str = version;
        int osHash = 0;
        // Null fields hash as 0: version "a" (hash 97) with a null osName gives 97 * 31 = 3007,
        // and two nulls give 0.
        int versionHash = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = osName;
        if (str2 != null) osHash = str2.hashCode();
        return versionHash + osHash;
    }

    public final String toString() {
        return "RouterAttributes(version=" + version + ", osName=" + osName + ")";
    }
}

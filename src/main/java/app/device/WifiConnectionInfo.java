/*
 * Value pair of a network SSID and its gateway address, compared and hashed by both fields.
 */
package app.device;

import kotlin.jvm.internal.Intrinsics;

public final class WifiConnectionInfo {

    public final String ssid;

    public final String gatewayIp;

    /**
     * No null checks here; equals copes with nulls through Intrinsics.areEqual.
     */
    public WifiConnectionInfo(String str, String str2) {
        ssid = str;
        gatewayIp = str2;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof WifiConnectionInfo)) return false;
            WifiConnectionInfo result = (WifiConnectionInfo) obj;
            if (!Intrinsics.areEqual(ssid, result.ssid)) return false;
            if (!Intrinsics.areEqual(gatewayIp, result.gatewayIp)) 
                return false;
        }
        return true;
    }

    public final int hashCode() {
        // The ssid hash times 31, plus the gatewayIp hash; both fields must be non-null when
        // hashing.
        return gatewayIp.hashCode() + (ssid.hashCode() * 31);
    }

    public final String toString() {
        return "WifiConnectionInfo(ssid=" + ssid + ", gatewayIp=" + gatewayIp + ")";
    }
}

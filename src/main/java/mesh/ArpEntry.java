/*
 * Holds one row of an ARP-style table as six non-null strings: IP address, hardware type, flags,
 * hardware address, mask and device. Nothing changes after construction. equals, hashCode and
 * toString all walk the six fields in the order they are declared, so equal entries always hash
 * alike.
 */
package mesh;

import app.support.SupportUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ArpEntry {
    public final String ipAddress;
    public final String hwType;
    public final String flags;
    public final String hwAddress;
    public final String mask;
    public final String device;

    /**
     * Every parameter is checked before assignment, so a null argument throws and no partial entry
     * is built.
     */
    public ArpEntry(String ipAddress, String hwType, String flags, String hwAddress, String mask, String device) {
        Intrinsics.checkNotNullParameter(ipAddress, "ipAddress");
        Intrinsics.checkNotNullParameter(hwType, "hwType");
        Intrinsics.checkNotNullParameter(flags, "flags");
        Intrinsics.checkNotNullParameter(hwAddress, "hwAddress");
        Intrinsics.checkNotNullParameter(mask, "mask");
        Intrinsics.checkNotNullParameter(device, "device");
        this.ipAddress = ipAddress;
        this.hwType = hwType;
        this.flags = flags;
        this.hwAddress = hwAddress;
        this.mask = mask;
        this.device = device;
    }

    /**
     * Compares field by field and returns false at the first differing string. Only another
     * ArpEntry can be equal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ArpEntry)) {
            return false;
        }
        ArpEntry other = (ArpEntry) obj;
        if (!Intrinsics.areEqual(this.ipAddress, other.ipAddress)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hwType, other.hwType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.flags, other.flags)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hwAddress, other.hwAddress)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mask, other.mask)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.device, other.device)) {
            return false;
        }
        return true;
    }

    /**
     * Combines the six string hashes with multiplier 31, wrapping on overflow. For hashes a to f
     * the result is ((((a*31+b)*31+c)*31+d)*31+e)*31+f.
     */
    public final int hashCode() {
        int hashCode = this.ipAddress.hashCode();
        return this.device.hashCode() + ((((hashCode * 31 + this.hwType.hashCode()) * 31 + this.flags.hashCode()) * 31 + this.hwAddress.hashCode()) * 31 + this.mask.hashCode()) * 31;
    }

    public final String toString() {
        // The label and the first two name=value pairs go to newBuilder5, and the remaining three
        // fields follow in the same pattern.
        StringBuilder builder = SupportUtils.newBuilder5("AccessControlRow53(ipAddress=", this.ipAddress, ", hwType=", this.hwType, ", flags=");
        builder.append(this.flags);
        builder.append(", hwAddress=");
        builder.append(this.hwAddress);
        builder.append(", mask=");
        builder.append(this.mask);
        builder.append(", device=");
        builder.append(this.device);
        builder.append(")");
        return builder.toString();
    }
}

/*
 * Holds one access-control table row as five non-null strings: an id, a hardware address, an IP
 * address, a device name and a fifth column. The constructor rejects null for each of them, which
 * lets equals and hashCode use every field without null handling. Both cover all five fields, so
 * equal rows always hash alike.
 */
package mesh;

import app.support.SupportUtils;
import kotlin.jvm.internal.Intrinsics;

public final class AccessControlRow {
    public final String column5;
    public final String deviceName;
    public final String hwAddress;
    public final String id;
    public final String ipAddress;

    /**
     * Each check throws before any field is assigned, so a row never exists with a null field.
     */
    public AccessControlRow(String id, String hwAddress, String ipAddress, String deviceName, String column5) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(hwAddress, "hwAddress");
        Intrinsics.checkNotNullParameter(ipAddress, "ipAddress");
        Intrinsics.checkNotNullParameter(deviceName, "deviceName");
        Intrinsics.checkNotNullParameter(column5, "column_5");
        this.id = id;
        this.hwAddress = hwAddress;
        this.ipAddress = ipAddress;
        this.deviceName = deviceName;
        this.column5 = column5;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccessControlRow)) {
            return false;
        }
        AccessControlRow other = (AccessControlRow) obj;
        if (!Intrinsics.areEqual(this.id, other.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hwAddress, other.hwAddress)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ipAddress, other.ipAddress)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceName, other.deviceName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.column5, other.column5)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the five string hashes with multiplier 31 in declaration order, wrapping on int
     * overflow. With hashes a to e the result is (((a*31+b)*31+c)*31+d)*31+e.
     */
    public final int hashCode() {
        int hashCode = this.id.hashCode();
        return this.column5.hashCode() + (((hashCode * 31 + this.hwAddress.hashCode()) * 31 + this.ipAddress.hashCode()) * 31 + this.deviceName.hashCode()) * 31;
    }

    public final String toString() {
        // The label and the first two name=value pairs go to newBuilder5. The remaining fields are
        // appended after it in the same pattern.
        StringBuilder builder = SupportUtils.newBuilder5("AccessControlRow54(id=", this.id, ", hwAddress=", this.hwAddress, ", ipAddress=");
        builder.append(this.ipAddress);
        builder.append(", deviceName=");
        builder.append(this.deviceName);
        builder.append(", column_5=");
        return builder.append(this.column5).append(")").toString();
    }
}

package mesh;

import app.support.SupportUtils;
import text.BuilderUtils;
import util.StringUtils;

/**
 * Immutable row of five strings; column5 keeps the label column_5 in its constructor message and
 * in toString.
 */
public final class AccessControlRow {
    public final String column5;
    public final String deviceName;
    public final String hwAddress;
    public final String id;
    public final String ipAddress;

    /**
     * Parameter order (id, hwAddress, ipAddress, deviceName, column5) differs from field
     * declaration order, so callers must follow this list, not the fields.
     */
    public AccessControlRow(String id, String hwAddress, String ipAddress, String deviceName, String column5) {
        qb.i.e(id, "id");
        qb.i.e(hwAddress, "hwAddress");
        qb.i.e(ipAddress, "ipAddress");
        qb.i.e(deviceName, "deviceName");
        qb.i.e(column5, "column_5");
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
        if (!qb.i.a(this.id, other.id)) {
            return false;
        }
        if (!qb.i.a(this.hwAddress, other.hwAddress)) {
            return false;
        }
        if (!qb.i.a(this.ipAddress, other.ipAddress)) {
            return false;
        }
        if (!qb.i.a(this.deviceName, other.deviceName)) {
            return false;
        }
        if (!qb.i.a(this.column5, other.column5)) {
            return false;
        }
        return true;
    }

    /**
     * Uses the same five fields as equals, keeping equal rows on equal hashes.
     */
    public final int hashCode() {
        int hashCode = this.id.hashCode();
        return this.column5.hashCode() + StringUtils.addHash(StringUtils.addHash(StringUtils.addHash(hashCode * 31, this.hwAddress, 31), this.ipAddress, 31), this.deviceName, 31);
    }

    public final String toString() {
        StringBuilder builder = SupportUtils.newBuilder5("AccessControlRow54(id=", this.id, ", hwAddress=", this.hwAddress, ", ipAddress=");
        builder.append(this.ipAddress);
        builder.append(", deviceName=");
        builder.append(this.deviceName);
        builder.append(", column_5=");
        return BuilderUtils.appendAndBuild(builder, this.column5, ")");
    }
}

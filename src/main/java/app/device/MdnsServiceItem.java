/*
 * Holds one service entry: its name, address, web port and device mode, plus optional version,
 * operating system, HTTPS and SSH ports. It is an immutable value type whose equals, hashCode and
 * toString cover all eight fields, and it travels between Android components as a Parcelable.
 * writeToParcel fixes the field order that the creator built with DeviceModeCreator(5) has to read
 * back, with the nested device mode included. A three-argument constructor fills in defaults for
 * entries that have only a name, an address and an UnknownDeviceMode.
 */
package app.device;

import android.os.Parcel;
import android.os.Parcelable;
import app.support.SupportUtils;
import kotlin.jvm.internal.Intrinsics;


public final class MdnsServiceItem implements Parcelable {

    public final String name;

    public final String ip;

    public final int httpPort;

    public final DeviceMode deviceMode;

    public final String version;

    public final String os;

    public final Integer httpsPort;

    public final Integer sshPort;

    /**
     * Only name, ip and deviceMode are checked for null; version, os and both Integer ports may be
     * null.
     */
    public MdnsServiceItem(String str, String str2, int i, 
        DeviceMode deviceMode, String str3, String str4, Integer num, 
        Integer num2) {
        Intrinsics.checkNotNullParameter(str, "name");
        Intrinsics.checkNotNullParameter(str2, "ip");
        Intrinsics.checkNotNullParameter(deviceMode, "deviceMode");
        name = str;
        ip = str2;
        httpPort = i;
        this.deviceMode = deviceMode;
        version = str3;
        os = str4;
        httpsPort = num;
        sshPort = num2;
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * Field-by-field comparison that stops at the first difference; Intrinsics.areEqual lets
     * nullable fields compare equal when both are null.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof MdnsServiceItem)) return false;
            MdnsServiceItem result = (MdnsServiceItem) obj;
            if (!Intrinsics.areEqual(name, result.name)) return false;
            if (!Intrinsics.areEqual(ip, result.ip)) return false;
            if (httpPort != result.httpPort) return false;
            if (!Intrinsics.areEqual(deviceMode, result.deviceMode)) 
                return false;
            if (!Intrinsics.areEqual(version, result.version)) return false;
            if (!Intrinsics.areEqual(os, result.os)) return false;
            if (!Intrinsics.areEqual(httpsPort, result.httpsPort)) 
                return false;
            if (!Intrinsics.areEqual(sshPort, result.sshPort)) return false;
        }
        return true;
    }

    /**
     * Standard 31-multiplier fold in field order, with each null optional field counting as 0, so
     * the result stays consistent with equals.
     */
    public final int hashCode() {
        int result = (((name.hashCode() * 31 + ip.hashCode()) * 31 + 
            httpPort) * 31 + deviceMode.hashCode()) * 31;
        String str = version;
        int sshHash = 0;
        int hashCode = (result + (str == null ? 0 : str.hashCode())) * 
            31;
        String str2 = os;
        int hashCode2 = (hashCode + 
            (str2 == null ? 0 : str2.hashCode())) * 31;
        Integer num = httpsPort;
        int hashCode3 = (hashCode2 + 
            (num == null ? 0 : num.hashCode())) * 31;
        Integer num2 = sshPort;
        if (num2 != null) sshHash = num2.hashCode();
        return hashCode3 + sshHash;
    }

    public final String toString() {
        // The first five pieces go through SupportUtils.newBuilder5 and the rest are appended, so
        // absent optional fields print as null.
        StringBuilder builder = SupportUtils.newBuilder5(
            "MdnsServiceItem(name=", name, ", ip=", ip, ", httpPort=");
        builder.append(httpPort);
        builder.append(", deviceMode=");
        builder.append(deviceMode);
        builder.append(", version=");
        builder.append(version);
        builder.append(", os=");
        builder.append(os);
        builder.append(", httpsPort=");
        builder.append(httpsPort);
        builder.append(", sshPort=");
        builder.append(sshPort);
        builder.append(")");
        return builder.toString();
    }

    /**
     * Write order must match what the creator reads: name, ip, httpPort, deviceMode, version, os,
     * then the two ports.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeString(name);
        parcel.writeString(ip);
        parcel.writeInt(httpPort);
        // The mode is nested with its own writeToParcel, so its body is whatever that mode writes:
        // one int for a singleton mode, a string for UnknownDeviceMode.
        parcel.writeParcelable(deviceMode, flags);
        parcel.writeString(version);
        parcel.writeString(os);
        // A nullable Integer goes out as a presence flag and, only when present, its value:
        // httpsPort 443 writes 1 then 443, while null writes just 0.
        if (httpsPort == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(httpsPort);
        }
        if (sshPort == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(sshPort);
        }
    }

    public static final Parcelable.Creator<MdnsServiceItem> CREATOR =
        new DeviceModeCreator(5);

    /**
     * For entries known only by name and address, httpPort becomes 80 and version, os and both
     * optional ports stay null.
     */
    public MdnsServiceItem(String name, String ip,
        UnknownDeviceMode unknownDeviceMode) {
        this(name, ip, 80, unknownDeviceMode, 
            null, null, null, null);
    }

    /** The address the router checks use (the Kotlin callers' name for ip). */
    public final String getHost() {
        return ip;
    }

    /** The web interface port (the Kotlin callers' name for httpPort). */
    public final int getPort() {
        return httpPort;
    }
}

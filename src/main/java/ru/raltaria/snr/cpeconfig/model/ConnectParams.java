/*
 * Holds the connection details for one unit: MAC address, host and port, frequency, BSSID and
 * SSID, the two rif names and three flags. It carries them through Java serialization with a
 * hand-written stream format. Callers build it through three constructors that all end in the full
 * one, which fills rif0 and rif1 with the ra0 and rai0 defaults when they are left out.
 * writeObject and readObject must stay in step field by field, and both encode a null host or
 * bssid as the text "null". After construction only the port can be set directly, and reset()
 * clears the SSID, the IP flag and the rif names while keeping the rest.
 */
package ru.raltaria.snr.cpeconfig.model;

import app.support.SupportUtils;

import androidx.annotation.Keep;


import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import mesh.RequestBuilder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;


@Keep
public final class ConnectParams implements Serializable {
    public static final int $stable = 8;
    public static final RequestBuilder Companion;
    /**
     * Shared defaults used by the shorter constructors, the mask constructor and reset(); changing
     * them changes all of these at once.
     */
    public static final String DEFAULT_RIF_0 = "ra0";
    public static final String DEFAULT_RIF_1 = "rai0";
    /**
     * Java serialization compares this value on read, so changing it makes streams written with
     * the old value fail to deserialize.
     */
    public static final long serialVersionUID = 42;
    private String bssid;
    private int frequency;
    /**
     * May be null, since the constructor does not check it; writeObject stores null as the text
     * "null".
     */
    private String host;
    private boolean isIpConnected;
    private boolean isOpenWrt;
    private boolean isSingleBand;
    private String macAddress;
    private int port;
    private String rif0;
    private String rif1;
    private String ssid;

    static {
        RequestBuilder requestBuilder = new RequestBuilder();
        Companion = requestBuilder;
    }

    public static /* synthetic */ void getFrequency$annotations() {
    }

    /**
     * mac_address, ssid, rif0 and rif1 are checked for null before any field is set, so a null
     * there fails fast; host and bssid may be null.
     */
    public ConnectParams(String mac_address, String host, int port, boolean isIpConnected, boolean isOpenWrt, boolean isSingleBand, int frequency, String bssid, String ssid, String rif0, String rif1) {
        Intrinsics.checkNotNullParameter(mac_address, "mac_address");
        Intrinsics.checkNotNullParameter(ssid, "ssid");
        Intrinsics.checkNotNullParameter(rif0, "rif0");
        Intrinsics.checkNotNullParameter(rif1, "rif1");
        this.port = port;
        this.macAddress = mac_address;
        this.host = host;
        this.isIpConnected = isIpConnected;
        this.isOpenWrt = isOpenWrt;
        this.isSingleBand = isSingleBand;
        this.frequency = frequency;
        this.bssid = bssid;
        this.ssid = ssid;
        this.rif0 = rif0;
        this.rif1 = rif1;
    }

    // The Kotlin callers' form with rif0 and rif1 left at their defaults.
    public ConnectParams(String mac_address, String host, int port, boolean isIpConnected, boolean isOpenWrt, boolean isSingleBand, int frequency, String bssid, String ssid) {
        this(mac_address, host, port, isIpConnected, isOpenWrt, isSingleBand, frequency, bssid, ssid, DEFAULT_RIF_0, DEFAULT_RIF_1);
    }

    // Default-arguments constructor: each set bit in mask selects the default for that parameter.
    public /* synthetic */ ConnectParams(String mac_address, String host, int port, boolean isIpConnected, boolean isOpenWrt, boolean isSingleBand, int frequency, String bssid, String ssid, String rif0, String rif1, int mask, DefaultConstructorMarker marker) {
        // Only bits 32 (isSingleBand), 64 (frequency), 128 (bssid), 512 (rif0) and 1024 (rif1) are
        // read, so the other parameters always take the passed value. For example, mask 96 gives
        // isSingleBand false and frequency 0 while keeping the given bssid and rif names.
        this(mac_address, host, port, isIpConnected, isOpenWrt, (mask & 32) != 0 ? false : isSingleBand, (mask & 64) != 0 ? 0 : frequency, (mask & 128) != 0 ? null : bssid, ssid, (mask & 512) != 0 ? DEFAULT_RIF_0 : rif0, (mask & 1024) != 0 ? DEFAULT_RIF_1 : rif1);
    }

    /**
     * Reads fields in exactly the order writeObject writes them: mac, host, port, frequency,
     * isSingleBand, isIpConnected, bssid, ssid, isOpenWrt, rif0, rif1. Any reordering on one side
     * only misreads the stream.
     */
    private final void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String macValue = in.readUTF();
        Intrinsics.checkNotNullExpressionValue(macValue, "readUTF(...)");
        this.macAddress = macValue;
        String hostValue = in.readUTF();
        Intrinsics.checkNotNullExpressionValue(hostValue, "readUTF(...)");
        // Turns the "null" marker back into null, so a host whose real text is "null" also comes
        // back as null.
        if (hostValue.equals("null")) {
            hostValue = null;
        }
        this.host = hostValue;
        this.port = in.readInt();
        this.frequency = in.readInt();
        this.isSingleBand = in.readBoolean();
        this.isIpConnected = in.readBoolean();
        String bssidValue = in.readUTF();
        Intrinsics.checkNotNullExpressionValue(bssidValue, "readUTF(...)");
        if (bssidValue.equals("null")) {
            bssidValue = null;
        }
        this.bssid = bssidValue;
        String ssidValue = in.readUTF();
        Intrinsics.checkNotNullExpressionValue(ssidValue, "readUTF(...)");
        this.ssid = ssidValue;
        this.isOpenWrt = in.readBoolean();
        String rif0Value = in.readUTF();
        Intrinsics.checkNotNullExpressionValue(rif0Value, "readUTF(...)");
        this.rif0 = rif0Value;
        String rif1Value = in.readUTF();
        Intrinsics.checkNotNullExpressionValue(rif1Value, "readUTF(...)");
        this.rif1 = rif1Value;
    }

    /**
     * writeUTF cannot take null, so mac, ssid, rif0 and rif1 rely on the constructor's non-null
     * checks; host and bssid are the only fields replaced by the "null" marker.
     */
    private final void writeObject(ObjectOutputStream out) throws IOException {
        out.writeUTF(this.macAddress);
        String host = this.host;
        if (host == null) {
            host = "null";
        }
        out.writeUTF(host);
        out.writeInt(this.port);
        out.writeInt(this.frequency);
        out.writeBoolean(this.isSingleBand);
        out.writeBoolean(this.isIpConnected);
        String bssid = this.bssid;
        out.writeUTF(bssid != null ? bssid : "null");
        out.writeUTF(this.ssid);
        out.writeBoolean(this.isOpenWrt);
        out.writeUTF(this.rif0);
        out.writeUTF(this.rif1);
    }

    public final String getBssid() {
        return this.bssid;
    }

    public final int getFrequency() {
        return this.frequency;
    }

    public final String getHost() {
        return this.host;
    }

    public final String getMacAddress() {
        return this.macAddress;
    }

    public final int getPort() {
        return this.port;
    }

    public final String getRif0() {
        return this.rif0;
    }

    public final String getRif1() {
        return this.rif1;
    }

    public final String getSsid() {
        return this.ssid;
    }

    public final boolean isIpConnected() {
        return this.isIpConnected;
    }

    public final boolean isOpenWrt() {
        return this.isOpenWrt;
    }

    public final boolean isSingleBand() {
        return this.isSingleBand;
    }

    /**
     * Leaves the MAC, host, port, frequency, bssid and the OpenWrt and single-band flags
     * unchanged.
     */
    public final void reset() {
        this.ssid = "";
        this.isIpConnected = false;
        this.rif0 = DEFAULT_RIF_0;
        this.rif1 = DEFAULT_RIF_1;
    }

    public final void setPort(int port) {
        this.port = port;
    }

    @Override
    public String toString() {
        String macAddress = this.macAddress;
        String host = this.host;
        int port = this.port;
        boolean isIpConnected = this.isIpConnected;
        boolean isOpenWrt = this.isOpenWrt;
        boolean isSingleBand = this.isSingleBand;
        int frequency = this.frequency;
        String bssid = this.bssid;
        String ssid = this.ssid;
        // The output is one "label value" pair per line; rif0 and rif1 are not included, and a
        // null bssid appears as "null" through StringBuilder.append.
        StringBuilder builder = SupportUtils.newBuilder5("mac_address ", macAddress, "\nhost ", host, "\nport ");
        builder.append(port);
        builder.append("\nipConnected ");
        builder.append(isIpConnected);
        builder.append("\nopenWrt ");
        builder.append(isOpenWrt);
        builder.append("\nisSingleBand ");
        builder.append(isSingleBand);
        builder.append("\nfrequency ");
        builder.append(frequency).append("\nbssid ").append(bssid).append("\nssid ");
        builder.append(ssid);
        return builder.toString();
    }
}

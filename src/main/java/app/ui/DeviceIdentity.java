/*
 * Pairs a numeric id with a device MAC string; a null MAC is rejected at construction with an
 * exception.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceIdentity {
    public final int id;

    public final String deviceMac;

    public DeviceIdentity(int id, String device_mac) {
        Intrinsics.checkNotNullParameter(device_mac, "device_mac");
        this.id = id;
        this.deviceMac = device_mac;
    }
}

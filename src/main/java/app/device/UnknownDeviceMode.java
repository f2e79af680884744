/*
 * Device mode that keeps the raw string it was created from, so unlike the singleton modes it
 * compares by value and puts that string into its parcel.
 */
package app.device;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class UnknownDeviceMode extends DeviceMode {

    public final String rawValue;

    public UnknownDeviceMode(String str) {
        super();
        // rawValue is non-null from here on, which lets hashCode call it directly.
        Intrinsics.checkNotNullParameter(str, "rawValue");
        rawValue = str;
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof UnknownDeviceMode)) return false;
            UnknownDeviceMode result = (UnknownDeviceMode) o;
            if (!Intrinsics.areEqual(rawValue, result.rawValue)) return false;
        }
        return true;
    }

    public final int hashCode() {
        return rawValue.hashCode();
    }

    public final String toString() {
        // Prints under the label Unknown rather than the class name.
        return "Unknown(rawValue=" + rawValue + ")";
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        // The string is the whole parcel body, so the creator built with 4 must read exactly one
        // string back.
        parcel.writeString(rawValue);
    }

    public static final Parcelable.Creator<UnknownDeviceMode> CREATOR =
        new DeviceModeCreator(4);
}

/*
 * Fieldless device mode shared through INSTANCE; CREATOR is a DeviceModeCreator built with 6.
 */
package app.device;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;

public final class Standard extends DeviceMode {

    public static final Standard INSTANCE = new Standard();
    public static final Parcelable.Creator<Standard> CREATOR =
        new DeviceModeCreator(6);

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        // Nothing but this int goes into the parcel; the mode has no fields to save.
        parcel.writeInt(1);
    }
}

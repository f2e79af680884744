/*
 * Fieldless device mode shared through INSTANCE; CREATOR is a DeviceModeCreator built with 7.
 */
package app.device;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;

public final class Pro extends DeviceMode {

    public static final Pro INSTANCE = new Pro();
    public static final Parcelable.Creator<Pro> CREATOR =
        new DeviceModeCreator(7);

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        // Only a constant int is written because a Pro carries no state.
        parcel.writeInt(1);
    }
}

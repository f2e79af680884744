/*
 * Fieldless device mode shared through INSTANCE; CREATOR is a DeviceModeCreator built with 1.
 */
package app.device;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;

public final class Mini extends DeviceMode {

    public static final Mini INSTANCE = new Mini();
    public static final Parcelable.Creator<Mini> CREATOR = new DeviceModeCreator(1);

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        // The parcel body is just this int; a Mini has nothing else to record.
        parcel.writeInt(1);
    }
}

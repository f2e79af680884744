/*
 * Fieldless device mode shared through INSTANCE; CREATOR is a DeviceModeCreator built with 3.
 */
package app.device;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;

public final class Premium extends DeviceMode {

    public static final Premium INSTANCE = new Premium();
    public static final Parcelable.Creator<Premium> CREATOR =
        new DeviceModeCreator(3);

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        // One constant int is the entire parcel form, the same one Basic, Lite, Mini, Pro and
        // Standard write.
        parcel.writeInt(1);
    }
}

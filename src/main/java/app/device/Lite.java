/*
 * Fieldless device mode shared through INSTANCE; CREATOR is a DeviceModeCreator built with 0.
 */
package app.device;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;

public final class Lite extends DeviceMode {

    public static final Lite INSTANCE = new Lite();
    public static final Parcelable.Creator<Lite> CREATOR = new DeviceModeCreator(0);

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        // Writes the same lone int as the other fieldless modes, since no state differs between
        // instances.
        parcel.writeInt(1);
    }
}

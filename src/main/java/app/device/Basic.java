/*
 * Stateless device mode shared through INSTANCE, whose CREATOR is a DeviceModeCreator built with
 * 2.
 */
package app.device;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;

public final class Basic extends DeviceMode {

    public static final Basic INSTANCE = new Basic();
    public static final Parcelable.Creator<Basic> CREATOR =
        new DeviceModeCreator(2);

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        // No fields to save, so the parcel body is this single constant int.
        parcel.writeInt(1);
    }
}

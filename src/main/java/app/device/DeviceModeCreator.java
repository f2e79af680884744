/*
 * Rebuilds device-mode objects from a Parcel; the kind fixed at construction decides which mode
 * this creator makes. UnknownDeviceMode reads its string straight back. Every other mode is a
 * shared singleton, so createFromParcel reads and drops the int stored before it and returns the
 * instance. newArray maps the same kinds to arrays of the matching type.
 */
package app.device;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator of the device modes, chosen by kind: 0 Lite, 1 Mini, 2 Basic, 3 Premium,
 * 4 UnknownDeviceMode, 6 Standard, 7 Pro. The field-less modes read back their single int.
 */
public final class DeviceModeCreator implements Parcelable.Creator {
    public final int kind;

    public DeviceModeCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        if (kind == 4) {
            return new UnknownDeviceMode(parcel.readString());
        }
        // The int has to be read even though it is unused, or the parcel position would be off for
        // whatever is read next.
        parcel.readInt();
        switch (kind) {
            case 0:
                return Lite.INSTANCE;
            case 1:
                return Mini.INSTANCE;
            case 2:
                return Basic.INSTANCE;
            case 3:
                return Premium.INSTANCE;
            case 6:
                return Standard.INSTANCE;
            // Any kind not listed here, 5 for example, falls through to Pro, both in this method
            // and in newArray.
            default:
                return Pro.INSTANCE;
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 0:
                return new Lite[size];
            case 1:
                return new Mini[size];
            case 2:
                return new Basic[size];
            case 3:
                return new Premium[size];
            case 4:
                return new UnknownDeviceMode[size];
            case 6:
                return new Standard[size];
            default:
                return new Pro[size];
        }
    }
}

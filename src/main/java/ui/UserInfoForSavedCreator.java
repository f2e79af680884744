/*
 * Rebuilds saved connections from a Parcel: createFromParcel reads the fields in exactly the order
 * they were written, and newArray supplies typed arrays.
 */
package ui;

import android.os.Parcel;
import android.os.Parcelable;

import ru.raltaria.snr.cpeconfig.UserInfoForSaved;

/**
 * Reads a UserInfoForSaved back in the order writeToParcel writes it: the 0/1 flag before os.
 */
public final class UserInfoForSavedCreator implements Parcelable.Creator<UserInfoForSaved> {
    @Override
    public final UserInfoForSaved createFromParcel(Parcel parcel) {
        String name = parcel.readString();
        String ip = parcel.readString();
        String login = parcel.readString();
        String pass = parcel.readString();
        int port = parcel.readInt();
        // A flag of 0 means os was null and no value follows; otherwise the next int is os, so
        // reading 1 then 3 gives os 3.
        Integer os = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
        return new UserInfoForSaved(name, ip, login, pass, port, os);
    }

    @Override
    public final UserInfoForSaved[] newArray(int size) {
        return new UserInfoForSaved[size];
    }
}

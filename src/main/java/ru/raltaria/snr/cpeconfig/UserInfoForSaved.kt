/*
 * An immutable saved connection entry that is passed between components as a Parcelable.
 * writeToParcel writes name, ip, login, pass and port in that order. It then writes a flag, 0 for
 * a null os or 1 followed by the value, so null survives the round trip. UserInfoForSavedCreator
 * must read the fields back in the same order.
 */
package ru.raltaria.snr.cpeconfig

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ui.UserInfoForSavedCreator

@Keep
data class UserInfoForSaved(
    val name: String,
    val ip: String,
    val login: String,
    val pass: String,
    val port: Int = 0,
    val os: Int? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        // Prints every field, including pass, as plain text.
        return "UserInfoForSaved(name=$name, ip=$ip, login=$login, pass=$pass, port=$port, os=$os)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
        dest.writeString(this.ip)
        dest.writeString(this.login)
        dest.writeString(this.pass)
        dest.writeInt(this.port)
        if (this.os == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.os)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UserInfoForSaved> = UserInfoForSavedCreator()
    }
}

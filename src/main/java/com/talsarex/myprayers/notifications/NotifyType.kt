/*
 * Lists the kinds of notification and makes them Parcelable by writing each constant's name and
 * restoring it with valueOf.
 */
package com.talsarex.myprayers.notifications

import android.os.Parcel
import android.os.Parcelable

enum class NotifyType : Parcelable {
    PRAYER, FORWARD_PRAYER, SILENT, UNSILENT, AZKAR, GENERAL;

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(this.name)

    companion object CREATOR : Parcelable.Creator<NotifyType> {
        // A null string fails the !! check, and an unknown name makes valueOf throw
        // IllegalArgumentException.
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<NotifyType>(size)
    }
}

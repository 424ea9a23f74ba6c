/*
 * Wraps one nullable reason string as a Parcelable; writeToParcel writes only that string, and
 * CREATOR reads it back from that single slot.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.model

import android.os.Parcel
import android.os.Parcelable

data class Extras(var reason:String?): Parcelable{
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(reason)
    }

    companion object CREATOR : Parcelable.Creator<Extras> {
        override fun createFromParcel(parcel: Parcel): Extras = Extras(parcel.readString())

        override fun newArray(size: Int): Array<Extras?> = arrayOfNulls(size)
    }
}

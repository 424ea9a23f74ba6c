/*
 * Represents one location record with short JSON keys and a hand-written Parcelable implementation
 * whose fields are all non-null.
 */
package com.rallevik.ets.tracking.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LocationUpdate(
    @SerializedName("ln") val ln: Double,
    @SerializedName("b") val b: Double,
    @SerializedName("s") val s: Double,
    @SerializedName("t") val t: Long,
    @SerializedName("la") val la: Double,
    @SerializedName("imei") val imei: String
) : Parcelable {

    /**
     * Reads three doubles, a long, a double and a string, the same order writeToParcel uses; the
     * !! throws a NullPointerException if the parcel holds a null string for imei.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readLong(),
        parcel.readDouble(),
        parcel.readString()!!
    )

    /**
     * t is written as a long between s and la, so the reader must take a long at that position,
     * not a double.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(ln)
        parcel.writeDouble(b)
        parcel.writeDouble(s)
        parcel.writeLong(t)
        parcel.writeDouble(la)
        parcel.writeString(imei)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LocationUpdate> {
        override fun createFromParcel(parcel: Parcel): LocationUpdate = LocationUpdate(parcel)
        override fun newArray(size: Int): Array<LocationUpdate?> = arrayOfNulls(size)
    }
}

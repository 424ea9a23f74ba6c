/*
 * A route of the ETA answer that can be put in a Parcel. Its fields are written in declaration
 * order, and the Parcel constructor reads them back in that same order.
 */
package com.rallevik.ets.tracking.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One route of the ETA answer: the stop (or trip point) id it leads to, its ETA in minutes and its encoded polyline
 * pieces.
 */
data class Route(
    @SerializedName("id") val id: String?,
    @SerializedName("eta") val eta: Int?,
    @SerializedName("polylinePoints") val polylinePoints: List<String>?
) : Parcelable {

    /**
     * Order must match writeToParcel: id, eta, polylinePoints.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.createStringArrayList()
    )

    /**
     * eta goes through writeValue, so a null ETA survives the round trip. A null polyline list is
     * written as null, and createStringArrayList reads it back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeValue(eta)
        parcel.writeStringList(polylinePoints)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR puts a static CREATOR field on Route, as Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<Route> {
        override fun createFromParcel(parcel: Parcel): Route = Route(parcel)
        override fun newArray(size: Int): Array<Route?> = arrayOfNulls(size)
    }
}

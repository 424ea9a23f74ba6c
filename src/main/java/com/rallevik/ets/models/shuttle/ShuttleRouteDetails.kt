/*
 * Pairs a route with its direction, trip time, expand flag and optional tracking, and carries them
 * across Android Parcels in a fixed field order.
 */
package com.rallevik.ets.models.shuttle

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

data class ShuttleRouteDetails(
    val routeModel: RouteModel?,
    val direction: String? = null,
    val tripTime: String? = null,
    val enableExpandOption: Boolean = false,
    val trackingDetails: TrackingDetails? = null
) : Parcelable {

    @SuppressLint("NewApi")
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else RouteModel.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        if (parcel.readInt() != 0) TrackingDetails.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable nested object is preceded by a 0/1 flag. The constructor checks that flag
        // before calling the nested CREATOR; without it, the next field's bytes would be read as
        // the object.
        if (routeModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            routeModel.writeToParcel(parcel, flags)
        }
        parcel.writeString(direction)
        parcel.writeString(tripTime)
        // Booleans travel as ints: 1 for true, and any nonzero value reads back as true.
        parcel.writeInt(if (enableExpandOption) 1 else 0)
        if (trackingDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            trackingDetails.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ShuttleRouteDetails> {
        override fun createFromParcel(parcel: Parcel) = ShuttleRouteDetails(parcel)
        override fun newArray(size: Int) = arrayOfNulls<ShuttleRouteDetails>(size)
    }
}

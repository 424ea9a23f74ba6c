/*
 * Bundles a shuttle track request with a date, a time direction and optional pickup and drop
 * points so that they can be passed as one Parcelable.
 */
package com.rallevik.ets.models.shuttle

import android.os.Parcel
import android.os.Parcelable

/**
 * Model data class for recommended route details, extends Parcelable
 */
data class RecommendedRouteDetails(
    val shuttleTrackRequest: ShuttleTrackRequest,
    val date: String,
    val timeDirection: String,
    val pickUpPoint: String?,
    val dropPoint: String?
) : Parcelable {
    /**
     * The nested request is read first through its own creator, matching writeToParcel, which
     * writes it before the four strings.
     */
    constructor(parcel: Parcel) : this(
        ShuttleTrackRequest.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        shuttleTrackRequest.writeToParcel(parcel, flags)
        parcel.writeString(date)
        parcel.writeString(timeDirection)
        // Pickup and drop points may be null and are read back without a non-null assertion.
        parcel.writeString(pickUpPoint)
        parcel.writeString(dropPoint)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecommendedRouteDetails> {
        override fun createFromParcel(parcel: Parcel): RecommendedRouteDetails {
            return RecommendedRouteDetails(parcel)
        }

        override fun newArray(size: Int): Array<RecommendedRouteDetails?> {
            return arrayOfNulls(size)
        }
    }

}

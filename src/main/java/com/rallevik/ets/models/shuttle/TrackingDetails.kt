/*
 * Holds the tracking details of a shuttle schedule and flattens them into an Android Parcel.
 * writeToParcel and the Parcel constructor use the same field order. The nested TripDetailModel
 * goes through writeParcelable and readParcelable, which record null themselves, so it needs no
 * separate presence flag.
 */
package com.rallevik.ets.models.shuttle

import android.os.Parcel
import android.os.Parcelable
import com.rallevik.ets.tracking.models.TripDetailModel

data class TrackingDetails(
    val status: String? = null,
    val tripDetailModel: TripDetailModel? = null,
    val scheduleType: String? = null,
    val scheduleId: String,
    val direction: String,
    val routeName: String
): Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(TrackingDetails::class.java.classLoader),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeParcelable(tripDetailModel, flags)
        parcel.writeString(scheduleType)
        // The constructor reads these three strings with !!, so a null in any of these slots
        // throws when the Parcel is read.
        parcel.writeString(scheduleId)
        parcel.writeString(direction)
        parcel.writeString(routeName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TrackingDetails> {
        override fun createFromParcel(parcel: Parcel): TrackingDetails {
            return TrackingDetails(parcel)
        }

        override fun newArray(size: Int): Array<TrackingDetails?> {
            return arrayOfNulls(size)
        }
    }
}

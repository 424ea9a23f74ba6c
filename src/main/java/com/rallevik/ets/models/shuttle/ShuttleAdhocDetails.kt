/*
 * Describes an ad hoc shuttle trip's route, timing, status and optional tracking, and carries them
 * across Android Parcels. getTripStatus turns the raw status text into the enum, and
 * getCurrentEmployee finds an employee in the trip's extended details. The Parcel constructor
 * reads fields in the same order writeToParcel writes them.
 */
package com.rallevik.ets.models.shuttle

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.rallevik.ets.extension.getCurrentEmployee
import com.rallevik.ets.tracking.models.TripDetailsExtended

class ShuttleAdhocDetails(
    val routeName: String? = null,
    val direction: String? = null,
    val tripTime: String? = null,
    val status: String? = null,
    val enableExpandOption: Boolean = false,
    val tripDetailsExtended: TripDetailsExtended? = null,
    val trackingDetails: TrackingDetails? = null
) : Parcelable {

    /**
     * Matches status exactly against enum constant names, case-sensitively; null, empty or unknown
     * text such as "started" all yield NONE.
     */
    fun getTripStatus() = when {
        status.isNullOrEmpty() -> ShuttleAdhocTripStatus.NONE
        else -> ShuttleAdhocTripStatus.values().firstOrNull { it.name == status } ?: ShuttleAdhocTripStatus.NONE
    }

    /**
     * Returns null when tripDetailsExtended or its employee list is null.
     */
    fun getCurrentEmployee(empGuid: String) = tripDetailsExtended?.employeeList?.getCurrentEmployee(empGuid)

    @SuppressLint("NewApi")
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readParcelable<TripDetailsExtended>(ShuttleAdhocDetails::class.java.classLoader),
        if (parcel.readInt() == 0) null else TrackingDetails.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(routeName)
        parcel.writeString(direction)
        parcel.writeString(tripTime)
        parcel.writeString(status)
        parcel.writeInt(if (enableExpandOption) 1 else 0)
        // tripDetailsExtended goes through writeParcelable, which also records its class, while
        // trackingDetails uses a 0/1 presence flag followed by its fields inline.
        parcel.writeParcelable(tripDetailsExtended, flags)
        if (trackingDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            trackingDetails.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ShuttleAdhocDetails> {
        override fun createFromParcel(parcel: Parcel) = ShuttleAdhocDetails(parcel)
        override fun newArray(size: Int) = arrayOfNulls<ShuttleAdhocDetails>(size)
    }
}

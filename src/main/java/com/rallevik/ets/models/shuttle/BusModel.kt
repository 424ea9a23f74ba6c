/*
 * Maps shuttle trip statuses to the icon, label and text colour resources used to show them, and
 * defines BusModel, a nullable-field record of one shuttle, its stop and the employee's trip.
 * BusModel stores both statuses as raw strings and turns them into enums on read, with NONE as the
 * fallback. It is Parcelable by hand, so writeToParcel and createFromParcel must keep the same
 * field order.
 */
package com.rallevik.ets.models.shuttle

import android.os.Parcel
import android.os.Parcelable
import com.rallevik.ets.R
import com.rallevik.ets.tracking.models.TripDetailsExtended

/**
 * NONE maps to 0, which is not a resource id, so that status has no icon.
 */
fun ShuttleTripStatus.getDrawable(): Int {
    return when (this) {
        ShuttleTripStatus.TRIP_NOT_STARTED -> R.drawable.ic_trip_not_started
        ShuttleTripStatus.TRIP_STARTED -> R.drawable.ic_tick_green
        ShuttleTripStatus.TRIP_COMPLETE -> R.drawable.trip_completed_icon
        ShuttleTripStatus.NONE -> 0
    }
}

fun ShuttleTripStatus.getTextResId(): Int {
    return when (this) {
        ShuttleTripStatus.TRIP_NOT_STARTED -> R.string.lbl_trip_not_started
        ShuttleTripStatus.TRIP_STARTED -> R.string.trip_started_key
        ShuttleTripStatus.TRIP_COMPLETE -> R.string.trip_completed_key
        ShuttleTripStatus.NONE -> R.string.empty
    }
}

fun ShuttleTripStatus.getTextColorResId(): Int {
    return when (this) {
        ShuttleTripStatus.TRIP_NOT_STARTED -> R.color.text_muted
        ShuttleTripStatus.TRIP_STARTED -> R.color.text_color_green
        // Completed and unknown trips share plain black text, so only the label tells them apart.
        ShuttleTripStatus.TRIP_COMPLETE, ShuttleTripStatus.NONE -> R.color.text_black
    }
}

/**
 * Every field is nullable and defaults to null, so a partial record can be built. The raw
 * tripStatus stays private and is read only as an enum through getTripStatus.
 */
data class BusModel(
        val availableSeats: Int? = null,
        val vehicleId: String? = null,
        val registrationNumber: String? = null,
        val shuttleStopName: String? = null,
        val plannedPickupTime: String? = null,
        private val tripStatus: String? = null,
        val tripId: String? = null,
        val vehicleGuid: String? = null,
        val signInTime: String? = null,
        val signOutTime: String? = null,
        val employeeTripStatus: String? = null,
        val extendedTripDetails: TripDetailsExtended? = null,
        val walkingDistance: String? = null,
        val shuttleStopGeocode: String? = null
) : Parcelable {
    /**
     * Matches enum names ignoring case, so "trip_started" gives TRIP_STARTED; a null or
     * unrecognised string gives NONE instead of throwing.
     */
    fun getTripStatus(): ShuttleTripStatus =
            ShuttleTripStatus.values().find { it.name.equals(tripStatus, true) }
                    ?: ShuttleTripStatus.NONE

    /**
     * Uses the same case-insensitive lookup with a NONE fallback, applied to the employee's own
     * sign-in status.
     */
    fun getEmployeeTripStatus(): EmployeeTripStatus =
            EmployeeTripStatus.values().find { it.name.equals(employeeTripStatus, true) }
                    ?: EmployeeTripStatus.NONE

    /**
     * The write order below is the read order in createFromParcel, so any added or moved field
     * must change both in step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading flag marks whether availableSeats is present
        if (availableSeats == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, 12 seats is written as 1 then 12, while null is written as a single 0.
            parcel.writeInt(availableSeats)
        }
        parcel.writeString(vehicleId)
        parcel.writeString(registrationNumber)
        parcel.writeString(shuttleStopName)
        parcel.writeString(plannedPickupTime)
        parcel.writeString(tripStatus)
        parcel.writeString(tripId)
        parcel.writeString(vehicleGuid)
        parcel.writeString(signInTime)
        parcel.writeString(signOutTime)
        parcel.writeString(employeeTripStatus)
        // The nested trip details are written in the middle of the string fields, and they are
        // read back at the same position.
        parcel.writeParcelable(extendedTripDetails, flags)
        parcel.writeString(walkingDistance)
        parcel.writeString(shuttleStopGeocode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BusModel> {
        override fun createFromParcel(parcel: Parcel): BusModel {
            return BusModel(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readParcelable(BusModel::class.java.classLoader),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BusModel?> {
            return arrayOfNulls(size)
        }
    }
}

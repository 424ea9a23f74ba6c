/*
 * Carries the office time zone, employee guid and logout-tracking display options between Android
 * components as a Parcelable. Fields are written and read back in one fixed order, with each
 * Boolean stored as an Int.
 */
package com.rallevik.ets.models.shuttle

import android.os.Parcel
import android.os.Parcelable

/**
 * Model data class for properties tracking, extends Parcelable
 */
data class PropertiesForTrackingRedirection(
    val officeTimeZoneId: String,
    val empGuid: String,
    val showConfirmationForLogoutTracking: Boolean,
    val confirmationMessageForLogoutTracking: String,
    val showNewTrackingPageForAndroid: Boolean
) : Parcelable {

    /**
     * Every string is asserted non-null with !!, so a parcel holding a null for any of them throws
     * while reading.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(officeTimeZoneId)
        parcel.writeString(empGuid)
        // true is written as 1 and false as 0, and the reader treats any non-zero value as true.
        parcel.writeInt(if (showConfirmationForLogoutTracking) 1 else 0)
        parcel.writeString(confirmationMessageForLogoutTracking)
        parcel.writeInt(if (showNewTrackingPageForAndroid) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PropertiesForTrackingRedirection> {
        override fun createFromParcel(parcel: Parcel): PropertiesForTrackingRedirection {
            return PropertiesForTrackingRedirection(parcel)
        }

        override fun newArray(size: Int): Array<PropertiesForTrackingRedirection?> {
            return arrayOfNulls(size)
        }
    }

}

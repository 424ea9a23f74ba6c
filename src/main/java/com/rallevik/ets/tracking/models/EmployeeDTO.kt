/*
 * Carries one employee's id, planned and actual pickup and drop times, and last event type as
 * parsed by Gson. It also writes and reads these values to and from a Parcel by hand in one fixed
 * field order.
 */
package com.rallevik.ets.tracking.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Times default to 0 when absent, and the vars let callers change them after parsing; signInStats
 * is filled from the JSON key lastEventType.
 */
data class EmployeeDTO(
    @SerializedName("employeeGuid") var employeeGuid: String? = null,
    @SerializedName("plannedPickUpTime") var plannedPickUpTime: Long = 0,
    @SerializedName("actualPickupTime") var actualPickUpTime: Long = 0,
    @SerializedName("plannedDropTime") var plannedDropTime: Long = 0,
    @SerializedName("actualDropTime") var actualDropTime: Long = 0,
    @SerializedName("lastEventType") var signInStats: String? = null
) : Parcelable {

    /**
     * Reads one string, four longs and one string, exactly mirroring writeToParcel; any mismatch
     * would shift every later field into the wrong property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(employeeGuid)
        parcel.writeLong(plannedPickUpTime)
        parcel.writeLong(actualPickUpTime)
        parcel.writeLong(plannedDropTime)
        parcel.writeLong(actualDropTime)
        parcel.writeString(signInStats)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EmployeeDTO> {
        override fun createFromParcel(parcel: Parcel): EmployeeDTO = EmployeeDTO(parcel)
        override fun newArray(size: Int): Array<EmployeeDTO?> = arrayOfNulls(size)
    }
}

/*
 * Holds one trip record whose JSON keys Gson maps through the SerializedName annotations, and lets
 * it pass between Android components as a Parcelable. The Parcel constructor rebuilds the object
 * by reading values in the same order writeToParcel writes them, and CREATOR.createFromParcel
 * calls that constructor. Vendor and the two locations may be absent and stay null through a round
 * trip.
 */
package com.rallevik.ets.tracking.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TripDetailsExtended(
    @SerializedName("direction") val tripDirection: String,
    @SerializedName("imei") val imeiNumber: String,
    @SerializedName("tripGuid") val tripGuid: String,
    @SerializedName("tripId") val tripId: Int,
    @SerializedName("cab") var cab: Cab,
    @SerializedName("lastCabSanitizeTime") val lastCabSanitizeTime: Long,
    @SerializedName("driverTemp") val driverTemp: String,
    @SerializedName("physicalId") val physicalId: String,
    @SerializedName("employees") val employeeList: List<EmployeeDTO>,
    @SerializedName("vendor") val vendor: Vendor? = null,
    @SerializedName("pickupLocation") val pickupLocation: PickupLocation? = null,
    @SerializedName("dropLocation") val dropLocation: PickupLocation? = null
) : Parcelable {

    /**
     * Reads are positional and must follow writeToParcel's order exactly, or values land in the
     * wrong fields. A null string becomes "", a null cab becomes Cab("", ""), and a null employee
     * list becomes an empty list, so none of the non-null fields is ever null after reading.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readParcelable(Cab::class.java.classLoader) ?: Cab("", ""),
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.createTypedArrayList(EmployeeDTO.CREATOR) ?: emptyList(),
        parcel.readParcelable(Vendor::class.java.classLoader),
        parcel.readParcelable(PickupLocation::class.java.classLoader),
        parcel.readParcelable(PickupLocation::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tripDirection)
        parcel.writeString(imeiNumber)
        parcel.writeString(tripGuid)
        parcel.writeInt(tripId)
        parcel.writeParcelable(cab, flags)
        parcel.writeLong(lastCabSanitizeTime)
        parcel.writeString(driverTemp)
        parcel.writeString(physicalId)
        // Written as a typed list so that the constructor can read it back with
        // createTypedArrayList and EmployeeDTO.CREATOR.
        parcel.writeTypedList(employeeList)
        // A null vendor or location is written as a null entry, and readParcelable later returns
        // null for it.
        parcel.writeParcelable(vendor, flags)
        parcel.writeParcelable(pickupLocation, flags)
        parcel.writeParcelable(dropLocation, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TripDetailsExtended> {
        override fun createFromParcel(parcel: Parcel) = TripDetailsExtended(parcel)
        override fun newArray(size: Int) = arrayOfNulls<TripDetailsExtended>(size)
    }
}

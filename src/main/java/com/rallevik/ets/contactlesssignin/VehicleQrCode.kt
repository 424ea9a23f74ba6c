/*
 * Carries a vehicle's id, type and name between Android components by writing them into a Parcel
 * and rebuilding them from it. The constructor must read the three strings in the same order that
 * writeToParcel writes them.
 */
package com.rallevik.ets.contactlesssignin

import android.os.Parcel
import android.os.Parcelable

data class VehicleQrCode(val id: String, val type: String, val name: String) : Parcelable {

    /**
     * Throws if any string read back is null, because of the !! on each value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(name)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<VehicleQrCode> {
        override fun createFromParcel(parcel: Parcel): VehicleQrCode {
            return VehicleQrCode(parcel)
        }

        override fun newArray(size: Int): Array<VehicleQrCode?> {
            return arrayOfNulls(size)
        }
    }
}

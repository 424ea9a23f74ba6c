/*
 * Describes one pickup or drop point by id, coordinates, address and landmark, and parcels it as a
 * flat sequence read back in the same order. The coordinates go through writeValue/readValue,
 * which tag their type, so a null latitude or longitude survives the round trip. The safe cast
 * yields null rather than throwing if the value read back is not a Double.
 */
package com.rallevik.ets.workinsync.common.models

import android.os.Parcel
import android.os.Parcelable

class BookingSchedulePickDropAddressModel : Parcelable {
    var id: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var address: String? = null
    var landmark: String? = null

    constructor() {}
    constructor(`in`: Parcel) {
        id = `in`.readString()
        latitude = `in`.readValue(Double::class.java.classLoader) as? Double
        longitude = `in`.readValue(Double::class.java.classLoader) as? Double
        address = `in`.readString()
        landmark = `in`.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeValue(latitude)
        dest.writeValue(longitude)
        dest.writeString(address)
        dest.writeString(landmark)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BookingSchedulePickDropAddressModel> {
        override fun createFromParcel(`in`: Parcel): BookingSchedulePickDropAddressModel {
            return BookingSchedulePickDropAddressModel(`in`)
        }

        override fun newArray(size: Int): Array<BookingSchedulePickDropAddressModel?> {
            return arrayOfNulls(size)
        }
    }
}

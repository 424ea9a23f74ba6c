/*
 * Holds the trip part of a schedule and parcels it field by field, with the read order mirroring
 * the write order. Pickup and drop addresses and the OTP are nested Parcelables that are written
 * and read through their own CREATORs.
 */
package com.rallevik.ets.workinsync.common.models

import android.os.Parcel
import android.os.Parcelable
import com.rallevik.ets.models.Otp
import com.rallevik.ets.tracking.models.TripDetailsExtended

class BookingScheduleTripDetails : Parcelable {
    var tripId: Int? = null
    var tripTime: String? = null
    var requestType: String? = null
    var pickupLocation: BookingSchedulePickDropAddressModel? = null
    var dropLocation: BookingSchedulePickDropAddressModel? = null
    var bulkScheduleEndDate: String? = null
    var nextDayLogout = false
    var otp: Otp? = null
    var carbonEmissionValue: String? = null
    var extendedTripDetails: TripDetailsExtended? = null

    constructor() {}
    constructor(`in`: Parcel) {
        // writeValue stores a type tag, so a null tripId reads back as null. The as? cast leaves
        // null for anything that is not an Int.
        tripId = `in`.readValue(Int::class.java.classLoader) as? Int
        tripTime = `in`.readString()
        requestType = `in`.readString()
        // Pickup and drop are both read with the address model's class loader. A null that was
        // written stays null.
        pickupLocation = `in`.readParcelable(BookingSchedulePickDropAddressModel::class.java.classLoader)
        dropLocation = `in`.readParcelable(BookingSchedulePickDropAddressModel::class.java.classLoader)
        bulkScheduleEndDate = `in`.readString()
        // The byte is written as 1 or 0 in writeToParcel, and any nonzero byte becomes true.
        nextDayLogout = `in`.readByte().toInt() != 0
        otp = `in`.readParcelable(Otp::class.java.classLoader)
        carbonEmissionValue = `in`.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(tripId)
        dest.writeString(tripTime)
        dest.writeString(requestType)
        dest.writeParcelable(pickupLocation, flags)
        dest.writeParcelable(dropLocation, flags)
        dest.writeString(bulkScheduleEndDate)
        dest.writeByte((if (nextDayLogout) 1 else 0).toByte())
        dest.writeParcelable(otp, flags)
        dest.writeString(carbonEmissionValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BookingScheduleTripDetails> {
        override fun createFromParcel(`in`: Parcel): BookingScheduleTripDetails {
            return BookingScheduleTripDetails(`in`)
        }

        override fun newArray(size: Int): Array<BookingScheduleTripDetails?> {
            return arrayOfNulls(size)
        }
    }
}

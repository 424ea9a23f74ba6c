package com.rallevik.ets.workinsync.getbookings.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Open and parcelable. A subclass that adds fields must extend writeToParcel and the Parcel
 * constructor in the same order.
 */
open class BookingCutOff() : Parcelable {
    /**
     * Non-null and written with writeInt, so an absent value comes back as 0, not null.
     */
    var cancelCutOff: Int = 0
    var generateGatePassPendingMinutes: String? = null
    var expiryMinutes: Int? = 0

    /**
     * cutoff time in minutes for advance booking
     */
    var advanceCutOff: Int? = 0

    /**
     * cutoff time in minutes for delaying trip from a scheduled time or from the current time
     */
    var delayCutOff: Int? = 0

    /**
     * cutoff time in minutes for booking edit
     */
    var bookingEditCutOff: Int? = 0

    /**
     * cutoff time for booking conversion
     */
    var bookingConversionCutOff: Int? = 0

    /**
     * cutoff time for extending employee end time booking
     */
    var employeeEndTimeBookingCutoffMinutes: Int? = 0

    /**
     * Reads must follow writeToParcel field for field. A shifted or missing read puts each later
     * value into the wrong field.
     */
    constructor(parcel: Parcel) : this() {
        cancelCutOff = parcel.readInt()
        generateGatePassPendingMinutes = parcel.readString()
        // readValue keeps null distinct from 0, so an unset cutoff survives the round trip as
        // null.
        expiryMinutes = parcel.readValue(Int::class.java.classLoader) as? Int
        advanceCutOff = parcel.readValue(Int::class.java.classLoader) as? Int
        delayCutOff = parcel.readValue(Int::class.java.classLoader) as? Int
        bookingEditCutOff = parcel.readValue(Int::class.java.classLoader) as? Int
        bookingConversionCutOff = parcel.readValue(Int::class.java.classLoader) as? Int
        employeeEndTimeBookingCutoffMinutes = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeInt(cancelCutOff)
        parcel.writeString(generateGatePassPendingMinutes)
        // writeValue stores a type tag before the value, so it must pair with readValue, not
        // readInt.
        parcel.writeValue(expiryMinutes)
        parcel.writeValue(advanceCutOff)
        parcel.writeValue(delayCutOff)
        parcel.writeValue(bookingEditCutOff)
        parcel.writeValue(bookingConversionCutOff)
        parcel.writeValue(employeeEndTimeBookingCutoffMinutes)
    }

    /**
     * No file descriptors are held, so 0 is the correct flag.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BookingCutOff> {
        override fun createFromParcel(parcel: Parcel): BookingCutOff {
            return BookingCutOff(parcel)
        }

        override fun newArray(size: Int): Array<BookingCutOff?> {
            return arrayOfNulls(size)
        }
    }
}

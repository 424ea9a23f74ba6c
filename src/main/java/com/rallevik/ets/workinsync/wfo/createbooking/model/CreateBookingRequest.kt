/*
 * Holds one booking entry and moves it between Android components as a Parcel. The entry carries a
 * time range, the employee, request identifiers, error details, timezone, per-user bookings, a QR
 * string and a geo code. writeToParcel and createFromParcel must stay in lockstep: both walk the
 * fields in the same order. Each nullable number or list is prefixed by an int presence flag.
 * Adding or reordering a field on one side only shifts every later read.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class CreateBookingRequest(
    var startTime: Long? = null,
    var endTime: Long? = null,
    var empGuid: String? = null,
    var requestType: String? = null,
    var requestId: String? = null,
    var error: Boolean = false,
    var errorMessage: String? = null,
    var bookingRequestType: String? = null,
    var timezone: String? = null,
    var usersBooking: List<UserBooking>? = null,
    var errorCode: Int? = null,
    var qrString: String? = null,
    var geoCode: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateBookingRequest> = object : Parcelable.Creator<CreateBookingRequest> {
            override fun createFromParcel(parcel: Parcel): CreateBookingRequest {
                // Reads in the exact order writeToParcel writes. A flag of 0 yields null and reads
                // no value. So a null startTime consumes one int 0, while a startTime of 5000
                // consumes an int 1 and then the long 5000.
                return CreateBookingRequest(
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let {
                        // The list is stored as a count followed by that many UserBooking records.
                        // The count both sizes the ArrayList and drives the repeat.
                        val size = parcel.readInt()
                        ArrayList<UserBooking>(size).apply {
                            repeat(size) {
                                add(parcelableCreator<UserBooking>().createFromParcel(parcel))
                            }
                        }
                    },
                    parcel.readInt().takeIf { it != 0 }?.let {
                        // errorCode uses the same flag-then-value layout, which keeps a code of 0
                        // distinct from null.
                        parcel.readInt()
                    },
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<CreateBookingRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (startTime != null) 1 else 0)
        startTime?.let { parcel.writeLong(it) }

        parcel.writeInt(if (endTime != null) 1 else 0)
        endTime?.let { parcel.writeLong(it) }

        parcel.writeString(empGuid)
        parcel.writeString(requestType)
        parcel.writeString(requestId)
        // The boolean is stored as int 1 or 0, matching the readInt() != 0 on the read side.
        parcel.writeInt(if (error) 1 else 0)
        parcel.writeString(errorMessage)
        parcel.writeString(bookingRequestType)
        parcel.writeString(timezone)

        // An empty list still writes flag 1 and size 0, so it reads back as an empty list, not
        // null.
        parcel.writeInt(if (usersBooking != null) 1 else 0)
        usersBooking?.let {
            parcel.writeInt(it.size)
            it.forEach { userBooking ->
                userBooking.writeToParcel(parcel, flags)
            }
        }

        parcel.writeInt(if (errorCode != null) 1 else 0)
        errorCode?.let { parcel.writeInt(it) }

        parcel.writeString(qrString)
        parcel.writeString(geoCode)
    }
}

/*
 * Holds one booked schedule and carries it between Android components as a Parcelable. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, and CREATOR rebuilds
 * instances from that stream. Any field that is added or reordered must therefore change on both
 * sides together. Trip details and route travel as nested Parcelables.
 */
package com.rallevik.ets.workinsync.common.models

import android.os.Parcel
import android.os.Parcelable
import com.rallevik.ets.models.shuttle.RouteModel

class BookingScheduleModel : Parcelable {
    var scheduleId: String? = null
    var direction: String? = null
    var status: String? = null
    var markedAsLeave = false
    var editCutoff = 0
    var cancelCutoff = 0
    var tripdetail: BookingScheduleTripDetails? = null
    var bookingId: String? = null
    var scheduleType: String? = null
    var scheduleExceptionDays: List<Long?>? = null
    var userRequestContext: String? = null
    var route: RouteModel? = null
    var routeName: String? = null

    constructor() {}
    constructor(`in`: Parcel) {
        scheduleId = `in`.readString()
        direction = `in`.readString()
        status = `in`.readString()
        // The boolean is stored as one byte, and any nonzero byte reads back as true, which
        // matches the 1/0 written in writeToParcel.
        markedAsLeave = `in`.readByte().toInt() != 0
        editCutoff = `in`.readInt()
        cancelCutoff = `in`.readInt()
        // readParcelable uses the nested type's class loader and returns null when writeParcelable
        // was given null.
        tripdetail = `in`.readParcelable(BookingScheduleTripDetails::class.java.classLoader)
        bookingId = `in`.readString()
        scheduleType = `in`.readString()
        route = `in`.readParcelable(RouteModel::class.java.classLoader)
        routeName = `in`.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(scheduleId)
        dest.writeString(direction)
        dest.writeString(status)
        dest.writeByte((if (markedAsLeave) 1 else 0).toByte())
        dest.writeInt(editCutoff)
        dest.writeInt(cancelCutoff)
        dest.writeParcelable(tripdetail, flags)
        dest.writeString(bookingId)
        dest.writeString(scheduleType)
        dest.writeParcelable(route, flags)
        dest.writeString(routeName)
    }

    /**
     * A value of 0 declares that no file descriptors are in the parcelled contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that Android finds the static CREATOR field it needs to
     * unparcel this class.
     */
    companion object CREATOR : Parcelable.Creator<BookingScheduleModel> {
        override fun createFromParcel(`in`: Parcel): BookingScheduleModel {
            return BookingScheduleModel(`in`)
        }

        override fun newArray(size: Int): Array<BookingScheduleModel?> {
            return arrayOfNulls(size)
        }
    }
}

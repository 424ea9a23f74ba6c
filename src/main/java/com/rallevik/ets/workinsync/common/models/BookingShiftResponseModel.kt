/*
 * Models one bookable shift slot with availability flags, place, clock time and identifying
 * strings. It is parcelled by hand, with presence markers for the nullable Boolean and Int fields,
 * and ordered by time of day through compareTo, so a sorted list runs from the earliest slot.
 */
package com.rallevik.ets.workinsync.common.models

import android.os.Parcel
import android.os.Parcelable

class BookingShiftResponseModel(
    var parkingAvalability : Boolean?=null,
    var transportAvalability : Boolean?=null,
    var stopLocation: String?=null,
    var venue : String?=null,
    var hours: Int?=null,
    var minutes : Int?=null,
    var amPm : String?=null,
    var scheduleEventId : String?=null,
    var state : String?=null,
    var type : String?=null,
    var shiftType : String?=null,
    val timeZone : String?=null
): Parcelable, Comparable<BookingShiftResponseModel> {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each nullable Boolean writes a presence int (0 for null, 1 for present) and, only when
        // present, a second int holding 1 or 0. For example, false writes 1,0 and null writes just
        // 0.
        parkingAvalability.let {
            if (it==null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (it) 1 else 0)
            }
        }
        transportAvalability.let {
            if (it==null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (it) 1 else 0)
            }
        }

        out.writeString(stopLocation)
        out.writeString(venue)

        // Int fields use the same marker. For example, hours 9 writes 1,9.
        hours.let {
            if (it==null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }

        minutes.let {
            if (it==null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }

        out.writeString(amPm)
        out.writeString(scheduleEventId)

        out.writeString(state)

        out.writeString(type)

        out.writeString(shiftType)

        out.writeString(timeZone)

    }

    /**
     * Compares minutes as hours*60+minutes, treating null as 0. For example, 9:30 gives 570, which
     * sorts before 10:05 at 605. amPm is not part of the key.
     */
    override fun compareTo(other: BookingShiftResponseModel) = ((hours ?: 0) *60+(minutes ?: 0))
        .compareTo((other.hours ?: 0) *60+(other.minutes ?: 0))

    /**
     * Reads fields in write order. Each conditional reads the second int only when its marker is
     * nonzero, which relies on Kotlin evaluating the constructor arguments left to right.
     */
    class Creator : Parcelable.Creator<BookingShiftResponseModel> {
        override fun createFromParcel(`in`: Parcel): BookingShiftResponseModel {
            return BookingShiftResponseModel(
                if (`in`.readInt()==0) null else if (`in`.readInt()==0) false else true,
                if (`in`.readInt()==0) null else if (`in`.readInt()==0) false else true,
                `in`.readString(), `in`.readString(),
                if (`in`.readInt()==0) null else `in`.readInt(),
                if(`in`.readInt()==0) null else `in`.readInt(),
                `in`.readString(), `in`.readString(),
                `in`.readString(),`in`.readString(),
                `in`.readString(),
                `in`.readString()

            )
        }

        override fun newArray(size: Int): Array<BookingShiftResponseModel?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookingShiftResponseModel> = Creator()
    }
}

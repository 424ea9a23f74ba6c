/*
 * Carries a work-from-home request's fields and converts it to and from an Android Parcel. The
 * Parcel constructor reads the fields in exactly the order and types that writeToParcel writes
 * them, and CREATOR rebuilds instances through that constructor. The class is open so subclasses
 * can append their own fields after these.
 */
package com.rallevik.ets.workinsync.wfh.models

import android.os.Parcel
import android.os.Parcelable

open class WfhRequestModel() : Parcelable{
    var awayMinutes: Int = 0
    var reason: String? = null
    var timestamp: Long = 0
    var type: String? = null
    var clockInTime: Long = 0

    constructor(parcel: Parcel) : this() {
        awayMinutes = parcel.readInt()
        reason = parcel.readString()
        timestamp = parcel.readLong()
        type = parcel.readString()
        clockInTime = parcel.readLong()
    }


    /**
     * Reordering these writes without matching the Parcel constructor misaligns every later read,
     * including any subclass fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(awayMinutes)
        parcel.writeString(reason)
        parcel.writeLong(timestamp)
        parcel.writeString(type)
        parcel.writeLong(clockInTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WfhRequestModel> {
        override fun createFromParcel(parcel: Parcel): WfhRequestModel {
            return WfhRequestModel(parcel)
        }

        override fun newArray(size: Int): Array<WfhRequestModel?> {
            return arrayOfNulls(size)
        }
    }

}

/*
 * Holds one meeting participant's id, sign-in, sign-out and creation times and status, and lets it
 * travel through an Android Parcel. Only signInTime can be read from outside, and only this class
 * can set it. writeToParcel and the Parcel constructor must handle the five fields in the same
 * order. The CREATOR companion rebuilds instances from that order.
 */
package com.rallevik.ets.selfbooking.activity.getbookings.datamodels

import android.os.Parcel
import android.os.Parcelable

class MeetingParticipant() : Parcelable {

    // instance variables
    private var id: String? = null

    var signInTime: Long? = null
        private set

    private var signOutTime: Long? = null

    private var created: Long? = null

    private var status: String? = null

    /**
     * Reads id, signInTime, signOutTime, created, status. Changing this order without changing
     * writeToParcel would shift every value into the wrong field.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        // writeValue stores a null Long as null, and the safe cast keeps it null instead of
        // throwing.
        signInTime = parcel.readValue(Long::class.java.classLoader) as? Long
        signOutTime = parcel.readValue(Long::class.java.classLoader) as? Long
        created = parcel.readValue(Long::class.java.classLoader) as? Long
        status = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeValue(signInTime)
        parcel.writeValue(signOutTime)
        parcel.writeValue(created)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MeetingParticipant> {
        override fun createFromParcel(parcel: Parcel): MeetingParticipant {
            return MeetingParticipant(parcel)
        }

        override fun newArray(size: Int): Array<MeetingParticipant?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Describes a reminder for one trip, with its start time and optional snooze in epoch
 * milliseconds, and computes how long to wait before firing it. It is written to and rebuilt from
 * a Parcel field by field, so writeToParcel and CREATOR must keep the same order.
 */
package com.rallevik.ets.models

import android.os.Parcel
import android.os.Parcelable

data class TripReminderItem(
    val tripId: Int,
    val tripStartTime: Long,
    val snoozeTime: Long? = null
) : Parcelable {
    val isTripStarted: Boolean
        get() {
            return tripStartTime <= System.currentTimeMillis()
        }

    /**
     * Returns the wait in milliseconds, or null when the firing moment is not before the trip
     * start. For example, a start at now+600000 with a delay of 300000 gives 300000.
     */
    fun getDelayInMilliSecondsIfValid(delay: Long): Long? {
        val currentTimeMillis = System.currentTimeMillis()
        // A non-zero snooze overrides the delay computed from the trip start
        val milliseconds = snoozeTime?.let { if (it == 0L) null else it }
            ?: (tripStartTime - delay - currentTimeMillis)
        return if (milliseconds >= 0 && (currentTimeMillis + milliseconds) in 1 until tripStartTime) milliseconds else null
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TripReminderItem> = object : Parcelable.Creator<TripReminderItem> {
            override fun createFromParcel(parcel: android.os.Parcel): TripReminderItem {
                return TripReminderItem(
                    parcel.readInt(),
                    parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<TripReminderItem?> {
                return arrayOfNulls(size)
            }
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeInt(tripId)
        dest.writeLong(tripStartTime)
        // An int flag of 0 or 1 comes before the optional snooze, which matches the check in
        // createFromParcel.
        if (snoozeTime == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeLong(snoozeTime)
        }
    }
}

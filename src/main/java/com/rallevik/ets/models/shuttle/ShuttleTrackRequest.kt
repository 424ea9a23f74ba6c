/*
 * Represents a shuttle tracking request and flattens it into an Android Parcel. The Parcel
 * constructor must read the fields in the same order that writeToParcel writes them. CREATOR
 * rebuilds instances by calling that constructor.
 */
package com.rallevik.ets.models.shuttle

import android.os.Parcel
import android.os.Parcelable

data class ShuttleTrackRequest(
    var shiftId: String? = null,
    val source: OfficeAndShuttleStopModel?,
    val destination: OfficeAndShuttleStopModel?,
    val direction: String,
    val nextDayShift: Boolean? = null
): Parcelable {
    // Nullable members are preceded by a 0/1 presence flag
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else OfficeAndShuttleStopModel.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else OfficeAndShuttleStopModel.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    /**
     * The field order must match the Parcel constructor exactly, or every later read lands on the
     * wrong values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null itself, so shiftId needs no presence flag.
        parcel.writeString(shiftId)
        if (source == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The stop writes its fields inline, so the constructor reads them back through
            // OfficeAndShuttleStopModel.CREATOR directly.
            source.writeToParcel(parcel, flags)
        }
        if (destination == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            destination.writeToParcel(parcel, flags)
        }
        parcel.writeString(direction)
        if (nextDayShift == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, true writes 1 then 1, false writes 1 then 0, and null writes only 0.
            parcel.writeInt(if (nextDayShift) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShuttleTrackRequest> {
        override fun createFromParcel(parcel: Parcel): ShuttleTrackRequest {
            return ShuttleTrackRequest(parcel)
        }

        override fun newArray(size: Int): Array<ShuttleTrackRequest?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds one shift recommendation that Gson fills from the JSON keys named in @SerializedName, and
 * lets it pass between Android components as a Parcelable. writeToParcel writes the fields in
 * declaration order, and the private Parcel constructor reads them back in exactly that order, so
 * the two must always change together. Each nullable Int and Boolean is preceded by a 0/1 presence
 * flag, while strings rely on Parcel's own null handling. Nested recommendations are written and
 * read recursively, so a tree of any depth round-trips through CREATOR.
 */
package com.rallevik.ets.shiftSelection.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Most fields are private, so outside code can read only the shift time, backend time, dates, seat
 * label, disabled flag and travel time as properties.
 */
data class ShiftRecommendation(
    @SerializedName("scheduleEventId")
    private val scheduleEventId: String? = null,
    @SerializedName("hours")
    private val hours: Int? = null,
    @SerializedName("minutes")
    private val minutes: Int? = null,
    @SerializedName("venue")
    private val venue: String? = null,
    @SerializedName("state")
    private val state: String? = null,
    @SerializedName("type")
    private val type: String? = null,
    @SerializedName("pickupLocation")
    private val pickupLocation: String? = null,
    @SerializedName("dropLocation")
    private val dropLocation: String? = null,
    @SerializedName("shiftType")
    private val shiftType: String? = null,
    @SerializedName("stopLocation")
    private val stopLocation: String? = null,
    @SerializedName("shiftTime")
    val shiftTime: String? = null,
    @SerializedName("backendTime")
    val backendTime: String? = null,
    @SerializedName("shiftDate")
    val shiftDate: String? = null,
    @SerializedName("shiftDisplayDate")
    val shiftDisplayDate: String? = null,
    @SerializedName("seatAvailability")
    private val seatAvailability: String? = null,
    @SerializedName("seatLabel")
    val seatLabel: String? = null,
    @SerializedName("shiftDisabled")
    val shiftDisabled: Boolean? = false,
    @SerializedName("travelTime")
    val travelTime: Int? = null,
    @SerializedName("showCheckRecommendationButton")
    private val showCheckRecommendationButton: Boolean? = null,
    @SerializedName("shiftRecommendations")
    private val shiftRecommendations: List<ShiftRecommendation>? = null
):Parcelable{
    // Each `if (parcel.readInt() == 0) null else parcel.readInt()` reads the presence flag first
    // and the value second; for example, hours 8 was written as 1, 8 and reads back as 8.
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        // Null flag, then size, then the nested items without per-item markers
        if (parcel.readInt() == 0) null else {
            // The size follows the non-null flag and also sets the list's initial capacity.
            val size = parcel.readInt()
            ArrayList<ShiftRecommendation>(size).apply {
                // Each child runs this same constructor and consumes exactly what its own
                // writeToParcel wrote. An empty list is written as 1, 0 and comes back empty
                // rather than null.
                repeat(size) { add(CREATOR.createFromParcel(parcel)) }
            }
        }
    )

    // No special contents are flagged, since only strings and ints are written.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(scheduleEventId)
        // A null value writes only the flag 0. Otherwise the flag 1 comes first and the value
        // follows, so minutes 30 is written as 1, 30.
        if (hours == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(hours)
        }
        if (minutes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(minutes)
        }
        parcel.writeString(venue)
        parcel.writeString(state)
        parcel.writeString(type)
        parcel.writeString(pickupLocation)
        parcel.writeString(dropLocation)
        parcel.writeString(shiftType)
        parcel.writeString(stopLocation)
        parcel.writeString(shiftTime)
        parcel.writeString(backendTime)
        parcel.writeString(shiftDate)
        parcel.writeString(shiftDisplayDate)
        parcel.writeString(seatAvailability)
        parcel.writeString(seatLabel)
        // Booleans use two ints: the presence flag, then 1 for true or 0 for false. True becomes
        // 1, 1, and null becomes just 0.
        if (shiftDisabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (shiftDisabled) 1 else 0)
        }
        if (travelTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(travelTime)
        }
        if (showCheckRecommendationButton == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (showCheckRecommendationButton) 1 else 0)
        }
        // The writer emits 1, the count, and then each child inline with no per-item marker, which
        // is the layout the constructor expects.
        if (shiftRecommendations == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(shiftRecommendations.size)
            for (sr in shiftRecommendations) {
                sr.writeToParcel(parcel, flags)
            }
        }
    }

    // Parcelable looks up a static CREATOR, so the companion carries that name; createFromParcel
    // hands the parcel to the private constructor.
    companion object CREATOR : Parcelable.Creator<ShiftRecommendation> {
        override fun createFromParcel(parcel: Parcel): ShiftRecommendation {
            return ShiftRecommendation(parcel)
        }

        /**
         * Every slot in the returned array starts out null.
         */
        override fun newArray(size: Int): Array<ShiftRecommendation?> {
            return arrayOfNulls(size)
        }
    }

}

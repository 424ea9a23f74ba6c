/*
 * Holds one shift as Gson decodes it from JSON, using the SerializedName keys, plus two fields set
 * only on the client: isExpended and recommendationState. It implements Parcelable by hand.
 * writeToParcel writes every field in one fixed order, and CREATOR.createFromParcel reads them
 * back in exactly that order, so the two must always change together. Nested recommendations are
 * written by each ShiftRecommendation's own writeToParcel and rebuilt through
 * ShiftRecommendation.CREATOR.
 */
package com.rallevik.ets.shiftSelection.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.rallevik.ets.shiftSelection.RecommendedState

/**
 * Every JSON field is nullable and defaults to null, except shiftDisabled, which defaults to true
 * when the constructor is called without it. Many properties are private, so other code can read
 * only shiftTime, backendTime, seatLabel, travelTime, showCheckRecommendationButton,
 * shiftRecommendations, shiftDisabled, isExpended and recommendationState by name.
 */
data class ShiftResponse(
        @SerializedName("scheduleEventId")
        private val scheduleEventId: String?=null,
        @SerializedName("hours")
        private val hours: Int?=null,
        @SerializedName("minutes")
        private val minutes: Int?=null,
        @SerializedName("venue")
        private val venue: String?=null,
        @SerializedName("state")
        private val state: String?=null,
        @SerializedName("type")
        private val type: String?=null,
        @SerializedName("pickupLocation")
        private val pickupLocation: String?=null,
        @SerializedName("dropLocation")
        private val dropLocation: String?=null,
        @SerializedName("shiftType")
        private val shiftType: String?=null,
        @SerializedName("stopLocation")
        private val stopLocation: String?=null,
        @SerializedName("shiftTime")
        val shiftTime: String?=null,
        @SerializedName("backendTime")
        val backendTime: String?=null,
        @SerializedName("shiftDate")
        private val shiftDate: String?=null,
        @SerializedName("shiftDisplayDate")
        private val shiftDisplayDate: String?=null,
        @SerializedName("seatAvailability")
        private val seatAvailability: String?=null,
        @SerializedName("seatLabel")
        val seatLabel: String?=null,
        @SerializedName("travelTime")
        val travelTime: Int?=null,
        @SerializedName("showCheckRecommendationButton")
        val showCheckRecommendationButton: Boolean?=null,
        @SerializedName("shiftRecommendations")
        var shiftRecommendations: List<ShiftRecommendation>?= null,

        @SerializedName("shiftDisabled")
        val shiftDisabled: Boolean?=true,

        var isExpended:Boolean=false,

        var recommendationState: RecommendedState=RecommendedState.NONE,
):Parcelable {

    // Fields go out in constructor order. Strings use writeString, which stores null itself, so
    // only the Int, Boolean and List fields need a presence flag. For example, hours = 3 writes 1
    // then 3, and a null hours writes only 0.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(scheduleEventId)
        // nullable values are preceded by a presence flag (0 = null, 1 = value follows)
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
            // The Boolean follows its presence flag as an int, so a non-null false writes 1 and
            // then 0, while null writes only 0.
            parcel.writeInt(if (showCheckRecommendationButton) 1 else 0)
        }
        // The var is copied into a local so the null check can smart-cast it. The layout is flag,
        // size, then one record per element. Two recommendations write 1, 2, and then two
        // ShiftRecommendation records.
        val recommendations = shiftRecommendations
        if (recommendations == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(recommendations.size)
            for (recommendation in recommendations) {
                recommendation.writeToParcel(parcel, flags)
            }
        }
        if (shiftDisabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (shiftDisabled) 1 else 0)
        }
        // isExpended cannot be null, so it needs no presence flag and is a single 1 or 0.
        parcel.writeInt(if (isExpended) 1 else 0)
        // The enum is stored by its constant name and restored with valueOf. A renamed constant
        // would make valueOf throw when reading a parcel written under the old name.
        parcel.writeString(recommendationState.name)
    }

    // Returns 0 because nothing written here is a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // The companion is named CREATOR so that Parcelable can find the static CREATOR field it needs
    // to rebuild instances.
    companion object CREATOR : Parcelable.Creator<ShiftResponse> {
        override fun createFromParcel(parcel: Parcel): ShiftResponse {
            val scheduleEventId =parcel.readString()
            // Each nullable value reads its presence flag first and reads the value only when the
            // flag is nonzero. This consumes exactly the one or two ints that writeToParcel wrote.
            val hours=
                    if (parcel.readInt() == 0) null else parcel.readInt()
            val minutes=
                    if (parcel.readInt() == 0) null else parcel.readInt()
            val venue=parcel.readString()
            val state=parcel.readString()
            val type=parcel.readString()
            val pickupLocation=parcel.readString()
            val dropLocation=parcel.readString()
            val shiftType=parcel.readString()
            val stopLocation=parcel.readString()
            val shiftTime=parcel.readString()
            val backendTime=parcel.readString()
            val shiftDate=parcel.readString()
            val shiftDisplayDate=parcel.readString()
            val seatAvailability=parcel.readString()
            val seatLabel=parcel.readString()
            val travelTime=
                    if (parcel.readInt() == 0) null else parcel.readInt()
            val showCheckRecommendationButton=
                    if (parcel.readInt() == 0) null else parcel.readInt() !=0
            val shiftRecommendations=
                    if(parcel.readInt()==0) null
                    else {
                        // The count pre-sizes the list. CREATOR is then called count times, and
                        // each call consumes one element record in sequence.
                        val count = parcel.readInt()
                        val list = ArrayList<ShiftRecommendation>(count)
                        for (index in 0 until count) {
                            list.add(ShiftRecommendation.CREATOR.createFromParcel(parcel))
                        }
                        list
                    }
            val shiftDisabled=
                    if(parcel.readInt()==0) null else parcel.readInt() !=0
            val isExpended=parcel.readInt()!=0
            // The !! cannot fail on parcels from writeToParcel, because an enum name is never
            // null.
            val recommendationState =RecommendedState.valueOf(parcel.readString()!!)

            // These arguments are positional, so their order must match the constructor exactly.
            // The data class has no constructor parameter names at this call site to catch a
            // swapped pair of String values.
            return ShiftResponse(scheduleEventId,hours,minutes,venue,state,type, pickupLocation, dropLocation,
                    shiftType,stopLocation,shiftTime, backendTime,shiftDate,shiftDisplayDate,
                    seatAvailability, seatLabel,travelTime, showCheckRecommendationButton, shiftRecommendations,
                    shiftDisabled, isExpended,recommendationState)
        }

        /**
         * Used by the framework to build typed arrays of this class; each slot starts as null.
         */
        override fun newArray(size: Int): Array<ShiftResponse?> {
            return arrayOfNulls(size)
        }
    }

}

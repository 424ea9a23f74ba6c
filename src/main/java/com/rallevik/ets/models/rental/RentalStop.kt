/*
 * Models one stop of a rental trip as parsed by Gson, plus UI-only state (expanded flag, ETA text,
 * coordinates), and makes the whole stop Parcelable. writeToParcel and the parcel constructor must
 * walk the fields in the same order: six strings, the co-passenger list, the nullable stopPassed
 * flag, then the UI fields. Any shift in that order makes every later read return the wrong value.
 */
package com.rallevik.ets.models.rental

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.rallevik.ets.tracking.enums.BoardingType
import com.rallevik.ets.tracking.enums.StopType

data class RentalStop(
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("arrivalTime")
    val arrivalTime: String? = null,
    @SerializedName("stopGeocode")
    val stopGeocode: String? = null,
    @SerializedName("stopType")
    val stopType: String? = null,
    @SerializedName("stopId")
    val stopId: String? = null,
    @SerializedName("currentUserBoardingType")
    val currentUserBoardingType: String? = null,
    @SerializedName("coPassengers")
    val coPassengers: List<CoPassenger>? = null,
    @SerializedName("stopPassed")
    var stopPassed: Boolean? = null,

    //variables for ui purpose only
    var isExpanded: Boolean = false,
    var eta: String? = "",
    var stopLatLong: LatLng? = null,
): Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            // presence flag, then size, then the passengers as written by writeToParcel
            if (parcel.readInt() == 0) null else {
                // The size is read before the entries, and each entry is read through
                // CoPassenger's creator, which mirrors the writeToParcel call made for each
                // passenger.
                val size = parcel.readInt()
                ArrayList<CoPassenger>(size).apply {
                    repeat(size) { add(CoPassenger.CREATOR.createFromParcel(parcel)) }
                }
            },
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readParcelable(RentalStop::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeString(arrivalTime)
        parcel.writeString(stopGeocode)
        parcel.writeString(stopType)
        parcel.writeString(stopId)
        parcel.writeString(currentUserBoardingType)
        // A leading int marks whether the list is present: a null list writes only 0. A list of
        // two passengers writes 1, then 2, then each passenger's four strings.
        if (coPassengers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(coPassengers.size)
            coPassengers.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        // Three states need up to two ints: null writes 0, false writes 1 then 0, and true writes
        // 1 then 1. The constructor reads these back as null, false and true.
        if (stopPassed == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (stopPassed == true) 1 else 0)
        }
        // Stored as 1 or 0 and read back as true for any nonzero value.
        parcel.writeInt(if (isExpanded) 1 else 0)
        parcel.writeString(eta)
        // Read back with readParcelable and this class's class loader, so a null stopLatLong can
        // also be restored.
        parcel.writeParcelable(stopLatLong, flags)
    }
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RentalStop> {
        override fun createFromParcel(parcel: Parcel): RentalStop {
            return RentalStop(parcel)
        }

        override fun newArray(size: Int): Array<RentalStop?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Same case-insensitive scan as CoPassenger uses; a null or unknown currentUserBoardingType
     * gives BoardingType.NONE.
     */
    fun getCurrentUserBoardingType(): BoardingType = BoardingType.values().firstOrNull {
        it.name.equals(currentUserBoardingType, true)
    } ?: BoardingType.NONE

    /**
     * A missing or unrecognised stopType string gives StopType.NONE, so callers never receive
     * null.
     */
    fun getType(): StopType = StopType.values().firstOrNull {
        it.name.equals(stopType, true)
    } ?: StopType.NONE

}

/*
 * Models a co-passenger that Gson fills from JSON through the SerializedName keys and that can
 * travel between Android components as a Parcelable. The parcel constructor reads the four strings
 * in the same order that writeToParcel writes them, so the two must change together. The raw
 * status and boardingType strings are turned into enums whenever they are read.
 */
package com.rallevik.ets.models.rental

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.rallevik.ets.tracking.enums.BoardingType
import com.rallevik.ets.tracking.enums.PassengerStatus

data class CoPassenger(
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("status")
        val status: String? = null,
        @SerializedName("boardingType")
        val boardingType: String? = null,
        @SerializedName("guid")
        val guid: String? = null
):Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(status)
        parcel.writeString(boardingType)
        parcel.writeString(guid)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * RentalStop uses this creator to rebuild each entry of its coPassengers list from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<CoPassenger> {
        override fun createFromParcel(parcel: Parcel): CoPassenger {
            return CoPassenger(parcel)
        }

        override fun newArray(size: Int): Array<CoPassenger?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Recomputed on every access by a case-insensitive scan of the enum names, so a status of
     * "abc" would match a constant named ABC if one exists. A null or unmatched status gives NONE
     * rather than throwing.
     */
    val passengerStatus: PassengerStatus get() = PassengerStatus.values().firstOrNull {
        it.name.equals(status, true)
    } ?: PassengerStatus.NONE

    val passengerBoardingType: BoardingType get() = BoardingType.values().firstOrNull {
        it.name.equals(boardingType, true)
    } ?: BoardingType.NONE

}

/*
 * Models a seat and its floor for Gson JSON mapping and for Parcel transfer. The Parcel
 * constructor must read the four strings in the same order that writeToParcel writes them.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SeatModel : Parcelable, Serializable {
    /**
     * teamMateEmpGuid is neither parcelled nor exposed to Gson, so it is lost across a Parcel round
     * trip.
     */
    var teamMateEmpGuid: String? = null

    @SerializedName("tokenName")
    @Expose
    var seatName: String? = null

    @SerializedName("tokenId")
    @Expose
    var seatId: String? = null

    @SerializedName("premiseId")
    @Expose
    var floorId: String? = null

    @SerializedName("premiseName")
    @Expose
    var floorName: String? = null

    /**
     * Reads in write order: seatName, seatId, floorId, floorName. teamMateEmpGuid keeps its null
     * default.
     */
    constructor(`in`: Parcel) {
        seatName = `in`.readString()
        seatId = `in`.readString()
        floorId = `in`.readString()
        floorName = `in`.readString()
    }

    /**
     * Leaves all five fields null, to be set afterwards.
     */
    constructor()

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(seatName)
        parcel.writeString(seatId)
        parcel.writeString(floorId)
        parcel.writeString(floorName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SeatModel> {
        override fun createFromParcel(parcel: Parcel): SeatModel {
            return SeatModel(parcel)
        }

        override fun newArray(size: Int): Array<SeatModel?> {
            return arrayOfNulls(size)
        }
    }
}

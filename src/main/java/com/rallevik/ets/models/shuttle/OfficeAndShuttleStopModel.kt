/*
 * Holds an office or shuttle stop that Gson reads from JSON, plus a stop type set afterwards, and
 * passes it between Android components as a Parcelable. The secondary constructor must read fields
 * in the same order that writeToParcel writes them.
 */
package com.rallevik.ets.models.shuttle

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.rallevik.ets.appenum.shuttle.ShuttleStopType
import com.rallevik.ets.extension.toLatLng

data class OfficeAndShuttleStopModel(
    @SerializedName("geocode")
    val geocode: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("address")
    val address: String?,
    @SerializedName("guid")
    var guid: String?,
    var shuttleStopType: ShuttleStopType? = null
) : Parcelable {

    /**
     * Computed again on each access from geocode, so it is null whenever geocode is null.
     */
    val latLng: LatLng?
        get() = geocode?.toLatLng()

    /**
     * The stop type is read as an Int flag followed by its enum name, and a flag of 0 gives null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ShuttleStopType.valueOf(parcel.readString().orEmpty())
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(geocode)
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeString(guid)
        // Writing 1 or 0 before the name lets the reader tell a missing type from a present one.
        shuttleStopType?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OfficeAndShuttleStopModel> {
        override fun createFromParcel(parcel: Parcel): OfficeAndShuttleStopModel {
            return OfficeAndShuttleStopModel(parcel)
        }

        override fun newArray(size: Int): Array<OfficeAndShuttleStopModel?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * A mutable pickup point that Gson fills from JSON and that can be passed between components as a
 * Parcelable. The Parcel constructor reads the fields in the same order writeToParcel writes them,
 * and CREATOR hands that constructor to the framework.
 */
package com.rallevik.ets.tracking.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * A trip's pickup or drop point (same JSON shape as DropLocation). Mutable, with Java-visible fields, because the
 * schedule screens build request bodies by setting them one by one.
 */
class PickupLocation() : Parcelable {

    @SerializedName("id")
    @JvmField
    var id: String? = null

    @SerializedName("latitude")
    @JvmField
    var latitude: Double = 0.0

    @SerializedName("longitude")
    @JvmField
    var longitude: Double = 0.0

    @SerializedName("address")
    @JvmField
    var address: String? = null

    @SerializedName("landmark")
    @JvmField
    var landmark: String? = null

    fun getLatitude(): Double = latitude

    fun getLongitude(): Double = longitude

    /**
     * Field order must match writeToParcel: id, latitude, longitude, address, landmark.
     */
    constructor(source: Parcel) : this() {
        id = source.readString()
        latitude = source.readDouble()
        longitude = source.readDouble()
        address = source.readString()
        landmark = source.readString()
    }

    override fun describeContents() = 0

    /**
     * Doubles carry no null marker, so an unset position travels as 0.0, while the strings may be
     * null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeDouble(latitude)
        writeDouble(longitude)
        writeString(address)
        writeString(landmark)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PickupLocation> = object : Parcelable.Creator<PickupLocation> {
            override fun createFromParcel(source: Parcel): PickupLocation = PickupLocation(source)
            override fun newArray(size: Int): Array<PickupLocation?> = arrayOfNulls(size)
        }
    }
}

/*
 * Drop-off point that Gson fills by the serialized field names and that is passed between Android
 * components as a Parcelable. The parcel constructor must read the fields in exactly the order
 * writeToParcel writes them: id, latitude, longitude, address, landmark.
 */
package com.rallevik.ets.tracking.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DropLocation(

    @SerializedName("id")
    val id: String?,

    @SerializedName("latitude")
    val latitude: Double?,

    @SerializedName("longitude")
    val longitude: Double?,

    @SerializedName("address")
    val address: String?,

    @SerializedName("landmark")
    private val landmark: String?

) : Parcelable {
    /**
     * Latitude and longitude go through readValue and writeValue rather than the double methods,
     * so a null coordinate survives the round trip as null.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readValue(Double::class.java.classLoader) as Double?,
        source.readValue(Double::class.java.classLoader) as Double?,
        source.readString(),
        source.readString(),
    )

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeValue(latitude)
        writeValue(longitude)
        writeString(address)
        writeString(landmark)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DropLocation> = object : Parcelable.Creator<DropLocation> {
            override fun createFromParcel(source: Parcel): DropLocation = DropLocation(source)
            override fun newArray(size: Int): Array<DropLocation?> = arrayOfNulls(size)
        }
    }
}

/*
 * Wraps a status string and a list of Route objects taken from the JSON key "response", with
 * hand-written Parcelable support.
 */
package com.rallevik.ets.tracking.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ETAResponses(
    @SerializedName("status") val status: String?,
    @SerializedName("response") val routes: List<Route>?
) : Parcelable {
    /**
     * Reads status and then the typed route list, the same order writeToParcel writes them;
     * changing one order without the other misreads the parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createTypedArrayList(Route.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeTypedList(routes)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ETAResponses> {
        override fun createFromParcel(parcel: Parcel): ETAResponses = ETAResponses(parcel)
        override fun newArray(size: Int): Array<ETAResponses?> = arrayOfNulls(size)
    }
}

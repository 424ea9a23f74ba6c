/*
 * Carries a response code and message mapped by Gson, and writes them to a Parcel by hand.
 */
package com.rallevik.ets.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TripResponse(
    @SerializedName("code") @JvmField
    var code: Int? = null,

    @SerializedName("message") @JvmField
    var message: String? = null,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val code = code
        // A presence flag is written before the code so that createFromParcel can restore a null
        // code; the message needs no flag.
        if (code == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(code)
        }
        parcel.writeString(message)
    }

    /**
     * The name CREATOR is how Android finds this Parcelable factory, and its reads must follow the
     * order used in writeToParcel.
     */
    companion object CREATOR : Parcelable.Creator<TripResponse> {
        override fun createFromParcel(parcel: Parcel) = TripResponse(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString()
        )
        override fun newArray(size: Int) = arrayOfNulls<TripResponse>(size)
    }
}

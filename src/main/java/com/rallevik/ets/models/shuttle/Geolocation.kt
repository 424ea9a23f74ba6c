/*
 * Holds a guid paired with a geocode string, and either may be null. It is Parcelable by hand,
 * writing guid and then geocode, and createFromParcel reads them back in that order.
 */
package com.rallevik.ets.models.shuttle

import android.os.Parcel
import android.os.Parcelable

data class Geolocation(
        val guid: String?,
        val geocode: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(guid)
        parcel.writeString(geocode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Geolocation> {
        override fun createFromParcel(parcel: Parcel): Geolocation {
            // The read order must match writeToParcel, or guid and geocode come back swapped.
            return Geolocation(
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Geolocation?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds a vendor's contact details from JSON, with every field nullable and null by default. It is
 * parceled as five strings, and CREATOR.createFromParcel reads them back in the same order.
 */
package com.rallevik.ets.tracking.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Vendor(
    @SerializedName("guid") val guid: String? = null,
    @SerializedName("vendorId") val vendorId: String? = null,
    @SerializedName("vendorName") val vendorName: String? = null,
    @SerializedName("phoneNumber") val phoneNumber: String? = null,
    @SerializedName("emailId") val emailId: String? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(guid)
        out.writeString(vendorId)
        out.writeString(vendorName)
        out.writeString(phoneNumber)
        out.writeString(emailId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Vendor> {
        /**
         * Reads are positional in writeToParcel's order: guid, vendorId, vendorName, phoneNumber,
         * emailId. Any null string stays null because there is no fallback.
         */
        override fun createFromParcel(parcel: Parcel) = Vendor(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
        override fun newArray(size: Int) = arrayOfNulls<Vendor>(size)
    }
}

/*
 * Holds the six voice-account fields the service needs to start the SDK. Gson fills them from JSON
 * by the names in the annotations. Parcelable lets the object travel in an Intent extra. The
 * secondary constructor reads the strings in the same order writeToParcel writes them, and CREATOR
 * uses that constructor to rebuild instances.
 */
package com.rallevik.ets.belnonor.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class VoipInitializationResponse(
    @SerializedName("accountSid") val accountSid: String,
    @SerializedName("hostName") val hostName: String,
    @SerializedName("exophone") val exophone: String,
    @SerializedName("contactDisplayName") val contactDisplayName: String,
    @SerializedName("subscriberName") val subscriberName: String,
    @SerializedName("subscriberToken") val subscriberToken: String,
) : Parcelable {
    // Missing values read back as empty strings
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
    )

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // The order of these writes must match the read order in the Parcel constructor, or the
        // fields come back swapped.
        parcel.writeString(accountSid)
        parcel.writeString(hostName)
        parcel.writeString(exophone)
        parcel.writeString(contactDisplayName)
        parcel.writeString(subscriberName)
        parcel.writeString(subscriberToken)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Android looks up a static field named CREATOR, which is why the companion carries this name.
     */
    companion object CREATOR : Parcelable.Creator<VoipInitializationResponse> {
        override fun createFromParcel(parcel: Parcel): VoipInitializationResponse = VoipInitializationResponse(parcel)

        override fun newArray(size: Int): Array<VoipInitializationResponse?> = arrayOfNulls(size)
    }
}

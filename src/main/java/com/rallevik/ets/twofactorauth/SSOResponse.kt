/*
 * Holds single sign-on settings parsed by Gson from JSON keys, and passes them between Android
 * components as a Parcelable. Every field is nullable, so a missing key stays null.
 */
package com.rallevik.ets.twofactorauth

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SSOResponse : Parcelable {
    @SerializedName("ssoUrl")
    var ssoUrl: String? = null
        /**
         * Private setters mean values come only from Gson reflection or the Parcel constructor.
         */
        private set

    @SerializedName("ssoName")
    var ssoName: String? = null
        private set

    @SerializedName("ssoenable")
    var ssoenable: Boolean? = null
        private set

    @SerializedName("ssoMandatory")
    var ssoMandatory: Boolean? = null
        private set

    @SerializedName("tenantId")
    var tenantId: String? = null
        private set

    @SerializedName("ssoType")
    var ssoType: String? = null
        private set

    @SerializedName("showSsoOnLoginPage")
    var showSsoOnLoginPage:Boolean?=null
        private set


    constructor()
    /**
     * Fields must be read in exactly the order writeToParcel writes them. readValue keeps nulls,
     * so an absent Boolean comes back as null and not false.
     */
    protected constructor(`in`: Parcel) {
        ssoUrl = `in`.readValue(String::class.java.classLoader) as String?
        ssoName = `in`.readValue(String::class.java.classLoader) as String?
        ssoenable = `in`.readValue(
            Boolean::class.java.classLoader
        ) as Boolean?
        ssoMandatory = `in`.readValue(
            Boolean::class.java.classLoader
        ) as Boolean?
        tenantId = `in`.readValue(String::class.java.classLoader) as String?
        ssoType = `in`.readValue(String::class.java.classLoader) as String?
        showSsoOnLoginPage = `in`.readValue(Boolean::class.java.classLoader) as Boolean?

    }

    /**
     * Adding a field means writing it here and reading it in the Parcel constructor at the same
     * position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(ssoUrl)
        dest.writeValue(ssoName)
        dest.writeValue(ssoenable)
        dest.writeValue(ssoMandatory)
        dest.writeValue(tenantId)
        dest.writeValue(ssoType)
        dest.writeValue(showSsoOnLoginPage)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android can find the Parcelable creator under that
     * required name.
     */
    companion object CREATOR : Parcelable.Creator<SSOResponse> {
        override fun createFromParcel(parcel: Parcel): SSOResponse {
            return SSOResponse(parcel)
        }

        override fun newArray(size: Int): Array<SSOResponse?> {
            return arrayOfNulls(size)
        }
    }
}

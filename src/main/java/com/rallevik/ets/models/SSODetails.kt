/*
 * Carries single sign-on settings, filled from an SSOResponse through updateData and passed
 * between Android components as a Parcelable. getSafeValeuOfSsoType turns the free-text ssoType
 * into an SSOType. writeToParcel and createFromParcel must handle the same fields in the same
 * order. Each nullable Boolean is stored as a presence int followed by its value.
 */
package com.rallevik.ets.models

import android.os.Parcel
import android.os.Parcelable
import com.rallevik.ets.twofactorauth.SSOResponse
import com.rallevik.ets.twofactorauth.SSOType

data class SSODetails(
    var buid: String? = null,
    var ssoUrl: String? = null,
    var ssoName: String? = null,
    var ssoenable: Boolean? = null,
    var ssoMandatory: Boolean? = null,
    var tenantId: String? = null,
    var ssoType: String? = null,
    var showSSOOnLoginPage: Boolean? = null
) : Parcelable {

    /**
     * Copies every field except buid from the response, so buid keeps the value it already had.
     */
    fun updateData(ssoResponse: SSOResponse) {
        this.ssoUrl = ssoResponse.ssoUrl
        this.ssoName = ssoResponse.ssoName
        this.ssoenable = ssoResponse.ssoenable
        this.ssoMandatory = ssoResponse.ssoMandatory
        this.tenantId = ssoResponse.tenantId
        this.ssoType = ssoResponse.ssoType
        this.showSSOOnLoginPage = ssoResponse.showSsoOnLoginPage
    }

    /**
     * Compares names ignoring case, so "statefull" gives STATEFULL. Null or unmatched text falls
     * back to STATEFULL.
     */
    fun getSafeValeuOfSsoType():SSOType{
        val tempFetched = ssoType
        var returnValue = SSOType.STATEFULL
        if (tempFetched!=null){
            enumValues<SSOType>().forEach {
                if(it.name.equals(tempFetched, true)){
                    returnValue = it
                    return@forEach
                }
            }
        }

        return returnValue
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(buid)
        parcel.writeString(ssoUrl)
        parcel.writeString(ssoName)
        // Nullable booleans: presence flag followed by the value
        val ssoenable = this.ssoenable
        if (ssoenable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (ssoenable) 1 else 0)
        }
        val ssoMandatory = this.ssoMandatory
        if (ssoMandatory == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (ssoMandatory) 1 else 0)
        }
        parcel.writeString(tenantId)
        parcel.writeString(ssoType)
        val showSSOOnLoginPage = this.showSSOOnLoginPage
        if (showSSOOnLoginPage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (showSSOOnLoginPage) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads fields in the same order writeToParcel writes them, relying on left-to-right argument
     * evaluation. For each Boolean, a first int of 0 means null; otherwise a second int holds the
     * value.
     */
    companion object CREATOR : Parcelable.Creator<SSODetails> {
        override fun createFromParcel(parcel: Parcel): SSODetails {
            return SSODetails(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SSODetails?> {
            return arrayOfNulls(size)
        }
    }
}

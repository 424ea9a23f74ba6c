/*
 * Carbon emission figures for the user and the organisation, filled by Gson and passed between
 * Android components as a Parcelable. The parcel constructor must read the fields in exactly the
 * order that writeToParcel writes them: four strings, then the tree count.
 */
package com.rallevik.ets.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CarbonSummaryResponseModel() : Parcelable {
    @SerializedName("carbonEmissionValue")
    var carbonEmissionValue: String? = null

    @SerializedName("carbonEmissionUnit")
    var carbonEmissionUnit: String? = null

    @SerializedName("organisationCarbonEmissionValue")
    var organisationCarbonEmissionValue: String? = null

    @SerializedName("organisationCarbonEmissionUnit")
    var organisationCarbonEmissionUnit: String? = null

    @SerializedName("equivalentTreeCount")
    var equivalentTreeCount: Int? = null

    /**
     * Reads in write order. A string slot written as null comes back as null, but the count always
     * comes back as an Int.
     */
    constructor(parcel: Parcel) : this() {
        carbonEmissionValue = parcel.readString()
        carbonEmissionUnit = parcel.readString()
        organisationCarbonEmissionValue = parcel.readString()
        organisationCarbonEmissionUnit = parcel.readString()
        equivalentTreeCount = parcel.readInt()
    }

    /**
     * A null tree count is stored as 0, so after a round trip a model with no count reports 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(carbonEmissionValue)
        parcel.writeString(carbonEmissionUnit)
        parcel.writeString(organisationCarbonEmissionValue)
        parcel.writeString(organisationCarbonEmissionUnit)
        // Always write the int so the reader stays in step with the parcel
        parcel.writeInt(equivalentTreeCount ?: 0)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the static CREATOR field to rebuild the object; naming the companion CREATOR
     * gives it that field.
     */
    companion object CREATOR : Parcelable.Creator<CarbonSummaryResponseModel> {
        override fun createFromParcel(parcel: Parcel): CarbonSummaryResponseModel {
            return CarbonSummaryResponseModel(parcel)
        }

        /**
         * Used when an array of this type is read from a parcel; every slot starts null.
         */
        override fun newArray(size: Int): Array<CarbonSummaryResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}

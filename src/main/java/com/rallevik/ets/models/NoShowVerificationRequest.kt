/*
 * Gson request body for no-show verification; each nullable field maps to the JSON key named in
 * its SerializedName annotation.
 */
package com.rallevik.ets.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class NoShowVerificationRequest : Serializable {

    @JvmField
    @SerializedName("noshow_id")
    var noShowId: String? = null

    @JvmField
    @SerializedName("response")
    var response: String? = null

    @JvmField
    @SerializedName("businessunitId")
    var businessUnitId: String? = null

    @JvmField
    @SerializedName("securityDBuri")
    var securityDBUri: String? = null

    @JvmField
    @SerializedName("phoneNumber")
    var phoneNumber: String? = null

}

/*
 * Request body sent back for a no-show notification. Gson writes each field under its
 * SerializedName key, so renaming properties leaves the JSON unchanged.
 */
package com.rallevik.ets.models.notificationmodels

import com.google.gson.annotations.SerializedName

data class NoShowNotificationResponseSubmissionReq(

    @SerializedName("response")
    var response: String? = null,

    @SerializedName("noshow_id")
    var noshowId: String? = null,

    @SerializedName("businessunitId")
    var businessunitId: String? = null,

    @SerializedName("phoneNumber")
    var phoneNumber: String? = null,

    @SerializedName("securityDBuri")
    var securityDBuri: String? = null
)

/*
 * Drop verification payload that Gson serializes under the JSON keys id and digits.
 */
package com.rallevik.ets.models

import com.google.gson.annotations.SerializedName

data class DropVerificationRequest(
    @JvmField @SerializedName("id") val dropNotifcationId: String,
    @JvmField @SerializedName("digits") val action: String
)

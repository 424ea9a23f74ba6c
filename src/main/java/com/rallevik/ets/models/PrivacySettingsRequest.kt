/*
 * Gson request body pairing a privacy setting key with a nullable boolean value.
 */
package com.rallevik.ets.models

import com.google.gson.annotations.SerializedName

data class PrivacySettingsRequest (

    @SerializedName("key")
    var key : String? = null ,

    @SerializedName("value")
    var value : Boolean? = null

)

/*
 * Maps an option id to the name shown for it, as parsed by Gson.
 */
package com.rallevik.ets.models

import com.google.gson.annotations.SerializedName

data class DisplayLabelName(
        @SerializedName("optionId")
        var optionId: String? = null,
        @SerializedName("displayName")
        var displayName: String? = null
)

/*
 * Request body holding one string, sent under the JSON key selectedBuid.
 */
package com.rallevik.ets.models

import com.google.gson.annotations.SerializedName

data class UpdateSiteRequest(
    @SerializedName("selectedBuid")
    val mSelectBuild: String,
)

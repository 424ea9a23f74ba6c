package com.rallevik.ets.models.placemodel

import com.google.gson.annotations.SerializedName

/**
 * One privacy setting as listed by the backend: its key, display texts, row type ("toggle") and current value as
 * text ("true"/"false"), which the app changes in place when the user toggles it.
 */
data class PrivacySettingsRes(
    @SerializedName("key")
    var key: String? = null,
    @SerializedName("label")
    var label: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("currentValue")
    var currentValue: String? = null
)

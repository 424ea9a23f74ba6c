package com.rallevik.ets.models

import com.google.gson.annotations.SerializedName

/**
 * One entry of the bundled country list: c = ISO country code, dc = dial code, n = name.
 */
data class CountryModel(
    @SerializedName("c")
    val c: String? = null,
    @SerializedName("dc")
    val dc: String? = null,
    @SerializedName("n")
    val n: String? = null
)

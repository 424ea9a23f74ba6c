/*
 * One Gson-parsed location sample for a cab; all fields are non-null primitives, so a missing JSON
 * key leaves zero.
 */
package com.rallevik.ets.tracking.models

import com.google.gson.annotations.SerializedName

data class CabLocationResponse constructor(
    @SerializedName("time") val time: Long,
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double,
    @SerializedName("bearing") val bearing: Double,
    @SerializedName("speed") val speed: Double
)

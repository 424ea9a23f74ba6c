/*
 * Gson maps five JSON keys onto nullable RatingModel fields, each defaulting to null; @JvmField
 * exposes them to Java as plain fields.
 */
package com.rallevik.ets.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FeedbackTagsResponse(
    @JvmField
    @SerializedName(value = "driver")
    var driver: RatingModel? = null,
    @JvmField
    @SerializedName(value = "vehicle")
    var cab: RatingModel? = null,
    @JvmField
    @SerializedName(value = "route")
    var route: RatingModel? = null,
    @JvmField
    @SerializedName(value = "safety")
    var safety: RatingModel? = null,
    @JvmField
    @SerializedName(value = "security")
    var security: RatingModel? = null,
) : Serializable

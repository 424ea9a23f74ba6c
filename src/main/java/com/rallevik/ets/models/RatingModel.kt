package com.rallevik.ets.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Maps a JSON object with keys "1" to "5" onto five nullable string lists, one per rating. A key
 * missing from the JSON leaves its list null.
 */
data class RatingModel(
    @SerializedName("1") @JvmField var firstRating: List<String>? = null,
    @SerializedName("2")
    @JvmField
    var secondRating: List<String>? = null,
    @SerializedName("3")
    @JvmField
    var thirdRating: List<String>? = null,
    @SerializedName("4")
    @JvmField
    var fourthRating: List<String>? = null,
    @SerializedName("5")
    @JvmField
    var fifthRating: List<String>? = null
) : Serializable

/*
 * Holds one trip history record as Gson maps it from JSON, with every field nullable, and derives
 * filter categories from the raw status and rating. Being Serializable, it can be passed as a
 * whole object.
 */
package com.rallevik.ets.models

import com.google.gson.annotations.SerializedName
import com.rallevik.ets.common.model.Rating
import com.rallevik.ets.common.model.TripStatus
import java.io.Serializable

data class TripHistoryModel(
    @SerializedName("cabVO")
    var cabVO: CabVoModel? = CabVoModel(),

    @SerializedName("rating")
    var rating: Double? = null,

    @SerializedName("status")
    var status: String? = null,

    @SerializedName("pickupTime")
    var pickupTime: String? = null,

    @SerializedName("dropTime")
    var dropTime: String? = null,

    @SerializedName("tripTime")
    var tripTime: String? = null,

    @SerializedName("pickupAddress")
    var pickupAddress: String? = null,

    @SerializedName("dropAddress")
    var dropAddress: String? = null,

    @SerializedName("tripId")
    var tripId: Int? = null,

    @SerializedName("direction")
    var direction: String? = null,

    @SerializedName("tripType")
    var tripType: String? = null,

    @SerializedName("carbonEmissionValue")
    var carbonEmissionValue: String? = null,

    @SerializedName("noShow")
    var noShow: Boolean? = null,

    ) : Serializable {
    /**
     * A null status becomes an empty string before the lookup, so TripStatus.fromValue decides
     * what a missing status maps to.
     */
    val filterStatusType: TripStatus get() {
        return TripStatus.fromValue(status ?: "")
    }

    /**
     * The rating is truncated to Int before the lookup, so 4.7 becomes 4; a null rating passes
     * null through.
     */
    val filterRatingType: Rating get() {
        return Rating.fromValue(rating?.toInt())
    }
}

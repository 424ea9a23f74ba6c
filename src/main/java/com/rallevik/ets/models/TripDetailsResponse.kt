/*
 * Maps a trip's details response from JSON with Gson, nesting pickup and drop locations and cab
 * details next to string identifiers and a channel name.
 */
package com.rallevik.ets.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin also emits a no-argument constructor, and any key
 * absent from the JSON leaves its field null.
 */
data class TripDetailsResponse(
    @JvmField
    @SerializedName("pickup")
    var mPickUpModel: LocationDetailsModel? = null,

    @JvmField
    @SerializedName("drop")
    var mDropModel: LocationDetailsModel? = null,

    @JvmField
    @SerializedName("cab")
    var mCabDetails: CabDetailsModel? = null,

    @JvmField
    @SerializedName("physicalId")
    var mPhysicalId:String? = null,

    @JvmField
    @SerializedName("pusherChannelName")
    var mPusherChannelName:String? = null,

    @JvmField
    @SerializedName("tripId")
    var mTripId:String? = null,

    @JvmField
    @SerializedName("tripGuid")
    var mTripGuid:String? = null
)

/*
 * Maps cab and driver details from JSON with Gson and implements Serializable; fields marked
 * @JvmField are plain public fields to Java callers.
 */
package com.rallevik.ets.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CabDetailsModel : Serializable {

    @JvmField
    @SerializedName("vehicleRegNumber")
    var mVehicleRegistrationNumber: String? = null

    @JvmField
    @SerializedName("misVehicleId")
    var mVehicleId: String? = null

    @JvmField
    @SerializedName("driverName")
    var mDriverName: String? = null

    @SerializedName("driverContactNumber")
    var mDriverContactNumber: String? = null

    @JvmField
    @SerializedName("driverPhotoPath")
    var mDriverPhotoPath: String? = null


    @SerializedName("deviceIMEI")
    var mDriverImei: String? = null

    /**
     * Stored as text, so a numeric JSON value arrives as a String and must be parsed before any
     * arithmetic.
     */
    @SerializedName("ratings")
    var mDriverRating: String? = null

    @SerializedName("trips")
    var mDriverTripCount: String? = null


}

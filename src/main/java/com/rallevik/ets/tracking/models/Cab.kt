/*
 * Cab details read from JSON by Gson and passed between Android components as a Parcelable, with
 * nested Device and Driver records.
 */
package com.rallevik.ets.tracking.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every property defaults to null, so absent JSON keys stay null; the key capacity fills
 * cabCapacity, vehicleGuid fills vehicleGuId, and vehicleType alone can be reassigned.
 */
@Parcelize
data class Cab constructor(
    @SerializedName("cabId") val cabId: String? = null,
    @SerializedName("cabRegistrationNumber") val cabRegistrationNumber: String? = null,
    @SerializedName("capacity") val cabCapacity: Int? = null,
    @SerializedName("cabModelName") val cabModelName: String? = null,
    @SerializedName("device") val device: Device? = null,
    @SerializedName("driver") val driver: Driver? = null,
    @SerializedName("vehicleGuid") val vehicleGuId: String? = null,
    @SerializedName("vehicleType") var vehicleType: String? = null,
    @SerializedName("seatNumber") val seatNumber: String? = null,
    @SerializedName("vendorName") val vendorName: String? = null
) : Parcelable

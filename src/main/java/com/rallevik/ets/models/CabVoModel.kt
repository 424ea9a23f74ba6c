/*
 * Maps cab details from JSON by their serialized names and can go through Java serialization.
 * Every field is optional. The driver starts as an empty DriverVoModel unless another value is
 * set.
 */
package com.rallevik.ets.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CabVoModel(
    @SerializedName("driver")
    var driver: DriverVoModel? = DriverVoModel(),
    @SerializedName("cabRegistrationNumber")
    var cabRegistrationNumber: String? = null,
    @SerializedName("cabId")
    var cabId: String? = null,
    @SerializedName("capacity")
    var capacity: Int? = null,
    @SerializedName("vehicleGuid")
    var vehicleGuid: String? = null,
    @SerializedName("vehicleType")
    var vehicleType: String? = null
) : Serializable

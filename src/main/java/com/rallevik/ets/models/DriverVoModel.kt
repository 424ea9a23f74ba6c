/*
 * Holds a driver's id, name, phone number and rating as Gson-parsed strings. It implements
 * Serializable so instances can go through Java serialization.
 */
package com.rallevik.ets.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DriverVoModel(
    @SerializedName("driverGuid")
    var driverGuid: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("driverPhoneNumber")
    var driverPhoneNumber: String? = null,
    @SerializedName("driverRating")
    var driverRating: String? = null
): Serializable

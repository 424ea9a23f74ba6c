/*
 * Holds a driver's id, name, phone numbers and photo path and URL parsed by Gson; the JSON key
 * "name" fills driverName, and every field defaults to null.
 */
package com.rallevik.ets.tracking.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Driver(
    @SerializedName("driverGuid") val driverGuid: String? = null,
    @SerializedName("name") val driverName: String? = null,
    @SerializedName("phoneNumbers") val phoneNumbers: List<String>? = null,
    @SerializedName("driverPhotoPath") val driverPhotoPath: String? = null,
    @SerializedName("driverPhotoUrl") val driverPhotoUrl: String? = null
) : Parcelable

/*
 * Parcelable, Gson-parsed device of a cab; both ids default to null, the imei key filling
 * deviceImei.
 */
package com.rallevik.ets.tracking.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Device(@SerializedName("imei") val deviceImei: String? = null,
                  @SerializedName("deviceUUID") val deviceUUID: String? = null) : Parcelable

/*
 * Gson model for an office's guid, coordinates, address and landmark. Each field is null when its
 * JSON key is missing.
 */
package com.rallevik.ets.session

import com.google.gson.annotations.SerializedName

data class ProfileOfficeModel(
         @JvmField
         @SerializedName("guid")
         var guid: String?=null,
         @JvmField
         @SerializedName("geoCord")
         var geoCord: String?=null,
         @JvmField
         @SerializedName("address")
         var address: String?=null,
         @JvmField
         @SerializedName("landmark")
         var landmark: String?=null
): java.io.Serializable

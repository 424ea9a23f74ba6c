/*
 * Gson model for one address, matching each field to its JSON key. Every field defaults to null,
 * so a key missing from the JSON leaves its field null, and the class can go through Java
 * serialization.
 */
package com.rallevik.ets.session

import com.google.gson.annotations.SerializedName

data class AddressTypeModel(
  @JvmField
  @SerializedName("nativeId")
  var nativeId: Int?=null,
  @JvmField
  @SerializedName("guid")
  var guid: String?=null,
  @JvmField
  @SerializedName("address")
  var address: String?=null,
  @JvmField
  @SerializedName("geoCord")
  var geoCord: String?=null,
  @JvmField
  @SerializedName("landmark")
  var landmark: String?=null,
  @JvmField
  @SerializedName("type")
  var type: String?=null,
  @JvmField
  @SerializedName("locType")
  var locType: String?=null
):java.io.Serializable

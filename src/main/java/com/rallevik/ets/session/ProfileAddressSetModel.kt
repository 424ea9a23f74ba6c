/*
 * Gson model for a profile's set of addresses. It nests AddressTypeModel for the home, pickup,
 * login shuttle stop and logout shuttle stop entries, each nullable. Java serialization of this
 * class also works because AddressTypeModel is Serializable too.
 */
package com.rallevik.ets.session

import com.google.gson.annotations.SerializedName

data class ProfileAddressSetModel(
    @JvmField
    @SerializedName("guid")
    var guid: String?=null,
    @JvmField
    @SerializedName("addressType")
    var addressType: String?=null,
    @JvmField
    @SerializedName("home")
    var home: AddressTypeModel?=null,
    @JvmField
    @SerializedName("pickup")
    var pickup: AddressTypeModel?=null,
    @JvmField
    @SerializedName("loginShuttleStop")
    var loginShuttleStop: AddressTypeModel?=null,
    @JvmField
    @SerializedName("logoutShuttleStop")
    var logoutShuttleStop: AddressTypeModel?=null,
    @JvmField
    @SerializedName("status")
    var status: String?=null): java.io.Serializable

/*
 * Holds one tag's fields for Gson to fill from the same-named JSON keys, and can pass through Java
 * serialization.
 */
package com.rallevik.ets.session

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ProfileTagModel(
    @JvmField @SerializedName("value") var value: String? = null,
    @JvmField @SerializedName("buid") var buid: String? = null,
    @JvmField @SerializedName("type") var type: String? = null,
    @JvmField @SerializedName("displayName") var displayName: String? = null,
    @JvmField @SerializedName("systemOverride") var systemOverride: Boolean = false
) : Serializable

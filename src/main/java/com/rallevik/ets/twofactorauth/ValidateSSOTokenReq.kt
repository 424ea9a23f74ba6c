/*
 * Request body for checking SSO tokens. Gson writes the token list, the user's phone or email, and
 * optional OAuth data, and tokens defaults to an empty list.
 */
package com.rallevik.ets.twofactorauth

import com.google.gson.annotations.SerializedName
import com.rallevik.ets.models.OauthDataModel
import java.io.Serializable

data class ValidateSSOTokenReq(

    @SerializedName("tokens")
    var tokens: ArrayList<String> = arrayListOf(),

    @SerializedName("phoneOrEmail")
    var phoneOrEmail: String? = null,

    @SerializedName("oauthData")
    var oauthData: OauthDataModel? = null
): Serializable

/*
 * Response to an SSO token check, holding the authorization_token, which may be null.
 */
package com.rallevik.ets.twofactorauth

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ValidateSSOTokenResponse(

    @SerializedName("authorization_token")
    val authorisation_token: String? = null

): Serializable

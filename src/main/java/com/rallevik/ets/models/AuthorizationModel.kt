package com.rallevik.ets.models

import com.google.gson.annotations.SerializedName

/**
 * Answer of sign-in, OTP and SSO verification: the token the app stores (SessionManager uuid) and sends as the
 * Authorization header.
 */
data class AuthorizationModel(
    @SerializedName("authorizationToken")
    val authorizationToken: String? = null
)

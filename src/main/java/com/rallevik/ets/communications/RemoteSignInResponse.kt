package com.rallevik.ets.communications

import com.google.gson.annotations.SerializedName

/**
 * Answer of a remote (contactless) sign-in or sign-out: the message shown to the user.
 */
data class RemoteSignInResponse(
    @SerializedName("message")
    val message: String? = null
)

/*
 * Gson-mapped holder for OAuth values: an authorization code and state, plus an SSO name and
 * tenant ID, all nullable.
 */
package com.rallevik.ets.models

import com.google.gson.annotations.SerializedName

data class OauthDataModel(
    @SerializedName("code") var code: String? = null,
    @SerializedName("state") var state: String? = null,
    @SerializedName("ssoName") var ssoName: String? = null,
    @SerializedName("tenantId") var tenantId: String? = null
)

package com.rallevik.ets.models

import com.google.gson.annotations.SerializedName

/**
 * One site (business unit) of the site list: its id and name, its SSO sign-in URL (empty when none) and the server
 * context the app switches to once it is chosen.
 */
data class BusinessUnits(
    @SerializedName("businessUnitId")
    val businessUnitId: String? = null,
    @SerializedName("businessUnitName")
    val businessUnitName: String? = null,
    @SerializedName("ssoUrl")
    val ssoUrl: String? = null,
    @SerializedName("serverContext")
    val serverContext: ServerContext? = null,
    /** Whether this unit's row is checked in the site list (read by SitesAdapter); not sent by the server. */
    val isSelectedState: Boolean = false
)

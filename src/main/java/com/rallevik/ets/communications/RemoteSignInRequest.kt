/*
 * Carries one remote sign-in event as plain values; all fields except event, locationTimestamp and
 * location may be null.
 */
package com.rallevik.ets.communications

data class RemoteSignInRequest(
    val tripId: String?,
    val event: String,
    val vehicleGuid: String?,
    val qrString: String?,
    val locationTimestamp: Long,
    val location: String,
    val scheduleId: String?,
    val eventSource:String?,
    val loginStopGuid:String?,
    val logoutStopGuid:String?,
)

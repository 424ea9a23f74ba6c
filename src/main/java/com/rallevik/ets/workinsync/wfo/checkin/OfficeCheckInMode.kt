/*
 * Closed set of four singleton check-in modes, so a `when` over them can be exhaustive without an
 * else branch.
 */
package com.rallevik.ets.workinsync.wfo.checkin

sealed class OfficeCheckInMode {
    object DigiPass : OfficeCheckInMode()
    object ScanQR : OfficeCheckInMode()
    object DirectCheckIn : OfficeCheckInMode()
    object NoCheckIn : OfficeCheckInMode()
}

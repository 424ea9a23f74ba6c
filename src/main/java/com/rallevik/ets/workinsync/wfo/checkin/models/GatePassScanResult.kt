/*
 * Mutable scan outcome with result, booking, scan time, premise type and optional extras.
 */
package com.rallevik.ets.workinsync.wfo.checkin.models

class GatePassScanResult {
    var result: String? = null
    var bookingId: String? = null
    var scanTime: String? = null
    var premiseTypeName: String? = null

    var extras: GatePassScanResultExtras? = null

    /**
     * An inner class, so each extras instance needs an enclosing result.
     */
    inner class GatePassScanResultExtras {
        var notificationMessage: String? = null

    }
}

/*
 * Mutable scan request: booking, premise, employee, scan time and geo coordinate, all nullable
 * strings.
 */
package com.rallevik.ets.workinsync.wfo.checkin.models

class GatePassScanRequest {
    var requestId: String? = null
    var bookingId: String? = null
    var scanTime: String? = null
    var premiseId: String? = null
    var premiseTypeName: String? = null

    var empId: String? = null
    var empGuid: String? = null

    var geoCord: String? = null
}

/*
 * Holds an employee's saved preferences: next-day and login/logout transport flags, office, time
 * zone, shift ids, days, meals kept as raw JSON, and nested seat and parking choices. Every field
 * is mutable and starts as false or null.
 */
package com.rallevik.ets.workinsync.common.models

import com.google.gson.JsonElement

class EmployeePreferenceModel {
    var isNextDay: Boolean = false
    var loginTransport: Boolean = false
    var logoutTransport: Boolean = false
    var officeGuid: String ?= null
    var timeZone: String ?= null
    var loginShiftId: String ?= null
    var logoutShiftId: String ?= null
    var days: List<String>?= null
    var meals: JsonElement?= null
    var seatDetails: SeatPreference?= null
    var parking: ParkingPreference ?= null

    /**
     * Because this class is inner, each instance is tied to an enclosing EmployeePreferenceModel
     * and can only be created from one. The same holds for SeatPreference.
     */
    inner class ParkingPreference{
        var tokenId: String ?= null
        var tokenName: String ?= null
        var premiseId: String ?= null
    }
    inner class SeatPreference{
        var floorId: String ?= null
        var floorName: String ?= null
        var seatId: String ?= null
        var seatName: String ?= null
    }
}

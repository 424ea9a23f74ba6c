/*
 * Groups, for one buId and dataCenterId, the API endpoints, real-time database URL and web page
 * URLs. Gson reads and writes it through field names or their SerializedName keys.
 */
package com.rallevik.ets.models

import com.google.gson.annotations.SerializedName

/**
 * The last four properties default to empty strings, so Kotlin callers may leave them out. The
 * SerializedName keys on the secondary fields match their property names.
 */
data class ServerContext(
    var buId: String,
    var dataCenterId: String,
    var apiUrl: String,
    var apiHost: String,
    var spotWebUrl: String,
    var appFaqUrl: String,
    var gatePassDeclarationUrl: String,
    var realTimeDbUrl: String,
    var seatBookingPageUrl: String,
    var employeeSearchPageUrl: String,
    var meetingRoomDetailsPageUrl: String,
    var mealBookingWebPageUrl: String,
    var employeePreferencePageUrl: String,
    var bookingApprovalsPageUrl: String,
    var teamCalendarPageUrl: String,
    var floorPageUrl: String,
    var indoorNavigationUrl: String = "",
    var employeeSearchIndoorNavigationUrl: String = "",
    @SerializedName("secondaryApiUrl")
     var secondaryApiUrl: String = "",
    @SerializedName("secondaryApiHost")
     var secondaryApiHost: String = ""

)

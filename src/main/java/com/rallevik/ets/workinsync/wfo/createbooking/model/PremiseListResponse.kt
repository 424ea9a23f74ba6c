/*
 * Holds a nullable list of BookingOfficeModel entries, null until assigned.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.model

class PremiseListResponse {
    var officeList: ArrayList<BookingOfficeModel>? = null
}

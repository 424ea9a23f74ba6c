/*
 * Gson target for one page of bookings plus the reference used to request the next page.
 */
package com.rallevik.ets.workinsync.getbookings.models

import com.google.gson.annotations.SerializedName

data class BookingResponse(
    @SerializedName("nextPageReference")
    var nextPageReference: String?,
    @SerializedName("bookings")
    var bookingModelList: ArrayList<BookingModel>?
)

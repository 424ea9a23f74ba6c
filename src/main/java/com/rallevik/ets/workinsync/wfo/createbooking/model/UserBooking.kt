/*
 * Holds one booking's times, premise, office, shifts, token and status as a Parcelable whose write
 * and read code comes from the Parcelize plugin. Every field is a mutable var with a default, so
 * an instance can start empty and be filled step by step.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.model

import android.os.Parcelable
import com.google.gson.JsonElement
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * Only typeWiseWaitingList starts non-null, as an empty map; every other field starts as null.
 */
@Parcelize
data class UserBooking(
    var type: String? = null,
    var startTime: Long? = null,
    var endTime: Long? = null,
    var premiseId: String? = null,
    var officeId: String? = null,
    var loginShiftId: String? = null,
    var logoutShiftId: String? = null,
    var requestId: String? = null,
    var bookingId: String? = null,
    var tokenId: String? = null,
    var requestType: String? = null,
    var premiseName: String? = null,
    var tokenName: String? = null,
    var bookingStatus: String? = null,


    var parking: BookingParkingModel? = null,
    var meals: BookingParkingModel?=null,
    var waitingPremiseIds : List<String>? = null,
    var typeWiseWaitingList: HashMap<String,List<String>> = HashMap(),
    // Not Parcelable itself, so it is written with writeValue/readValue
    var extras: @RawValue JsonElement? = null
) : Parcelable

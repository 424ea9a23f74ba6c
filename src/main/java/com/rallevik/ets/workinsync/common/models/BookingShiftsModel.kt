/*
 * Holds two nullable shift lists, loginShifts and logoutShifts.
 */
package com.rallevik.ets.workinsync.common.models

class BookingShiftsModel {
    var loginShifts : ArrayList<BookingShiftResponseModel>?=null
    var logoutShifts : ArrayList<BookingShiftResponseModel>?=null
}

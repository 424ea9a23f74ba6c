/*
 * Fills the booking list header from the session's promotion text and profile name.
 */
package com.rallevik.ets.workinsync.getbookings.fragments

fun BookingListFragment.bindHeader() {
    binding.wishes.text = sessionManager.settingsModel.promotionDisplayText
    binding.employeeName.text = sessionManager.profileModel.name
}

/*
 * Callbacks the adapter makes: one when a row is tapped, one after each filter pass publishes
 * results.
 */
package com.rallevik.ets.trackshuttleroutes.searchshuttlestop.adapter

import com.rallevik.ets.models.shuttle.OfficeAndShuttleStopModel

interface OfficeShuttleStopSelectedClickListener {
    fun onOfficeOrShuttleStopItemSelected(officeAndShuttleStop: OfficeAndShuttleStopModel)
    fun onAfterFilterApplied(isListNotEmpty: Boolean)
}

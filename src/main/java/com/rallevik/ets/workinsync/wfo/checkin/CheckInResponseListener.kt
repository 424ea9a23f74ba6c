/*
 * Declares two callbacks, one for closing the check-in response and one for rescanning.
 */
package com.rallevik.ets.workinsync.wfo.checkin

interface CheckInResponseListener {
    fun onCheckInResponseClosed()
    fun onScanAgainTapped()
}

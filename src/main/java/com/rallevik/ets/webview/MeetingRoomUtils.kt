/*
 * Opens the check-in screen in meeting-card mode for the given booking id. The start is posted to
 * the main looper, and the screen's result comes back under request code 78.
 */
package com.rallevik.ets.webview

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper

import com.rallevik.ets.workinsync.wfo.checkin.activities.CheckInActivity

class MeetingRoomUtils(private val context: Activity) {
    fun navigateToScanQrCodeScreen(bookingId: String) {

        Handler(Looper.getMainLooper()).post {
            val intent = Intent(context, CheckInActivity::class.java)
            intent.putExtra("navigation_type", "meeting_card")
            intent.putExtra("booking_id", bookingId)
            context.startActivityForResult(intent, 78)
        }
    }
}

/*
 * Opens the check-in screen for a meeting-card booking, passing the booking ID and expecting a
 * result. The start is posted to the main looper, so the method can be called from any thread.
 */
package com.rallevik.ets.webview.util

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
            // 78: request code for the check-in result
            context.startActivityForResult(intent, 78)

        }
    }
}

/*
 * A broadcast receiver that, when it gets the two-factor action, marks the session so the
 * one-time-password check is asked for again.
 */
package com.rallevik.ets.twofactorauth

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.rallevik.ets.session.SessionManager

/**
 * Fires when the re-authentication period set by AlarmUtility has run out: it marks the two-factor
 * check as due, so the next return of the app to the foreground opens TwoFactorOtpVerificationActivity
 * (RalleVikApplication's lifecycle tracker). A verification cancels and re-arms the alarm.
 */
class TwoFactorAuthenticationAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != "com.rallevik.ets.TWO_FACTOR_AUTHENTICATION") return
        val sessionManager = SessionManager(context)
        // Only a session whose OTP has already been filled is flagged; for any other session
        // nothing is stored.
        if (sessionManager.hasOTPFILLED()) sessionManager.setShouldShowTFA(true)
    }
}

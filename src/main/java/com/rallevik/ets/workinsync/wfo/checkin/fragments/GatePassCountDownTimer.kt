/*
 * Counts down a gate pass's remaining validity for GatePassGenerateFragment. Each tick is split
 * into hours, minutes and seconds for the fragment's timer text, and the end sends the fragment
 * home. Both callbacks post their work to the UI thread through the fragment's activity.
 */
package com.rallevik.ets.workinsync.wfo.checkin.fragments

import android.os.CountDownTimer

class GatePassCountDownTimer(
    millisInFuture: Long,
    countDownInterval: Long,
    private val fragment: GatePassGenerateFragment
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onFinish() {
        // Throws IllegalStateException if the fragment is no longer attached when the timer ends.
        fragment.requireActivity().runOnUiThread {
            fragment.goToBookingActivity()
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        // Integer division drops the partial second, so 59999 ms shows as 59 s.
        val secondsTotal = millisUntilFinished / 1000
        val hours = secondsTotal / 3600
        // Minutes left over after whole hours, e.g. 3725 s gives 1 h, 62 - 60 = 2 min, 5 s.
        val minutes = secondsTotal / 60 - hours * 60
        val seconds = secondsTotal % 60

        // Like onFinish, this needs the fragment attached.
        fragment.requireActivity().runOnUiThread {
            fragment.setTimerText(hours, minutes, seconds)
        }
    }
}

/*
 * Formats a call length given in seconds as "MM:SS", or as "HH:MM:SS" once it reaches an hour,
 * padding each part below 10 with a leading zero; null or negative input gives "00:00".
 */
package com.rallevik.ets.belnonor

object BelnonorHelper {
    fun giveCallDuration(callDuration: Int?): String {
        var duration = "00:00"

        // A value of 0 passes this check and prints "00:00". 125 seconds gives minutes 2 and
        // seconds 5, printed "02:05".
        if (callDuration != null && callDuration >= 0) {
            // Minutes are reduced modulo 60, so 3725 seconds gives hours 1, minutes 2,
            // seconds 5 and prints "01:02:05".
            val minutes = (callDuration / 60) % 60
            val seconds = callDuration % 60
            val hours = callDuration / 3600

            val minuteString =
                if (minutes < 10) {
                    "0$minutes"
                } else {
                    minutes.toString()
                }
            val secondsString =
                if (seconds < 10) {
                    "0$seconds"
                } else {
                    seconds.toString()
                }
            var hourString = ""

            // Hours have no upper bound and are padded only below 10, so 36000 seconds prints
            // "10:00:00" and 360000 prints "100:00:00".
            if (hours > 0) {
                hourString =
                    if (hours < 10) {
                        "0$hours"
                    } else {
                        hours.toString()
                    }
            }

            duration =
                if (hours > 0) {
                    "$hourString:$minuteString:$secondsString"
                } else {
                    "$minuteString:$secondsString"
                }
        }

        return duration
    }
}

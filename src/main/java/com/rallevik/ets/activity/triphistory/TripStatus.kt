/*
 * Four trip statuses, each resolved to a display label and a color.
 */
package com.rallevik.ets.activity.triphistory

import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat
import com.rallevik.ets.R

enum class TripStatus {
    COMPLETED, NO_SHOW, TRIP_EXPIRED, CANCELLED;

    /**
     * Despite the name, this returns a resolved color int rather than a resource ID, and it passes
     * a null theme.
     */
    fun getColorResID(res: Resources) =
        when (this) {
            COMPLETED -> ResourcesCompat.getColor(res, R.color.bg_sec_green, null)
            NO_SHOW -> ResourcesCompat.getColor(res, R.color.bg_sec_mud_red, null)
            TRIP_EXPIRED -> ResourcesCompat.getColor(res, R.color.text_muted, null)
            CANCELLED -> ResourcesCompat.getColor(res, R.color.trip_cancelled, null)
        }

    /**
     * The labels do not always match the enum names: NO_SHOW becomes "NO SHOW" and TRIP_EXPIRED
     * becomes "EXPIRED".
     */
    val statusLabel get() = when (this) {
        COMPLETED -> "COMPLETED"
        NO_SHOW -> "NO SHOW"
        TRIP_EXPIRED -> "EXPIRED"
        CANCELLED -> "CANCELLED"
    }
}

/*
 * Gives PLANNED and ADHOC each a background color.
 */
package com.rallevik.ets.activity.triphistory

import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat
import com.rallevik.ets.R

enum class TripType {
    PLANNED, ADHOC;

    /**
     * Despite the name, this returns a resolved color int rather than a resource ID, read with a
     * null theme.
     */
    fun getColorResID(res: Resources) =
        when (this) {
            PLANNED -> ResourcesCompat.getColor(res, R.color.bg_sec_dark_teal, null)
            ADHOC -> ResourcesCompat.getColor(res, R.color.bg_sec_maroon, null)
        }
}

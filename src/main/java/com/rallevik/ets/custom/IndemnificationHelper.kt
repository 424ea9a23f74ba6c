/*
 * Decides whether a shift needs an indemnification form and opens the bottom sheet that collects
 * it. The decision applies the feature switch, the direction list and the gender list in turn,
 * returning false at the first one that fails. It then tests the shift's clock time against a
 * start/stop window given as "HH:mm" strings.
 */
package com.rallevik.ets.custom

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.rallevik.ets.fragments.IndemnificationBottomSheetFragment
import com.rallevik.ets.fragments.IndemnificationBottomSheetFragment.IndemnificationSubmittedCallback
import com.rallevik.ets.models.ProfileModel
import com.rallevik.ets.models.SettingsModel
import org.threeten.bp.ZonedDateTime
import java.util.Locale

class IndemnificationHelper {
    companion object {
        /**
         * Throws NumberFormatException for non-numeric window parts and an index error for a
         * window string without a colon. A null direction or null profile gender throws at the !!
         * checks.
         */
        @JvmStatic
        @Throws(NumberFormatException::class)
        fun isIndemnificationNeeded(
            shiftTime: ZonedDateTime,
            direction: String?,
            context: Context?,
            settingsModel: SettingsModel,
            profileModel: ProfileModel
        ): Boolean {
            if (!settingsModel.indemnificationEnabled) {
                return false
            }
            val direction_check = direction?.let { checkOnIndemnificationEnableForDirection(it, settingsModel.indemnificationDirectionFor) }
            if (!direction_check!!) {
                return false
            }
            val indemnificationEnableForGender = settingsModel.indemnificationEnabledFor
            // The gender is lower-cased here, while the list side is lower-cased inside the check,
            // so case does not matter.
            if (!isIndemnificationEnableAsPerGenderCheck(context, indemnificationEnableForGender, profileModel.gender!!.lowercase(Locale.getDefault()))) {
                return false
            }
            val startArr =
                settingsModel.indemnificationStartWindow.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val endArr =
                settingsModel.indemnificationStopWindow.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val startHour = startArr[0].toInt()
            val endHour = endArr[0].toInt()
            val startMin = startArr[1].toInt()
            val endMin = endArr[1].toInt()
            // Example: a 22:00 to 06:00 window gives start 1320 and end 360. A 23:30 shift is
            // minute 1410, which is at least 1320, so it qualifies. A shift at 06:00 is minute 360
            // and does not qualify, because the end is exclusive.
            val startMinOfDay = startHour * 60 + startMin
            val endMinOfDay = endHour * 60 + endMin
            // Uses only the hour and minute in shiftTime's own zone; the date is ignored.
            val timeMinOfDay = shiftTime.hour * 60 + shiftTime.minute

            // A start later than the stop means the window runs past midnight
            return if (startMinOfDay > endMinOfDay) {
                timeMinOfDay >= startMinOfDay || timeMinOfDay < endMinOfDay
            } else {
                startMinOfDay <= timeMinOfDay && timeMinOfDay < endMinOfDay
            }
        }

        /**
         * Matches whole comma-separated entries after lower-casing both sides. Entries are not
         * trimmed, so "IN, OUT" yields "in" and " out".
         */
        private fun checkOnIndemnificationEnableForDirection(
            direction: String, indemnificationDirectionFor: String
        ): Boolean {
            if (TextUtils.isEmpty(indemnificationDirectionFor)) {
                return false
            }
            if (TextUtils.isEmpty(direction)) {
                return false
            }
            val arr = indemnificationDirectionFor.lowercase(Locale.getDefault()).split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val list = listOf(*arr)
            return list.contains(direction.lowercase(Locale.getDefault()))
        }

        /**
         * Uses the same whole-entry list match as the direction check, but userGender is compared
         * as given, so callers must lower-case it first. A null gender returns false, and context
         * is not used.
         */
        fun isIndemnificationEnableAsPerGenderCheck(
            context: Context?, indemnificationEnabledFor: String, userGender: String?
        ): Boolean {
            if (TextUtils.isEmpty(indemnificationEnabledFor)) {
                return false
            }
            val arr =
                indemnificationEnabledFor.lowercase(Locale.getDefault()).split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val list = listOf(*arr)
            return list.contains(userGender)
        }

        /**
         * Shows the bottom sheet on the activity's fragment manager. The context must be a
         * FragmentActivity, or the cast throws.
         */
        @JvmStatic
        fun openIndemnificationDialog(
            context: Context, shiftId: String?, shiftTime: String?, direction: String?,
            callback: IndemnificationSubmittedCallback?,
            linkToPdf: String?
        ) {
            val bottomIndemnificationSheetFragment = IndemnificationBottomSheetFragment
                .newInstance(shiftId, shiftTime, direction, callback, linkToPdf)
            bottomIndemnificationSheetFragment.show((context as FragmentActivity).supportFragmentManager, bottomIndemnificationSheetFragment.tag)
        }
    }
}

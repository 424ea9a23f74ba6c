/*
 * String helpers for sentence-style casing and for bolding a character range, with bad ranges
 * reported through CrashlyticsLogUtil.
 */
@file:JvmName("StringExtension")

package com.rallevik.ets.extension

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import com.rallevik.ets.utils.CrashlyticsLogUtil

fun String.capitalizeFirstLetter(): String {
    return if (this.isNotEmpty()) {
        // Lowercases the rest of the string, so "hELLO wORLD" becomes "Hello world".
        this[0].uppercaseChar() + this.substring(1).lowercase()
    } else {
        this
    }
}

fun String.getBoldString(start: Int, end: Int): SpannableStringBuilder? {
    return try {
        val boldSpan: SpannableStringBuilder = SpannableStringBuilder(this)
        // end is exclusive; a range outside the text, or with end before start, throws
        // IndexOutOfBoundsException, which is turned into null.
        boldSpan.setSpan(
            StyleSpan(Typeface.BOLD),
            start,
            end,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        boldSpan
    } catch (e: IndexOutOfBoundsException) {
        CrashlyticsLogUtil.logException(e)
        null
    }
}

/*
 * Extension functions that mark a text view's label as required by appending a coloured asterisk,
 * remove that asterisk again, and style one substring with a span chosen by SpanType.
 * markAsRequired first strips one trailing asterisk and then passes "text *" to setSpannableText,
 * which colours only the asterisk.
 */
package com.rallevik.ets.utils

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.textview.MaterialTextView
import com.rallevik.ets.R

fun TextView.markAsRequired() {
    markAsNotRequired()
    setSpannableText(
        spanType = SpanType.FOREGROUND_COLOR, fulltext = "$text *",
        textPartToBeModified = "*", R.color.bg_sec_mud_red
    )
}

fun MaterialTextView.markAsRequired() {
    markAsNotRequired()
    setSpannableText(
        spanType = SpanType.FOREGROUND_COLOR, fulltext = "$text *",
        textPartToBeModified = "*", R.color.bg_sec_mud_red
    )
}


fun TextView.setSpannableText(
    spanType: SpanType, fulltext: String, textPartToBeModified: String,
    color: Int? = null
) {
    val spannable = SpannableString.valueOf(fulltext)
    try {
        val span: CharacterStyle = when (spanType) {
            // color is a colour resource id; when it is null, the span falls back to colorPrimary.
            SpanType.FOREGROUND_COLOR -> ForegroundColorSpan(
                ContextCompat.getColor(
                    context, color ?: R.color.colorPrimary
                )
            )
            SpanType.STRIKE_THROUGH -> StrikethroughSpan()
            SpanType.BOLD -> StyleSpan(Typeface.BOLD)
            SpanType.ITALIC -> StyleSpan(Typeface.ITALIC)
        }
        // Only the first occurrence is styled. If the part is absent, indexOf gives -1, setSpan
        // throws IndexOutOfBoundsException, the catch logs it, and the unstyled text is still set
        // below.
        spannable.setSpan(
            span, fulltext.indexOf(textPartToBeModified),
            fulltext.indexOf(textPartToBeModified) + textPartToBeModified.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    } catch (e: IndexOutOfBoundsException) {
        CrashlyticsLogUtil.log("'$textPartToBeModified' was not not found in TextView text")
    }
    text = spannable
}

fun MaterialTextView.markAsNotRequired() {
    // Removes one final '*' if present; text without one is set back unchanged.
    text = text.removeSuffix("*")
}

fun TextView.markAsNotRequired() {
    text = text.removeSuffix("*")
}

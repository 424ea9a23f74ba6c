/*
 * The kinds of character styling that setSpannableText maps to Android spans.
 */
package com.rallevik.ets.utils

enum class SpanType {
    FOREGROUND_COLOR,
    STRIKE_THROUGH,
    BOLD,
    ITALIC
}

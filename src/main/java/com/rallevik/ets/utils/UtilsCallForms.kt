/*
 * Each function forwards to the extension of the same name, passing its first argument as the
 * receiver and adding no logic.
 */
package com.rallevik.ets.utils

import android.view.View
import android.widget.TextView

// The extension helpers of this package in the form some callers use them, with the receiver as
// the first argument. (Own file: next to the extensions they would clash on the JVM.)

fun setSpannableText(textView: TextView, spanType: SpanType, fulltext: String, textPartToBeModified: String, color: Int? = null) =
    textView.setSpannableText(spanType, fulltext, textPartToBeModified, color)

/**
 * Keeps the extension's parameter order: height before width.
 */
fun setSize(view: View, reqHeight: Float, reqWidth: Float) = view.setSize(reqHeight, reqWidth)

fun markAsRequired(textView: TextView) = textView.markAsRequired()

fun <T> addOrRemoveIfExists(list: MutableList<T>, element: T): MutableList<T> = list.addOrRemoveIfExists(element)

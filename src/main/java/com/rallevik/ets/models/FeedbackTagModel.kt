/*
 * A feedback tag; @JvmOverloads lets Java callers omit the mutable isSelected flag, which then
 * defaults to false.
 */
package com.rallevik.ets.models

data class FeedbackTagModel @JvmOverloads constructor(
    val tagName: String?,
    val componentName: String?,
    var isSelected:Boolean = false
)

/*
 * Wraps a single nullable restore id, which has a default so it may be omitted.
 */
package com.rallevik.ets.models

data class FreshChatRestoreIdModel(
    val restoreId:String? = ""
)

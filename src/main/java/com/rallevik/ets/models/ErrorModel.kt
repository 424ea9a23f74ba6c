package com.rallevik.ets.models

/**
 * Code and message are non-null.
 */
data class ErrorModel(
    var mCode: Int,
    var mMessage: String
) {
}

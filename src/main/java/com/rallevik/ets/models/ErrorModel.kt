/*
 * Pairs an error code with its message, and @JvmField exposes both as plain Java fields.
 */
package com.rallevik.ets.models

data class ErrorModel(
    @JvmField var mCode: Int,
    @JvmField var mMessage: String
) {
}

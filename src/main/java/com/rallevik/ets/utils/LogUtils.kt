/*
 * Wrapper that writes debug messages to Logcat.
 */
package com.rallevik.ets.utils

import android.text.TextUtils
import android.util.Log

class LogUtils {
    companion object {
        @JvmStatic
        fun debugLog(tag: String?, message: String?) {
            // Skips null or empty tags and messages, and otherwise logs at warn level.
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(message)) {
                Log.w(tag, message!!)
            }
        }
    }
}

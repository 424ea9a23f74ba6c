/*
 * Static wrappers that forward exceptions, log lines, custom keys and the user ID to the Firebase
 * Crashlytics singleton. They are usable from Java through @JvmStatic.
 */
package com.rallevik.ets.utils

import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics

object CrashlyticsLogUtil {

    @JvmStatic
    fun logException(e: Throwable?) {
        // A null argument throws NullPointerException here instead of being recorded.
        FirebaseCrashlytics.getInstance().recordException(e!!)
    }

    @JvmStatic
    fun log(message: String) {
        FirebaseCrashlytics.getInstance().log(message)
    }

    @JvmStatic
    fun addCustomKey(key: String?, value: String?) {
        // Key and value must both be non-null, or this throws before anything is set.
        FirebaseCrashlytics.getInstance().setCustomKey(key!!, value!!)
    }

    @JvmStatic
    fun addExceptionWithInfo(customKeys: CustomKeysAndValues?) {
        FirebaseCrashlytics.getInstance().setCustomKeys(customKeys!!)
    }

    @JvmStatic
    fun addApiFailureWithErrorCode(errorCode: Int?, errorMessage: String?) {
        // A missing code is recorded as 3001 and a missing message as an empty string, so both
        // keys are always written.
        val customKeys = CustomKeysAndValues.Builder()
            .putInt("error_code", errorCode ?: 3001)
            .putString("error_message", errorMessage ?: "")
            .build()
        FirebaseCrashlytics.getInstance().setCustomKeys(customKeys)
    }

    @JvmStatic
    fun addUserIdentifier(userId: String?) {
        FirebaseCrashlytics.getInstance().setUserId(userId!!)
    }

    class LocationPermissionError(message: String) : Throwable(message)
}

/*
 * Carries the one required Int argument for the submit-feedback screen and reads it from a Bundle
 * under the key feedback_type; fromBundle throws IllegalArgumentException when the key is absent,
 * because there is no default value.
 */
package com.rallevik.ets.workinsync.appfeedback

import android.os.Bundle
import androidx.navigation.NavArgs

@Suppress("unused")
data class SubmitFeedbackFragmentArgs(
    val feedbackType: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SubmitFeedbackFragmentArgs {
            bundle.classLoader = SubmitFeedbackFragmentArgs::class.java.classLoader
            val __feedbackType : Int
            if (bundle.containsKey("feedback_type")) {
                __feedbackType = bundle.getInt("feedback_type")
            } else {
                throw IllegalArgumentException("Required argument \"feedback_type\" is missing and does not have an android:defaultValue")
            }
            return SubmitFeedbackFragmentArgs(__feedbackType)
        }
    }
}

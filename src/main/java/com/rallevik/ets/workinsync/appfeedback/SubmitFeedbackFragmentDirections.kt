/*
 * Builds the two navigation actions out of the submit-feedback screen, one to the
 * cancel-confirmation dialog and one to the success screen; each carries only an action id and no
 * arguments.
 */
package com.rallevik.ets.workinsync.appfeedback

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.rallevik.ets.R

@Suppress("unused")
class SubmitFeedbackFragmentDirections {
    companion object {
        fun actionSubmitFeedbackFragmentToConfirmCancelFeedbackDialog(): NavDirections =
            ActionOnlyNavDirections(R.id.action_submitFeedbackFragment_to_confirmCancelFeedbackDialog)

        fun actionSubmitFeedbackFragmentToFeedbackSuccessFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_submitFeedbackFragment_to_feedbackSuccessFragment)
    }
}

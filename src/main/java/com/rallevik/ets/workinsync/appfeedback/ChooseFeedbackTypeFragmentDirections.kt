/*
 * Builds the navigation action from the feedback-type screen to the submit screen and packs the
 * type into a Bundle under "feedback_type". Because both the constructor and the data class are
 * private, the companion factory is the only way to create it.
 */
package com.rallevik.ets.workinsync.appfeedback

import android.os.Bundle
import androidx.navigation.NavDirections
import com.rallevik.ets.R

class ChooseFeedbackTypeFragmentDirections private constructor() {
  private data class ActionChooseFeedbackTypeFragmentToSubmitFeedbackFragment(
    val feedbackType: Int
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_chooseFeedbackTypeFragment_to_submitFeedbackFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putInt("feedback_type", this.feedbackType)
        return result
      }
  }

  companion object {
    fun actionChooseFeedbackTypeFragmentToSubmitFeedbackFragment(feedbackType: Int): NavDirections
        = ActionChooseFeedbackTypeFragmentToSubmitFeedbackFragment(feedbackType)
  }
}

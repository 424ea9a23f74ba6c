/*
 * Declares the injection entry points for the app feedback screens: one inject overload for each
 * activity or fragment type, and a Factory whose create takes no parameters and returns the
 * component.
 */
package com.rallevik.ets.workinsync.appfeedback.di

import com.rallevik.ets.workinsync.appfeedback.AppFeedbackActivity
import com.rallevik.ets.workinsync.appfeedback.ChooseFeedbackTypeFragment
import com.rallevik.ets.workinsync.appfeedback.SubmitFeedbackFragment
import com.rallevik.ets.workinsync.appfeedback.WorkInSyncAppRatingDialogFragment

interface AppFeedbackComponant {
    fun inject(activity: AppFeedbackActivity)
    fun inject(fragment: WorkInSyncAppRatingDialogFragment)
    fun inject(fragment: ChooseFeedbackTypeFragment)
    fun inject(fragment: SubmitFeedbackFragment)

    interface Factory {
        fun create(): AppFeedbackComponant
    }
}

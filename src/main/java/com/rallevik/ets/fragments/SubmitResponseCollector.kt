/*
 * Forwards the result of the notification-launched submit to the dialog in the same way as
 * SubmitApiResponseCollector.
 */
package com.rallevik.ets.fragments

import kotlinx.coroutines.flow.FlowCollector

/**
 * Result of the notification-launched submit (POST ets/user/feedback).
 */
class SubmitResponseCollector(private val fragment: LastTripFeedbackDialogFragment) :
    FlowCollector<Result<Int>?> {
    override suspend fun emit(value: Result<Int>?) {
        // A null value calls neither handler. On success the trip id is read from the fragment,
        // not from the emitted Int.
        value?.onSuccess { fragment.tripFeedbackSubmittedSuccessFully(fragment.tripFeedbackModel.tripId) }
            ?.onFailure { fragment.tripFeedbackSubmittedFailed(it) }
    }
}

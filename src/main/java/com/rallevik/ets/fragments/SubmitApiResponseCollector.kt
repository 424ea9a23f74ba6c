/*
 * Forwards the result of the last-trip submit to the dialog: success reports the trip id and
 * failure passes the error on.
 */
package com.rallevik.ets.fragments

import kotlinx.coroutines.flow.FlowCollector

/**
 * Result of the last-trip submit (POST trips/{tripId}/feedback).
 */
class SubmitApiResponseCollector(private val fragment: LastTripFeedbackDialogFragment) :
    FlowCollector<Result<Int>?> {
    override suspend fun emit(value: Result<Int>?) {
        // onSuccess returns the same Result, so the onFailure in the chain handles the other
        // outcome. The emitted Int is not used; the trip id comes from the fragment's model.
        value?.onSuccess { fragment.tripFeedbackSubmittedSuccessFully(fragment.tripFeedbackModel.tripId) }
            ?.onFailure { fragment.tripFeedbackSubmittedFailed(it) }
    }
}

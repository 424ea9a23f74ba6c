/*
 * Collects the tags flow for the feedback dialog and passes each successful response to the
 * fragment. A null value or a failure calls nothing.
 */
package com.rallevik.ets.fragments

import com.rallevik.ets.models.FeedbackTagsResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands the feedback tags to the dialog; a failure is only logged there as no tags.
 */
class FeedbackTagCollector(private val fragment: LastTripFeedbackDialogFragment) :
    FlowCollector<Result<FeedbackTagsResponse>?> {
    override suspend fun emit(value: Result<FeedbackTagsResponse>?) {
        value?.onSuccess { fragment.getFeedbackTagsSuccess(it) }
    }
}

/*
 * View model that submits trip feedback and loads feedback tags through the network manager,
 * publishing each outcome as a Result in its own StateFlow. Each flow holds null until its first
 * call completes. Success results for submissions carry the rating the caller passed in, not data
 * from the response. Collectors see only the read-only StateFlow views.
 */
package com.rallevik.ets.presenters.tripfeedback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rallevik.ets.models.FeedbackTagsResponse
import com.rallevik.ets.models.TripFeedbackRequest
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LastTripFeedbackViewModel(private val mNetworkManager: NetworkManager) : ViewModel() {

    /**
     * A StateFlow skips a value equal to its current one, so a second identical success, such as
     * success(4) after success(4), emits nothing new.
     */
    private val _submitTripFeedbackResponse = MutableStateFlow<Result<Int>?>(null)
    private val _submitTripFeedbackAPIResponse = MutableStateFlow<Result<Int>?>(null)
    private val _feedbackTagResponse = MutableStateFlow<Result<FeedbackTagsResponse>?>(null)

    val submitTripFeedbackResponse: StateFlow<Result<Int>?> = _submitTripFeedbackResponse.asStateFlow()
    val submitTripFeedbackAPIResponse: StateFlow<Result<Int>?> = _submitTripFeedbackAPIResponse.asStateFlow()
    val feedbackTagResponse: StateFlow<Result<FeedbackTagsResponse>?> = _feedbackTagResponse.asStateFlow()

    fun submitTripFeedback(feedbackList: List<TripFeedbackRequest>, submittedRating: Int) {
        viewModelScope.launch {
            mNetworkManager.submitTripFeedback(
                feedbackList,
                {
                    _submitTripFeedbackResponse.value = Result.success(submittedRating)
                },
                {
                    _submitTripFeedbackResponse.value = Result.failure(it)
                }
            )

        }
    }

    fun submitTripFeedbackApi(tripFeedbackRequest: TripFeedbackRequest, submittedRating: Int) {
        viewModelScope.launch {
            mNetworkManager.submitTripFeedbackAPI(
                tripFeedbackRequest,
                {
                    _submitTripFeedbackAPIResponse.value = Result.success(submittedRating)
                },
                {
                    _submitTripFeedbackAPIResponse.value = Result.failure(it)
                }
            )

        }
    }

    fun getFeedbackTags() {
        viewModelScope.launch {
            mNetworkManager.getFeedbackTags(
                    {
                        // A null tag response leaves the flow unchanged, so collectors see neither
                        // a success nor a failure.
                        it?.let { _feedbackTagResponse.value = Result.success(it) }
                    },
                    {_feedbackTagResponse.value = Result.failure(it) }
            )
        }
    }

    fun getVehicleIdForContentDecription(vehicleId: String): String {
        // Puts a space between every character, so "AB12" becomes "A B 1 2".
        return vehicleId.toCharArray().joinToString(" ")
    }
}

/*
 * Holds the results of three network calls started from notification actions: work-from-office
 * eligibility, drop verification and no-show confirmation. Each call writes its success callback's
 * value to one StateFlow and its error to a paired failure StateFlow, and observers read them
 * through read-only views. Every flow starts at null, meaning no result yet. The NetworkManager is
 * passed into each call rather than held.
 */
package com.rallevik.ets.notification

import androidx.lifecycle.ViewModel

import com.google.gson.JsonObject
import com.rallevik.ets.models.DropVerificationRequest
import com.rallevik.ets.models.notificationmodels.NoShowNotificationResponseSubmissionReq
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.workinsync.common.models.WfoEligibilityResponse

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class NotificationTrampolineViewmodel : ViewModel() {

    /**
     * Neither flow in a pair is reset by a new call, so after a success the pair's failure flow
     * still holds any earlier error.
     */
    private var _eligibilitySuccessResponse : MutableStateFlow<WfoEligibilityResponse?> = MutableStateFlow(null)
    private var _eligibilityFailResponse : MutableStateFlow<Throwable?> = MutableStateFlow(null)
    val eligibilitySuccessResponse: StateFlow<WfoEligibilityResponse?> = _eligibilitySuccessResponse.asStateFlow()
    val eligibilityFailResponse: StateFlow<Throwable?> = _eligibilityFailResponse.asStateFlow()

    private var _dropVerificationResponse : MutableStateFlow<JsonObject?> = MutableStateFlow(null)
    private var _dropVerificationFailResponse : MutableStateFlow<Throwable?> = MutableStateFlow(null)
    val dropVerificationResponse: StateFlow<JsonObject?> = _dropVerificationResponse.asStateFlow()
    val dropVerificationFailResponse: StateFlow<Throwable?> = _dropVerificationFailResponse.asStateFlow()

    private var _noShowVerificationResponse : MutableStateFlow<String?> = MutableStateFlow(null)
    private var _noShowVerificationFailResponse : MutableStateFlow<Throwable?> = MutableStateFlow(null)
    val noShowVerificationResponse: StateFlow<String?> = _noShowVerificationResponse.asStateFlow()
    val noShowVerificationFailResponse: StateFlow<Throwable?> = _noShowVerificationFailResponse.asStateFlow()

    /**
     * StateFlow skips values equal to the current one, so a repeated identical result does not
     * notify collectors again.
     */
    fun getWFOEligibilityStatus(networkManager: NetworkManager) {
        networkManager.getWFOEligibility( {
            _eligibilitySuccessResponse.value = it
        },{
            _eligibilityFailResponse.value = it
        })
    }

    fun submitDropVerificationRequest(networkManager: NetworkManager,action:String, dropNotificationId:String) {
        networkManager.dropVerification(DropVerificationRequest(dropNotificationId,action), {
            // Stores the response body, which can be null, so collectors cannot tell a null body
            // from the initial state.
            _dropVerificationResponse.value = it.body()
        },{
            _dropVerificationFailResponse.value = it
        })
    }

    fun submitNoShowConfirmationRequest(networkManager: NetworkManager, action:String,
                                        noShowId:String, businessunitId:String, phoneNumber:String, securityDBuri:String) {
        // The action string is sent as the response field of the request.
        val request = NoShowNotificationResponseSubmissionReq(
                response = action,
                noshowId = noShowId,
                businessunitId = businessunitId,
                phoneNumber = phoneNumber,
                securityDBuri = securityDBuri
        )
        networkManager.submitNoShowConfirmationResponse(request,{
            // Stores the raw response body read as text.
            _noShowVerificationResponse.value = it.string()
        },{
            _noShowVerificationFailResponse.value = it
        })
    }

}

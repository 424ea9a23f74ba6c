/*
 * Holds the results of two network requests as read-only state flows for the UI to collect.
 * Eligibility success and failure each have their own flow, and weekly-off and allowed-date data
 * goes to a third. Failures from both requests go to the same failure flow. The NetworkManager is
 * passed in on each call, not stored.
 */
package com.rallevik.ets.homescreen.fab

import androidx.lifecycle.ViewModel

import com.rallevik.ets.presenters.scheduleDateSelection.ScheduleDateSelectionResponse
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.workinsync.common.models.WfoEligibilityResponse

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class FabWidgetViewModel : ViewModel() {

    private val _eligibilitySuccesssResponse = MutableStateFlow<WfoEligibilityResponse?>(null)
    private val _eligibilityFailResponse = MutableStateFlow<Throwable?>(null)
    private val _weeklyOffAllowedDateSuccess= MutableStateFlow<ScheduleDateSelectionResponse?>(null)

    val eligibilitySuccessResponse = _eligibilitySuccesssResponse.asStateFlow()
    val eligibilityFailResponse = _eligibilityFailResponse.asStateFlow()
    val weeklyOffAllowedDateSuccess = _weeklyOffAllowedDateSuccess.asStateFlow()


    fun getWFOEligibilityStatus(networkManager : NetworkManager){
        networkManager.getWFOEligibility( { response ->
            // Reset first so an equal value is still emitted to collectors
            _eligibilitySuccesssResponse.value = null
            _eligibilitySuccesssResponse.value = response
        }, {
            // Uses the same null-then-value reset as the success path, so collectors still get the
            // same error object when it arrives twice.
            _eligibilityFailResponse.value = null
            _eligibilityFailResponse.value = it

        })
    }

    fun getWeeklyOffAndAllowed(networkManager : NetworkManager, startDate:String,endDate:String,bookingType:String){
        networkManager.getScheduleDateSelectionData(startDate,endDate,bookingType,{ response ->
            _weeklyOffAllowedDateSuccess.value = response
        },{
            // Errors from this request go to the shared eligibility failure flow with the same
            // reset, so collectors of that flow get failures from both requests.
            _eligibilityFailResponse.value = null
            _eligibilityFailResponse.value = it
        })
    }


}

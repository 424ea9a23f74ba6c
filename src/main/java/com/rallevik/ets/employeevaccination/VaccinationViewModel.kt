/*
 * Wraps three network manager calls. Two of them return a new SingleLiveData filled with the
 * success or failure result wrapped in NetworkResponse, and token validation hands the caller's rx
 * callbacks straight through.
 */
package com.rallevik.ets.employeevaccination

import androidx.lifecycle.ViewModel
import com.rallevik.ets.presenters.scheduleDateSelection.ScheduleDateSelectionResponse
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.spotbooking.network.network.NetworkResponse
import com.rallevik.ets.twofactorauth.ValidateSSOTokenReq
import com.rallevik.ets.twofactorauth.ValidateSSOTokenResponse
import com.rallevik.ets.utils.SingleLiveData
import com.rallevik.ets.workinsync.common.models.WfoEligibilityResponse
import rx.functions.Action1

class VaccinationViewModel(private val networkManager: NetworkManager) : ViewModel() {

    /**
     * Requests the WFO eligibility data from the network manager.
     */
    fun getVaccinationStatus(): SingleLiveData<NetworkResponse<WfoEligibilityResponse>> {
        val liveData = SingleLiveData<NetworkResponse<WfoEligibilityResponse>>()
        networkManager.getWFOEligibility(
            {
                // Assigns value directly, unlike the postValue used in
                // EmployeeVaccinationViewModel.
                liveData.value = NetworkResponse(it)
            },
            {
                liveData.value = NetworkResponse(it)
            }
        )
        return liveData
    }

    fun getWeeklyOffAllowedDays(
        startDate: String,
        endDate: String,
        bookingType: String
    ): SingleLiveData<NetworkResponse<ScheduleDateSelectionResponse>> {
        val liveData = SingleLiveData<NetworkResponse<ScheduleDateSelectionResponse>>()
        // The date strings and booking type are passed on unchanged; no format check happens here.
        networkManager.getScheduleDateSelectionData(
            startDate,
            endDate,
            bookingType,
            {
                liveData.value = NetworkResponse(it)
            },
            {
                liveData.value = NetworkResponse(it)
            }
        )
        return liveData
    }

    fun validateToken(
        request: ValidateSSOTokenReq,
        onNext: Action1<ValidateSSOTokenResponse>,
        onError: Action1<Throwable>
    ) {
        // Results arrive only through onNext or onError; nothing is stored in the view model.
        networkManager.validateSSO(request, onNext, onError)
    }
}

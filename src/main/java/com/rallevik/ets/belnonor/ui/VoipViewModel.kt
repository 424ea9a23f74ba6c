/*
 * Runs the two VoIP requests on the IO dispatcher and turns each response into a VoipState on
 * viewState, which VoipViewState renders. Start-up data is fetched with the device id. Call
 * mapping takes the trip id and comes before dialling.
 */
package com.rallevik.ets.belnonor.ui

import androidx.lifecycle.viewModelScope
import com.rallevik.ets.base.reducer.StateViewModel
import com.rallevik.ets.belnonor.model.BelnonorMappingModel
import com.rallevik.ets.belnonor.ui.repo.VoipRepository
import com.rallevik.ets.network.NetworkApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A [StateViewModel] for the call screen: fetches the voice client's start-up data and maps the
 * trip to the call before dialling.
 *
 * @property repo A [VoipRepository] that handles network API calls
 */
class VoipViewModel(private val repo: VoipRepository) : StateViewModel<VoipState>() {

    fun getInitializationData(deviceId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // No ShowConnecting is set here, so the view sees only the outcome; an error carries
            // the repository's message.
            val state = when (val response = repo.getVoipInitializationResponse(deviceId)) {
                is NetworkApiResponse.Success -> VoipState.InitApiSuccess(response.data)
                is NetworkApiResponse.Error -> VoipState.InitApiFailed(response.errorMessage)
            }
            // postValue is used because the result is ready on an IO thread.
            viewState.postValue(state)
        }
    }

    fun callMapping(tripId: String) {
        // Set directly, before the request is launched, so the connecting UI shows before any
        // result can arrive.
        viewState.value = VoipState.ShowConnecting
        viewModelScope.launch(Dispatchers.IO) {
            // Any other error message, such as one from a network failure, gives
            // CallMappingFailed.
            val state = when (val response = repo.belnonorMapping(BelnonorMappingModel(tripId = tripId))) {
                // The mapping answers with no body, so a done mapping comes back as
                // Error("Empty response body").
                is NetworkApiResponse.Error ->
                    if (response.errorMessage == "Empty response body") VoipState.CallMappingSuccess
                    else VoipState.CallMappingFailed
                is NetworkApiResponse.Success -> VoipState.CallMappingSuccess
            }
            viewState.postValue(state)
        }
    }
}

/*
 * Holds the vaccination form state as StateFlows that the screens update and observe, and sends
 * that state or fetches the saved status through the network manager. Each network call creates a
 * fresh LiveData, posts the success or failure callback result into it wrapped in NetworkResponse,
 * and returns it for the caller to observe.
 */
package com.rallevik.ets.employeevaccination

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.spotbooking.network.network.NetworkResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.File

class EmployeeVaccinationViewModel(private val networkManager: NetworkManager) : ViewModel() {

    /**
     * A plain field, not a flow; callers set it before sendVaccinationForm, which forwards it
     * along with the file.
     */
    var isSelectedFileImage = false
    private val _vaccinationStatus = MutableStateFlow<VaccinationState>(VaccinationState.NotSelected)
    private val _selectedFile = MutableStateFlow<File?>(null)
    /**
     * Starts true, so the terms count as accepted until the first toggle.
     */
    private val _isTermsAndConditionsSelected = MutableStateFlow(true)

    fun init() {}

    val vaccinationStatus: StateFlow<VaccinationState> = _vaccinationStatus
    val selectedFile: StateFlow<File?> = _selectedFile
    val isTermsAndConditionsSelected: StateFlow<Boolean> = _isTermsAndConditionsSelected

    fun setSelectedFile(file: File?) {
        _selectedFile.value = file
    }

    fun toggleTermsAndConditionsSelection() {
        _isTermsAndConditionsSelected.value = !_isTermsAndConditionsSelected.value
    }

    fun setVaccinatedYes() {
        _vaccinationStatus.value = VaccinationState.Yes
    }

    fun removeVaccinationState() {
        _vaccinationStatus.value = VaccinationState.NotSelected
    }

    fun setVaccinatedNo() {
        _vaccinationStatus.value = VaccinationState.No
    }

    fun getEmployeeVaccinationStatus() : MutableLiveData<NetworkResponse<VaccinationStatus>> {
        val mutableLiveData = MutableLiveData<NetworkResponse<VaccinationStatus>>()
        // postValue lets these callbacks run on any thread; observers still receive the value on
        // the main thread.
        networkManager.getVaccinationStatus({
            mutableLiveData.postValue(NetworkResponse(it))
        }, {
            mutableLiveData.postValue(NetworkResponse(it))
        })
        return mutableLiveData
    }

    fun sendVaccinationForm(): LiveData<NetworkResponse<Response<ResponseBody>>> {
        val liveData = MutableLiveData<NetworkResponse<Response<ResponseBody>>>()
        // Only Yes sends true; NotSelected and No both send false. A null selected file is passed
        // through unchanged.
        networkManager.addVaccinationStatus(
            _vaccinationStatus.value == VaccinationState.Yes,
            selectedFile.value,
            isSelectedFileImage,
            {
                liveData.postValue(NetworkResponse(it))
            },
            {
                liveData.postValue(NetworkResponse(it))
            },
        )
        return liveData
    }
}

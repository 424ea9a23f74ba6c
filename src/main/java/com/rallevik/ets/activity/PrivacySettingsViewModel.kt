/*
 * Holds the privacy settings list as LiveData for the screen and sends toggle updates through
 * NetworkManager, reporting the outcome as a single boolean.
 */
package com.rallevik.ets.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rallevik.ets.models.PrivacySettingsRequest
import com.rallevik.ets.models.placemodel.PrivacySettingsRes
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.utils.CrashlyticsLogUtil

class PrivacySettingsViewModel : ViewModel() {
    private val response = MutableLiveData<List<PrivacySettingsRes>>()
    val data: LiveData<List<PrivacySettingsRes>> get() = response
    fun setPrivacySettingsResponse(res: List<PrivacySettingsRes>) {
        this.response.value = res
    }
    /**
     * Stores the flag as text: toggling key "x" to true sets that item's currentValue to "true".
     * Items are changed in place, so observers are not notified.
     */
    fun setToggleValue(key: String, checkedVal: Boolean) {
        data.value?.forEach {
            if (it.key == key) {
                it.currentValue = checkedVal.toString()
            }
        }
    }
    /**
     * Reports true only when the response is successful. A network error reports false and is then
     * logged to Crashlytics.
     */
    fun updateValue(networkManager: NetworkManager, privacySettingsRequest: List<PrivacySettingsRequest>, success: (successful: Boolean) -> Unit) {
        networkManager.sendPrivacySettings(privacySettingsRequest, {
            success(it.isSuccessful)
        },{
            success(false)
            CrashlyticsLogUtil.logException(it)
        })
    }
}

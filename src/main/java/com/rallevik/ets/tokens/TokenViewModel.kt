/*
 * Supplies a JWT to observers through a LiveData. It chooses between the settings model, a cache
 * held in the companion object and shared by every instance, and a network fetch. getToken picks
 * the source and returns mutableLiveDataRes straight away. getTokenFromRepo fills that LiveData,
 * or mutableLiveDataError, later from the NetworkManager callbacks.
 */
package com.rallevik.ets.tokens

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rallevik.ets.models.SettingsModel
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import java.util.Calendar

class TokenViewModel : ViewModel() {
    val mutableLiveDataRes = MutableLiveData<JwtToken>()
    val mutableLiveDataError = MutableLiveData<Throwable>()

    fun getTokenFromRepo(networkManager: NetworkManager) {
        // Inside this callback, jwtToken is the lambda parameter and hides the companion field.
        // The cache receives a copy, while the LiveData receives the fetched object itself.
        networkManager.getJwtToken({ jwtToken ->
            jwtToken.let {
                TokenViewModel.jwtToken = JwtToken(it.token, it.tokenExpiryTime)
            }
            mutableLiveDataRes.value = jwtToken
        }, { throwable ->
            mutableLiveDataError.value = throwable
        })
    }

    fun getToken(networkManager: NetworkManager, settingsModel: SettingsModel): MutableLiveData<JwtToken> {
        try {
            val settingsJwtToken = settingsModel.jwtToken
            // An empty settings token sends the lookup to the companion cache. A null token forces
            // a fetch. Any other value is used together with the expiry stored in the settings.
            if (settingsJwtToken == "") {
                //fetch from static var
                if (jwtToken.token == "") {
                    getTokenFromRepo(networkManager)
                } else {
                    // A fetch happens when the current time is before the expiry. For example, now
                    // 1000 and expiry 2000 give -1000, so a fetch follows. Otherwise the cached
                    // token is posted.
                    if (Calendar.getInstance().timeInMillis - (jwtToken.tokenExpiryTime)  < 0) {
                        getTokenFromRepo(networkManager)
                    } else {
                        mutableLiveDataRes.value = jwtToken
                    }

                }
            } else {
                if (settingsJwtToken == null) {
                    getTokenFromRepo(networkManager)
                } else {
                    settingsModel.apply {
                        val jwtTokenExpiryTime = jwtTokenExpiryTimeInMillis
                        if (Calendar.getInstance().timeInMillis.minus(jwtTokenExpiryTime) < 0) {
                            getTokenFromRepo(networkManager)
                        } else {
                            mutableLiveDataRes.value = JwtToken(
                                settingsJwtToken, jwtTokenExpiryTime
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions are only printed, so the returned LiveData keeps its previous value.
            e.printStackTrace()
        }
        return mutableLiveDataRes
    }

    companion object {
        private var jwtToken = JwtToken("", 0)
    }

   
}

package com.rallevik.ets.activity.signup

import androidx.lifecycle.ViewModel
import com.rallevik.ets.models.SSODetails
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.twofactorauth.SSOResponse

/**
 * ViewModel class for handling operations related to user login options.
 *
 * This ViewModel interacts with the [NetworkManager] to fetch Single Sign-On (SSO) responses
 * based on the provided SSO details.
 */
class ChooseLoginOptionsViewModel : ViewModel() {
    /**
     * Fetches the SSO response for the given SSO details using the provided [mNetworkManager].
     *
     * @param mNetworkManager The [NetworkManager] used to make the network request.
     * @param ssoDetails The [SSODetails] containing the necessary information for the SSO request.
     * @param sucess A callback function to be invoked with the [SSOResponse] upon a successful response.
     * @param error A callback function to be invoked with a [Throwable] if an error occurs during the request.
     */
    fun getSSOResponse(
        mNetworkManager: NetworkManager,
        ssoDetails: SSODetails,
        sucess: (SSOResponse) -> Unit,
        error: (Throwable) -> Unit
    ) {
        // The buid and SSO name are passed straight through from the saved details. The network
        // manager's success and failure results are forwarded unchanged to the caller's callbacks.
        // No state is kept in this ViewModel, so the activity owns the loader and navigation that
        // follow.
        mNetworkManager.getSSOResponse(
            ssoDetails.buid,
            ssoDetails.ssoName,
            { response ->
                sucess(response)
            }, { ex ->
                error(ex)
            }
        )
    }
}

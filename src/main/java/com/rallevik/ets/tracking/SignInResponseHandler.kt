/*
 * Turns a sign-in network response into a user message. Data shows its message in a dialog, and
 * dismissing that dialog returns to the main activity with the stack cleared. An error shows the
 * message mapped by NetworkHelper. A null response, or one with neither data nor error, falls
 * through to showError.
 */
package com.rallevik.ets.tracking

import com.rallevik.ets.communications.RemoteSignInResponse
import com.rallevik.ets.extension.showAlertDialog
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.spotbooking.network.network.NetworkResponse

internal class SignInResponseHandler constructor(
    private val activity: TrackingActivity
) : Function1<NetworkResponse<RemoteSignInResponse>?, Unit> {

    override fun invoke(response: NetworkResponse<RemoteSignInResponse>?) {
        response?.data()?.let {
            activity.showAlertDialog(
                message = it.message.orEmpty(),
                doOnDismiss = LaunchMainAndClearAction(activity)
            )
        } ?: response?.error()?.let { networkError ->
            activity.showAlertDialog(
                message = NetworkHelper.getErrorModel(
                    throwable = networkError,
                    context = activity
                ).mMessage
            )
        } ?: activity.showError()
    }
}

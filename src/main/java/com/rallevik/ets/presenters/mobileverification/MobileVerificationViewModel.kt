/*
 * Runs the phone and email login verification requests and the SSO availability check, and
 * publishes their outcomes as replaying SharedFlows for the screen to collect. Each public method
 * takes the NetworkManager and analytics helper from the caller, records an analytics event, and
 * issues one request whose callbacks route into onSuccessResponse, onFailResponse or the SSO
 * flows. showNetworkLoader is shared by all three requests, so overlapping calls interleave its
 * true and false values. Failures are first sent to logTheError, which builds an analytics bundle,
 * and then emitted.
 */
package com.rallevik.ets.presenters.mobileverification

import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.models.AuthorizationModel
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.twofactorauth.SSOResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import retrofit2.HttpException

class MobileVerificationViewModel : ViewModel() {

    // Backing SharedFlows, each replaying the latest value
    private val _verificationResponseSuccess = MutableSharedFlow<AuthorizationModel>(replay = 1)
    private val _verificationResponseFail = MutableSharedFlow<Throwable>(replay = 1)
    /**
     * Callbacks emit false here, and verifyMobile and isSSOEnabled emit true before their request;
     * with replay = 1, a collector that subscribes late still gets the latest loader state.
     */
    private val _showNetworkLoader = MutableSharedFlow<Boolean>(replay = 1)
    private val _ssoAvailableResponse = MutableSharedFlow<ArrayList<SSOResponse>>(replay = 1)
    private val _ssoFailed = MutableSharedFlow<Throwable>(replay = 1)

    // Public read-only SharedFlow accessors
    val verificationResponseSuccess: SharedFlow<AuthorizationModel> = _verificationResponseSuccess.asSharedFlow()
    val verificationResponseFail: SharedFlow<Throwable> = _verificationResponseFail.asSharedFlow()
    val showNetworkLoader: SharedFlow<Boolean> = _showNetworkLoader.asSharedFlow()
    val ssoAvailableResponse: SharedFlow<ArrayList<SSOResponse>> = _ssoAvailableResponse.asSharedFlow()
    val ssoFailed: SharedFlow<Throwable> = _ssoFailed.asSharedFlow()

    // Analytics bundle keys
    private var errorBody = "error_body"
    private var jsonRequest = "json_request"
    private var errorMessage = "error_message"

    /**
     * Emits true on the loader flow and logs the request JSON under "login_by_phone" before
     * calling the network.
     */
    fun verifyMobile(networkManager: NetworkManager, jsonObject: JsonObject, countryCode: String?, requestType: Int, customAnalyticsHelper: CustomAnalyticsHelper) {
        _showNetworkLoader.tryEmit(true)
        val bundle = Bundle()
        bundle.putString(jsonRequest, jsonObject.toString())
        sendAnalyticsEvents("login_by_phone", bundle, customAnalyticsHelper)

        // On success the "login_verification_success" event is sent before the model is emitted;
        // on failure the error is logged to analytics before it is emitted.
        networkManager.registerMobileNumber(jsonObject, countryCode, requestType,
            { response -> verificationSuccessEvent(customAnalyticsHelper); onSuccessResponse(response!!) },
            { throwable -> logTheError(throwable, customAnalyticsHelper); onFailResponse(throwable) }
        )
    }

    /**
     * Unlike verifyMobile, this does not emit true on the loader flow before the call, although
     * both callbacks still emit false through onSuccessResponse or onFailResponse.
     */
    fun verifyEmail(mNetworkManager: NetworkManager, jsonObject: JsonObject, customAnalyticsHelper: CustomAnalyticsHelper) {
        val bundle = Bundle()
        bundle.putString(jsonRequest, jsonObject.toString())
        sendAnalyticsEvents("login_by_email", bundle, customAnalyticsHelper)

        mNetworkManager.registerEmail(jsonObject,
            { response -> verificationSuccessEvent(customAnalyticsHelper); onSuccessResponse(response!!) },
            { throwable -> logTheError(throwable, customAnalyticsHelper); onFailResponse(throwable) }
        )
    }

    /**
     * HTTP errors report only the error body's toString under "error_body"; other errors add the
     * exception text, a length-capped message and the exception class, all under the same
     * "login_verification_issue" event.
     */
    private fun logTheError(e: Throwable, helper: CustomAnalyticsHelper) {
        if (e is HttpException) {
            val body = e.response()!!.errorBody()
            val bundle = Bundle()
            bundle.putString(errorBody, body.toString())
            sendAnalyticsEvents("login_verification_issue", bundle, helper)
        } else {
            val bundle = Bundle()
            bundle.putString(errorBody, e.toString())
            val message = e.message
            // A null message is stored as null, and a 99-character message is kept whole. A
            // 150-character message is cut to its first 99 characters, because substring(0, 99)
            // excludes index 99.
            if (message == null || message.length < 100) {
                bundle.putString(errorMessage, message)
            } else {
                bundle.putString(errorMessage, message.substring(0, 99))
            }
            bundle.putString("error_class", e.javaClass.toString())
            sendAnalyticsEvents("login_verification_issue", bundle, helper)
        }
    }

    /**
     * Shares the loader flow with verifyMobile, but publishes results on its own
     * ssoAvailableResponse and ssoFailed flows.
     */
    fun isSSOEnabled(mNetworkManager: NetworkManager, countryCode: String?, customAnalyticsHelper: CustomAnalyticsHelper) {
        _showNetworkLoader.tryEmit(true)
        mNetworkManager.isSSOEnabled(countryCode,
            { jsonObjectResponse ->
                _showNetworkLoader.tryEmit(false)
                // The loader is hidden before the list is emitted, so a collector of both flows
                // sees false first.
                _ssoAvailableResponse.tryEmit(jsonObjectResponse)
            },
            { errorResponse ->
                logTheError(errorResponse, customAnalyticsHelper)
                _showNetworkLoader.tryEmit(false)
                _ssoFailed.tryEmit(errorResponse)
            }
        )
    }

    private fun verificationSuccessEvent(helper: CustomAnalyticsHelper) {
        helper.sendEventToAnalytics("login_verification_success")
    }

    private fun sendAnalyticsEvents(event: String?, bundle: Bundle?, helper: CustomAnalyticsHelper) {
        helper.sendEventToAnalytics(event, bundle)
    }

    /**
     * Both verifyMobile and verifyEmail fail through here, so a collector of
     * verificationResponseFail cannot tell which request failed.
     */
    private fun onFailResponse(e: Throwable) {
        _showNetworkLoader.tryEmit(false)
        _verificationResponseFail.tryEmit(e)
    }

    /**
     * Hides the loader before publishing the model, in the same order used on the failure path.
     */
    private fun onSuccessResponse(authorizationModel: AuthorizationModel) {
        _showNetworkLoader.tryEmit(false)
        _verificationResponseSuccess.tryEmit(authorizationModel)
    }
}

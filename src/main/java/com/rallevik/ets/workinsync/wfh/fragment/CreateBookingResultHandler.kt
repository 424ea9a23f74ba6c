/*
 * Turns the result of the create booking call into a success or failure callback on the fragment's
 * listener, logging analytics as it goes. Every response first clears the fragment's in-progress
 * flag and hides the loader. Only a non-error response whose navigation type is BOOKING_LIST
 * counts as success. Any other data response goes to onFailure with the server message, or an
 * empty string if the data or message is null.
 */
package com.rallevik.ets.workinsync.wfh.fragment

import android.text.TextUtils

import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.spotbooking.network.network.NetworkResponse
import com.rallevik.ets.workinsync.common.models.CreateBookingResponseModel

/**
 * Handles the result of the create booking api call.
 */
internal class CreateBookingResultHandler(
    private val fragment: PlannedWfhFragment
) : (NetworkResponse<CreateBookingResponseModel>) -> Unit {

    override fun invoke(response: NetworkResponse<CreateBookingResponseModel>) {
        fragment.customAnalyticsHelper.sendEventToAnalytics(
            "create_booking_api",
            "api_called",
            null
        )
        fragment.isSubmitRequestIsInProgress = false
        fragment.hideNetworkLoader()
        if (response.error() != null) {
            // When the error has no message of its own, NetworkHelper builds an error model from
            // the error and the context to supply one.
            if (TextUtils.isEmpty(response.error()?.message)) {
                fragment.successFailureListener?.onFailure(
                    NetworkHelper.getErrorModel(
                        response.error(),
                        fragment.requireContext()
                    ).mMessage
                )
            } else {
                fragment.successFailureListener?.onFailure(response.error()?.message ?: "")
            }
            fragment.customAnalyticsHelper.sendEventToAnalytics(
                "create_booking_api",
                "failed",
                response.error()?.message
            )
        } else {
            fragment.customAnalyticsHelper.sendEventToAnalytics(
                "create_booking_api",
                "success",
                null
            )

            if (CreateBookingResponseModel.NavigationType.BOOKING_LIST == response.data()?.navigationType) {
                fragment.successFailureListener?.onSuccess(fragment.createBookingViewModel?.getIfBookingApprovalNeeded() ?: false)
            } else {
                fragment.successFailureListener?.onFailure(
                    response.data()?.message ?: ""
                )
            }
        }
    }
}

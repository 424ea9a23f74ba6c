/*
 * Finds the employee matching a GUID in a trip's employee list, and checks that tracking details
 * hold a trip model, extended details and a trip ID, logging the first piece that is missing.
 */
package com.rallevik.ets.extension

import com.rallevik.ets.models.shuttle.TrackingDetails
import com.rallevik.ets.tracking.models.EmployeeDTO
import com.rallevik.ets.utils.CrashlyticsLogUtil

fun List<EmployeeDTO>.getCurrentEmployee(employeeGuid: String): EmployeeDTO? {
    return firstOrNull { it.employeeGuid == employeeGuid }
}

fun TrackingDetails.getCurrentEmployee(employeeGuid: String): EmployeeDTO? {
    return this.tripDetailModel?.extendedTripDetails?.employeeList?.getCurrentEmployee(employeeGuid)
}

fun TrackingDetails.hasValidDetails(): Boolean {
    // The checks run in order, so only the first missing piece is logged, and an empty reason
    // means the details are valid.
    val reason =
        when {
            this.tripDetailModel == null -> {
                "Trip details model is null"
            }

            this.tripDetailModel.extendedTripDetails == null -> {
                "extendedTripDetails is null"
            }

            this.tripDetailModel.tripId == null -> {
                "trip is null"
            }

            else -> {
                ""
            }
        }
    if (reason.isNotEmpty()) {
        CrashlyticsLogUtil.log(reason)
    }
    return reason.isNotEmpty().not()
}

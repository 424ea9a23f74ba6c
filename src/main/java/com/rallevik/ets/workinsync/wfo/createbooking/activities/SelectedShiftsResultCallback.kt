/*
 * Handles the result of loading the selected shifts on the create-booking screen. The loader is
 * hidden first in every case. A failure becomes an error model handled by the activity. On
 * success, an edited booking's parking waitlist is copied into the view model and mapped to
 * parking slots. A scan of a parking QR may then open the parking selection dialog.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.activities

import com.rallevik.ets.workinsync.getbookings.models.BookingModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingParkingModel

internal class SelectedShiftsResultCallback(
    private val activity: CreateBookingActivity
) : Function1<Result<Unit>, Unit> {
    override fun invoke(result: Result<Unit>) {
        val throwable: Throwable
        activity.hideNetworkLoader()

        val selectedBookingModelWhenEdit: BookingModel?

        if (result.isFailure) {

            // Non-null here because a failed Result always carries its exception.
            throwable = result.exceptionOrNull()!!
            val errorModel = activity.getErrorModel(throwable)
            activity.handleError(errorModel)

        } else {

            if (result.isSuccess) {

                selectedBookingModelWhenEdit = activity.viewModel.selectedBookingModelWhenEdit

                val parkingSlots: BookingParkingModel? = if (selectedBookingModelWhenEdit != null) selectedBookingModelWhenEdit.parking else null

                val parkingMap: Map<String, List<String>>? = if (parkingSlots != null) parkingSlots.typeWiseWaitingList else null

                // Only runs when editing a booking whose parking has at least one waitlisted
                // premise id.
                if (parkingMap != null && parkingMap.keys.isNotEmpty()) {

                    // putAll merges into the existing map, so a premise id already present has its
                    // vehicle-type list replaced.
                    activity.viewModel.typeWiseParkingWaitlist.putAll(parkingMap)

                    // Resolve each waitlisted premise id to its parking slot
                    activity.viewModel._waitingListParkingSlots.value =
                        parkingMap.keys.map {
                            // Expects the parking list to be loaded and to hold a slot for every
                            // waitlisted premise id; the slots keep the order of the map's keys.
                            activity.viewModel
                                .parkingListLiveData
                                .getValue()!!
                                .first { parkingSlot ->
                                    parkingSlot.premiseId == it
                                }
                        }

                    activity.viewModel.shouldEnableBookingOptionInEdit()
                }

                if (activity.viewModel.isNavigateFromScanFirst && activity.viewModel.isScannedQrParkingQR()) {

                    var isParkingRegistrationNumberEnabled = false

                    val selectedOffice = activity.viewModel.selectedOffice
                    val selectedConfig = if (selectedOffice != null) selectedOffice.configuration else null
                    val configuredValue = selectedConfig?.showRegistrationNumberInputFieldForParking

                    // The office setting wins whenever it is set. Example: an office value of
                    // false shows no dialog even if the session settings say true. Settings are
                    // used only when the office, its configuration or the value is null.
                    if (configuredValue != null) {
                        isParkingRegistrationNumberEnabled = configuredValue
                    } else {
                        isParkingRegistrationNumberEnabled = activity.sessionManager.getSettingsModel().showRegistrationNumberInputFieldForParking
                    }

                    if (isParkingRegistrationNumberEnabled) {
                        activity.showParkingSelectionDialog()
                    }
                }
            }
        }
    }
}

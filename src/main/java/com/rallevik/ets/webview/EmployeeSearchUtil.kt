/*
 * Links a web view request to the create-booking screen. It watches the vaccination view model's
 * eligibility result and shows a dialog when the employee is not eligible. Otherwise it turns the
 * JSON string into an Intent for CreateBookingActivity. That activity is started from the main
 * looper, and only after the office prefetcher's LiveData reports completion. Both observers are
 * bound to the given lifecycle owner, so they stop receiving values once it is destroyed.
 */
package com.rallevik.ets.webview

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.rallevik.ets.custom.DialogHelper
import com.rallevik.ets.dialogs.AlertDialogHelper
import com.rallevik.ets.employeevaccination.VaccinationViewModel
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.workinsync.common.BookingRequestType
import com.rallevik.ets.workinsync.common.models.WfoEligibilityResponse
import com.rallevik.ets.workinsync.common.prefetch.OfficePrefetcher
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.wfo.createbooking.activities.CreateBookingActivity
import com.rallevik.ets.workinsync.wfo.createbooking.model.SeatModel

import org.json.JSONException
import org.json.JSONObject

class EmployeeSearchUtil(
    private val lifecyclerOwner: LifecycleOwner,
    private val sessionManager: SessionManager,
    private val viewmodel: VaccinationViewModel,
    private val context: Activity,
    private val officePrefetcher: OfficePrefetcher
) {
    /**
     * It does not request the status itself. It acts on whatever vaccinationStatus delivers next,
     * including a value the LiveData already holds, which is replayed to a new observer. The data
     * string is only used after an eligible result.
     */
    fun checkVaccinationStatusAndOpenCreateBooking(data: String) {
        // Earlier observers from this owner are dropped first, so each status is handled once.
        viewmodel.vaccinationStatus.removeObservers(lifecyclerOwner)
        viewmodel.vaccinationStatus.observe(lifecyclerOwner) { response ->
            if (response.error() != null) {
                // On error, the response error goes to NetworkHelper.getErrorModel and is logged
                // as an exception, and no navigation happens.
                NetworkHelper.getErrorModel(response.error(), context)
                CrashlyticsLogUtil.logException(response.error())
            } else {
                val wfoEligibilityResponse = response.data()!! as WfoEligibilityResponse
                if (wfoEligibilityResponse.eligible.not()) {
                    // Popup type VAX gets the vaccination dialog, and any other ineligibility
                    // shows ineligibilityReason in a popup.
                    if (wfoEligibilityResponse.popupType == "VAX") {
                        DialogHelper.showNeedVaccinationDialog(context, {}, {})
                    } else {
                        AlertDialogHelper.showPopUp(
                            context, "",
                            wfoEligibilityResponse.ineligibilityReason
                        )
                    }
                } else {
                    wfoEligibilityResponse.expiryTime.let {
                        // An expiryTime of 0 or below skips the day check, and navigation
                        // proceeds. For example, if noOfDaysTill returns 3, the settings store 2
                        // remaining days and navigation continues. If it returns 0, the
                        // vaccination dialog appears and navigation is skipped for this emission.
                        if (it > 0) {
                            val daysTill = DateUtils(sessionManager.profileModel?.officeTimeZoneId)
                                .noOfDaysTill(it)
                            if (daysTill == 0) {
                                DialogHelper.showNeedVaccinationDialog(context, {}, {})
                                return@observe
                            } else {
                                sessionManager.settingsModel.noOfDaysRemainingForVaccination =
                                    daysTill - 1
                            }
                        }
                    }

                    handleCreateBookingNavigation(data)
                }
            }
        }
    }

    private fun handleCreateBookingNavigation(s: String) {
        // An empty data string opens nothing.
        if (!TextUtils.isEmpty(s)) {
            getCreateBookingIntent(s).let {
                // Posting to the main looper keeps the later observe call on the main thread,
                // which LiveData.observe requires.
                Handler(Looper.getMainLooper()).post {
                    navigateToCreateBookingPage(it)
                }
            }
        }
    }

    /**
     * Adds an extra only for each key present in the JSON. If parsing throws, extras added before
     * the failure stay, the raw string is logged, and the partly filled intent is still returned.
     */
    private fun getCreateBookingIntent(s: String): Intent {
        val intent = Intent(context, CreateBookingActivity::class.java)
        try {
            val jsonObject = JSONObject(s)
            if (jsonObject.has("startTime")) {
                // getLong also accepts a numeric string but throws JSONException for any other
                // non-number.
                intent.putExtra("start_time", jsonObject.getLong("startTime"))
            }

            if (jsonObject.has("endTime")) {
                intent.putExtra("end_time", jsonObject.getLong("endTime"))
            }

            if (jsonObject.has("officeGuid")) {
                intent.putExtra(
                    BundleConstant.SELECTED_OFFICE,
                    jsonObject.getString("officeGuid")
                )
            }
            if (jsonObject.has("loginShiftId")) {
                intent.putExtra("login_shift_id", jsonObject.getString("loginShiftId"))
            }

            if (jsonObject.has("logoutShiftId")) {
                intent.putExtra("logout_shift_id", jsonObject.getString("logoutShiftId"))
            }

            // A seat object also marks the request as an employee-search booking. All four seat
            // fields are required, and a missing one throws before either extra is added.
            if (jsonObject.has("seatModel")) {
                val seatModelJSON = jsonObject.getJSONObject("seatModel")
                val seatModel = SeatModel()
                seatModel.seatId = seatModelJSON.getString("seatId")
                seatModel.seatName = seatModelJSON.getString("seatName")
                seatModel.floorId = (seatModelJSON.getString("floorId"))
                seatModel.floorName = (seatModelJSON.getString("floorName"))
                intent.putExtra("request_type", BookingRequestType.EMPLOYEE_SEARCH.name)
                intent.putExtra(BundleConstant.SELECTED_SEAT, seatModel)
            }
        } catch (e: JSONException) {
            // The raw string is both logged and stored as a custom key, so the crash report shows
            // the input that failed to parse.
            CrashlyticsLogUtil.log(s)
            CrashlyticsLogUtil.addCustomKey("employee_search_data", s)
            CrashlyticsLogUtil.logException(e)
        }
        return intent
    }

    private fun navigateToCreateBookingPage(intent: Intent) {
        // Starts the activity only once prefetch reports true; the observer is then removed, so a
        // later true emission does not start it again.
        officePrefetcher.prefetchLiveData.observe(lifecyclerOwner, object : Observer<Boolean> {
            override fun onChanged(isPrefetchCompleted: Boolean) {
                // A false emission is ignored, and the observer stays attached until a true one
                // arrives.
                if (isPrefetchCompleted) {
                    officePrefetcher.prefetchLiveData.removeObserver(this)
                    context.startActivity(intent)
                }
            }
        })
    }

}

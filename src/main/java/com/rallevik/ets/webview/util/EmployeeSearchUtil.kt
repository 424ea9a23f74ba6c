/*
 * Checks work-from-office eligibility, then opens the create-booking screen prefilled from a JSON
 * string. The flow runs through a one-shot observer on the view model's eligibility LiveData. An
 * eligible response reaches `handleCreateBookingNavigation`, which builds the intent and posts to
 * the main looper. That step waits on the office prefetch LiveData before starting the activity.
 * Both observers are bound to the same lifecycle owner.
 */
package com.rallevik.ets.webview.util

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.rallevik.ets.custom.DialogHelper
import com.rallevik.ets.dialogs.AlertDialogHelper
import com.rallevik.ets.employeevaccination.VaccinationViewModel
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.spotbooking.network.network.NetworkResponse
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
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
    val context: Activity,
    private val officePrefetcher: OfficePrefetcher
) {

    fun checkVaccinationStatusAndOpenCreateBooking(data: String) {
        // The observer removes itself on its first emission, so a later emission does not open the
        // booking screen again.
        val vaccinationStatus = viewmodel.getVaccinationStatus()
        // `lateinit` lets the lambda refer to its own observer so it can remove itself.
        lateinit var observer: Observer<NetworkResponse<WfoEligibilityResponse>>
        observer = Observer<NetworkResponse<WfoEligibilityResponse>> { wfoEligibilityResponseNetworkResponse ->
            vaccinationStatus.removeObserver(observer)
            // On error the error model is built and the exception is logged, and nothing
            // navigates.
            if (wfoEligibilityResponseNetworkResponse.error() != null) {
                NetworkHelper.getErrorModel(wfoEligibilityResponseNetworkResponse.error()!!, context)
                CrashlyticsLogUtil.logException(wfoEligibilityResponseNetworkResponse.error())
            } else {
                // Success is assumed to carry data, so a response with neither error nor data
                // throws here.
                val response = wfoEligibilityResponseNetworkResponse.data()!!
                if (!response.eligible) {
                    // "VAX" shows the vaccination dialog with no-op callbacks. Any other type
                    // shows the ineligibility reason with an empty title.
                    if (response.popupType == "VAX")
                        DialogHelper.showNeedVaccinationDialog(context, {}, {})
                    else
                        AlertDialogHelper.showPopUp(context, "", response.ineligibilityReason)
                } else {
                    // An expiry time of zero or less skips the day check and goes straight to
                    // navigation.
                    if (response.expiryTime > 0) {
                        val daysTill =
                            DateUtils(sessionManager.profileModel?.officeTimeZoneId).noOfDaysTill(response.expiryTime)
                        // Zero days left shows the vaccination dialog and stops before navigation.
                        if (daysTill == 0) {
                            DialogHelper.showNeedVaccinationDialog(context, {}, {})
                            return@Observer
                        }
                        // Stores one less than the count, so 5 days till expiry stores 4.
                        sessionManager.settingsModel.noOfDaysRemainingForVaccination = daysTill - 1
                    }
                    handleCreateBookingNavigation(data)
                }
            }
        }
        vaccinationStatus.observe(lifecyclerOwner, observer)
    }

    private fun handleCreateBookingNavigation(s: String) {
        // Empty data opens nothing.
        if (!TextUtils.isEmpty(s)) {
            val createBookingIntent = getCreateBookingIntent(s)
            // Posted to the main looper because the next step registers a LiveData observer, which
            // must happen on the main thread.
            Handler(Looper.getMainLooper()).post { navigateToCreateBookingPage(createBookingIntent) }
        }

    }

    /**
     * Every key is optional, and absent ones add no extra. If a value fails to parse, reading
     * stops there, but earlier extras stay and the intent is still returned. For example, a bad
     * "endTime" keeps "start_time".
     */
    private fun getCreateBookingIntent(s: String): Intent {
        val intent = Intent(context, CreateBookingActivity::class.java)
        try {
            val obj = JSONObject(s)


            if (obj.has("startTime") ){
                intent.putExtra("start_time",
                    obj.getLong("startTime"))
            }
            if (obj.has("endTime")){
                intent.putExtra("end_time",
                    obj.getLong("endTime"))
            }
            if (obj.has("officeGuid")) {
                val officeSelected = obj.getString("officeGuid")
                intent.putExtra(BundleConstant.SELECTED_OFFICE, officeSelected)
            }
            if (obj.has("loginShiftId")){
                intent.putExtra("login_shift_id",
                    obj.getString("loginShiftId"))
            }
            if (obj.has("logoutShiftId")){
                intent.putExtra("logout_shift_id",
                    obj.getString("logoutShiftId"))
            }
            // All four seat fields are required. If one is missing, `getString` throws and neither
            // the request type nor the seat is added.
            if (obj.has("seatModel")) {
                val data = obj.getJSONObject("seatModel")
                val seatModel = SeatModel()
                seatModel.seatId=data.getString("seatId")
                seatModel.seatName=data.getString("seatName")
                seatModel.floorId=data.getString("floorId")
                seatModel.floorName=data.getString("floorName")
                intent.putExtra("request_type", "EMPLOYEE_SEARCH")
                intent.putExtra(BundleConstant.SELECTED_SEAT, seatModel as Parcelable)
            }
        } catch (e: JSONException) {
            // The raw string is logged and attached as a custom key, so the failing payload can be
            // seen beside the exception.
            CrashlyticsLogUtil.log(s)
            CrashlyticsLogUtil.addCustomKey("employee_search_data", s)
            CrashlyticsLogUtil.logException(e)
        }
        return intent
    }

    private fun navigateToCreateBookingPage(intent: Intent) {
        // The screen opens only after prefetching reports true; the observer is then removed, so a
        // later true emission does not start the activity again.
        lateinit var observer: Observer<Boolean>
        // False emissions are ignored and the observer stays attached until a true one arrives.
        observer = Observer { aBoolean ->
            if (aBoolean) {
                officePrefetcher.getPrefetchLiveData().removeObserver(observer)
                context.startActivity(intent)
            }
        }
        officePrefetcher.getPrefetchLiveData().observe(lifecyclerOwner, observer)
    }

}

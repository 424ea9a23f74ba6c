/*
 * Checks whether the user may book from the team calendar and, if so, opens the create-booking
 * screen with details taken from a JSON request. checkVaccinationStatusAndOpenCreateBookings
 * watches the view model's eligibility result once. It shows a dialog to users who are not
 * eligible, stores the days remaining for eligible users, and then passes the JSON to
 * handleCreateBookingNavigations. That method posts to the main looper and either starts a bare
 * team-calendar booking or calls navigateToCreateBookingPages to parse the JSON into intent
 * extras. Both launch paths wait for the office prefetcher's LiveData when prefetching is not yet
 * complete, and show the listener's loader while they wait.
 */
package com.rallevik.ets.webview

import android.app.Activity
import android.content.Context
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
import com.rallevik.ets.spotbooking.network.network.NetworkResponse
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.workinsync.common.BookingRequestType
import com.rallevik.ets.workinsync.common.models.WfoEligibilityResponse
import com.rallevik.ets.workinsync.common.prefetch.OfficePrefetcher
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.wfo.createbooking.activities.CreateBookingActivity
import com.rallevik.ets.workinsync.wfo.createbooking.model.SeatModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.TeammateInfo

import org.json.JSONException
import org.json.JSONObject

/**
 * The lifecycle owner scopes every observer registered here, and the listener's loader is shown
 * and hidden around each network wait or prefetch wait.
 */
class TeamCalendarUtils(
    private val lifecyclerOwner: LifecycleOwner,
    private val sessionManager: SessionManager,
    private val viewmodel: VaccinationViewModel,
    val context: Activity,
    private val officePrefetcher: OfficePrefetcher,
    val listener: WebViewCallback
) {

    fun checkVaccinationStatusAndOpenCreateBookings(requestJson: String?) {
        listener.showNetworkLoader()
        // The observer removes itself on its first emission, so a later emission of
        // vaccinationStatus does not navigate again.
        val vaccinationStatus = viewmodel.vaccinationStatus
        // The observer is declared as a lateinit var so that the lambda can refer to itself when
        // it removes itself from vaccinationStatus.
        lateinit var observer: Observer<NetworkResponse<WfoEligibilityResponse>>
        observer = Observer<NetworkResponse<WfoEligibilityResponse>> {
            vaccinationStatus.removeObserver(observer)
            if (it.error() != null) {
                NetworkHelper.getErrorModel(it.error(), context)
                CrashlyticsLogUtil.logException(it.error())
                listener.hideNetworkLoader()
            } else {
                val dataModel = it.data()

                // A response with no error is expected to carry data, because the non-null
                // assertion throws if data is null.
                if (!dataModel!!.eligible) {
                    // A "VAX" popup type opens the vaccination dialog with empty callbacks; any
                    // other type shows a generic popup with an empty title and the server's
                    // ineligibility reason.
                    if (dataModel.popupType == "VAX") {
                        DialogHelper.showNeedVaccinationDialog(context, {})
                        {
                        }
                    } else {
                        AlertDialogHelper.showPopUp(context, "", dataModel.ineligibilityReason)
                    }
                    listener.hideNetworkLoader()
                } else {
                    // An expiry time of zero or less skips the day count and goes straight to
                    // navigation.
                    if (dataModel.expiryTime > 0) {
                        var noOfDays = DateUtils(sessionManager.profileModel?.officeTimeZoneId).noOfDaysTill(dataModel.expiryTime)
                        if (noOfDays != 0) {
                            // The prefix decrement stores one less than the day count, so 5 days
                            // until expiry is stored as 4.
                            sessionManager.getSettingsModel().noOfDaysRemainingForVaccination = --noOfDays

                        } else {
                            // Vaccination expires today: ask for a new vaccination instead of booking
                            DialogHelper.showNeedVaccinationDialog(context, {})
                            {
                            }
                            return@Observer
                        }
                    }
                    handleCreateBookingNavigations(requestJson)
                    // The navigation is only posted, so the loader is hidden before it runs; the
                    // posted code may show the loader again if prefetching is still pending.
                    listener.hideNetworkLoader()
                }
            }
        }
        vaccinationStatus.observe(lifecyclerOwner, observer)
    }

    /**
     * Each extra is copied only when its key is present, so a partial request still opens the
     * booking screen with fewer preselected values.
     */
    fun navigateToCreateBookingPages(context: Context, requestJson: String?) {
        val intent = Intent(context, CreateBookingActivity::class.java)
        try {
            val jsonObject = JSONObject(requestJson)
            if (jsonObject.has("startTime")) {
                intent.putExtra(
                    "start_time",
                    jsonObject.getLong("startTime")
                )
            }
            if (jsonObject.has("endTime")) {
                intent.putExtra(
                    "end_time",
                    jsonObject.getLong("endTime")
                )
            }
            if (jsonObject.has("officeGuid")) {
                intent.putExtra(
                    BundleConstant.SELECTED_OFFICE,
                    jsonObject.getString("officeGuid")
                )
            }

            if (jsonObject.has("loginShiftId")) {
                intent.putExtra(
                    "login_shift_id",
                    jsonObject.getString("loginShiftId")
                )
            }


            if (jsonObject.has("logoutShiftId")) {
                intent.putExtra(
                    "logout_shift_id",
                    jsonObject.getString("logoutShiftId")
                )
            }

            // The teammate extra needs both floorId and teamMateEmpGuid; if only one of them is
            // present, it is ignored.
            if (jsonObject.has("floorId") && jsonObject.has("teamMateEmpGuid")) {
                intent.putExtra(
                    "team_mate_info",
                    TeammateInfo(
                        jsonObject.getString("floorId"),
                        jsonObject.getString("teamMateEmpGuid")
                    )
                )
            }


            // The request type is added only if parsing reaches this point, so a JSON error in the
            // earlier keys leaves it out.
            intent.putExtra("request_type", BookingRequestType.TEAM_CALENDER.name)
            // The seat object must have all four string fields; if any is missing, a JSONException
            // is thrown and no seat extra is added.
            if (jsonObject.has("seatModel")) {
                val seatJson: JSONObject = jsonObject.getJSONObject("seatModel")
                intent.putExtra(
                    BundleConstant.SELECTED_SEAT,
                    SeatModel().apply {
                        seatId = seatJson.getString("seatId")
                        seatName = seatJson.getString("seatName")
                        floorId = seatJson.getString("floorId")
                        floorName = seatJson.getString("floorName")
                    })
            }
        } catch (e: JSONException) {
            // After logging the raw request, execution continues, so the activity still launches
            // with whatever extras were added before the failure.
            CrashlyticsLogUtil.log(requestJson)
            CrashlyticsLogUtil.addCustomKey("maximum_overlap_data", requestJson)
            CrashlyticsLogUtil.logException(e)
        }
        // If prefetching has finished, the activity starts at once; otherwise the launch waits for
        // the prefetcher's LiveData to emit true.
        if (officePrefetcher.isPrefetchCompleted)
            context.startActivity(intent)
        else {
            listener.showNetworkLoader()
            officePrefetcher.prefetchLiveData.observe(lifecyclerOwner, object :
                Observer<Any?> {
                override fun onChanged(isPrefetchComplete: Any?) {
                    // A false emission leaves the observer attached to wait for a later true, and
                    // a null or non-Boolean value makes the cast throw.
                    if (isPrefetchComplete as Boolean) {
                        officePrefetcher.prefetchLiveData.removeObserver(this)
                        listener.hideNetworkLoader()
                        context.startActivity(intent)
                    }
                }
            })
        }


    }

    fun handleCreateBookingNavigations(requestJson: String?) {
        // A null or empty request starts a bare team-calendar booking, and a non-empty request is
        // parsed into extras. Both paths are posted to the main looper so that they run after the
        // current observer callback returns.
        if (TextUtils.isEmpty(requestJson) || requestJson == null) {
            Handler(Looper.getMainLooper()).post {
                val intent = Intent(context, CreateBookingActivity::class.java)
                intent.putExtra("request_type", BookingRequestType.TEAM_CALENDER.name)
                if (officePrefetcher.isPrefetchCompleted)
                    context.startActivity(intent)
                else {
                    listener.showNetworkLoader()
                    officePrefetcher.prefetchLiveData.observe(lifecyclerOwner, object :
                        Observer<Any?> {
                        override fun onChanged(isPrefetchComplete: Any?) {
                            if (isPrefetchComplete as Boolean) {
                                officePrefetcher.prefetchLiveData.removeObserver(this)
                                listener.hideNetworkLoader()
                                context.startActivity(intent)
                            }
                        }
                    })
                }
            }
        } else
            Handler(Looper.getMainLooper()).post { navigateToCreateBookingPages(context, requestJson) }
    }
}

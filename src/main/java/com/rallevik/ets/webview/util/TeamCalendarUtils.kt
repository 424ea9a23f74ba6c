/*
 * Checks whether the user may book office attendance, then opens CreateBookingActivity with extras
 * built from an optional JSON parameter string. checkVaccinationStatusAndOpenCreateBookings
 * observes the eligibility LiveData once. If the user is ineligible, or the vaccination expires
 * today, it shows a dialog and stops; otherwise it calls handleCreateBookingNavigations. That
 * method posts to the main looper and either hands the params to navigateToCreateBookingPages or
 * builds an intent carrying only the request type. Both paths start the activity at once if the
 * office prefetch has finished; otherwise they keep the network loader up and wait on the prefetch
 * LiveData.
 */
package com.rallevik.ets.webview.util

import android.app.Activity
import android.content.Context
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
import com.rallevik.ets.webview.WebViewCallback
import com.rallevik.ets.workinsync.common.models.WfoEligibilityResponse
import com.rallevik.ets.workinsync.common.prefetch.OfficePrefetcher
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.wfo.createbooking.activities.CreateBookingActivity
import com.rallevik.ets.workinsync.wfo.createbooking.model.SeatModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.TeammateInfo
import org.json.JSONException
import org.json.JSONObject

/**
 * The lifecycle owner scopes every LiveData observation made here, and the Activity is the context
 * for every dialog and intent.
 */
class TeamCalendarUtils(
    private val lifecyclerOwner: LifecycleOwner,
    private val sessionManager: SessionManager,
    private val viewmodel: VaccinationViewModel,
    val context: Activity,
    private val officePrefetcher: OfficePrefetcher,
    val listener: WebViewCallback
) {
    /**
     * Shows the loader, then acts on the first eligibility response; params reach
     * handleCreateBookingNavigations unchanged only when the user passes every check.
     */
    fun checkVaccinationStatusAndOpenCreateBookings(params: String?) {
        listener.showNetworkLoader()
        val vaccinationStatus = viewmodel.getVaccinationStatus()
        // Declared lateinit before it is assigned so that the lambda can refer to its own observer
        // instance and remove it.
        lateinit var observer: Observer<NetworkResponse<WfoEligibilityResponse>>
        observer = Observer<NetworkResponse<WfoEligibilityResponse>> { networkResponse: NetworkResponse<WfoEligibilityResponse> ->
            vaccinationStatus.removeObserver(observer)
            // On error the response error goes to NetworkHelper.getErrorModel and to crash
            // logging, and no navigation happens.
            if (networkResponse.error() != null) {
                NetworkHelper.getErrorModel(networkResponse.error(), context)
                CrashlyticsLogUtil.logException(networkResponse.error())
                listener.hideNetworkLoader()
            } else {
                val response = networkResponse.data()!!
                if (!response.eligible) {
                    // A popupType of "VAX" gets the vaccination dialog with no-op callbacks; any
                    // other type shows the server's ineligibilityReason in a generic popup.
                    if (response.popupType == "VAX") {
                        DialogHelper.showNeedVaccinationDialog(context, {}, {})
                    }
                    else {
                        AlertDialogHelper.showPopUp(context, "", response.ineligibilityReason)
                    }
                    listener.hideNetworkLoader()
                    return@Observer
                }
                // An expiryTime of 0 or less skips the expiry check and goes straight to
                // navigation.
                if (response.expiryTime > 0) {
                    // Days are counted in the profile's office time zone; the id passed is null
                    // when no profile is loaded.
                    val dateUtils = DateUtils(sessionManager.getProfileModel()?.officeTimeZoneId)
                    val noOfDaysTillVaccExpiry = dateUtils.noOfDaysTill(response.expiryTime)
                    // Zero days left blocks booking just like ineligibility. Otherwise one less
                    // than the count is stored, for example 5 days until expiry stores 4.
                    if (noOfDaysTillVaccExpiry == 0) {
                        DialogHelper.showNeedVaccinationDialog(context, {}, {})
                        listener.hideNetworkLoader()
                        return@Observer
                    } else {
                        sessionManager.getSettingsModel().noOfDaysRemainingForVaccination =
                            noOfDaysTillVaccExpiry - 1
                    }
                }
                // The navigation work is posted, so it runs after the next line hides the loader
                // and may show it again while prefetch is pending.
                handleCreateBookingNavigations(params)
                listener.hideNetworkLoader()
            }
        }
        // The observer removes itself on its first emission, so a later status update does not
        // repeat the navigation.
        vaccinationStatus.observe(lifecyclerOwner,observer)
    }


    /**
     * Null or empty params open CreateBookingActivity with only request_type TEAM_CALENDER;
     * anything else is parsed by navigateToCreateBookingPages. Both branches run later on the main
     * looper, not inside this call.
     */
    fun handleCreateBookingNavigations(params: String?) {
        if (!TextUtils.isEmpty(params)) {
           Handler(Looper.getMainLooper()).post{navigateToCreateBookingPages(context, params)}
        } else {
            Handler(Looper.getMainLooper()).post {
                val intent = Intent(context, CreateBookingActivity::class.java)
                intent.putExtra("request_type", "TEAM_CALENDER")
                // Starts immediately if the office prefetch is done; otherwise waits behind the
                // loader for the prefetch LiveData.
                if (officePrefetcher.isPrefetchCompleted) {
                    context.startActivity(intent)
                } else {
                    listener.showNetworkLoader()
                    lateinit var observer: Observer<Boolean?>
                    // A false emission leaves the observer attached; only true removes it, hides
                    // the loader and starts the activity, so the activity starts once.
                    observer = Observer<Boolean?> { isComplete: Boolean? ->
                        if (isComplete!!) {
                            officePrefetcher.getPrefetchLiveData().removeObserver(observer)
                            listener.hideNetworkLoader()
                            context.startActivity(intent)
                        }
                    }
                    officePrefetcher.getPrefetchLiveData()
                        .observe(lifecyclerOwner, observer)
                }
            }
        }
    }


    /**
     * Copies each recognised JSON key into a matching intent extra, and absent keys are simply
     * left unset. If the JSON is malformed or a value has the wrong type, copying stops there and
     * the failure is logged. The activity still starts, with the extras added before the failure.
     */
    fun navigateToCreateBookingPages(context: Context, params: String?) {
        val intent = Intent(context, CreateBookingActivity::class.java)
        try {
            val obj = JSONObject(params)
            if (obj.has("startTime")) {
                intent.putExtra("start_time", obj.getLong("startTime"))
            }
            if (obj.has("endTime")) {
                intent.putExtra("end_time", obj.getLong("endTime"))
            }
            if (obj.has("officeGuid")) {
                val officeId = obj.getString("officeGuid")
                intent.putExtra(BundleConstant.SELECTED_OFFICE, officeId)
            }
            if (obj.has("loginShiftId")) {
                intent.putExtra("login_shift_id", obj.getString("loginShiftId"))
            }
            if (obj.has("logoutShiftId")) {
                intent.putExtra("logout_shift_id", obj.getString("logoutShiftId"))
            }
            // Teammate info needs both floorId and teamMateEmpGuid; either one alone is ignored.
            if (obj.has("floorId") && obj.has("teamMateEmpGuid")) {
                val floorId = obj.getString("floorId")
                val teamMateEmpId = obj.getString("teamMateEmpGuid")
                intent.putExtra(
                    "team_mate_info",
                    TeammateInfo(floorId, teamMateEmpId)
                )
            }
            // Set after the fields above, so a parse failure earlier in the block leaves
            // request_type unset.
            intent.putExtra("request_type", "TEAM_CALENDER")
            // All four seat fields are read with getString, so a seatModel missing any of them
            // throws and no seat extra is added.
            if (obj.has("seatModel")) {
                val seatModelJSON = obj.getJSONObject("seatModel")
                val seatModel = SeatModel()
                seatModel.seatId = seatModelJSON.getString("seatId")
                seatModel.seatName = seatModelJSON.getString("seatName")
                seatModel.floorId = seatModelJSON.getString("floorId")
                seatModel.floorName = seatModelJSON.getString("floorName")
                // The cast selects the Parcelable overload of putExtra.
                intent.putExtra(BundleConstant.SELECTED_SEAT, seatModel as Parcelable)
            }
        } catch (ex: JSONException) {
            // The raw params are logged and attached as a custom key so the failing payload can be
            // inspected; null is replaced before logging.
            CrashlyticsLogUtil.log(params?:"")
            CrashlyticsLogUtil.addCustomKey("maximum_overlap_data", params)
            CrashlyticsLogUtil.logException(ex)
        }
        // Same prefetch wait as in handleCreateBookingNavigations: start now if done, else show
        // the loader and start on the first true emission.
        if (officePrefetcher.isPrefetchCompleted) {
            context.startActivity(intent)
        } else {
            listener.showNetworkLoader()
            lateinit var observer: Observer<Boolean?>
            observer = Observer<Boolean?> { isComplete: Boolean? ->
                if (isComplete!!) {
                    officePrefetcher.getPrefetchLiveData().removeObserver(observer)
                    listener.hideNetworkLoader()
                    context.startActivity(intent)
                }
            }
            officePrefetcher.getPrefetchLiveData()
                .observe(lifecyclerOwner,observer)
        }
    }

}

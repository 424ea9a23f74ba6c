/*
 * Drives the newer launch screen. It runs the same chained site-data and schedule-date fetch, but
 * keeps the result in `networkResponse` and posts only a success flag. Two flags, one for the
 * animation and one for the network, let the screen wait until both are finished.
 * `hasAllHomeScreenData` then checks the stored result for the pieces the home screen needs. Other
 * methods fetch the FAB list and eligibility, save a notification through a DAO, expose office
 * prefetch progress, and build web-page URLs and a user bundle from session data.
 */
package com.rallevik.ets.launch.newlaunch

import android.content.Context
import android.os.Bundle
import androidx.collection.ArraySet
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rallevik.ets.models.FabApiResponse
import com.rallevik.ets.models.UpdateSiteResponseModel
import com.rallevik.ets.models.notificationmodels.NotificationEntityModel
import com.rallevik.ets.presenters.scheduleDateSelection.ScheduleDateSelectionResponse
import com.rallevik.ets.roomdb.dao.NotificationDao
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.spotbooking.network.network.NetworkResponse
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.workinsync.common.models.WfoEligibilityResponse
import com.rallevik.ets.workinsync.common.prefetch.OfficePrefetcher
import kotlinx.coroutines.launch

class NewLaunchViewModel(
    private val networkManager: NetworkManager,
    private val sessionManager: SessionManager
) :
    ViewModel() {
    /**
     * Set only from outside through `setAnimationLoaded`.
     */
    private var isAnimationLoaded = false
    /**
     * Set by the callbacks in `getHomeScreenData`, and can also be overwritten through
     * `setNetworkLoadedState`.
     */
    private var isNetworkLoadingCompleted = false
    /**
     * Null until a callback in `getHomeScreenData` runs. After that it holds either the enriched
     * site model or the error from whichever request failed.
     */
    private var networkResponse: NetworkResponse<UpdateSiteResponseModel>? = null

    fun getNetworkResponse(): NetworkResponse<UpdateSiteResponseModel>? {
        return networkResponse
    }

    fun setAnimationLoaded(isAnimationLoaded: Boolean) {
        this.isAnimationLoaded = isAnimationLoaded
    }

    fun setNetworkLoadedState(isNetworkLoadingCompleted: Boolean) {
        this.isNetworkLoadingCompleted = isNetworkLoadingCompleted
    }

    fun isAnimationCompleted(): Boolean {
        return isAnimationLoaded
    }

    /**
     * True only when both flags are set. For example, a finished animation with the fetch still
     * pending gives false.
     */
    fun isAnimationAndNetworkLoadedCompleted(): Boolean {
        return isAnimationLoaded && isNetworkLoadingCompleted
    }

    /**
     * Posts true only when both requests succeed, and false on failure at either stage. The
     * detailed result goes to `networkResponse`, so callers read it through `getNetworkResponse`
     * or `hasAllHomeScreenData`.
     */
    fun getHomeScreenData(): LiveData<Boolean> {
        val liveData = MutableLiveData<Boolean>()
        networkManager.updateSiteData({ updateSiteResponse: UpdateSiteResponseModel ->
            if (updateSiteResponse.mSettingsData != null && updateSiteResponse.mSettingsData?.body() != null) {
                sessionManager.saveBuConfig(updateSiteResponse.mSettingsData?.body()!!)
            }
            if (updateSiteResponse.mProfileData != null && updateSiteResponse.mProfileData?.body() != null) {
                sessionManager.saveEmployeeProfile(updateSiteResponse.mProfileData?.body()!!)
            }
            if (updateSiteResponse.mLocale != null && updateSiteResponse.mLocale?.locale != null) {
                sessionManager.saveLocale(updateSiteResponse.mLocale?.locale)
            }
            sessionManager.setScheduleOfficeList(updateSiteResponse.mOfficeArray.toString())
            // Date range requested: today up to the allowed bulk-schedule days ahead
            val durationMillis = sessionManager.getSettingsModel().bulkScheduleAllowedDays.toInt() *
                    24 * 60 * 60 * 1000L
            val dateUtils = DateUtils(sessionManager.getProfileModel().officeTimeZoneId)
            val milliSeconds = dateUtils.currentMilliSeconds() + durationMillis
            val formatForDateTime = "dd/MM/yyyy"
            val startDateString =
                "\"" + DateUtils.stringFromDateTime(
                    dateUtils.currentDateTime().toLocalDate(),
                    formatForDateTime
                ) + "\""
            val endDateString = "\"" + dateUtils.stringFromLong(
                milliSeconds,
                formatForDateTime
            ) + "\""
            val requestType: String = if (!sessionManager.getSettingsModel()
                    .isBookingEnable
            ) "schedule" else "booking"
            networkManager.getScheduleDateSelectionData(
                startDateString, endDateString,
                requestType,
                { response: ScheduleDateSelectionResponse ->
                    isNetworkLoadingCompleted = true
                    val allowedAndHolidayDayResponse = response.allowedAndHolidayDayResponse
                    updateSiteResponse.allowedDays = allowedAndHolidayDayResponse?.allowedDates?.toMutableList()
                    updateSiteResponse.weeklyOffDays = response.weeklyOffList?.toMutableList() ?: mutableListOf()
                    if (allowedAndHolidayDayResponse != null) {
                        sessionManager.saveAllowedDaysList(allowedAndHolidayDayResponse.allowedDates?.toSet())
                    } else {
                        sessionManager.saveAllowedDaysList(ArraySet())
                    }
                    val weeklyOffList = response.weeklyOffList
                    if (weeklyOffList != null) {
                        sessionManager.saveWeeklyOff(weeklyOffList)
                    } else {
                        sessionManager.saveWeeklyOff(ArrayList())
                    }
                    // `networkResponse` is assigned before true is posted, so an observer reacting
                    // to true can read the stored data.
                    networkResponse = NetworkResponse(updateSiteResponse)
                    liveData.setValue(true)
                }
            ) { arg ->
                networkResponse =
                    NetworkResponse(
                        arg
                    )
                // On the error paths, false is posted before the flag is set. An observer that
                // LiveData notifies synchronously here still sees `isNetworkLoadingCompleted` as
                // false.
                liveData.setValue(false)
                isNetworkLoadingCompleted = true
            }
        }) { arg ->
            networkResponse =
                NetworkResponse(
                    arg
                )
            liveData.setValue(false)
            isNetworkLoadingCompleted = true
        }
        return liveData
    }

    /**
     * Each call creates a new LiveData and sends a new eligibility request. The response may be
     * null and is wrapped as it is.
     */
    fun getVaccinationStatus(): LiveData<NetworkResponse<WfoEligibilityResponse?>> {
        val liveData =
            MutableLiveData<NetworkResponse<WfoEligibilityResponse?>>()
        networkManager.getWFOEligibility(
            { wfoEligibilityResponse: WfoEligibilityResponse? ->
                liveData.setValue(
                    NetworkResponse(
                        wfoEligibilityResponse
                    )
                )
            },
            { error -> liveData.setValue(NetworkResponse(error)) }
        )
        return liveData
    }

    /**
     * Each call makes a new request, with success and error both wrapped in `NetworkResponse`.
     */
    fun getFabList(): LiveData<NetworkResponse<FabApiResponse>> {
        val liveData = MutableLiveData<NetworkResponse<FabApiResponse>>()

        networkManager.getFabList({ response ->
            liveData.setValue(NetworkResponse(response))
        },
            { error -> liveData.setValue(NetworkResponse(error)) })

        return liveData
    }

    fun storeNotificationInformation(
        baseNotificationModel: NotificationEntityModel,
        notificationDao: NotificationDao
    ) {
        // The insert runs in `viewModelScope`, so it is cancelled if the ViewModel is cleared
        // before it finishes. The caller gets no completion signal.
        viewModelScope.launch { notificationDao.insertNotification(baseNotificationModel) }
    }

    fun getPrefetchLiveData(context: Context): LiveData<Boolean> {
        // A new `OfficePrefetcher` is built on every call, so repeated calls start separate
        // prefetchers.
        val officePrefetcher = OfficePrefetcher(networkManager, context)

        return officePrefetcher.getPrefetchLiveData()
    }

    /**
     * True only when the stored response has no error and holds settings, profile and an office
     * array, and neither settings nor profile carries an error body. For example, a profile with
     * an error body gives false.
     */
    fun hasAllHomeScreenData(): Boolean {
        val response = networkResponse
        val data = response?.data()

        return response != null
                && response.error() == null
                && data != null
                && (data.mSettingsData != null
                && data.mProfileData != null
                && data.mSettingsData?.errorBody() == null
                && data.mProfileData?.errorBody() == null
                && data.mOfficeArray != null)
    }

    fun getTeamManagerUrl(): String {
        val settingsModel = sessionManager.getSettingsModel()
        // Missing values become empty strings. With everything absent the result is
        // "?openedFrom=android&empGuid=&buid=". The values are inserted without URL encoding.
        val url = settingsModel?.teamManagerUrl ?: ""
        val empGuid = sessionManager.getProfileModel()?.empGuid ?: ""
        val buid = sessionManager.getBuid() ?: ""

        return "$url?openedFrom=android&empGuid=$empGuid&buid=$buid"
    }

    fun getBookingApprovalsUrl(): String {
        val settingsModel = sessionManager.getSettingsModel()
        // Uses the settings page when it is non-empty, otherwise the server-context page,
        // otherwise an empty string.
        val url = settingsModel?.bookingApprovalsWebPage
            ?.takeIf { it.isNotEmpty() }
            ?: sessionManager.getServerContext()?.bookingApprovalsPageUrl ?: ""

        return "$url?openedFrom=android"
    }

    fun isNonTransportUser(): Boolean {
        val profileModel = sessionManager.getProfileModel()
        // True when the profile is missing or `transportUser` is false or null. False only when it
        // is exactly true.
        return profileModel?.transportUser != true
    }

    fun getBundleWithUserId(): Bundle {
        return Bundle().apply {
            // USER_ID falls back to an empty string when the profile is missing, while buid is
            // stored as returned and may be null.
            putString("USER_ID", sessionManager.getProfileModel()?.employeeId ?: "")
            putString("buid", sessionManager.getBuid())
        }
    }

    companion object
}

/*
 * Loads the data the launch screen needs in two chained requests and copies it into the session
 * store. The first request fetches site data, and its settings, profile, locale and office list
 * are saved to `sessionManager`. The second request asks for schedule dates from today up to the
 * allowed bulk-schedule window, then saves the allowed days and weekly offs. The combined model is
 * then posted to a new LiveData. `sessionManager` is lateinit, so it must be assigned before the
 * first success callback runs. Each call, and each read of `vaccinationStatus`, creates a new
 * LiveData and sends a new request.
 */
package com.rallevik.ets.launch

import androidx.collection.ArraySet
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rallevik.ets.models.UpdateSiteResponseModel
import com.rallevik.ets.presenters.scheduleDateSelection.ScheduleDateSelectionResponse
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.spotbooking.network.network.NetworkResponse
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.workinsync.common.models.WfoEligibilityResponse

class LaunchScreenViewModel(private val networkManager: NetworkManager) :
    ViewModel() {
    /**
     * Read only inside the `updateSiteData` success callback, so it only has to be assigned before
     * that callback runs, not before `getHomeScreenData` is called.
     */
    lateinit var sessionManager: SessionManager

    /**
     * Returns the LiveData at once, with no value in it. It is filled later: with the enriched
     * site model only after both requests succeed, or with a `NetworkResponse` wrapping the error
     * if either request fails.
     */
    fun getHomeScreenData(): LiveData<NetworkResponse<UpdateSiteResponseModel>> {
        val liveData = MutableLiveData<NetworkResponse<UpdateSiteResponseModel>>()
        networkManager.updateSiteData({ updateSiteResponse: UpdateSiteResponseModel ->
            if (updateSiteResponse.mSettingsData != null && updateSiteResponse.mSettingsData?.body() != null) {
                // Saving settings first matters because `getSettingsModel()` is read from the
                // session store just below to size the date window and pick the request type.
                sessionManager.saveBuConfig(updateSiteResponse.mSettingsData?.body()!!)
            }
            if (updateSiteResponse.mProfileData != null && updateSiteResponse.mProfileData?.body() != null) {
                sessionManager.saveEmployeeProfile(updateSiteResponse.mProfileData?.body()!!)
            }
            if (updateSiteResponse.mLocale != null && updateSiteResponse.mLocale?.locale != null) {
                sessionManager.saveLocale(updateSiteResponse.mLocale?.locale)
            }
            // The office array is stored as its `toString()` text, not as a structured value.
            sessionManager.setScheduleOfficeList(updateSiteResponse.mOfficeArray.toString())
            // Date range requested: today up to the allowed bulk-schedule days ahead
            val durationMillis = sessionManager.getSettingsModel().bulkScheduleAllowedDays.toInt() *
                    24 * 60 * 60 * 1000L
            // Builds `DateUtils` with the profile's office time zone, so "today" and the end date
            // are office-local. The profile saved just above supplies that zone.
            val dateUtils = DateUtils(sessionManager.getProfileModel().officeTimeZoneId)
            val milliSeconds = dateUtils.currentMilliSeconds() + durationMillis
            val formatForDateTime = "dd/MM/yyyy"
            // Both dates are formatted as dd/MM/yyyy and wrapped in literal double-quote
            // characters before being passed to the request.
            val startDateString = "\""+DateUtils.stringFromDateTime(dateUtils.currentDateTime().toLocalDate(),formatForDateTime) +"\""
            val endDateString = "\""+dateUtils.stringFromLong(milliSeconds,formatForDateTime) +"\""
            // The request type is "booking" when booking is enabled in settings and "schedule"
            // otherwise.
            val requestType: String = if (!sessionManager.getSettingsModel()
                    .isBookingEnable
            ) "schedule" else "booking"
            networkManager.getScheduleDateSelectionData(
                startDateString, endDateString,
                requestType,
                { response: ScheduleDateSelectionResponse ->
                    val allowedAndHolidayDayResponse = response.allowedAndHolidayDayResponse
                    val weeklyOffList = response.weeklyOffList
                    // `allowedDays` stays null when the response has no allowed-day block, while
                    // `weeklyOffDays` falls back to an empty list.
                    updateSiteResponse.allowedDays = allowedAndHolidayDayResponse?.allowedDates?.toMutableList()
                    updateSiteResponse.weeklyOffDays = weeklyOffList?.toMutableList() ?: mutableListOf()
                    if (allowedAndHolidayDayResponse != null) {
                        // When the whole allowed-day block is missing, an empty `ArraySet` is
                        // saved instead, so earlier stored days are replaced.
                        sessionManager.saveAllowedDaysList(allowedAndHolidayDayResponse.allowedDates?.toSet())
                    } else {
                        sessionManager.saveAllowedDaysList(ArraySet())
                    }
                    if (weeklyOffList != null) {
                        sessionManager.saveWeeklyOff(weeklyOffList)
                    } else {
                        sessionManager.saveWeeklyOff(ArrayList())
                    }
                    // Success is posted only after both requests finish and every session write
                    // above is done, so observers can read the session store right away.
                    liveData.setValue(
                        NetworkResponse(
                            updateSiteResponse
                        )
                    )
                }
            ) { arg ->
                liveData.value = NetworkResponse(
                    arg
                )
            }
        }) { arg -> liveData.value = NetworkResponse(arg) }
        return liveData
    }

    /**
     * A property getter that starts a new eligibility request and returns a new LiveData on every
     * read. Observers should keep the returned instance rather than read the property again.
     */
    val vaccinationStatus: LiveData<NetworkResponse<WfoEligibilityResponse?>>
        get() {
            val liveData = MutableLiveData<NetworkResponse<WfoEligibilityResponse?>>()
            networkManager.getWFOEligibility(
                { wfoEligibilityResponse: WfoEligibilityResponse? ->
                    liveData.setValue(
                        NetworkResponse(
                            wfoEligibilityResponse
                        )
                    )
                }
            ) { error -> liveData.value = NetworkResponse(error) }
            return liveData
        }
}

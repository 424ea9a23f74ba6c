package com.rallevik.ets.workinsync.wfo.createbooking.activities

import android.text.TextUtils
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.IBaseView
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.interfaces.NetworkResponseCallback
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.workinsync.common.BookingRequestType
import com.rallevik.ets.workinsync.common.models.BookingShiftResponseModel
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.wfo.checkin.CheckInResponseListener
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.RecurringBookingListener
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.SeatBookingFragment
import com.rallevik.ets.workinsync.wfo.createbooking.mvvm.CreateBookingViewModel
import com.rallevik.ets.workinsync.wfo.vehiclecreation.creation.listener.CloseFragmentCallback

class CreateBookingActivity : BaseActivity(),
    SeatBookingFragment.FragmentClosable,
    NetworkResponseCallback,
    RecurringBookingListener, CheckInResponseListener,
    IBaseView, CloseFragmentCallback {
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper
    lateinit var sessionManager: SessionManager
    private lateinit var viewModel: CreateBookingViewModel
    private val defaultShiftTime: String
    private var bookingRequestType: BookingRequestType? = null
    private val RESPONSE_IS_EMPTY: String
    private var selectedLoginShiftId: String? = null

    private fun fillTheLoginAndLogoutShiftsForSingleShift() {
        // The date is sent wrapped in literal double quotes, as in the other shift requests.
        val startDateText = "\"" + DateUtils.stringFromDateTime(viewModel.startDate.value!!, "dd/MM/yyyy") + "\""
        // The "-1" values and the true flag ask for both login and logout shifts in one request;
        // the previously selected login shift id is passed along.
        viewModel.observerBothLoginLogoutShiftsList(
            "-1",
            "-1",
            true,
            startDateText,
            sessionManager.profileModel.profileOffice?.address!!,
            selectedLoginShiftId
        ).observe(this) {
            customAnalyticsHelper.sendEventToAnalytics(
                "login_logout_shift_api_called",
                "api_called",
                null
            )
            if (it.error() != null) {
                customAnalyticsHelper.sendEventToAnalytics(
                    "login_logout_shift_api_called",
                    "failed",
                    it.error()?.message
                )
                hideNetworkLoader()
                NetworkHelper.handleError(
                    NetworkHelper.getErrorModel(it.error(), applicationContext),
                    applicationContext,
                    this
                )
                return@observe
            }
            // Single-shift mode takes the first login shift and the last logout shift; an empty
            // list throws NoSuchElementException, and a null list throws on the non-null
            // assertion.
            val loginShift = it.data()?.loginShifts!!.first()
            val logoutShift = it.data()?.logoutShifts!!.last()
            viewModel.selectedLoginShift = loginShift
            viewModel.selectedLogoutShift = logoutShift
        }
    }




    /**
     * Chooses where the initial login and logout shifts come from, in priority order: conversion
     * of an existing booking, then the booking being edited, then shift ids from the intent, then
     * parcelled shift models from the intent, and last the employee preference.
     */
    private fun checkSelectedShiftsAvailablity() {
        /**
         * if conversion , view model has selected Booking Model
         */
        if (BookingRequestType.CONVERSION == bookingRequestType) {
            if (viewModel.selectedBookingModelWhenEdit != null) {
                handleShiftsFillingForBookingConversion()
                return
            }
        }
        // Every shift field of the edited booking must be non-null, or the non-null assertions
        // throw.
        if (viewModel.selectedBookingModelWhenEdit != null) {
            getSelectedShifts(
                viewModel.selectedBookingModelWhenEdit?.startTime!!,
                viewModel.selectedBookingModelWhenEdit?.endTime!!,
                viewModel.selectedBookingModelWhenEdit?.loginShiftId!!,
                viewModel.selectedBookingModelWhenEdit?.logoutShiftId!!
            )
        } else if (intent.hasExtra("login_shift_id") && intent.hasExtra(
                "logout_shift_id"
            )
        ) {
            val loginShiftId = intent.getStringExtra("login_shift_id")
            val logoutShiftId = intent.getStringExtra("logout_shift_id")
            val dateUtils = DateUtils(sessionManager.profileModel.officeTimeZoneId)
            // A missing start or end time falls back to the current time in the office time zone.
            val startTime =
                intent.getLongExtra("start_time", dateUtils.currentMilliSeconds())
            val endTime = intent.getLongExtra("end_time", dateUtils.currentMilliSeconds())
            // Team-calendar navigation resolves the ids against a fresh shift list; other
            // navigation passes the ids on directly and only logs if either id is null.
            if (bookingRequestType == BookingRequestType.TEAM_CALENDER) {
                fillTheShiftsFromSelected(loginShiftId, logoutShiftId)
            } else {
                if (loginShiftId != null && logoutShiftId != null) {
                    getSelectedShifts(startTime, endTime, loginShiftId, logoutShiftId)
                } else {
                    CrashlyticsLogUtil.log(
                        "LoginShiftId / LogoutShiftId is null (through intent) navType : $bookingRequestType"
                    )
                }
            }
        } else if (intent.hasExtra(BundleConstant.SELECTED_LOGIN) && intent.hasExtra(BundleConstant.SELECTED_LOGOUT) && BookingRequestType.CONVERSION != bookingRequestType) {
            val loginShift = intent.getParcelableExtra<BookingShiftResponseModel>(BundleConstant.SELECTED_LOGIN)
            val logoutShift =
                intent.getParcelableExtra<BookingShiftResponseModel>(BundleConstant.SELECTED_LOGOUT)
            viewModel.selectedLoginShift = loginShift
            viewModel.selectedLogoutShift = logoutShift
        } else {
            if (viewModel.shouldApplyEmpPreference()) {
                val preference = viewModel.employePreference
                // The preference is applied only when a login shift id is set; a logout id alone
                // is ignored.
                if (!TextUtils.isEmpty(preference?.loginShiftId)) {
                    // if employee preference is set, then fill shifts as per employee preferences
                    fillShiftsAsPerEmployeePreference()
                }
            }
        }
    }

    private fun fillTheShiftsFromSelected(loginShiftId: String?, logoutShiftId: String?) {
        // Uses defaultShiftTime for both bounds and an empty logout-login id, so the full LOGIN
        // shift list for the start date is fetched.
        val startDateText =
            "\"" + DateUtils.stringFromDateTime(viewModel.startDate.value!!, "dd/MM/yyyy") + "\""
        val officeLatLong = sessionManager.profileModel.profileOffice?.address!!
        viewModel.observerShiftsList(
            defaultShiftTime,
            defaultShiftTime,
            "LOGIN",
            false,
            startDateText,
            officeLatLong,
            ""
        ).observe(this) {
            fillTheShiftsFromSelectedObserver(
                this, startDateText, officeLatLong,
                loginShiftId, logoutShiftId, it
            )
        }
    }

    private fun fillShiftsAsPerEmployeePreference() {
        val startDateText = DateUtils.stringFromDateTime(viewModel.startDateValue!!, "dd/MM/yyyy")
        val startDate = "\"$startDateText\""
        val selectedOffice = viewModel.selectedOffice
        // A missing office sends an empty address, but selectedOfficeGuid is asserted non-null
        // later and would throw once login shifts are present.
        val officeLatLong = selectedOffice?.address ?: ""
        val selectedOfficeGuid = selectedOffice?.guid
        var loginShift: BookingShiftResponseModel? = null


        // The loader stays visible across both chained requests; each exit path below hides it.
        showNetworkLoader(
            com.rallevik.ets.R.drawable.ic_mis_logo,
            getString(com.rallevik.ets.R.string.please_wait_message)
        )

        viewModel.observerShiftsList(
            defaultShiftTime, defaultShiftTime, "LOGIN", false,
            startDate, officeLatLong, ""
        ).observe(this) { response ->
            customAnalyticsHelper.sendEventToAnalytics(
                "login_logout_shift_api_called",
                "api_called",
                null
            )
            if (response.error() != null) {
                customAnalyticsHelper.sendEventToAnalytics(
                    "login_logout_shift_api_called",
                    "failed",
                    response.error()?.message
                )
                hideNetworkLoader()
                handleError(getErrorModel(response.error()))

                return@observe
            }

            // A null data object or a null loginShifts list throws here; an empty list ends with
            // an analytics event and no shift selection.
            val allLoginShifts = response.data()?.loginShifts!!
            if (allLoginShifts.isEmpty()) {
                hideNetworkLoader()
                customAnalyticsHelper.sendEventToAnalytics(
                    "login_logout_shift_api_called", "success",
                    RESPONSE_IS_EMPTY
                )
                return@observe
            }
            customAnalyticsHelper.sendEventToAnalytics(
                "login_logout_shift_api_called",
                "success",
                null
            )

            // Filtering only runs when the login list has at least one shift, and it needs
            // selectedOfficeGuid to be non-null.
            viewModel.filterShifts(
                allLoginShifts, "LOGIN", startDateText, selectedOfficeGuid!!
            )

            // Matching ignores case; the first shift whose scheduleEventId equals the preferred
            // login shift id is used, and loginShift stays null when none matches.
            for (shift in allLoginShifts) {
                if (shift.scheduleEventId.equals(viewModel.employePreference?.loginShiftId, true)) {
                    loginShift = shift
                    break
                }
            }

            // With no logout preference, or when no login shift matches the preferred id, only the
            // login preference is applied and the loader is hidden here, because no logout request
            // follows.
            if (TextUtils.isEmpty(viewModel.employePreference?.logoutShiftId) || loginShift == null) {
                hideNetworkLoader()
                setLoginPreference(loginShift)
                return@observe
            }
            setLoginPreference(loginShift)

            val logoutLoginShift = viewModel.selectedLoginShift?.scheduleEventId ?: ""
            // The logout shift list depends on the login shift chosen above: its scheduleEventId
            // is sent, or an empty string when no login shift is selected.
            viewModel.observerShiftsList(
                defaultShiftTime, defaultShiftTime, "LOGOUT", false,
                startDate, officeLatLong, logoutLoginShift
            ).observe(this) { logoutShiftRes ->

                customAnalyticsHelper.sendEventToAnalytics(
                    "login_logout_shift_api_called",
                    "api_called",
                    null
                )

                // Checks the logout response for an error, but the analytics message and the error
                // passed to handleError are both read from the outer login response.
                if (logoutShiftRes.error() != null) {
                    customAnalyticsHelper.sendEventToAnalytics(
                        "login_logout_shift_api_called",
                        "failed",
                        response.error()?.message
                    )
                    hideNetworkLoader()
                    handleError(getErrorModel(response.error()))

                    return@observe
                }

                // The loader is hidden on every path after the logout response arrives, including
                // the empty-list path below.
                hideNetworkLoader()
                val allLogoutShifts = logoutShiftRes.data()?.logoutShifts!!
                if (allLogoutShifts.isEmpty()) {
                    hideNetworkLoader()
                    customAnalyticsHelper.sendEventToAnalytics(
                        "login_logout_shift_api_called", "success",
                        RESPONSE_IS_EMPTY
                    )
                    return@observe
                }
                customAnalyticsHelper.sendEventToAnalytics(
                    "login_logout_shift_api_called",
                    "success",
                    null
                )
            }

            // Runs right after the logout request is registered, so initSelectedSeat does not wait
            // for the logout shifts to arrive.
            if (viewModel.selectedOffice?.guid == viewModel.employePreference?.officeGuid) {
                initSelectedSeat()
            }
        }
    }

}

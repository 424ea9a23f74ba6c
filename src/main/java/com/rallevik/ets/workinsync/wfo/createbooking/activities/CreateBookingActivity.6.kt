package com.rallevik.ets.workinsync.wfo.createbooking.activities

import android.view.View
import com.google.gson.JsonObject
import com.rallevik.ets.R
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.IBaseView
import com.rallevik.ets.databinding.ActivityCreateBookingBinding
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.interfaces.NetworkResponseCallback
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.workinsync.common.BookingRequestType
import com.rallevik.ets.workinsync.wfo.checkin.CheckInResponseListener
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.RecurringBookingListener
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.SeatBookingFragment
import com.rallevik.ets.workinsync.wfo.createbooking.mvvm.CreateBookingViewModel
import com.rallevik.ets.workinsync.wfo.vehiclecreation.creation.listener.CloseFragmentCallback

/**
 * Screen for creating or editing a seat booking; it implements its fragments' callbacks, so it
 * must stay their host and receive their close, recurring-booking and check-in results.
 */
class CreateBookingActivity : BaseActivity(), SeatBookingFragment.FragmentClosable,
    NetworkResponseCallback, RecurringBookingListener, CheckInResponseListener, IBaseView,
    CloseFragmentCallback {
    // region Private Properties
    private lateinit var viewModel: CreateBookingViewModel
    private lateinit var binding: ActivityCreateBookingBinding
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper
    lateinit var sessionManager: SessionManager
    private var bookingRequestType: BookingRequestType? = null
    private lateinit var LIST_IS_EMPTY: String
    private lateinit var mealLayout: String
    private lateinit var mealCancelIw: String

    // endregion

    // Handle Meal Booking UI Configuration
    private fun handleMealBookingUI() {
        // The office's own setting wins; the session settings apply only when no office
        // configuration is selected or it leaves the flag null.
        if (viewModel.selectedOfficeConfiguration?.mealBookingEnabled
                ?: sessionManager.getSettingsModel().mealBookingEnabled
        ) {
            val selectedBookingModel =
                viewModel.selectedBookingModelWhenEdit
            // When editing, a booking's stored meal takes precedence over the employee's
            // preference, and the method returns once it is shown.
            if (selectedBookingModel != null && selectedBookingModel.meals != null) {
                val premiseElement = selectedBookingModel.meals?.extras
                if (premiseElement != null && !premiseElement.isJsonNull) {
                    val premise = premiseElement.asJsonObject

                    // Stored extras may lack the premise fields, so they are copied in from the
                    // booking's meal to give showSelectedMeals a premiseName to read.
                    if (!premise.has("premiseName")) {
                        premise.addProperty(
                            "premiseName",
                            viewModel.selectedBookingModelWhenEdit?.meals?.premise
                        )
                    }

                    if (!premise.has("premiseId")) {
                        premise.addProperty(
                            "premiseId",
                            viewModel.selectedBookingModelWhenEdit?.meals?.premiseId
                        )
                    }

                    viewModel.setSelectedMeal(premise)
                    return
                }
            }
            // The saved preference is used only inside the editable cut-off window; otherwise, or
            // when it holds no mealData, the meal UI is cleared.
            if (viewModel.shouldFillMealPreference()) {
                val mealCutoffInMinutes =
                    viewModel.selectedOfficeConfiguration?.mealCutoffInMinutes
                        ?: sessionManager.getSettingsModel().mealCutoffInMinutes
                if (viewModel.isTheMealInEditableCutOff(mealCutoffInMinutes)) {
                    // The !! throws if the employee preference or its meals is null, so
                    // shouldFillMealPreference must have checked them.
                    val mealPreference = viewModel.getEmployePreference()?.meals?.asJsonObject!!
                    if (mealPreference.get("mealData") != null && !mealPreference.get("mealData")
                            .isJsonNull
                    ) {
                        viewModel.setSelectedMeal(mealPreference)
                        return
                    } else {
                        resetMealUI()
                        return
                    }
                }
            }
            resetMealUI()
        }
    }

    // Observe Selected Meal Changes
    private fun observerSelectedMeal() {
        viewModel.observeSelectedMeal().observe(this) {
            // Runs on every change, including null, so the book button state follows the meal
            // selection and its removal.
            checkForEnableBookButton()
            if (it != null) {
                binding.mealCancelIw.visibility = View.VISIBLE
                showSelectedMeals(it)
            } else {
                resetMealUI()
            }
        }
    }

    // Reset Meal UI
    private fun resetMealUI() {
        binding.bookingSelectedMealTv.text = ""
        binding.mealCancelIw.visibility = View.INVISIBLE
    }

    // Register Meal Tap Listener
    private fun registerMealTapListener() {
        binding.mealLayout.setOnClickListener {
            customAnalyticsHelper.sendAnalyticsEvent(
                "wfo",
                mealLayout
            )
            //Allow to go to meal booking only if all fields filled
            if (viewModel.startDateValue == null
                || viewModel.selectedLoginShift == null
                || viewModel.selectedLogoutShift == null
                || viewModel.selectedOffice == null
            ) {
                showToast(getString(R.string.please_fill_above_details_first))
                return@setOnClickListener
            }
            // Cut-off priority: the booked meal's own edit cut-off, then the office setting, then
            // the session setting.
            val mealBookingEditCutOff =
                viewModel.selectedBookingModelWhenEdit?.meals?.cutOffVO?.bookingEditCutOff
                    ?: viewModel.selectedOfficeConfiguration?.mealCutoffInMinutes
                    ?: sessionManager.getSettingsModel().mealCutoffInMinutes
            if (viewModel.isTheMealInEditableCutOff(mealBookingEditCutOff)) {
                goToMealBooking(viewModel.getSelectedMeal())
            } else {
                showToast(
                    getString(R.string.meal_cut_off_passed) + " " + viewModel.getMealMaximumCutOffTime(
                        mealBookingEditCutOff
                    ) + " " + getString(R.string.passed_txt)
                )
            }
        }
    }

    //Logic to show the booking selected meal on UI
    private fun showSelectedMeals(mealElement: JsonObject) {
        // A missing or mistyped premiseName, mealData or name throws here; the failure is reported
        // with the raw JSON and the UI keeps its previous text.
        try {
            showBookingOptions()
            val mealElementObj = mealElement
            val premiseName = mealElementObj["premiseName"].asString
            val mealData = mealElementObj["mealData"].asJsonArray
            customAnalyticsHelper.sendEventToAnalytics(
                "selected_meal_displayed",
                "success"
            )
            // An empty mealData leaves the label blank instead of showing only the premise name
            // with a trailing dash.
            if (mealData.size() == 0) {
                binding.bookingSelectedMealTv.text = ""
                return
            }
            val mealNames = StringBuilder()
            // Names are comma-joined with no trailing separator, e.g. premise "Block A" with Lunch
            // and Snacks gives "Block A - Lunch, Snacks".
            mealData.forEachIndexed { index, meal ->
                mealNames.append(meal!!.asJsonObject["name"].asString)
                if (index < mealData.size() - 1) {
                    mealNames.append(", ")
                }
            }
            val mealWithPremisePlace = "$premiseName - $mealNames"
            binding.bookingSelectedMealTv.text = mealWithPremisePlace
        } catch (ex: Exception) {
            val mealValue = mealElement.toString()
            customAnalyticsHelper.sendSelectedMealDisplayFailureEvent(
                "failed",
                mealValue,
                ex.toString()
            )
        }
    }

    // Get Office List
    private fun getOfficeList() {
        customAnalyticsHelper.sendEventToAnalytics("premise_list_api", "api_called", null)
        // The office list comes from the prefetcher without a network call, so emptiness is the
        // only failure that can be reported.
        viewModel.initOfficeList(officePrefetcher.getBookingOfficeList())
        if (viewModel.getOfficeList().isEmpty()) {
            customAnalyticsHelper.sendEventToAnalytics(
                "premise_list_api",
                "failed",
                LIST_IS_EMPTY
            )
        }
        if (viewModel.getOfficeList().isNotEmpty()) {
            customAnalyticsHelper.sendEventToAnalytics(
                "premise_list_api",
                "success",
                null
            )
            // The office can only be changed while creating and with more than one office to
            // choose from; otherwise the arrow keeps its layout visibility.
            if (viewModel.getOfficeList().size > 1 && bookingRequestType == BookingRequestType.CREATE)
                binding.officeArrowIw.visibility = View.VISIBLE
        }
    }
}

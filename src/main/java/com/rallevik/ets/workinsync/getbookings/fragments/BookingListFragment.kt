/*
 * Shows the signed-in user's bookings in a paged list and turns card actions into server requests,
 * dialogs or other screens: cancel, edit, check-in and check-out, gate pass, shuttle sign-in and
 * sign-out, and trip tracking. refreshBookings asks BookingViewModel for a page of bookings.
 * arrangeBookingMap folds that page into viewModel.bookingArrayMap, an insertion-ordered map from
 * a lead booking to the meeting bookings grouped under it. setAlarm then schedules trip reminders,
 * and the adapter redraws from the map. Clock-in and clock-out run across permission prompts,
 * location callbacks and a confirmation sheet, so the booking, type, action, distance and geofence
 * radius are kept in fields and read back later. Injection and view-model creation in onAttach
 * must come before onViewCreated builds the adapter, and the refresh receiver registered there is
 * unregistered in onDestroyView.
 */
package com.rallevik.ets.workinsync.getbookings.fragments

import android.Manifest
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.ExistingWorkPolicy
import coil.Coil
import coil.request.ImageRequest
import com.google.gson.Gson
import com.rallevik.ets.BuildConfig
import com.rallevik.ets.R
import com.rallevik.ets.appenum.ScheduleType
import com.rallevik.ets.appenum.TripDirection
import com.rallevik.ets.base.BaseFragment
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.communications.ContactLessSigninHelper
import com.rallevik.ets.communications.RemoteSignInResponse
import com.rallevik.ets.custom.DialogHelper
import com.rallevik.ets.custom.shuttle.ShuttleDetailsView
import com.rallevik.ets.custom.shuttle.adhoc.ShuttleAdhocDetailsCardView
import com.rallevik.ets.databinding.AdvanceDelayCutoffDialogBinding
import com.rallevik.ets.databinding.EmployeeLogoutTrackConsentBinding
import com.rallevik.ets.databinding.FragmentBookingListBinding
import com.rallevik.ets.databinding.OrphanSignOutConfirmationBinding
import com.rallevik.ets.dialogs.AlertDialogHelper
import com.rallevik.ets.extension.createRequiredTrackingScreenIntent
import com.rallevik.ets.extension.hasValidDetails
import com.rallevik.ets.extension.isGoogleMapsInstalled
import com.rallevik.ets.extension.propertiesForTrackingRedirection
import com.rallevik.ets.extension.redirectToGoogleMaps
import com.rallevik.ets.extension.showAlertDialog
import com.rallevik.ets.extension.showShortToast
import com.rallevik.ets.extension.toArrayList
import com.rallevik.ets.fragments.DigiPassSelectionFragment
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.helper.shuttle.RedirectToTrackingScreenHelper
import com.rallevik.ets.homescreen.CarbonEmissionDetailsFragment
import com.rallevik.ets.interfaces.LocationCallListener
import com.rallevik.ets.itemdecorators.RecyclerViewItemDecorator
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.models.ErrorModel
import com.rallevik.ets.models.TripReminderItem
import com.rallevik.ets.models.TripResponse
import com.rallevik.ets.models.shuttle.BusModel
import com.rallevik.ets.models.shuttle.TrackingDetails
import com.rallevik.ets.session.ProfileTagModel
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.spotbooking.network.network.NetworkResponse
import com.rallevik.ets.tracking.TrackingActivity
import com.rallevik.ets.tracking.models.EmployeeDTO
import com.rallevik.ets.tracking.models.TripDetailModel
import com.rallevik.ets.tracking.models.TripDetailsExtended
import com.rallevik.ets.twofactorauth.PermissionHelper
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.utils.SpanType
import com.rallevik.ets.utils.setSpannableText
import com.rallevik.ets.utils.tripreminder.TripReminderHelper
import com.rallevik.ets.webview.WebViewActivity
import com.rallevik.ets.workinsync.common.models.BookingScheduleModel
import com.rallevik.ets.workinsync.common.prefetch.OfficePrefetcher
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.getbookings.adapters.BookingListRecyclerAdapter
import com.rallevik.ets.workinsync.getbookings.interfaces.BookingActionsCallback
import com.rallevik.ets.workinsync.getbookings.models.BookingModel
import com.rallevik.ets.workinsync.wfh.activities.WfhActivity
import com.rallevik.ets.workinsync.wfh.fragment.ConfirmLogoutFragment
import com.rallevik.ets.workinsync.wfh.fragment.OtpBottomFragment
import com.rallevik.ets.workinsync.wfo.checkin.activities.CheckInActivity
import com.rallevik.ets.workinsync.wfo.checkin.di.BookingComponant
import com.rallevik.ets.workinsync.wfo.checkin.mvvm.BookingViewModel
import com.rallevik.ets.workinsync.wfo.createbooking.activities.CreateBookingActivity
import com.rallevik.ets.workinsync.wfo.createbooking.allotherdetails.AllOtherDetailsBottomSheet
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingOfficeModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale
import javax.inject.Inject

/**
 * Acts as the callback target for the list adapter, the cancel sheet, the confirm-logout sheet,
 * location updates and both shuttle card views, so most public overrides here are entry points
 * that child views or sheets call.
 */
class BookingListFragment : BaseFragment(), BookingActionsCallback, BookingCancelFragment.CancelBookingCallback,
    SwipeRefreshLayout.OnRefreshListener, ConfirmLogoutFragment.ActionListener, LocationCallListener,
    ShuttleDetailsView.ShuttleDetailsClickListener, ShuttleAdhocDetailsCardView.ShuttleAdhocClickListener {

    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Created in onViewCreated; refreshBookings, checkIfShowBanner and the trip-sheet observer all
     * use it, so none of them may run before the view is created.
     */
    private lateinit var adapter: BookingListRecyclerAdapter
    /**
     * Inflated in getOnCreateView and left internal, so code elsewhere in the module can reach the
     * views through it.
     */
    internal lateinit var binding: FragmentBookingListBinding
    /**
     * Sent as the last argument of every booking-list request, so a change made through
     * setFilterToggledEnabled only takes effect on the next refreshBookings call.
     */
    private var isFilterToggleEnabled = false

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var officePrefetcher: OfficePrefetcher

    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    @Inject
    lateinit var contactLessSigninHelper: ContactLessSigninHelper

    /**
     * Assigned only in onAttendanceActionTapped and read later by gotoConfirmLogoutFragment
     * defaults and calculateDistanceFromOffice; any path that reaches those readers without that
     * tap throws UninitializedPropertyAccessException.
     */
    private lateinit var bookingModelClockOut: BookingModel
    /**
     * Set by the gate-pass and DigiPass entry points before the server check; the confirm-sheet
     * callback and the check-in permission launcher continue check-in with this booking rather
     * than with their own argument.
     */
    private lateinit var bookingModelForCheckIn: BookingModel
    /**
     * Kept from the latest gate-pass or DigiPass tap and forwarded to CheckInActivity. It is
     * separate from the paging reference that refreshBookings reads from Utility.
     */
    private var nextPageReference: String? = ""
    private lateinit var bookingTypeClockOut: String
    private lateinit var actionClockOut: String
    /**
     * Holds the distance in metres returned by Location.distanceTo, or -1f when no distance could
     * be measured; either value is handed to ConfirmLogoutFragment.
     */
    private var distanceFromOffice = 0f
    private lateinit var viewModel: BookingViewModel
    /**
     * True while a page request is in flight; the scroll listener checks it so that scrolling
     * cannot start a second request for the same page.
     */
    private var isLoading = false
    /**
     * Stays null until registerBroadcastReceiver runs; onDestroyView unregisters only a non-null
     * receiver.
     */
    private var broadcastReceiver: BookingRefreshBroadcastReceiver? = null
    private lateinit var localBroadcastManager: LocalBroadcastManager
    /**
     * Starts at 800 and is replaced by the booking office's geofenceDistance once
     * calculateDistanceFromOffice has found that office.
     */
    private var geofenceDistance: Int = 800
    /**
     * Builds the booking subcomponent from the application's Dagger graph and injects fields. The
     * view model is created only after injection because its factory is one of the injected
     * fields, and it is scoped to this fragment.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val daggerComponent: BookingComponant? =
            (requireContext().applicationContext as RalleVikApplication).daggerComponent.bookingComponant()
                .create()
        daggerComponent?.inject(this)
        viewModel = ViewModelProvider(this, factory)[BookingViewModel::class.java]
    }

    /**
     * Registers two view-model observers tied to the view lifecycle. wfhResponse carries the
     * result of updateWfhStatus: it clears both loaders, shows the mapped error, or reloads from
     * the top on success.
     */
    private fun observerWfhResponse() {

        viewModel.wfhResponse.observe(viewLifecycleOwner) {
            hideNetworkLoader()
            binding.bookingSwipeRefresh.isRefreshing = false
            if (it.error() != null) {
                CrashlyticsLogUtil.logException(it.error())

                NetworkHelper.handleError(
                    NetworkHelper.getErrorModel(it.error(), requireContext()),
                    requireContext(),
                    requireActivity()
                )
            } else {
                refreshBookings(true)
            }
        }

        // Reacts only to a true value and resets it before refreshing. A new observer receives the
        // LiveData's current value, so without the reset a recreated view would refresh again for
        // an old tap.
        viewModel.awayCancelTapped.observe(viewLifecycleOwner) {
            if (it) {
                viewModel.awayCancelTapped.value = false
                refreshBookings(true)
            }
        }

    }

    /**
     * Shows a loader and asks the server to validate the booking before any gate-pass action. The
     * observer uses the fragment's own lifecycle, not the view's. On success it takes one of three
     * paths: the parking DigiPass chooser, the direct check-in confirmation sheet, or
     * determineUserCheckInProcess.
     */
    private fun checkBookingModelBeforeGatePassAction(bookingModel: BookingModel) {

        showNetworkLoader(
            R.drawable.ic_mis_logo,
            getString(R.string.please_wait_message)
        )

        viewModel.checkBookingBeforeGatePassAction(bookingModel).observe(this) {

            hideNetworkLoader()

            if (it.error() != null) {
                CrashlyticsLogUtil.logException(it.error())
                val errorModel: ErrorModel =
                    NetworkHelper.getErrorModel(it.error(), requireContext())
                // A failure only shows a snackbar while the fragment is attached and its activity
                // is not finishing; otherwise it is logged and dropped.
                if (isAdded && !requireActivity().isFinishing)
                    showCustomSnackBar(errorModel.mMessage, getString(R.string.okay))

            } else {
                // Uses the booking's own timezone when it has one and falls back to the profile's
                // office timezone; current time is measured in that zone.
                val dateUtils = DateUtils(
                    bookingModel.timezone
                        ?: sessionManager.profileModel.officeTimeZoneId
                )

                bookingModelForCheckIn = bookingModel

                // A mode set on the booking's configuration takes precedence over the app-wide
                // setting.
                val officeCheckInMode = bookingModel.configuration?.officeCheckInMode
                    ?: sessionManager.settingsModel.officeCheckInModeApp

                // Opens the parking pass chooser only when all of these hold: the mode is digiPass
                // or directCheckIn, the booking has parking, the setting is on, parking starts
                // within the cut-off window, and the parking is not already signed in. Example
                // with a 30-minute cut-off and parking at 10:00: at 09:35, 09:35 plus 30 minutes
                // is 10:05, which is at or past 10:00, so the chooser opens; at 09:20 the sum is
                // 09:50 and the check falls through.
                if ((officeCheckInMode == "digiPass" || officeCheckInMode == "directCheckIn") &&
                    bookingModel.parking != null &&
                    sessionManager.settingsModel.showSeparateDigipassForParking &&
                    (dateUtils.currentMilliSeconds() +
                            (sessionManager.settingsModel.parkingEndCutOffInMinute * 60 * 1000) >=
                            bookingModel.parking?.startTime!!) &&
                    bookingModel.parking?.status != BundleConstant.BOOKING_SIGNED_IN
                ) {
                    showSelectDigiPassDialog(bookingModel, officeCheckInMode)
                    return@observe
                }

                // For direct check-in the confirmation sheet opens with distance -1f and the
                // current geofence radius; the confirm tap returns through
                // onAttendanceActionConfirmTapped, which uses the bookingModelForCheckIn set just
                // above.
                if (officeCheckInMode == "directCheckIn") {
                    gotoConfirmLogoutFragment(
                        bookingModel,
                        BundleConstant.WFO_BOOKING_TYPE,
                        BundleConstant.CLOCK_IN_ACTION,
                        -1f
                    )
                } else {
                    determineUserCheckInProcess(bookingModel)
                }

            }

        }

    }

    /**
     * Sends the check-in request straight away only for directCheckIn with an empty
     * challengesOrder; any other mode, or any configured challenge, goes to CheckInActivity. The
     * type is "booking_card" unless the parking chooser passes "parking_qr_code_scanner", and it
     * is forwarded as the navigation or scanner source type.
     */
    private fun determineUserCheckInProcess(bookingModel: BookingModel, type: String = "booking_card") {
        val challengesOrder = bookingModel.configuration?.challengesOrder ?: sessionManager.settingsModel.challengesOrder

        if ((bookingModel.configuration?.officeCheckInMode
                ?: sessionManager.settingsModel.officeCheckInModeApp) == "directCheckIn" && challengesOrder.isEmpty()) {
            sendUserCheckInRequest(bookingModel, type)
        } else {
            redirectToCheckInActivity(bookingModel, type)
        }
    }


    /**
     * Shows a loader and clocks in at the current time in the booking's timezone. A location is
     * requested only with permission; a null fix, an exception from the location call, or missing
     * permission all still send the request, through sendDefaultLocation.
     */
    private fun sendUserCheckInRequest(bookingModel: BookingModel,type: String) {
        showNetworkLoader(
            R.drawable.ic_mis_logo,
            getString(R.string.please_wait_message)
        )
        if (isLocationPermissionGranted()) {
            try {
                Utility().getLocationUpdate(requireActivity(), null, object : LocationCallListener {
                    override fun onLocationReceived(location: Location?) {
                        if (location != null) {
                            updateWorkFromOfficeAttendanceStatus(
                                bookingModel,
                                DateUtils(
                                    bookingModel.timezone ?: sessionManager.profileModel.officeTimeZoneId
                                ).currentMilliSeconds(),
                                BundleConstant.CLOCK_IN_ACTION,
                                location,
                                type
                            )
                        } else {
                            sendDefaultLocation(bookingModel,type)
                            CrashlyticsLogUtil.log("Check-in location is null")
                            customAnalyticsHelper.sendAnalyticsEvent(
                                "wfo_check_out_button",
                                "location_is_null"
                            )
                        }
                    }

                })
            } catch (e: Exception) {
                sendDefaultLocation(bookingModel,type)
                CrashlyticsLogUtil.logException(e)
                CrashlyticsLogUtil.log("Check-in location is null: " + e.message)
            }
        } else {
            CrashlyticsLogUtil.log("User does not have location permission enabled. Check-in location is null")
            customAnalyticsHelper.sendAnalyticsEvent(
                "notification_helper",
                "location_is_null"
            )
            sendDefaultLocation(bookingModel,type)
        }
    }

    /**
     * Builds a Location with an empty provider at latitude 0.0 and longitude 0.0 and sends the
     * clock-in with it, so check-in goes ahead without a real fix.
     */
    private fun sendDefaultLocation( bookingModel: BookingModel,type: String) {
        val defaultLocation = Location("")
        defaultLocation.latitude = 0.0
        defaultLocation.longitude = 0.0
        updateWorkFromOfficeAttendanceStatus(
            bookingModel,
            DateUtils(
                bookingModel.timezone
                    ?: sessionManager.profileModel.officeTimeZoneId
            ).currentMilliSeconds(),
            BundleConstant.CLOCK_IN_ACTION,
            defaultLocation,
            type
        )
    }

    /**
     * The lookup by tag keeps repeated taps from stacking a second chooser. The first callback
     * continues check-in as "parking_qr_code_scanner" and the second with the default
     * "booking_card" type. commitAllowingStateLoss lets the add go through after state was saved,
     * at the cost of losing it on restore.
     */
    private fun showSelectDigiPassDialog(bookingModel: BookingModel, officeCheckInMode: String) {
        val tag = DigiPassSelectionFragment.TAG
        if (requireActivity().supportFragmentManager.findFragmentByTag(tag) == null) {
            val fragment = DigiPassSelectionFragment({
                determineUserCheckInProcess(bookingModel, "parking_qr_code_scanner")
            }, {

                determineUserCheckInProcess(bookingModel)
            }, officeCheckInMode )
            requireActivity().supportFragmentManager.beginTransaction()
                .add(fragment, tag )
                .commitAllowingStateLoss()
        }
    }

    /**
     * Passes the booking to CheckInActivity as Gson JSON, along with the navigation type and the
     * stored nextPageReference.
     */
    private fun redirectToCheckInActivity(bookingModel: BookingModel, type: String) {
        val checkInActivity = Intent(requireContext(), CheckInActivity::class.java)
        checkInActivity.putExtra("navigation_type", type)
        checkInActivity.putExtra(
            BundleConstant.BOOKING_MODEL,
            Gson().toJson(bookingModel, BookingModel::class.java)
        )
        checkInActivity.putExtra(BundleConstant.NEXT_PAGE_REFRENCE,nextPageReference)
        startActivity(checkInActivity)
    }

    /**
     * Shows a dialog that cannot be dismissed by tapping outside it. Proceed opens the app's
     * system settings page; the negative button only closes the dialog, whatever the geofence
     * setting says.
     */
    private fun showLocationPermissionExplanation() {

        AlertDialog.Builder(requireContext(), R.style.WISAlertDialog).apply {
            setTitle(getString(R.string.location_permission_tittle_at_qr_scan))
            setMessage(getString(R.string.location_permission_message_at_direct_check_in))
            setCancelable(false)
            setPositiveButton(getString(R.string.proceed)) { _, _ -> goToLocationPermissionSetting() }
            setNegativeButton(getString(R.string.dismiss)) { dialogInterface: DialogInterface, _: Int ->
                if(sessionManager.settingsModel.enableGeofenceCheckFor.contains("officeCheckIn")){
                    dialogInterface.dismiss()
                }
                dialogInterface.dismiss()
            }
        }.create().show()

    }

    /**
     * Targets this app's entry in system settings through a package URI; the request code comes
     * from PermissionHelper.
     */
    private fun goToLocationPermissionSetting() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", requireActivity().packageName, null)
        intent.data = uri
        startActivityForResult(intent, PermissionHelper().permissionCode)
    }

    /**
     * Handed to the adapter as a lambda. The strings a card supplies are shown in
     * AllOtherDetailsBottomSheet under "BOOKING_OTHER_DETAILS"; when the nullable fragmentManager
     * is null, nothing is shown.
     */
    private val openBottomSheetListener: (List<String>) -> Unit = {
        fragmentManager?.let { manager ->
            val fragment = AllOtherDetailsBottomSheet().apply {
                arguments = bundleOf(
                    "BOOKING_OTHER_DETAILS" to it.toArrayList()
                )
            }
            fragment.show(manager, AllOtherDetailsBottomSheet::class.java.simpleName)
        }
    }

    /**
     * The view model emits adapter positions whose trip data changed, and only those rows are
     * redrawn instead of the whole list.
     */
    private fun observeTripSheetResponse() {
        viewModel.observeTripSheetData().observe(viewLifecycleOwner) {
            it.forEach { position ->
                adapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * Treats 10 as the page size. Fewer than 10 bookings marks the last page with -1, which stops
     * the scroll listener; otherwise the page counter advances. Example: 10 items on page 0 moves
     * to page 1, while 7 items sets -1. A null list resets the counter to 0.
     */
    private fun setPageNumberEndCheck(bookingsList: ArrayList<BookingModel>?) {
        if (bookingsList != null) {
            if (bookingsList.size < 10) viewModel.pageNumber =
                -1 else viewModel.pageNumber = viewModel.pageNumber + 1
        } else {
            viewModel.pageNumber = 0
        }
    }

    /**
     * Only stores the flag; the caller has to trigger a refresh for it to apply.
     */
    fun setFilterToggledEnabled(bookingFilterToggleEnabled: Boolean) {
        isFilterToggleEnabled = bookingFilterToggleEnabled
    }

    /**
     * Shows the banner only when tag display is enabled and the covid tag's value is GREEN,
     * compared without case; any other value or a missing tag hides it.
     */
    private fun checkIfShowBanner() {
        val covidTag: ProfileTagModel? = sessionManager.covidTag
        if (sessionManager.settingsModel.displayTags && covidTag != null && covidTag.value.equals(
                "GREEN",
                ignoreCase = true
            )
        ) {
            adapter.setBannerVisibility(true)
        } else {
            adapter.setBannerVisibility(false)
        }
    }

    /**
     * isTop true reloads from the first page behind the swipe spinner with an empty reference, and
     * the map is cleared only when the answer arrives. isTop false shows the bottom progress bar
     * and continues from Utility.nextPageReference.
     */
    fun refreshBookings(isTop: Boolean) {
        checkIfShowBanner()
        isLoading = true
        if (isTop) {
            if (!binding.bookingSwipeRefresh.isRefreshing) binding.bookingSwipeRefresh.isRefreshing =
                true
        } else binding.bookingFetchProgressLayout.visibility = View.VISIBLE
        val nextPageReference: String? =
            if (isTop) "" else Utility.nextPageReference
        // Only a next-page call can reach this, since a top refresh uses an empty string. A null
        // reference means there is no further page, so the progress bar and loading flag are reset
        // and no request is sent.
        if (nextPageReference == null) {
            binding.bookingFetchProgressLayout.visibility = View.GONE
            isLoading = false
            return
        }
        viewModel.sendBookingListRequest(
            nextPageReference,
            isTop,true,
            true,
            isFilterToggleEnabled
        ).observe(viewLifecycleOwner) {
            // Makes the list visible on the first answer, since onViewCreated leaves it invisible.
            // Spinner, progress bar and loading flag are all cleared before the result is
            // examined, so an error does not leave them showing.
            binding.bookingListRv.visibility = View.VISIBLE
            if (binding.bookingSwipeRefresh.isRefreshing) binding.bookingSwipeRefresh.isRefreshing=false
            binding.bookingFetchProgressLayout.visibility = View.GONE
            isLoading = false
            if (it.error() != null) {
                // On error the bookings already shown are kept; a full redraw happens only when
                // the map is null or empty, so the adapter shows its empty state.
                if (viewModel.bookingArrayMap == null || viewModel.bookingArrayMap!!.size == 0) {
                    adapter.notifyDataSetChanged()
                }
                NetworkHelper.handleError(
                    NetworkHelper.getErrorModel(it.error(), requireContext()),
                    requireContext(),
                    requireActivity()
                )
                CrashlyticsLogUtil.logException(it.error())
                return@observe
            }
            // An empty page ends paging. On a top refresh the map is cleared so that removed
            // bookings disappear; on a next-page request the bookings already shown stay as they
            // are.
            if (it.data() != null && it.data()?.bookingModelList != null && it.data()
                    ?.bookingModelList!!.size == 0
            ) {
                viewModel.pageNumber = -1
                if (isTop) {
                    if (viewModel.bookingArrayMap != null) {
                        viewModel.bookingArrayMap?.clear()

                    }
                    setAlarm(it.data()?.bookingModelList)
                    adapter.updateList()
                }
                return@observe
            }
            // Clearing happens only after a successful answer, so the old list stays on screen
            // while loading and after an error.
            if (isTop && viewModel.bookingArrayMap != null) viewModel.bookingArrayMap?.clear()
            // The order matters: the page counter is updated first, then the page is merged into
            // the map, reminders are set, and finally the adapter redraws from the updated map.
            setPageNumberEndCheck(it.data()?.bookingModelList)
            it.data()?.bookingModelList?.let { bookingList -> arrangeBookingMap(bookingList) }
            setAlarm(it.data()?.bookingModelList)
            adapter.updateList()

        }
    }


    /**
     * Loads the stored reminders once, then walks each booking's active schedules and finds the
     * current employee by empGuid. For each, it builds a TripReminderItem from the trip id and the
     * employee's planned pickup time. Cancelled schedules drop their reminder, and PLANNED
     * requests go through makeReminder. Any exception is logged and swallowed, so a bad schedule
     * cannot interrupt the list refresh.
     */
    private fun setAlarm(bookingList: List<BookingModel>?) {
        try{
            bookingList?.let {
                if (!it.isNullOrEmpty()) {
                    val listTripItem: List<TripReminderItem> =
                        TripReminderHelper.fetchAllTripReminderItem(requireContext())
                    for (i in it) {
                        i.schedules?.let {
                            for (j in viewModel.getActiveSchedulesList(it)) {
                                j.tripdetail?.extendedTripDetails?.employeeList?.let {
                                    if (it.isNotEmpty()) {
                                        val employee = Utility.getCurrentEmployee(
                                            it, sessionManager.profileModel.empGuid
                                        )
                                        if (employee != null && j!!.tripdetail != null && j.tripdetail!!.tripId != null) {
                                            val tripReminderItem = TripReminderItem(
                                                j.tripdetail!!.tripId!!.toInt(),
                                                employee.plannedPickUpTime.toLong(),
                                                0
                                            )
                                            // Either SCHEDULE_CANCELLED or TRIP_CANCELLED counts
                                            // as cancelled. Both the stored item and the scheduled
                                            // reminder with the same unique id are removed.
                                            if (j.status != null && j.status.equals("SCHEDULE_CANCELLED") || j.status.equals("TRIP_CANCELLED")
                                            ) {
                                                TripReminderHelper.deleteTripItemIfExists(
                                                    context, tripReminderItem, listTripItem
                                                )
                                                TripReminderHelper.cancelReminderByUniqueId(
                                                    requireContext(),
                                                    tripReminderItem
                                                )
                                                // Leaves only the innermost let over the employee
                                                // list, so the loop continues with the next
                                                // schedule.
                                                return@let
                                            }
                                            // Only requests of type PLANNED get a reminder; other
                                            // request types are left untouched.
                                            if (j.tripdetail != null && j.tripdetail?.requestType != null) {
                                                if (j.tripdetail!!.requestType.equals("PLANNED")) {
                                                    makeReminder(listTripItem, tripReminderItem)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }catch(e:Exception){
            CrashlyticsLogUtil.logException(e)
        }

    }

    /**
     * A started trip only has its stored item deleted. Otherwise TripReminderHelper must allow a
     * create or update against the stored list first. The item is then saved and a work request is
     * enqueued with ExistingWorkPolicy.REPLACE, which cancels any pending unique work of the same
     * name and enqueues the new one.
     */
    private fun makeReminder(
        listTripItem: List<TripReminderItem>,
        reminderItem: TripReminderItem
    ) {
        try{
            if (reminderItem.isTripStarted) {
                TripReminderHelper.deleteTripItemIfExists(context, reminderItem, listTripItem)
            } else {
                if (TripReminderHelper.canCreateOrUpdateReminder(reminderItem, listTripItem)) {
                    TripReminderHelper.insertTripAlarmModel(
                        requireContext(),
                        reminderItem
                    )
                    TripReminderHelper.makeTripReminderWorkRequest(
                        requireContext(), reminderItem, ExistingWorkPolicy.REPLACE
                    )
                }
            }
        }catch(e:Exception){
            CrashlyticsLogUtil.logException(e)
        }

    }

    /**
     * Finds the newest lead booking that is neither cancelled nor expired, scanning keys from the
     * end. It returns null when every key is cancelled or expired. The map must be non-null and
     * non-empty, because keys.last() throws on an empty map; arrangeBookingMap calls this only in
     * that state.
     */
    private fun getMapLastIndexBooking(): BookingModel? {
        var lastIndexBooking: BookingModel? = viewModel.bookingArrayMap?.keys?.last()
        if (BundleConstant.BOOKING_CANCELLED.equals(
                lastIndexBooking?.status,
                ignoreCase = true
            ) || BundleConstant.BOOKING_EXPIRY.equals(lastIndexBooking?.status, ignoreCase = true)
        ) {
            lastIndexBooking = null
            for (booking in viewModel.bookingArrayMap?.keys!!.reversed()) {
                if (!BundleConstant.BOOKING_CANCELLED.equals(
                        booking.status,
                        ignoreCase = true
                    ) && !BundleConstant.BOOKING_EXPIRY.equals(
                        booking.status,
                        ignoreCase = true
                    )
                ) {
                    lastIndexBooking = booking
                    break
                }
            }
        }
        return lastIndexBooking
    }

    /**
     * Merges a page into bookingArrayMap. Cancelled or expired meeting bookings are dropped.
     * Non-meeting bookings always become their own key. A meeting booking is nested under the last
     * active lead booking when it starts inside that lead's start–end range, or when it starts
     * after a meeting lead ends on the same day.
     */
    private fun arrangeBookingMap(bookingModelList: ArrayList<BookingModel>) {
        for (booking in bookingModelList) {
            if ((BundleConstant.BOOKING_CANCELLED.equals(
                    booking.status,
                    ignoreCase = true
                ) || BundleConstant.BOOKING_EXPIRY.equals(booking.status, ignoreCase = true)) && BundleConstant.MEETING_BOOKING_REQUEST_TYPE.equals(
                    booking.bookingRequestType, ignoreCase = true
                )
            ) continue
            // A null or emptied map is recreated as a LinkedHashMap, so keys keep server order for
            // the adapter and for getMapLastIndexBooking.
            if (viewModel.bookingArrayMap == null || viewModel.bookingArrayMap!!.size == 0) {
                viewModel.bookingArrayMap = LinkedHashMap()
                viewModel.bookingArrayMap?.put(booking, ArrayList())
            } else {
                val lastBooking: BookingModel? = getMapLastIndexBooking()
                if (lastBooking != null && BundleConstant.MEETING_BOOKING_REQUEST_TYPE.equals(
                        booking.bookingRequestType, ignoreCase = true
                    )
                ) {
                    // Example: with a lead office booking from 09:00 to 18:00, a meeting at 11:00
                    // is nested under it. A meeting at 19:00 the same day becomes its own key,
                    // because the second rule needs the lead itself to be a meeting. A meeting at
                    // 15:00 after a meeting lead from 13:00 to 14:00 on the same day is nested.
                    val isStartTimeBetweenTwoBookings =
                        booking.startTime >= lastBooking.startTime && booking.startTime <= lastBooking.endTime
                    val isStartTimeAfterEndTimeWithinSameDay =
                        booking.startTime >= lastBooking.endTime && DateUtils(
                            booking.timezone ?: sessionManager.profileModel.officeTimeZoneId
                        ).isTwoDatesBelongsToSameDay(
                            booking.startTime, lastBooking.startTime
                        ) && BundleConstant.MEETING_BOOKING_REQUEST_TYPE.equals(
                            lastBooking.bookingRequestType, ignoreCase = true
                        )
                    if (isStartTimeBetweenTwoBookings || isStartTimeAfterEndTimeWithinSameDay) {
                        // The lead may have no list yet, so one is created, extended and written
                        // back under the same key.
                        var otherBookings = viewModel.bookingArrayMap?.get(lastBooking)
                        if (otherBookings == null) {
                            otherBookings = ArrayList()
                        }
                        otherBookings.add(booking)
                        viewModel.bookingArrayMap?.put(lastBooking, otherBookings)
                    } else viewModel.bookingArrayMap?.put(booking, ArrayList())
                } else {
                    viewModel.bookingArrayMap?.put(booking, ArrayList())
                }
            }
        }
    }


    /**
     * Binds the contact-less sign-in helper to the activity and registers the observers before
     * anything can emit. The RecyclerView and adapter are built before the first refreshBookings,
     * because the refresh uses the adapter at once. The refresh receiver is registered last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contactLessSigninHelper.initActivity(requireActivity())
        observeTripSheetResponse()
        observerWfhResponse()
        val brandingBannerUrl = sessionManager.settingsModel.promotionBannerUrl

        if(brandingBannerUrl.isNotEmpty())
        {
            // Loads the promotion banner with Coil in a lifecycle-scoped IO coroutine and waits
            // for the request job. onBannerLoaded is then called on the main thread. Failures log
            // only the exception message.
            lifecycleScope.launch(Dispatchers.IO) {
                try{
                    val imageView = binding.bannerImage
                    val imageLoader = Coil.imageLoader(imageView.context)
                    val request = ImageRequest.Builder(imageView.context)
                        .data(brandingBannerUrl)
                        .target(imageView)
                        .build()

                    // Await for the image to be loaded
                    imageLoader.enqueue(request).job.await()

                    withContext(Dispatchers.Main) {
                        onBannerLoaded()
                    }

                }catch(e:Exception){
                    CrashlyticsLogUtil.log(e.message?:"")
                }

            }
        }
        else {
            // An empty banner URL hides the banner area completely instead of leaving an empty
            // slot.
            binding.bannerLayout.visibility = View.GONE
        }
        layoutManager = LinearLayoutManager(requireContext())
        val itemDecorator: RecyclerViewItemDecorator = RecyclerViewItemDecorator(0, 12, 0, 0)
        binding.bookingListRv.addItemDecoration(itemDecorator)
        binding.bookingListRv.layoutManager = layoutManager
        binding.bookingListRv.itemAnimator = DefaultItemAnimator()
        // The fragment is passed three times because it implements each callback interface the
        // adapter needs; the bottom-sheet lambda is the last argument.
        adapter = BookingListRecyclerAdapter(
            requireContext(),
            viewModel,
            this,
            this,
            this,
            openBottomSheetListener
        )
        binding.bookingListRv.adapter = adapter
        binding.bookingListRv.visibility = View.INVISIBLE
        binding.bookingSwipeRefresh.setOnRefreshListener(this)
        setRecyclerViewScrollListener()
        refreshBookings(true)
        registerBroadcastReceiver()
    }

    private fun onBannerLoaded() {

    }

    /**
     * Listens only for local broadcasts carrying BOOKING_REFERSH_ACTION. Registration happens once
     * per view creation and is paired with the unregister in onDestroyView.
     */
    private fun registerBroadcastReceiver() {
        val intentFilter = IntentFilter(BundleConstant.BOOKING_REFERSH_ACTION)
        broadcastReceiver = BookingRefreshBroadcastReceiver()
        localBroadcastManager = LocalBroadcastManager.getInstance(requireContext())
        localBroadcastManager.registerReceiver(broadcastReceiver!!, intentFilter)
    }

    /**
     * Clears the view model's subscriptions before the view is torn down, then stops the refresh
     * receiver so it cannot call refreshBookings on a destroyed binding.
     */
    override fun onDestroyView() {
        viewModel.clearAllSubscription()
        super.onDestroyView()
        if (broadcastReceiver != null) localBroadcastManager.unregisterReceiver(
            broadcastReceiver!!
        )
    }

    /**
     * The inflater is asserted non-null; the returned root becomes the fragment's view, and
     * binding is ready for onViewCreated.
     */
    override fun getOnCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentBookingListBinding.inflate(inflater!!, container, false)
        return binding.root
    }

    override fun handlePostOnCreateView(savedInstanceState: Bundle?) {}
    /**
     * Returns no presenter; this screen's requests go through BookingViewModel.
     */
    override fun getPresenter(): BasePresenterImpl? {
        return null
    }

    /**
     * Does nothing; the fixes used for check-in and clock-out arrive through the anonymous
     * listeners passed to Utility.getLocationUpdate.
     */
    override fun onLocationReceived(location: Location?) {

    }

    /**
     * Loads the next page when scrolling down, no request is pending, and pageNumber is not -1.
     * The trigger is the last visible position reaching THRESHOLD_VALUE items before the key
     * count. Example: with 10 keys the request starts once position 8 is visible, since 8 ≥ 10 −
     * 2.
     */
    private fun setRecyclerViewScrollListener() {
        binding.bookingListRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!isLoading && viewModel.pageNumber != -1 && dy > 0) {
                    val manager: LinearLayoutManager = layoutManager
                    val visibleItemCount: Int = manager.findLastVisibleItemPosition()
                    val totalItemCount = viewModel.bookingArrayMap?.keys!!.size
                    if (visibleItemCount >= totalItemCount - THRESHOLD_VALUE) refreshBookings(false)
                }
            }
        })
    }

    /**
     * Opens at most one cancel sheet, found by its tag. A successful cancel comes back through
     * bookingCancelledSuccess.
     */
    override fun onCancelBookingTapped(bookingModel: BookingModel, bookingType: String) {
        if (isAdded && !requireActivity().isFinishing) {
            val tag: String = BookingCancelFragment.TAG
            if (requireActivity().supportFragmentManager.findFragmentByTag(tag) is BookingCancelFragment) return
            val fragment = BookingCancelFragment.newInstance(bookingModel, bookingType)
            fragment.setCancelSuccessCallback(this)
            fragment.show(requireActivity().supportFragmentManager, tag)
        }
    }

    /**
     * Only WFH and WFO types are routed; a tap for any other type does nothing.
     */
    override fun onEditBookingTapped(bookingModel: BookingModel, bookingType: String) {
        if (bookingType == BundleConstant.WFH_BOOKING_TYPE) editWorkFromHomeBooking(
            bookingModel
        ) else if (bookingType == BundleConstant.WFO_BOOKING_TYPE) editWorkFromOfficeBooking(
            bookingModel
        )
    }

    /**
     * A meeting clock-in with QR check-in enabled goes straight to the meeting flow. Otherwise at
     * most one confirmation sheet may exist, and the tapped booking, type and action are stored
     * for the permission and location callbacks that follow.
     */
    override fun onAttendanceActionTapped(
        bookingModel: BookingModel,
        bookingType: String,
        action: String
    ) {
        if (BundleConstant.CLOCK_IN_ACTION.equals(action, ignoreCase = true) && BundleConstant.MEETING_BOOKING_REQUEST_TYPE.equals(
                bookingType, ignoreCase = true
            ) && sessionManager.settingsModel.qrCodeCheckInMeetingRoom
        ) {
            updateMeetingRoomAttendanceRequest(bookingModel, action)
            return
        }
        val supportFragmentManager: FragmentManager = requireActivity().supportFragmentManager
        val tag: String = ConfirmLogoutFragment.TAG
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment != null) return
        bookingModelClockOut = bookingModel
        bookingTypeClockOut = bookingType
        actionClockOut = action

        // With the officeCheckOut geofence enabled, a loader is shown and the distance is measured
        // first. Missing permission goes through locationPermissionRequest, whose callback either
        // measures the distance or carries on with -1f.
        if (sessionManager.settingsModel.enableGeofenceCheckFor.contains("officeCheckOut")) {
            showNetworkLoader(
                R.drawable.ic_mis_logo,
                getString(R.string.please_wait_message)
            )
            if (isLocationPermissionGranted()) {
                fetchOfficeList()
            } else {
                locationPermissionRequest.launch(arrayOf(locationPermission))
            }
        } else {
            // Without the geofence the sheet opens at once with distance -1f and the current
            // geofenceDistance; no location is requested.
            distanceFromOffice = -1f
            customAnalyticsHelper.sendEventToAnalytics(
                "confirm_clockin_clock_out",
                action
            )
            val fragmentTemp = ConfirmLogoutFragment.newInstance(
                bookingModel,
                bookingType,
                action,
                -1f,
                geofenceDistance
            )
            fragmentTemp.setListener(this)
            requireActivity().supportFragmentManager.beginTransaction()
                .add(fragmentTemp, tag)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Does nothing offline apart from a toast. Otherwise it stores the booking and the page
     * reference that later steps read, then starts the server check. The bookingType argument does
     * not affect the flow.
     */
    override fun navigateToGatePassFlow(bookingModel: BookingModel, bookingType: String?,nextPageReference:String?) {

        if (!NetworkHelper.isNetworkAvailable(requireContext())) {
            showToast(getString(R.string.no_internet_connection))
            return
        }

        bookingModelForCheckIn = bookingModel

        this.nextPageReference = nextPageReference

        checkBookingModelBeforeGatePassAction(bookingModel)

    }

    /**
     * Follows exactly the same steps as navigateToGatePassFlow: offline toast, store booking and
     * reference, then the server check.
     */
    override fun navigateToDigiPassScreen(bookingModel: BookingModel, bookingType: String?, nextPageReference: String?) {

        if (!NetworkHelper.isNetworkAvailable(requireContext())) {
            showToast(getString(R.string.no_internet_connection))
            return
        }

        bookingModelForCheckIn = bookingModel

        this.nextPageReference = nextPageReference

        checkBookingModelBeforeGatePassAction(bookingModel)
    }

    /**
     * Callers pass the full message as cutOffTime and the formatted time as scanType. Both strings
     * go to setSpannableText with SpanType.BOLD. The proceed button only runs the dismiss action
     * returned by DialogHelper.showDialogWith.
     */
    private fun showAdvanceDelayCutoffDialog(cutOffTime:String,scanType:String){

        val advanceCutOffDialogViewBinding = AdvanceDelayCutoffDialogBinding.inflate(
            LayoutInflater.from(requireContext()),
            null,
            false
        )

        val dismissDialog = DialogHelper.showDialogWith(requireContext(),advanceCutOffDialogViewBinding.root)

        advanceCutOffDialogViewBinding.messageTv.setSpannableText(
            SpanType.BOLD,
            cutOffTime,
            scanType
        )

        advanceCutOffDialogViewBinding.proceed.setOnClickListener{
            dismissDialog.run()
        }

    }

    /**
     * Opens the meeting page in the in-app web view for the booking's start time, with
     * "?openedFrom=android" appended to the configured URL and the room calendar turned off.
     */
    override fun onMeetingRoomTapped(bookingModel: BookingModel) {
        val webViewIntent = Intent(requireContext(), WebViewActivity::class.java).apply {
            putExtra("date", bookingModel.startTime)
            putExtra(
                "url",
                sessionManager.settingsModel.meetingDetailsForDateUrl + "?openedFrom=android"
            )
            putExtra("webViewType", "MeetingRoom")
            putExtra("show_room_calendar", false)
        }
        startActivity(webViewIntent)
    }

    /**
     * Checks vaccination eligibility before converting a home booking to an office booking; the
     * observer uses the fragment's lifecycle. A VAX popup type opens the vaccination dialog, and
     * any other ineligibility shows the server's reason.
     */
    override fun onWFHToWFORequest(bookingModel: BookingModel) {
        viewModel.getVaccinationStatus().observe(this) {
            if (it.error() != null) {
                NetworkHelper.handleError(
                    NetworkHelper.getErrorModel(it.error(), requireContext()),
                    requireContext(),
                    requireActivity()
                )
                CrashlyticsLogUtil.logException(it.error())
            } else {
                if (!it.data()!!.eligible) {
                    if (it.data()!!.popupType == "VAX") {
                        DialogHelper.showNeedVaccinationDialog(requireActivity(), {}, {})
                    } else
                        AlertDialogHelper.showPopUp(
                            requireContext(),
                            "",
                            it.data()!!.ineligibilityReason
                        )

                } else {
                    // An expiry of 0 or less skips the date checks. Otherwise the conversion is
                    // refused when the expiry is today or when the booking's sign-in day falls
                    // after it.
                    if (it.data()!!.expiryTime > 0L) {
                        val dateUtils = DateUtils(sessionManager.profileModel.officeTimeZoneId)
                        var noOfDays = dateUtils.noOfDaysTill(it.data()!!.expiryTime)
                        if (noOfDays == 0) {
                            DialogHelper.showNeedVaccinationDialog(requireActivity(), {}, {})
                            return@observe
                        }
                        val days = dateUtils.noOfDaysTill(bookingModel.signInTime)
                        if (days > noOfDays) {
                            DialogHelper.showNeedVaccinationDialog(requireActivity(), {}, {})
                            return@observe
                        }
                        // The prefix decrement stores one day less than counted. Example: expiry 5
                        // days away and a booking 3 days away passes, since 3 ≤ 5, and 4 is saved.
                        sessionManager.settingsModel.noOfDaysRemainingForVaccination = --noOfDays

                    }
                    if (isAdded && !requireActivity().isFinishing) {
                        openCreateBookingActivity(
                            bookingModel,
                            "CONVERSION"
                        )

                    }
                }
            }
        }
    }

    /**
     * Checks only the fine-location grant; a coarse-only grant counts as not granted here.
     */
    private fun isLocationPermissionGranted(): Boolean {
        return ContextCompat.checkSelfPermission(requireContext(), locationPermission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The single permission both launchers request. The check-in launcher still goes ahead if the
     * result reports a coarse grant. Both launchers are properties, so registerForActivityResult
     * runs while the fragment is constructed, as the Activity Result API requires.
     */
    private val locationPermission = Manifest.permission.ACCESS_FINE_LOCATION


    // Launcher for checkin flow
    private val locationPermissionRequestForCheckin =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true) determineUserCheckInProcess(
                bookingModelForCheckIn
            ) else if (permissions[Manifest.permission.ACCESS_COARSE_LOCATION] == true) determineUserCheckInProcess(
                bookingModelForCheckIn
            ) else showLocationPermissionExplanation()
        }

    // Launcher for check out flow
    private val locationPermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // Ignores the result map and checks the grant again. Granted means the office distance
            // is measured; denied means the stored clock-out fields are used with distance -1f.
            if (isLocationPermissionGranted()) {
                fetchOfficeList()
            } else {
                distanceFromOffice = -1f
                gotoConfirmLogoutFragment()
            }
        }

    /**
     * Defaults read the fields stored by onAttendanceActionTapped and calculateDistanceFromOffice,
     * so a call without arguments requires those fields to be set. Direct check-in passes every
     * argument explicitly. An IllegalStateException from the commit is swallowed, so the sheet is
     * simply not shown.
     */
    private fun gotoConfirmLogoutFragment(
        clockOutBookingModel: BookingModel = bookingModelClockOut,
        bookingTypeClockOut: String = this.bookingTypeClockOut,
        actionClockOut: String = this.actionClockOut,
        distanceFromOffice: Float = this.distanceFromOffice,
        geofenceDistance: Int = this.geofenceDistance
    ) {
        hideNetworkLoader()
        customAnalyticsHelper.sendEventToAnalytics(
            "confirm_clockin_clock_out",
            actionClockOut
        )
        val fragment = ConfirmLogoutFragment.newInstance(
            clockOutBookingModel,
            bookingTypeClockOut,
            actionClockOut,
            distanceFromOffice,
            geofenceDistance
        )
        fragment.setListener(this)
        try {
            requireActivity().supportFragmentManager.beginTransaction()
                .add(fragment, ConfirmLogoutFragment.TAG)
                .commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
        }
    }


    /**
     * Linear search by office guid; the first match wins and an unknown id gives null.
     */
    private fun getBookingOffice(
        bookingOfficeModelList: List<BookingOfficeModel>,
        officeId: String
    ): BookingOfficeModel? {
        for (bookingOfficeModel in bookingOfficeModelList) {
            if (bookingOfficeModel.guid.equals(officeId)) {
                return bookingOfficeModel
            }
        }
        return null
    }

    /**
     * Requests one fix and finds the clock-out booking's office. geoCord is split on the comma
     * into latitude then longitude; "12.5,77.5" becomes 12.5 and 77.5. distanceTo gives metres,
     * and the office's own geofence radius replaces the default.
     */
    private fun calculateDistanceFromOffice(bookingOfficeList: List<BookingOfficeModel>) {
        try {
            Utility().getLocationUpdate(
                requireActivity(),
                this,
                object : LocationCallListener {
                    override fun onLocationReceived(location: Location?) {

                        val bookingOffice = getBookingOffice(
                            bookingOfficeList,
                            bookingModelClockOut.officeId!!
                        )

                        // Missing fix, detached fragment or unknown office all fall back to -1f;
                        // every branch still ends by opening the confirmation sheet.
                        if (location != null && isAdded && bookingOffice != null) {
                            if (BuildConfig.DEBUG) Log.d(
                                TAG,
                                "onLocationReceived: " + location.latitude
                            )
                            val location2 = Location("")
                            val splitCoord =
                                bookingOffice.geoCord!!.split(",")
                                    .toTypedArray()
                            location2.latitude = splitCoord[0].toDouble()
                            location2.longitude = splitCoord[1].toDouble()
                            distanceFromOffice = location2.distanceTo(location)
                            geofenceDistance = bookingOffice.geofenceDistance!!
                        } else {
                            distanceFromOffice = -1f
                            CrashlyticsLogUtil.log("Clock out location is null")
                            customAnalyticsHelper.sendAnalyticsEvent(
                                "wfo_check_out_button",
                                "location_is_null"
                            )
                        }
                        gotoConfirmLogoutFragment()
                    }

                })
        } catch (e: Exception) {
            // A failure to start the location request also moves on with -1f instead of leaving
            // the loader showing.
            distanceFromOffice = -1f
            gotoConfirmLogoutFragment()
            CrashlyticsLogUtil.logException(e)
            CrashlyticsLogUtil.log("Clock out location is null" + e.message)
        }
    }

    /**
     * Measures straight away when offices are already prefetched. Otherwise the loader shown by
     * onAttendanceActionTapped is hidden and shown again, and measuring starts once the prefetch
     * LiveData turns true.
     */
    private fun fetchOfficeList() {

        if (officePrefetcher.isPrefetchCompleted)
            calculateDistanceFromOffice(officePrefetcher.bookingOfficeList)

        else {
            hideNetworkLoader()
            showNetworkLoader(
                R.drawable.ic_mis_logo,
                getString(R.string.please_wait_message)
            )
            officePrefetcher.getPrefetchLiveData().observe(viewLifecycleOwner) {
                if (it) {
                    hideNetworkLoader()
                    calculateDistanceFromOffice(officePrefetcher.bookingOfficeList)
                }
            }
        }
    }

    /**
     * Waits for the office prefetch, as fetchOfficeList does, before starting
     * CreateBookingActivity, with a loader shown while it waits.
     */
    private fun openCreateBookingWithIntent(createBookingIntent: Intent) {

        if (officePrefetcher.isPrefetchCompleted)
            requireContext().startActivity(createBookingIntent)
        else {

            showNetworkLoader(
                R.drawable.ic_mis_logo,
                getString(R.string.please_wait_message)
            )

            officePrefetcher.getPrefetchLiveData().observe(viewLifecycleOwner) {
                if (it) {
                    hideNetworkLoader()
                    requireContext().startActivity(createBookingIntent)
                }
            }
        }
    }

    /**
     * Opens indoor way-finding for the booking's office in the in-app web view.
     */
    override fun onGetDirectionTapped(bookingModel: BookingModel) {
        val url = generateNavigationUrl(
            bookingModel.empGuid,
            bookingModel.officeId,
            bookingModel.bookingRequestId
        )
        val webViewIntent = Intent(requireContext(), WebViewActivity::class.java).apply {
            putExtra("url", url)
        }
        startActivity(webViewIntent)
    }

    /**
     * Builds the query by plain concatenation without URL encoding; a null argument appears as the
     * text "null".
     */
    private fun generateNavigationUrl(
        empGuid: String?,
        officeGuid: String?,
        bookingRequestId: String?
    ) =
        sessionManager.serverContext.indoorNavigationUrl + "?" +
                "empGuid=" + empGuid +
                "&buid=" + sessionManager.buid +
                "&openedFrom=android" +
                "&view=way-finder-view" +
                "&officeGuid=" + officeGuid +
                "&bookingRequestId=" + bookingRequestId

    /**
     * requestType is "EDIT" or "CONVERSION" from the callers here. Nothing starts once the
     * fragment is detached or its activity is finishing.
     */
    private fun openCreateBookingActivity(bookingModel: BookingModel, requestType: String) {
        if (isAdded && !requireActivity().isFinishing) {
            val createBookingIntent = Intent(requireContext(), CreateBookingActivity::class.java)
            createBookingIntent.putExtra("request_type", requestType)
            createBookingIntent.putExtra(
                BundleConstant.BOOKING_MODEL,
                Gson().toJson(bookingModel, BookingModel::class.java)
            )
            openCreateBookingWithIntent(createBookingIntent)
        }
    }

    /**
     * Editing is refused only when both the edit cut-off and the logout-schedule cut-off have
     * passed; if either is still open, the edit goes ahead. The full redraw follows the refusal
     * toast.
     */
    private fun editWorkFromOfficeBooking(bookingModel: BookingModel) {
        if (viewModel.isEditCutOffIsPassed(bookingModel) && viewModel.isLogoutScheduleCutOffIsPassed(
                bookingModel
            )
        ) {
            Toast.makeText(
                requireContext(),
                getString(R.string.cut_off_passed),
                Toast.LENGTH_SHORT
            ).show()
            adapter.notifyDataSetChanged()
            return
        }
        openCreateBookingActivity(bookingModel, "EDIT")
    }

    /**
     * Opens WfhActivity in edit mode with the booking as JSON; unlike office edits it does not
     * wait for the office prefetch.
     */
    private fun editWorkFromHomeBooking(bookingModel: BookingModel) {
        val wfhIntent = Intent(context, WfhActivity::class.java).apply {
            putExtra(
                BundleConstant.BOOKING_MODEL,
                Gson().toJson(bookingModel, BookingModel::class.java)
            )
            putExtra("request_type", "EDIT")
        }
        startActivity(wfhIntent)
    }

    /**
     * Shows the server message only when one exists and the fragment is attached; otherwise the
     * failure text is shown. The list is reloaded from the top in both cases.
     */
    override fun bookingCancelledSuccess(message: String?) {
        if (isAdded && !requireActivity().isFinishing && message != null) showCustomSnackBar(
            message,
            getString(R.string.okay)
        ) else showCustomSnackBar(
            getString(R.string.booking_cancellation_failed_snackbar_msg),
            getString(R.string.okay)
        )
        hideNetworkLoader()
        refreshBookings(true)
    }

    override fun onRefresh() {
        refreshBookings(true)
    }

    /**
     * Called after the user confirms in ConfirmLogoutFragment. Office clock-in continues with
     * bookingModelForCheckIn, asking for permission only when the officeCheckIn geofence is
     * enabled. Office clock-out sends a location. WFH and meeting bookings go to their own
     * requests; other types do nothing.
     */
    override fun onAttendanceActionConfirmTapped(
        bookingModel: BookingModel,
        bookingType: String,
        action: String
    ) {
        if (isAdded && !requireActivity().isFinishing) {
            if (bookingType == BundleConstant.WFO_BOOKING_TYPE) {
                if (!isAdded) return
                if (BundleConstant.CLOCK_IN_ACTION.equals(action, ignoreCase = true)) {
                    if(sessionManager.settingsModel.enableGeofenceCheckFor.contains("officeCheckIn")){
                        if (isLocationPermissionGranted()) {
                            determineUserCheckInProcess(bookingModelForCheckIn)
                        } else {
                            locationPermissionRequestForCheckin.launch(arrayOf(locationPermission))
                        }
                    }
                    else{
                        determineUserCheckInProcess(bookingModelForCheckIn)
                    }
                } else if (isLocationPermissionGranted()) {
                    try {
                        if (isAdded)
                            Utility().getLocationUpdate(
                                requireActivity(),
                                this,
                                object : LocationCallListener {
                                    override fun onLocationReceived(location: Location?) {
                                        if (location != null) {
                                            if (BuildConfig.DEBUG) Log.d(
                                                TAG,
                                                "onLocationReceived: " + location.latitude
                                            )
                                            updateWorkFromOfficeAttendanceStatus(
                                                bookingModel, bookingModel.signInTime,
                                                action, location, "booking_card"
                                            )
                                        } else {
                                            val l = Location("")
                                            l.latitude = 0.0
                                            l.longitude = 0.0
                                            updateWorkFromOfficeAttendanceStatus(
                                                bookingModel, bookingModel.signInTime,
                                                action, l, "booking_card"
                                            )
                                            CrashlyticsLogUtil.log("Clock out location is null")
                                            customAnalyticsHelper.sendAnalyticsEvent(
                                                "wfo_check_out_button",
                                                "location_is_null"
                                            )
                                        }
                                    }
                                })
                    } catch (e: Exception) {
                        val l = Location("")
                        l.latitude = 0.0
                        l.longitude = 0.0
                        updateWorkFromOfficeAttendanceStatus(
                            bookingModel,
                            bookingModel.signInTime,
                            action,
                            l, "booking_card"
                        )
                        CrashlyticsLogUtil.logException(e)
                        CrashlyticsLogUtil.log("Clock out location is null" + e.message)
                    }
                } else {
                    // Without location permission, clock-out still goes out with coordinates 0.0,
                    // 0.0.
                    CrashlyticsLogUtil.log(" User has permission enabled for location . Clock out location is null")
                    customAnalyticsHelper.sendAnalyticsEvent(
                        "notification_helper",
                        "location_is_null"
                    )
                    val l = Location("")
                    l.latitude = 0.0
                    l.longitude = 0.0
                    updateWorkFromOfficeAttendanceStatus(
                        bookingModel, bookingModel.signInTime,
                        action, l, "booking_card"
                    )
                }
            } else if (bookingType == BundleConstant.WFH_BOOKING_TYPE) updateWorkFromHomeAttendanceStatus(
                bookingModel,
                action
            ) else if (bookingType == BundleConstant.MEETING_BOOKING_REQUEST_TYPE) updateMeetingRoomAttendanceRequest(
                bookingModel,
                action
            )
        }
    }

    /**
     * Lets a child sheet clear the loader this fragment showed.
     */
    override fun removeNetworkLoader() {
        hideNetworkLoader()
    }

    /**
     * A clock-in with QR check-in enabled opens CheckInActivity as "meeting_card" without a
     * loader. Otherwise the request is sent with no location. Clock-in uses the current time in
     * the booking's timezone; clock-out uses the user's own signInTime from meetingParticipants
     * keyed by empGuid, which must be present.
     */
    private fun updateMeetingRoomAttendanceRequest(bookingModel: BookingModel, action: String) {
        if (sessionManager.settingsModel.qrCodeCheckInMeetingRoom && BundleConstant.CLOCK_IN_ACTION.equals(
                action, ignoreCase = true
            )
        ) {
            if (isAdded) {
                val checkInActivity = Intent(requireContext(), CheckInActivity::class.java)
                checkInActivity.putExtra("navigation_type", "meeting_card")
                checkInActivity.putExtra(
                    BundleConstant.BOOKING_MODEL,
                    Gson().toJson(bookingModel, BookingModel::class.java)
                )
                startActivity(checkInActivity)
                return
            } else {
                CrashlyticsLogUtil.log("Fragment not attached")
                return
            }
        }
        showNetworkLoader(
            R.drawable.ic_mis_logo,
            getString(R.string.please_wait_message)
        )
        if (BundleConstant.CLOCK_IN_ACTION.equals(action, ignoreCase = true)) {
            updateWorkFromOfficeAttendanceStatus(
                bookingModel,
                DateUtils(
                    bookingModel.timezone ?: sessionManager.profileModel.officeTimeZoneId
                ).currentMilliSeconds(),
                action,
                null, "booking_card"
            )
        } else {
            val signInTime =
                bookingModel.meetingParticipants?.get(sessionManager.profileModel.empGuid)?.signInTime
            updateWorkFromOfficeAttendanceStatus(
                bookingModel,
                signInTime!!,
                action,
                null, "booking_card"
            )
        }
    }

    /**
     * Fire-and-forget from here; the outcome arrives through the wfhResponse observer in
     * observerWfhResponse.
     */
    private fun updateWorkFromHomeAttendanceStatus(bookingModel: BookingModel, action: String) {
        viewModel.updateWfhStatus(
            bookingModel.wfh,
            bookingModel.bookingRequestId,
            action
        )
    }

    /**
     * Single request path for office and meeting attendance. Nothing is sent once the fragment is
     * detached or its activity is finishing. On success a time-stamped snackbar is shown and the
     * list reloads from the top; errors are shown only while attached.
     */
    private fun updateWorkFromOfficeAttendanceStatus(
        bookingModel: BookingModel,
        signInTime: Long,
        action: String,
        location: Location?,
        bookingScannerSourceType: String
    ) {
        if (isAdded && !requireActivity().isFinishing) {
            viewModel.workFromOfficeAttendanceRequest(
                bookingModel,
                signInTime,
                action,
                location,
                bookingScannerSourceType
            ).observe(viewLifecycleOwner) {
                hideNetworkLoader()
                if (it.error() != null) {
                    CrashlyticsLogUtil.logException(it.error())
                    if (isAdded && !requireActivity().isFinishing) {
                        NetworkHelper.handleError(
                            NetworkHelper.getErrorModel(it.error(), requireContext()),
                            requireContext(),
                            requireActivity()
                        )
                    }
                    return@observe
                }
                val successMessage: String?
                if (BundleConstant.CLOCK_IN_ACTION.equals(action, ignoreCase = true)) {
                    successMessage =
                        generateCheckOutCheckInMessage(
                            getString(R.string.checked_in_successful),
                            getString(R.string.check_in_successful_at_key),
                            bookingModel
                        )
                } else {
                    successMessage =
                        generateCheckOutCheckInMessage(
                            getString(R.string.checked_out_successful),
                            getString(R.string.check_out_successful_at_key),
                            bookingModel
                        )
                }
                if (isAdded && !requireActivity().isFinishing) {
                    showCustomSnackBar(successMessage, getString(R.string.okay))
                } else {
                    CrashlyticsLogUtil.log("Snack bar not attached")
                }
                refreshBookings(true)
            }
        } else {
            CrashlyticsLogUtil.log("Fragment not attached")
            hideNetworkLoader()
        }
    }

    /**
     * With singleShiftOperations the short text is used; otherwise the keyed text is followed by
     * the current time in the booking's timezone, falling back to the profile timezone, as
     * dd/MM/yyyy HH:mm:ss. Both results end with a space.
     */
    private fun generateCheckOutCheckInMessage(
        simpleMessage: String,
        completeMessageWithTime: String,
        bookingModel: BookingModel
    ): String {
        val dateUtils =
            DateUtils(bookingModel.timezone ?: sessionManager.profileModel.timezone)
        return if ((sessionManager.settingsModel.singleShiftOperations)) "$simpleMessage " else completeMessageWithTime + " " + DateUtils.stringFromDateTime(
            dateUtils.currentDateTime(), "dd/MM/yyyy HH:mm:ss"
        ) + " "
    }

    /**
     * Throws JSONException when the scan is not a JSON object or lacks "name". That value is
     * matched against cab and bus registration numbers. With no matching booking, a SIGNIN is
     * still sent with the raw QR text and no trip.
     */
    @Throws(JSONException::class)
    fun handleScanQrVehicle(jsonString: String) {
        val scanResultJSON: JSONObject = JSONObject(jsonString)
        val vehicleGuid = scanResultJSON.getString("name")
        val probableMatchingTrip: BookingModel? =
            getProbableMatchingTrip(vehicleGuid)

        if (probableMatchingTrip == null) {
            trySignInOrSignOutIfNotEndConnection(
                null, "SIGNIN",
                null, true, null, jsonString, null, null
            )
        } else {

            val scheduleType = probableMatchingTrip.schedules?.get(0)?.scheduleType
            var tripId: Int
            var tripGuidOverGen: String? = null
            var scheduleId: String? = null
            var vehicleGuidOverGen: String? = null
            var dropLocationGuidOverGen: String? = null
            // Shuttle routes take trip, vehicle and stop ids from the bus whose registration
            // matches; when no bus matches, trip 0 and an empty vehicle id are sent. Other
            // schedules use the first schedule's trip, schedule id and cab vehicle id.
            if ("SHUTTLE_ROUTE" == scheduleType) {
                val busModel: BusModel? =
                    getBusModelWithSameVehicleGuid(
                        vehicleGuid,
                        probableMatchingTrip.schedules?.get(0)
                    )
                if (busModel != null) {
                    tripId = busModel.tripId!!.toInt()
                    vehicleGuidOverGen = busModel.vehicleGuid.toString()
                    scheduleId = null
                    tripGuidOverGen = busModel.extendedTripDetails?.pickupLocation?.id
                    dropLocationGuidOverGen = busModel.extendedTripDetails?.dropLocation?.id
                } else {
                    tripId = 0
                    vehicleGuidOverGen = ""
                }
            } else {
                tripId = probableMatchingTrip.schedules?.get(0)?.tripdetail?.extendedTripDetails?.tripId ?: 0
                scheduleId = probableMatchingTrip.schedules?.get(0)?.scheduleId
                vehicleGuidOverGen =
                    probableMatchingTrip.schedules?.get(0)?.tripdetail?.extendedTripDetails?.cab?.vehicleGuId
                tripGuidOverGen = null
                dropLocationGuidOverGen = null
            }

            trySignInOrSignOutIfNotEndConnection(
                tripId, "SIGNIN", vehicleGuidOverGen,
                true == (ScheduleType.SHUTTLE_ROUTE.toString() == probableMatchingTrip.schedules?.get(
                    0
                )?.scheduleType), scheduleId,
                jsonString, tripGuidOverGen, dropLocationGuidOverGen
            )

            // Whenever the first schedule carries extended trip details, a second SIGNIN is sent
            // with the cab's vehicleGuId and isShuttle false, independent of the first request.
            val extendedTripDetails = probableMatchingTrip.schedules?.get(0)?.tripdetail?.extendedTripDetails
            if (extendedTripDetails != null) {
                trySignInOrSignOutIfNotEndConnection(
                    extendedTripDetails.tripId, "SIGNIN", extendedTripDetails.cab!!.vehicleGuId,
                    false, probableMatchingTrip.schedules?.get(0)?.scheduleId, jsonString, null, null
                )
            }
        }
    }

    /**
     * Scans only lead keys of the map, in order, and only each booking's first schedule. Shuttle
     * routes match a bus by registration. Other trips need a matching cab, the current employee, a
     * sign-in state that is null or USER_TRIP_SIGN_IN, and a time window around pickup and drop.
     * Example: cut-offs of 15 and 30 minutes with pickup 08:00 and drop 09:00 accept scans from
     * 07:45 to 09:30.
     */
    private fun getProbableMatchingTrip(vehicleGuid: String): BookingModel? {
        if (viewModel.bookingArrayMap == null) return null
        val dateUtils =
            DateUtils(sessionManager.profileModel.officeTimeZoneId)
        for (booking in viewModel.bookingArrayMap!!.keys) {
            // A booking with a null schedules list is skipped.
            if ((booking.schedules?.size ?: 0) > 0) {
                val schedule = booking.schedules!![0]
                if (schedule.scheduleType == "SHUTTLE_ROUTE" && schedule.route != null && !schedule.route!!.buses.isEmpty()) {
                    if (getBusModelWithSameVehicleGuid(vehicleGuid, schedule) != null) return booking
                }
                val tripDetail: TripDetailsExtended? =
                    schedule.tripdetail?.extendedTripDetails
                if (tripDetail?.tripGuid != null) {
                    val cabRegistrationNumber = tripDetail.cab!!.cabRegistrationNumber
                    if (cabRegistrationNumber == vehicleGuid) {
                        val employee: EmployeeDTO =
                            Utility.getCurrentEmployee(
                                tripDetail.employeeList,
                                sessionManager.profileModel.empGuid
                            )
                                ?: continue

                        if (employee.signInStats == null || employee.signInStats == "USER_TRIP_SIGN_IN") {
                            if (dateUtils.currentMilliSeconds() >= employee.plannedPickUpTime - sessionManager.settingsModel.contactLessSignCutOFF * 60L * 1000L
                                && dateUtils.currentMilliSeconds() <= employee.plannedDropTime + sessionManager.settingsModel.contactLessSignoutCutOFF * 60L * 1000L
                            ) return booking
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Compares each bus's cab registration number with the scanned value and returns the first
     * equal one; a null schedule or an empty bus list gives null.
     */
    private fun getBusModelWithSameVehicleGuid(
        vehicleGuid: String?,
        bookingScheduleModel: BookingScheduleModel?
    ): BusModel? {
        if (bookingScheduleModel != null && bookingScheduleModel.route?.buses?.isEmpty() != true) {
            for (bus in bookingScheduleModel.route?.buses!!) {
                if (bus.extendedTripDetails!!.cab!!.cabRegistrationNumber.equals(vehicleGuid)) {
                    return bus
                }
            }
        }
        return null
    }

    /**
     * Shows a loader and sends the sign-in or sign-out through the contact-less helper; action
     * must be non-null. Any returned data shows the server message and reloads the list; no data
     * shows a generic error. An exception is reported to analytics with trip, action, vehicle and
     * QR text before the same generic popup.
     */
    private fun trySignInOrSignOutIfNotEndConnection(
        tripId: Int?,
        action: String?,
        vehicleGuid: String?,
        isShuttle: Boolean,
        scheduleId: String?,
        qrContent: String?,
        tripGuidOverGeneration: String?,
        dropLocationGuidOverGeneration: String?
    ) {
        showNetworkLoader(
            R.drawable.ic_mis_logo,
            getString(R.string.please_wait_message)
        )
        val signInOrSignOut: MutableLiveData<NetworkResponse<RemoteSignInResponse>> =
            contactLessSigninHelper.trySiginEvent(
                tripId,
                action!!,
                vehicleGuid,
                qrContent,
                scheduleId,
                isShuttle,
                tripGuidOverGeneration,
                dropLocationGuidOverGeneration
            )
        signInOrSignOut.observe(viewLifecycleOwner) {
            hideNetworkLoader()
            // The observer is removed after the first emission, so only one result is handled per
            // request.
            signInOrSignOut.removeObservers(viewLifecycleOwner)
            try {
                if (null != it.data()) {
                    AlertDialogHelper.showPopUp(
                        context,
                        "",
                        it.data()!!.message
                    )
                    refreshBookings(true)
                } else {
                    AlertDialogHelper.showPopUp(
                        context,
                        "",
                        requireContext().getString(R.string.something_went_wrong_try_again)
                    )
                }
            } catch (e: Exception) {
                val bundle = Bundle()
                bundle.putString("tripId", tripId?.toString() ?: "")
                bundle.putString("action", action)
                bundle.putString("vehicleGuid", vehicleGuid)
                bundle.putString("vehicleQr", qrContent)
                bundle.putString("exception_msg", e.message)
                customAnalyticsHelper.sendEventToAnalytics(
                    "contact_less_attendance_event",
                    bundle
                )
                CrashlyticsLogUtil.logException(e)
                AlertDialogHelper.showPopUp(
                    context,
                    "",
                    requireContext().getString(R.string.something_went_wrong_try_again)
                )
                e.printStackTrace()

            }
        }
    }

    /**
     * Tracks directly unless all three hold: logout-tracking confirmation is enabled, the employee
     * has no sign-in state, and the trip direction is LOGOUT. In that case a consent dialog shows
     * the configured message, and tracking starts only after proceed. Nothing happens when the
     * current employee is not on the trip, and exceptions are logged.
     */
    override fun onTrackScheduleTapped(schedule: BookingScheduleModel) {
        try {
            if (schedule.tripdetail != null &&
                schedule.tripdetail?.extendedTripDetails != null
            ) {
                val currentEmployee = Utility.getCurrentEmployee(
                    schedule.tripdetail!!.extendedTripDetails!!.employeeList,
                    sessionManager.profileModel.empGuid
                )
                if (currentEmployee != null) {

                    if (!(sessionManager.settingsModel.showConfirmationForLogoutTracking)||(currentEmployee.signInStats != null) || (schedule.tripdetail!!.extendedTripDetails!!.tripDirection != "LOGOUT")) {
                        handleTracking(schedule.tripdetail!!.tripId.toString(), schedule)
                        return
                    }

                    val employeeLogoutBinding: EmployeeLogoutTrackConsentBinding =
                        EmployeeLogoutTrackConsentBinding.inflate(
                            LayoutInflater.from(requireContext()),
                            null,
                            false
                        )

                    val dismissDialog = DialogHelper.showDialogWith(requireContext(),employeeLogoutBinding.root)

                    employeeLogoutBinding.logoutConsent.text = sessionManager.settingsModel.confirmationMessageForLogoutTracking

                    employeeLogoutBinding.cancel.setOnClickListener{
                        dismissDialog.run()
                    }

                    employeeLogoutBinding.proceed.setOnClickListener{
                        dismissDialog.run()
                        handleTracking(schedule.tripdetail!!.tripId.toString(), schedule)
                    }


                }

            }
        } catch (e: Exception) {
            CrashlyticsLogUtil.logException(e)
        }
    }


    /**
     * Only CAB_ALLOCATED and TRIP_STARTED schedules are fetched; other statuses do nothing. A
     * non-empty message in the data counts as a failure and is toasted; an error response opens a
     * dialog with a close button.
     */
    private fun handleTracking(tripId:String,schedule: BookingScheduleModel){
        if (schedule.tripdetail?.extendedTripDetails == null) return
        if(schedule.status == "CAB_ALLOCATED" || schedule.status == "TRIP_STARTED")
        {
            showNetworkLoader(
                R.drawable.ic_mis_logo,
                getString(R.string.please_wait_message)
            )
            viewModel.getTripDetail(tripId)
                .observe(this) { tripResponse: NetworkResponse<TripResponse?> ->
                    tripResponse.data()?.let {
                        hideNetworkLoader()
                        if (it.message != null && it.message?.isNotEmpty() == true) {
                            CrashlyticsLogUtil.addApiFailureWithErrorCode(
                                it.code,
                                it.message!!
                            )
                            showToast(it.message ?: "")
                            return@observe
                        }
                        goToTrackingScreen(schedule)
                    }
                        ?: tripResponse.error()?.let {
                        try {
                            hideNetworkLoader()
                            val errorModel = NetworkHelper.getErrorModel(it, requireContext())
                            val alertDialogHelper = AlertDialogHelper()
                            alertDialogHelper.createDialog(
                                requireActivity(),
                                null,
                                errorModel.mMessage,
                                { dialog, _ -> dialog.dismiss() },
                                null,
                                null,
                                getString(R.string.close),
                                null
                            )
                            alertDialogHelper.showDialog()
                        } catch (e: Exception) {
                            CrashlyticsLogUtil.logException(e)
                        }
                    }
                }
        }
    }

    /**
     * Passes trip id, OTP, direction, status and driver photo to TrackingActivity. The schedule's
     * trip detail is converted to TripDetailModel through a Gson JSON round trip.
     */
    private fun goToTrackingScreen(scheduleModel: BookingScheduleModel) {
        val trackingScreenIntent = Intent(requireActivity(), TrackingActivity::class.java)

        if(scheduleModel.tripdetail?.tripId!=null)
            trackingScreenIntent.putExtra("trip_id", scheduleModel.tripdetail?.tripId.toString())
        else{
            CrashlyticsLogUtil.log("Trip Id is null")
        }

        trackingScreenIntent.putExtra("trip_otp", scheduleModel.tripdetail?.otp)
        trackingScreenIntent.putExtra("trip_type", scheduleModel.direction)
        trackingScreenIntent.putExtra(
            BundleConstant.SCHEDULE_STATUS,
            scheduleModel.status
        )

        trackingScreenIntent.putExtra(
            "driverImage",
            scheduleModel.tripdetail?.extendedTripDetails?.cab?.driver?.driverPhotoUrl
        )

        val tripDetailsJsonString = Gson().toJson(scheduleModel.tripdetail)

        val tripDetailModel =
            Gson().fromJson(tripDetailsJsonString, TripDetailModel::class.java)

        val cab = tripDetailModel.extendedTripDetails?.cab

        // Marks the vehicle "shuttle" for BUS, SHUTTLE_ROUTE and SHUTTLE_ROUTE_ADHOC schedules and
        // "cab" for every other type, including a null type.
        if(scheduleModel.scheduleType!="BUS" && scheduleModel.scheduleType!="SHUTTLE_ROUTE" && scheduleModel.scheduleType!= "SHUTTLE_ROUTE_ADHOC" ){
            cab?.vehicleType = "cab"
        }
        else{
            cab?.vehicleType = "shuttle"
        }

        if (cab != null) {
            tripDetailModel.extendedTripDetails?.cab = cab
        }

        trackingScreenIntent.putExtra("trip_data", tripDetailModel)

        startActivity(trackingScreenIntent)
    }

    /**
     * Only tripId, cabGuId and scheduleId reach the SIGNIN request, sent as a non-shuttle sign-in.
     */
    override fun onToggleSignIn(
        tripId: Int, tripGuid: String, channelName: String, cabGuId: String,
        currentEmployee: EmployeeDTO, scheduleId: String
    ) {
        val bundle = Bundle()
        bundle.putString("event_type", "signIn")
        trySignInOrSignOutIfNotEndConnection(
            tripId, "SIGNIN", cabGuId, false,
            scheduleId, null, null, null
        )
    }

    override fun onToggleSignOut(
        tripId: Int?, tripGuId: String?, vehicleGuId: String?,
        currentEmployee: EmployeeDTO,
        scheduleId: String?, shuttleSchedule: Boolean
    ) {

        val bundle = Bundle()
        bundle.putString("event_type", "signOut")
        bundle.putString("cabGuId", vehicleGuId)
        bundle.putString("tripGuid", tripGuId)
        bundle.putString("scheduleId", scheduleId)

        // Shuttle schedules ask for confirmation first; others send SIGNOUT straight away. Both
        // send isShuttle false.
        if (shuttleSchedule) {
            showSignOutConfirmDialogForOrphanCard(tripId, vehicleGuId, scheduleId)
        } else {
            trySignInOrSignOutIfNotEndConnection(
                tripId, "SIGNOUT", vehicleGuId, false, scheduleId,
                null, null, null
            )
        }
    }

    override fun onOtpTapped(
        vehicleNumber: String,
        date: String,
        shiftType: String,
        direction: Int,
        tripId: Int
    ) {
        // Shows the OTP sheet on the activity's fragment manager with the trip's vehicle, date,
        // shift, direction and id.
        OtpBottomFragment.newInstance(vehicleNumber, date, shiftType, direction, tripId)
            .show(requireActivity().supportFragmentManager, OtpBottomFragment.TAG)
    }

    /**
     * Falls back to a bundled text when no popup message is configured. A missing emission value
     * or area unit shows nothing.
     */
    override fun onCarbonEmissionTapped(carbonEmission: String?, areaUnit: String?) {
        var carbonEmissionPopupMessage = sessionManager.settingsModel.carbonEmissionPopupMessage
        if (TextUtils.isEmpty(carbonEmissionPopupMessage)) carbonEmissionPopupMessage =
            requireContext().getString(R.string.climate_change_can_be_overwhelming)

        if (carbonEmission == null || carbonEmission.isEmpty() || areaUnit.isNullOrEmpty())
            return
        CarbonEmissionDetailsFragment
            .newInstance(
                carbonEmission,
                carbonEmissionPopupMessage,
                areaUnit
            )
            .show(
                requireActivity().supportFragmentManager,
                CarbonEmissionDetailsFragment.TAG
            )
    }

    /**
     * A full-screen dialog with a transparent background. Confirm sends SIGNOUT and closes the
     * dialog; cancel only closes it.
     */
    private fun showSignOutConfirmDialogForOrphanCard(
        tripId: Int?,
        vehicleGuId: String?,
        scheduleId: String?
    ) {
        val dialog = Dialog(requireActivity())
        val view = OrphanSignOutConfirmationBinding.inflate(
            layoutInflater
        )

        view.confirmSignout.setOnClickListener {
            trySignInOrSignOutIfNotEndConnection(
                tripId,
                "SIGNOUT",
                vehicleGuId,
                false,
                scheduleId,
                null, null, null
            )
            dialog.dismiss()
        }
        view.cancelSignout.setOnClickListener {
            dialog.dismiss()
        }
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view.root)
        dialog.show()
    }

    /**
     * Formats the delay cut-off as hh:mm a and shows the mode-specific "too late" message.
     */
    override fun gatePassScanQrExpired(bookingModel: BookingModel,bookingType: String?) {

        val cutOffTime = getFormattedDate(
            bookingModel,
            "delay_cutoff",
            "hh:mm a"
        )

        val message = getDelayCutoffMessage(bookingModel,cutOffTime)

        showAdvanceDelayCutoffDialog(message,cutOffTime)
    }

    /**
     * The advance cut-off may fall on another day, so its format includes the date.
     */
    override fun gatePassScanQrNotReady(bookingModel: BookingModel,bookingType:String?) {

        val cutOffTime = getFormattedDate(
            bookingModel,
            "advance_cutoff",
            "dd MMM, hh:mm a"
        )

        val message = getAdvanceCutOffMessage(bookingModel,cutOffTime)

        showAdvanceDelayCutoffDialog(message,cutOffTime)

    }

    /**
     * Takes cut-off minutes from the booking's cutOffVO and falls back to the app settings. The
     * view model turns them into the cut-off instant, which must be non-null, and it is formatted
     * in the booking's timezone.
     */
    private fun getFormattedDate(bookingModel: BookingModel,cutOffType:String,format :String ):String{

        val dateUtils =
            DateUtils(bookingModel.timezone ?: sessionManager.profileModel.officeTimeZoneId)
        val timeThatPassed: Long

        val minutes = if(cutOffType == "delay_cutoff") {
            bookingModel.cutOffVO?.delayCutOff ?:
            sessionManager.settingsModel.qrScannerEndCutOffInMinute
        } else {
            bookingModel.cutOffVO?.advanceCutOff ?:
            sessionManager.settingsModel.qrScannerStartCutOffInMinute
        }

        timeThatPassed = viewModel.isCutOffPassedForScanQrDigiPass(
            bookingModel,
            minutes,
            cutOffType
        )!!
        return dateUtils.stringFromLong(
            timeThatPassed,
            format
        )
    }

    /**
     * Places the time into a mode-specific text with String.format; any mode other than digiPass
     * or directCheckIn uses the QR scan text.
     */
    private fun getDelayCutoffMessage(bookingModel: BookingModel,cutOffTime: String): String{

        val officeCheckInMode = bookingModel.configuration?.officeCheckInMode
            ?: sessionManager.settingsModel.officeCheckInModeApp

        return if (officeCheckInMode == "digiPass")
            String.format(
                getString(R.string.too_late_to_generate_digipass),
                cutOffTime
            )
        else if (officeCheckInMode == "directCheckIn")
            String.format(
                getString(R.string.too_late_to_check_in),
                cutOffTime
            )
        else
            String.format(
                getString(R.string.too_late_to_scan_qr),
                cutOffTime
            )
    }

    /**
     * Joins the mode-specific text, a space, the time and a period, for example "<text> 10:30
     * AM.".
     */
    private fun getAdvanceCutOffMessage(bookingModel: BookingModel,cutOffTime: String): String{

        val officeCheckInMode = bookingModel.configuration?.officeCheckInMode
            ?: sessionManager.settingsModel.officeCheckInModeApp

        return if (officeCheckInMode == "digiPass")
            getString(R.string.your_digital_pass_will_be_generated_in_key) +
                    " " + cutOffTime + "."
        else if (officeCheckInMode == "directCheckIn")
            getString(R.string.you_will_be_able_to_check_in) +
                    " " + cutOffTime + "."
        else
            getString(R.string.you_can_scan_pass_after_key) +
                    " " + cutOffTime + "."
    }
    
    /**
     * Hands the coordinates, or an empty string, to Google Maps when it is installed; otherwise it
     * shows an alert whose positive action does nothing further.
     */
    override fun onNavigationButtonClicked(officeGeoCoords: String?) {
        requireActivity().apply {
            if(isGoogleMapsInstalled())
                redirectToGoogleMaps((officeGeoCoords ?:""))
            else {
                val title = getString(R.string.map_not_installed)
                val message = getString(R.string.map_not_installed_message)
                val positiveButtonText = getString(R.string.okay)
                showAlertDialog(
                    title = title,
                    message = message,
                    positiveButtonText = positiveButtonText,
                    onPositiveButtonClick = {

                    }
                )
            }
        }
    }


    /**
     * Reloads from the top only when the intent carries REFRESH_BOOKINGS and its value is not
     * false.
     */
    private inner class BookingRefreshBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null && intent.hasExtra(BundleConstant.REFRESH_BOOKINGS) && intent.getBooleanExtra(
                    BundleConstant.REFRESH_BOOKINGS, true
                )
            ) refreshBookings(true)
        }
    }

    companion object {
        val TAG = "BookingListFragment"
        /**
         * How many items before the end of the list the next page is requested.
         */
        val THRESHOLD_VALUE = 2

        fun newInstance(): BookingListFragment = BookingListFragment()
    }

    /**
     * Opens CheckInActivity in QR scanner mode for the vehicle. Because it goes through the
     * activity, result code 171 is delivered to the activity, not to this fragment. Only the QR
     * code is forwarded.
     */
    override fun onSignInButtonClicked(
        signInQRcode: String?,
        tripId: String,
        scheduleType: String?,
        fragmentPurposeValue: String?
    ) {
        val checkInActivity = Intent(requireContext(), CheckInActivity::class.java)
        checkInActivity.putExtra("navigation_type", "qr_code_scanner")
        checkInActivity.putExtra("vehicle_guid", signInQRcode)
        requireActivity().startActivityForResult(checkInActivity, 171)
    }

    /**
     * A non-numeric tripId is logged and no dialog is shown.
     */
    override fun onSignOutButtonClicked(
        vehicleGuid: String?,
        tripId: String,
        scheduleId: String
    ) {
        try{
            showSignOutConfirmDialogForOrphanCard(
                Integer.parseInt(tripId),
                vehicleGuid,
                scheduleId
            )
        }catch (e:NumberFormatException){
            CrashlyticsLogUtil.logException(e)
        }
    }

    /**
     * When confirmation is enabled and the upper-cased direction is LOGOUT,
     * RedirectToTrackingScreenHelper handles it with an empty callback and nothing else happens.
     * The direction must name a TripDirection constant, because valueOf throws
     * IllegalArgumentException otherwise.
     */
    override fun onTrackButtonClicked(trackingDetails: TrackingDetails?) {

        val canAllow = sessionManager.settingsModel.showConfirmationForLogoutTracking

        if(canAllow &&
            (trackingDetails?.direction ?: "").uppercase(Locale.ROOT).let { TripDirection.valueOf(it) } == TripDirection.LOGOUT)
        {
            RedirectToTrackingScreenHelper.canShowConfirmationForLogoutTracking(
                trackingDetails,
                sessionManager.propertiesForTrackingRedirection
            ) {

            }
            return
        }

        if (trackingDetails != null) {
            getTripDetails(trackingDetails.tripDetailModel?.tripId.toString(), trackingDetails, false)
        }
    }

    /**
     * Non-adhoc trips always parse cab data; adhoc trips do so only when a pickup or drop location
     * exists. A non-empty message in the response is toasted. Otherwise tracking opens only when
     * the details pass hasValidDetails, and errors show the finishing popup.
     */
    private fun getTripDetails(tripId: String, trackingDetails: TrackingDetails, isAdhoc:Boolean){

        showNetworkLoader(
            R.drawable.ic_mis_logo,
            getString(R.string.please_wait_message)
        )

        val parseCabRequired :Boolean =
            if(!isAdhoc) true
            else (trackingDetails.tripDetailModel?.pickupLocation!= null) || (trackingDetails.tripDetailModel?.dropLocation != null)

        viewModel.getTripDetail(tripId, parseCabRequired).observe(this) { response ->
            hideNetworkLoader()
            if(response.data() != null){
                if (response.data()?.message?.isNotEmpty() == true) {
                    CrashlyticsLogUtil.addApiFailureWithErrorCode(response.data()?.code, response.data()?.message!!)
                    showToast(response.data()?.message?: "")
                }
                else {
                    if(trackingDetails.hasValidDetails()) {
                        startActivity(Intent(requireActivity(), TrackingActivity::class.java).createRequiredTrackingScreenIntent(trackingDetails, true, isAdhoc))
                    }
                    else {
                        requireActivity().showShortToast(getString(R.string.something_went_wrong))
                    }
                }
            }
            response.error()?.let {
                try {
                    val errorModel = NetworkHelper.getErrorModel(it, requireContext())
                    AlertDialogHelper.showPopUpWithFinishActivity(requireActivity(), "", errorModel.mMessage,
                            getString(R.string.close))

                } catch (e: Exception) {
                    CrashlyticsLogUtil.logException(e)
                }
            }
        }
    }

    /**
     * Mirrors onSignOutButtonClicked: the trip id is parsed, and a non-numeric value is logged
     * with no dialog.
     */
    override fun onAdhocSignOutButtonClicked(vehicleGuid: String, tripId: String, scheduleId: String) {
        try{

            showSignOutConfirmDialogForOrphanCard(
                Integer.parseInt(tripId),
                vehicleGuid,
                scheduleId)
        }catch(e:NumberFormatException)
        {
            CrashlyticsLogUtil.logException(e)
        }
    }

    /**
     * Adhoc tracking starts only when both pickup and drop locations are present; otherwise the
     * tap does nothing.
     */
    override fun onAdhocTrackButtonClicked(trackingDetails: TrackingDetails?) {

        if (trackingDetails?.tripDetailModel?.pickupLocation != null && trackingDetails.tripDetailModel?.dropLocation != null) {
            getTripDetails(trackingDetails.tripDetailModel?.tripId.toString(), trackingDetails, true)
        }

    }

}

/*
 * Runs the screen where a user picks a trip direction, a start and an end location (an office or a
 * shuttle stop) and a shift, then asks for recommended routes. Tapping a location field opens a
 * selection screen, and its answer comes back through fragment results. That answer is placed on
 * the start or end side according to direction, stored in the view model, and once both sides are
 * set the view model is asked for shifts. The view model answers through the TrackShuttleRouteView
 * overrides, such as displayShifts, shiftApiFailure, directionChanged and shuttlePreferences,
 * which redraw the UI. AdhocShuttleShiftManager and AdhocShuttleStopAndOfficeStateManager are read
 * without an instance and hold the fetched shift list, the expanded state and whether each
 * endpoint was picked, so the screen restores from them instead of fetching again.
 */
package com.rallevik.ets.trackshuttleroutes.trackanyshuttleroute

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.textview.MaterialTextView
import com.rallevik.ets.R
import com.rallevik.ets.activity.models.ShuttleShiftList
import com.rallevik.ets.activity.models.ShuttleShifts
import com.rallevik.ets.appenum.TripDirection
import com.rallevik.ets.appenum.shuttle.LocationType
import com.rallevik.ets.appenum.shuttle.ShuttleStopType
import com.rallevik.ets.base.NewBaseFragment
import com.rallevik.ets.base.viewmodelfactory.ViewModelFactory
import com.rallevik.ets.databinding.FragmentTrackShuttleRoutesBinding
import com.rallevik.ets.models.shuttle.OfficeAndShuttleStopModel
import com.rallevik.ets.models.shuttle.RecommendedRouteDetails
import com.rallevik.ets.models.shuttle.ShuttleTrackPreferenceData
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.trackshuttleroutes.datamanager.AdhocShuttleShiftManager
import com.rallevik.ets.trackshuttleroutes.datamanager.AdhocShuttleStopAndOfficeStateManager
import com.rallevik.ets.trackshuttleroutes.datamanager.ShiftState
import com.rallevik.ets.trackshuttleroutes.datamanager.ShiftViewState
import com.rallevik.ets.trackshuttleroutes.trackanyshuttleroute.adapter.ShuttleShiftAdapter
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.workinsync.common.prefetch.ShuttleOfficeDataManager

class TrackShuttleRouteFragment :
    NewBaseFragment<FragmentTrackShuttleRoutesBinding, TrackShuttleRouteViewModel>(),
    TrackShuttleRouteView {

    companion object {}

    /**
     * Rebuilt on every setRecyclerView call; the item click callback and the span lookup read this
     * field when they run, so they always see the newest adapter.
     */
    private var adapter: ShuttleShiftAdapter? = null
    /**
     * Lazy because requireActivity only works once the fragment is attached.
     */
    private val sessionManager by lazy {
        SessionManager(requireActivity())
    }
    /**
     * Its officeList gives the default office and decides whether the office field is locked.
     */
    private val shuttleOfficeDataManager by lazy {
        ShuttleOfficeDataManager
    }
    val dateUtils by lazy { DateUtils() }

    /**
     * For OFFICE it passes the view model's office list, or an empty array when that list is null;
     * for a shuttle stop it always passes an empty array, together with the current direction.
     */
    private fun goToLocationSelection(locationType: LocationType) {
        viewModel?.let { viewModel ->
            val isFromOfficeSelection = locationType == LocationType.OFFICE
            val array = if (isFromOfficeSelection) {
                viewModel.officeList?.apply {
                    // apply returns the same list, so this marks the view model's own entries as
                    // OFFICE rather than copies.
                    this.forEach { it.shuttleStopType = ShuttleStopType.OFFICE }
                }.orEmpty().toTypedArray()
            } else {
                emptyArray()
            }
            val action =
                TrackShuttleRouteFragmentDirections.actionTrackShuttleRouteFragmentToLocationSelectionFragment(
                    array, isFromOfficeSelection,
                    viewModel.direction
                )
            findNavController().navigate(action)
        }
    }

    override fun getViewBinding(): FragmentTrackShuttleRoutesBinding {
        return FragmentTrackShuttleRoutesBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<TrackShuttleRouteViewModel> {
        return TrackShuttleRouteViewModel::class.java
    }

    override fun getViewModelFactoryProvider(): ViewModelFactory {
        return ViewModelFactory(
            getNetworkApiService()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hands this fragment to the view model as the view its callbacks reach.
        viewModel?.register(this, TrackShuttleRouteViewState(this))
    }

    /**
     * Click listeners come first, then init and the shift load, then the result listeners, then
     * autofill, which may set locations and start a fetch.
     */
    override fun setUpViews() {
        setOnClickListener()
        getOfficeListDetails()
        setBackStackEntryObserver()
        autoFillData()
    }

    /**
     * Runs only when there are no cached shifts and neither endpoint was picked; a saved
     * preference wins over the default office. Example: no cache, nothing picked, no saved
     * preference, so the first office is used.
     */
    private fun autoFillData() {
        if (AdhocShuttleShiftManager.shiftState != ShiftState.SHIFT_AVAILABLE) {
            if(!AdhocShuttleStopAndOfficeStateManager.getStartPointSelectedValue() && !AdhocShuttleStopAndOfficeStateManager.getEndPointSelectedValue()) {
                if (sessionManager.getPreferenceForShuttleAdhocTracking() != null) {
                    viewModel?.setPreferenceData(
                        sessionManager.getPreferenceForShuttleAdhocTracking()!!
                    )
                } else {
                    setDefaultOfficeBasedOnDirection()
                }
            }
        }
    }

    /**
     * Acts only when both sides are empty; with an empty office list firstOrNull gives null, so no
     * location is set, but the office field's lock is still updated.
     */
    private fun setDefaultOfficeBasedOnDirection() {
        viewModel?.let { viewModel->
            if (viewModel.selectedStartLocationData == null && viewModel.selectedEndLocationData == null) {
                updateStartEndLocationUI(
                    viewModel.direction,
                    shuttleOfficeDataManager.officeList.firstOrNull()
                )
            }
        }
    }

    /**
     * The second argument is the office field. With exactly one office it is disabled and the
     * other field enabled, since there is nothing to choose; with zero or several offices only the
     * first argument is enabled, and the office field is left as it is.
     */
    private fun disableEnableOfficeTextView(
        startView: MaterialTextView,
        endView: MaterialTextView,
    ) {
        if (shuttleOfficeDataManager.officeList.size == 1) {
            disableEnableTextView(endView, startView)
        } else {
            disableEnableTextView(null, startView)
        }
    }

    /**
     * A null view is skipped, which lets callers enable one field without touching the other.
     */
    private fun disableEnableTextView(
        disableView: MaterialTextView?,
        enableView: MaterialTextView?,
    ) {
        disableView?.let { disableTextView(it) }
        enableView?.let { enableTextView(it) }
    }

    /**
     * Clears both clickable and enabled so taps are ignored, and greys the text to show it.
     */
    private fun disableTextView(view: MaterialTextView) {
        view.isClickable = false
        view.isEnabled = false
        view.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.text_disabled
            )
        )
    }

    private fun enableTextView(view: MaterialTextView) {
        view.isClickable = true
        view.isEnabled = true
        view.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.text_black
            )
        )
    }

    /**
     * Two result keys feed the same mapping: "SHUTTLE_STOP" carries the model under
     * "SELECTED_STOP" plus an office flag, while "SHUTTLE_STOP_RESULT" carries it under
     * "SHUTTLE_STOP" and always counts as a shuttle stop. Passing this as lifecycle owner ties the
     * listeners to this fragment's lifecycle.
     */
    private fun setBackStackEntryObserver() {
        parentFragmentManager.setFragmentResultListener(
            "SHUTTLE_STOP",
            this,
        ) { _, bundle ->
            val officeAndShuttleStopModel: OfficeAndShuttleStopModel? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(
                        "SELECTED_STOP",
                        OfficeAndShuttleStopModel::class.java
                    )
                } else {
                    @Suppress("DEPRECATION") bundle.getParcelable<Parcelable>("SELECTED_STOP") as? OfficeAndShuttleStopModel
                }
            // Bundle.getBoolean gives false when the key is missing, so the result is then treated
            // as a shuttle stop.
            setOfficeOrShuttleStopLocation(
                bundle.getBoolean(
                    "IS_OFFICE_STOP"
                ), officeAndShuttleStopModel
            )
        }
        parentFragmentManager.setFragmentResultListener(
            "SHUTTLE_STOP_RESULT",
            this,
        ) { _, bundle ->
            val officeAndShuttleStopModel: OfficeAndShuttleStopModel? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(
                        "SHUTTLE_STOP",
                        OfficeAndShuttleStopModel::class.java
                    )
                } else {
                    @Suppress("DEPRECATION") bundle.getParcelable<Parcelable>("SHUTTLE_STOP") as? OfficeAndShuttleStopModel
                }
            setOfficeOrShuttleStopLocation(false, officeAndShuttleStopModel)
        }
    }

    /**
     * Mapping: an office in LOGIN goes to the end, an office in any other direction to the start;
     * a shuttle stop in LOGIN goes to the start, otherwise to the end. A null model sets nothing.
     * A null view model also falls into the non-LOGIN branch.
     */
    private fun setOfficeOrShuttleStopLocation(
        isOfficeStop: Boolean,
        officeAndShuttleStopModel: OfficeAndShuttleStopModel?,
    ) {
        val pairList: Pair<OfficeAndShuttleStopModel?, OfficeAndShuttleStopModel?>
        if (isOfficeStop) {
            pairList = if (viewModel?.direction == TripDirection.LOGIN)
                Pair(
                    null,
                    officeAndShuttleStopModel
                ) else Pair(officeAndShuttleStopModel?.let { it }, null)
        } else {
            pairList = if (viewModel?.direction == TripDirection.LOGIN)
                Pair(
                    officeAndShuttleStopModel,
                    null
                ) else Pair(null, officeAndShuttleStopModel?.let { it })
        }
        val startLocation = pairList.first
        val endLocation = pairList.second
        // Each filled side updates the view model and then the UI, and that UI step starts a shift
        // fetch once both sides are set.
        if (startLocation != null) {
            viewModel?.setSelectedStartLocationData(startLocation, false)
            startLocationSelected(startLocation)
        }
        if (endLocation != null) {
            viewModel?.setSelectedEndLocationData(endLocation, false)
            endLocationSelected(endLocation)
        }
    }

    /**
     * When the shared manager already holds shifts, the cached list is shown instead of requesting
     * it again.
     */
    private fun getOfficeListDetails() {
        viewModel?.init()
        if (AdhocShuttleShiftManager.shiftState == ShiftState.SHIFT_AVAILABLE) {
            setRecyclerView(AdhocShuttleShiftManager.shuttleShiftList)
        } else {
            getShiftIfStartEndLocationAvailable()
        }
    }

    /**
     * The View Routes button stays off until shiftSelected turns it on. Example: start set and end
     * null gives the "select end location" message instead of a fetch.
     */
    private fun getShiftIfStartEndLocationAvailable() {
        enableDisableViewRouteButton(false)
        viewModel?.let { viewModel ->
            if (viewModel.selectedStartLocationData != null && viewModel.selectedEndLocationData != null) {
                viewModel.getShuttleShifts(
                    getString(R.string.no_shifts_available_for_today),
                    getString(R.string.there_was_an_error_fetching_shifts)
                )
            } else {
                val message: String
                if (viewModel.selectedStartLocationData == null && viewModel.selectedEndLocationData == null) {
                    message = getString(R.string.select_start_end_location_to_view_shifts)
                } else if (viewModel.selectedStartLocationData == null) {
                    message = getString(R.string.select_start_location_to_view_shifts)
                } else {
                    message = getString(R.string.select_end_location_to_view_shifts)
                }
                viewModel.getNoShiftState(
                    message
                )
            }
        }
    }

    private fun enableDisableViewRouteButton(isEnable: Boolean) {
        binding?.btnViewRoutes?.let { button ->
            button.isEnabled = isEnable
            button.isClickable = isEnable
        }
    }

    /**
     * The toolbar's navigation finishes the whole activity rather than popping this fragment.
     */
    private fun setOnClickListener() {
        binding?.trackShuttleRouteAppBar?.let {
            it.setNavigationOnClickListener { requireActivity().finish() }
        }
        binding?.includedLoginLogoutLayout?.let { logInLogoutLayout ->
            logInLogoutLayout.loginTv.setOnClickListener {
                loginLogoutClickListener(
                    logInLogoutLayout.loginTv,
                    logInLogoutLayout.logoutTv
                )
                // Direction must change before the hints are redrawn, because
                // changeOfficeStopUIAsPerDirection reads it; the old locations are then cleared.
                viewModel?.direction = TripDirection.LOGIN
                changeOfficeStopUIAsPerDirection()
                viewModel?.resetStartEndLocation()
            }
            logInLogoutLayout.logoutTv.setOnClickListener {
                loginLogoutClickListener(
                    logInLogoutLayout.logoutTv,
                    logInLogoutLayout.loginTv
                )
                viewModel?.direction = TripDirection.LOGOUT
                changeOfficeStopUIAsPerDirection()
                viewModel?.resetStartEndLocation()
            }
        }
        binding?.startEndLocationLayout?.let { startEndLocationLayout ->
            startEndLocationLayout.etStartLoc.setOnClickListener {
                executeStartEndOnClickListener(
                    { goToLocationSelection(LocationType.SHUTTLE) },
                    { goToLocationSelection(LocationType.OFFICE) }
                )
            }
            startEndLocationLayout.etEndLoc.setOnClickListener {
                executeStartEndOnClickListener(
                    { goToLocationSelection(LocationType.OFFICE) },
                    { goToLocationSelection(LocationType.SHUTTLE) }
                )
            }
        }
        // Adds next-day shifts and records EXPANDED, so setRecyclerView adds them again when the
        // list is rebuilt.
        binding?.tvViewOtherShift?.setOnClickListener {
            adapter?.initShiftList("NEXT")
            it.visibility = View.GONE
            AdhocShuttleShiftManager.shiftViewState = ShiftViewState.EXPANDED
        }
        // The preference is kept in LOGIN order: in LOGOUT the start side holds the office and the
        // end side the stop, so the two are swapped to keep the stop first and the office second.
        binding?.btnViewRoutes?.setOnClickListener {
            var preferenceDataToSendToApi = ShuttleTrackPreferenceData(
                startLocation = viewModel?.selectedStartLocationData,
                endLocation = viewModel?.selectedEndLocationData
            )
            if (viewModel?.direction == TripDirection.LOGOUT){
                preferenceDataToSendToApi = ShuttleTrackPreferenceData(
                    startLocation = viewModel?.selectedEndLocationData,
                    endLocation = viewModel?.selectedStartLocationData
                )
            }

            // The preference is saved before the view model is told about the click.
            sessionManager.savePreferenceForShuttleAdhocTracking(preferenceDataToSendToApi)
            viewModel?.onButtonViewRoutesClicked(dateUtils)
        }
        // Retry runs the same checks as a location change, so a missing endpoint shows its message
        // instead of a fetch.
        binding?.tvRetry?.setOnClickListener {
            getShiftIfStartEndLocationAvailable()
            binding?.tvRetry?.visibility = View.GONE
            binding?.shiftsDividerView?.visibility = View.GONE
        }
    }

    override fun goToRecommendedRouteScreen(recommendedRouteDetails: RecommendedRouteDetails) {
        val action =
            TrackShuttleRouteFragmentDirections.actionTrackShuttleRouteFragmentToRecommendedRoutesFragment(
                recommendedRouteDetails
            )
        findNavController().navigate(action)
    }

    /**
     * Hints follow the same roles as the click dispatch: in LOGIN the start field searches shuttle
     * stops and the end field offices.
     */
    private fun changeOfficeStopUIAsPerDirection() {
        binding?.startEndLocationLayout?.let { startEndLocationLayout ->
            if (viewModel?.direction == TripDirection.LOGIN) {
                startEndLocationLayout.etStartLoc.hint = getString(R.string.search_for_shuttle_stop)
                startEndLocationLayout.etEndLoc.hint = getString(R.string.search_for_an_office)
            } else {
                startEndLocationLayout.etEndLoc.hint = getString(R.string.search_for_shuttle_stop)
                startEndLocationLayout.etStartLoc.hint = getString(R.string.search_for_an_office)
            }
        }
    }

    /**
     * Any direction other than LOGIN runs the logout callback.
     */
    private fun executeStartEndOnClickListener(
        onLoginCallback: () -> Unit,
        onLogoutCallback: () -> Unit,
    ) {
        if (viewModel?.direction == TripDirection.LOGIN) {
            onLoginCallback()
        } else {
            onLogoutCallback()
        }
    }

    /**
     * view1 becomes the selected tab and stops taking clicks, so tapping the active direction
     * again does nothing; view2 is made clickable again.
     */
    private fun loginLogoutClickListener(view1: TextView, view2: TextView) {
        view1.apply {
            isClickable = false
            isSelected = true
            background = ContextCompat.getDrawable(requireContext(), R.drawable.wis_button_background)
            setTextColor(ContextCompat.getColor(requireContext(), R.color.text_white))
        }
        view2.apply {
            isClickable = true
            isSelected = false
            setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.alice_blue
                )
            )
            setTextColor(ContextCompat.getColor(requireContext(), R.color.text_black))
        }
    }

    /**
     * Builds a 3-column grid with a new adapter, starting at the saved shift index (1 when the
     * view model is null). The click callback stores the chosen shift and its index so a rebuild
     * keeps the selection. "CURRENT" items are loaded first, and "NEXT" items too when the state
     * is EXPANDED. When not expanded and nextDay is empty, the link's visibility is left
     * unchanged.
     */
    private fun setRecyclerView(shuttleShiftList: ShuttleShiftList) {
        val gridLayoutManager = GridLayoutManager(requireContext(), 3)
        binding?.let { binding ->

            binding.rvShifts.visibility = View.VISIBLE
            binding.rvShifts.layoutManager = gridLayoutManager
            adapter = ShuttleShiftAdapter(
                shuttleShiftList,
                viewModel?.selectedShiftIndex ?: 1,
                dateUtils,
            ) {
                viewModel?.setSelectedShiftData(it)
                viewModel?.selectedShiftIndex = adapter?.getSelectedIndex() ?: 1
            }
            binding.rvShifts.adapter = adapter
            adapter?.initShiftList("CURRENT")

            if(AdhocShuttleShiftManager.shiftViewState == ShiftViewState.EXPANDED) {
                adapter?.initShiftList("NEXT")
                binding.tvViewOtherShift.visibility = View.GONE
                binding.shiftsDividerView.visibility = View.GONE
            } else if (!shuttleShiftList.nextDay.isNullOrEmpty()) {
                binding.tvViewOtherShift.visibility = View.VISIBLE
                binding.shiftsDividerView.visibility = View.VISIBLE
            }
        }

        // View types 0 and 2 take the whole row, every other item one cell
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // With spanCount 3, a full-width item takes 3 cells while shift items take 1, so
            // shifts sit three to a row. The adapter field is read at layout time, not captured
            // here.
            override fun getSpanSize(position: Int): Int =
                if (adapter?.getItemViewType(position) == 0 || adapter?.getItemViewType(
                        position
                    ) == 2
                ) gridLayoutManager.spanCount else 1
        }
    }

    /**
     * Hides the list and the next-day controls; displayShifts and shiftApiFailure hide the
     * progress bar again.
     */
    override fun showLoading() {
        binding?.apply {
            progressBar.visibility = View.VISIBLE
            rvShifts.visibility = View.GONE
            tvViewOtherShift.visibility = View.GONE
            shiftsDividerView.visibility = View.GONE
        }
    }

    /**
     * A direction change collapses the next-day section and resets the selected shift to index 1
     * before the fields are re-checked and shifts are requested.
     */
    override fun directionChanged(direction: TripDirection, startLocationName: String, endLocationName: String) {
        binding?.let { binding ->
            binding.startEndLocationLayout.let { startEndLocationLayout ->
                startEndLocationLayout.etStartLoc.text = startLocationName
                startEndLocationLayout.etEndLoc.text = endLocationName
            }
            binding.tvViewOtherShift.visibility = View.GONE
            binding.shiftsDividerView.visibility = View.GONE
        }
        viewModel?.selectedShiftIndex = 1
        updateStartEndLocationUI(direction)
        getShiftIfStartEndLocationAvailable()
    }

    /**
     * The office is the end in LOGIN and the start in LOGOUT; a given model fills that side, then
     * the office field is locked if there is only one office. Any other direction changes nothing.
     */
    private fun updateStartEndLocationUI(direction: TripDirection, officeAndShuttleStopModel: OfficeAndShuttleStopModel? = null){
        when(direction) {
            TripDirection.LOGIN -> {
                officeAndShuttleStopModel?.let {
                    viewModel?.setSelectedEndLocationData(
                        it
                    )
                }
                binding?.startEndLocationLayout?.let { startEndLocationLayout ->
                    val startView = startEndLocationLayout.etStartLoc
                    val endView = startEndLocationLayout.etEndLoc
                    disableEnableOfficeTextView(startView, endView)
                }
            }

            TripDirection.LOGOUT -> {
                officeAndShuttleStopModel?.let {
                    viewModel?.setSelectedStartLocationData(
                        it
                    )
                }
                binding?.startEndLocationLayout?.let { startEndLocationLayout->
                    val startView = startEndLocationLayout.etStartLoc
                    val endView = startEndLocationLayout.etEndLoc
                    disableEnableOfficeTextView(endView, startView)
                }
            }

            else -> {}
        }
    }

    /**
     * Marking the start as picked stops autoFillData from overwriting it when the screen is set up
     * again.
     */
    override fun startLocationSelected(officeAndShuttleStopModel: OfficeAndShuttleStopModel?) {
        binding?.apply {
            startEndLocationLayout.etStartLoc.text = officeAndShuttleStopModel?.name
            tvRetry.visibility = View.GONE
        }
        AdhocShuttleStopAndOfficeStateManager.setStartPointSelected(true)
        getShiftIfStartEndLocationAvailable()
    }

    /**
     * Same as the start path, for the end field and the end-selected flag.
     */
    override fun endLocationSelected(officeAndShuttleStopModel: OfficeAndShuttleStopModel?) {
        binding?.apply {
            startEndLocationLayout.etEndLoc.text = officeAndShuttleStopModel?.name
            tvRetry.visibility = View.GONE
        }
        AdhocShuttleStopAndOfficeStateManager.setEndPointSelected(true)
        getShiftIfStartEndLocationAvailable()
    }

    /**
     * The chosen shift itself is not read here; the button is only enabled.
     */
    override fun shiftSelected(shift: ShuttleShifts) {
        enableDisableViewRouteButton(true)
    }

    /**
     * The list is cached in the shared manager so getOfficeListDetails can show it without
     * fetching.
     */
    override fun displayShifts(shuttleShiftList: ShuttleShiftList) {
        AdhocShuttleShiftManager.shuttleShiftList = shuttleShiftList
        binding?.let { binding ->
            binding.progressBar.visibility = View.GONE
            setRecyclerView(shuttleShiftList)
        }
    }

    /**
     * Saved preferences are stored in LOGIN order (see the View Routes click), so the fields are
     * filled and locked as LOGIN.
     */
    override fun shuttlePreferences(preferenceData: ShuttleTrackPreferenceData) {
        binding?.startEndLocationLayout?.let { startEndLocationLayout ->
            startEndLocationLayout.etStartLoc.text = preferenceData.startLocation?.name
            startEndLocationLayout.etEndLoc.text = preferenceData.endLocation?.name
        }
        updateStartEndLocationUI(TripDirection.LOGIN)
        getShiftIfStartEndLocationAvailable()

    }

    /**
     * Index -1 reaches the rebuilt adapter directly instead of the fallback 1; a retry link is
     * shown and the next-day controls are hidden.
     */
    override fun shiftApiFailure(emptyState: ShuttleShiftList) {
        viewModel?.selectedShiftIndex = -1
        binding?.let { binding ->
            binding.progressBar.visibility = View.GONE
            setRecyclerView(emptyState)
            binding.tvRetry.visibility = View.VISIBLE
            binding.tvViewOtherShift.visibility = View.GONE
            binding.shiftsDividerView.visibility = View.GONE
        }
    }
}

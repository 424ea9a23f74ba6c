/*
 * Lets the user pick an office or shuttle stop from a list and hands the choice back to the
 * previous screen. onViewCreated registers this fragment and a view state with the view model,
 * then passes it the navigation arguments, the session profile and two stop labels. The overridden
 * view callbacks (showShuttleStops, shuttleStopAndOfficeFromProfile, fetchingShuttleStopsFailed,
 * noShuttleStopsFound) each update the adapter, the error views and whether the search field can
 * be used. Typing filters the adapter, and choosing a row sets a "SHUTTLE_STOP" fragment result
 * and pops back. For shuttle stops, a map button checks location permission and, once it is
 * granted, opens the nearby-stops screen.
 */
package com.rallevik.ets.trackshuttleroutes.searchshuttlestop

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.rallevik.ets.R
import com.rallevik.ets.base.NewBaseFragment
import com.rallevik.ets.base.viewmodelfactory.ViewModelFactory
import com.rallevik.ets.databinding.FragmentSearchShuttleStopBinding
import com.rallevik.ets.extension.getDrawableCompat
import com.rallevik.ets.models.ProfileModel
import com.rallevik.ets.models.shuttle.OfficeAndShuttleStopModel
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.trackshuttleroutes.searchshuttlestop.adapter.OfficeOrShuttleStopsAdapter
import com.rallevik.ets.trackshuttleroutes.searchshuttlestop.adapter.OfficeShuttleStopSelectedClickListener
import com.rallevik.ets.utils.location.LocationPermissionHelper

class SearchShuttleStopFragment :
    NewBaseFragment<FragmentSearchShuttleStopBinding, SearchShuttleStopViewModel>(),
    OfficeShuttleStopSelectedClickListener, LocationPermissionHelper.LocationPermissionHelperListener,
    SearchShuttleStopView, View.OnClickListener, SearchView.OnQueryTextListener {

    private val args: SearchShuttleStopFragmentArgs by navArgs()
    private var adapter: OfficeOrShuttleStopsAdapter? = null
    /**
     * Read from the session once, on first access, which is the init call in onViewCreated.
     */
    private val profileModel: ProfileModel? by lazy {
        SessionManager(requireActivity()).getProfileModel()
    }

    override fun getViewModelClass() = SearchShuttleStopViewModel::class.java
    override fun getViewBinding() = FragmentSearchShuttleStopBinding.inflate(layoutInflater)
    override fun getViewModelFactoryProvider(): ViewModelFactory = ViewModelFactory(getNetworkApiService())

    /**
     * Registered while the fragment is being constructed, because an activity-result launcher has
     * to be registered before the fragment is created; the granted flag goes back into the helper
     * to finish its check.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            locationPermissionHelper.checkLocationPermission(isGranted)
        }

    /**
     * Lazy so it is built on first use, after the fragment has an activity, and so it can take the
     * launcher above while that launcher's callback refers back to it.
     */
    private val locationPermissionHelper: LocationPermissionHelper by lazy {
        LocationPermissionHelper(
            requireActivity(),
            requestPermissionLauncher,
            listener = this
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before init so the view model already has its view and state when it is given
        // the arguments.
        viewModel?.register(this, SearchShuttleStopViewState(this))
        viewModel?.init(
            args.officeLists.asList(),
            args.isOfficeStop,
            profileModel!!,
            getString(R.string.primary_shuttle_stop),
            getString(R.string.secondary_shuttle_stop),
            args.tripDirection
        )
    }

    override fun setUpViews() {
        binding?.apply {
            // The map option only applies to shuttle stops, so it and line2 are hidden when an
            // office is being picked.
            selectOnMapButton.visibility = if (args.isOfficeStop) View.GONE else View.VISIBLE
            line2.visibility = if (args.isOfficeStop) View.GONE else View.VISIBLE
        }
        initRecycler()
        setOnClickListeners()
    }

    private fun setOnClickListeners() {
        binding?.apply {
            selectOnMapButton.setOnClickListener(this@SearchShuttleStopFragment)
            btnRetry.setOnClickListener(this@SearchShuttleStopFragment)
            locationEdt.setOnQueryTextListener(this@SearchShuttleStopFragment)
            searchShuttleStopAppBar.setNavigationOnClickListener {
                findNavController().navigateUp()
            }
        }
    }

    private fun initRecycler() {
        adapter = OfficeOrShuttleStopsAdapter(this)
        binding?.locationsRv?.adapter = adapter
    }

    /**
     * The result is set before popping, so the screen below receives the chosen stop and the
     * isOfficeStop flag under the "SHUTTLE_STOP" key when it is started again.
     */
    override fun onOfficeOrShuttleStopItemSelected(officeAndShuttleStop: OfficeAndShuttleStopModel) {
        val bundle = Bundle()
        bundle.putParcelable("SELECTED_STOP", officeAndShuttleStop)
        bundle.putBoolean("IS_OFFICE_STOP", args.isOfficeStop)
        setFragmentResult("SHUTTLE_STOP", bundle)
        findNavController().popBackStack()
    }

    /**
     * isAnyItemFound goes in as apiFailed: true shows the list and hides the error group and retry
     * button; false hides the list and shows the no-stops message, still without retry because of
     * that message id.
     */
    override fun onAfterFilterApplied(isAnyItemFound: Boolean) {
        showNoOfficeOrShuttleStopFound(R.string.no_shuttle_stops_found, isAnyItemFound)
    }

    override fun shuttleStopAndOfficeFromProfile(officeAndShuttleStopFromProfile: List<OfficeAndShuttleStopModel>) {
        // Search is enabled only when the profile yielded at least one stop; an empty list leaves
        // the adapter as it was.
        enableOrDisableSearchOption(enable = officeAndShuttleStopFromProfile.isNotEmpty())
        updateAdapter(officeAndShuttleStopFromProfile)
    }

    // Method Used to show Primary and Secondary shuttle stops
    override fun showShuttleStops(
        shuttleStopsList: List<OfficeAndShuttleStopModel>?, showSearchError: Boolean
    ) {
        hideLoading()
        // Search stays off when showSearchError is true, but any stops are still handed to the
        // adapter.
        enableOrDisableSearchOption(enable = !showSearchError)
        updateAdapter(shuttleStopsList)
    }

    private fun updateAdapter(shuttleStopsList: List<OfficeAndShuttleStopModel>?) {
        // Null or empty lists are ignored, so earlier rows stay on screen; otherwise the rows go
        // to the adapter together with the current query text.
        shuttleStopsList?.let {
            if (it.isNotEmpty()) {
                adapter?.updateData(it, binding?.locationEdt?.query.toString())
            }
        }
    }

    /**
     * Retry shows only when apiFailed is false and the message is not the no-stops one; the error
     * group shows unless apiFailed; the list shows when stops exist or apiFailed. E.g. a fetch
     * error with two profile stops shows the message, the retry button and the list.
     */
    private fun showNoOfficeOrShuttleStopFound(
        resId: Int, apiFailed: Boolean = false, shuttleStopExists: Boolean = false
    ) {
        hideLoading()
        binding?.apply {
            btnRetry.visibility =
                if (apiFailed || resId == R.string.no_shuttle_stops_found) View.GONE else View.VISIBLE
            groupErrorMessage.visibility = if (apiFailed) View.GONE else View.VISIBLE
            locationsRv.visibility = if (shuttleStopExists || apiFailed) View.VISIBLE else View.GONE
            txtErrorMessage.setText(resId)
        }
    }

    private fun hideLoading() {
        binding?.shuttleStopProgressBar?.visibility = View.GONE
    }

    override fun showLoading() {
        binding?.shuttleStopProgressBar?.visibility = View.VISIBLE
    }

    // When fetching shuttle stops failed we send primary shuttle stops from profile (if available)
    override fun fetchingShuttleStopsFailed(primaryShuttleStopsFromProfile: List<OfficeAndShuttleStopModel>) {
        // With no profile stops, the generic error shows with retry and no list; with some, they
        // are listed and the message refers to the other stops. Search is disabled either way.
        hideLoading()
        var resId = R.string.there_was_an_error_fetching_shuttle_stops
        if (primaryShuttleStopsFromProfile.isNotEmpty()) {
            resId = R.string.there_was_an_error_fetching_other_shuttle_stops
            updateAdapter(primaryShuttleStopsFromProfile)
        }
        showNoOfficeOrShuttleStopFound(
            resId, shuttleStopExists = primaryShuttleStopsFromProfile.isNotEmpty()
        )
        enableOrDisableSearchOption(enable = false)
    }

    override fun noShuttleStopsFound() {
        enableOrDisableSearchOption(enable = false)
        showNoOfficeOrShuttleStopFound(R.string.no_shuttle_stops_found)
    }

    private fun enableOrDisableSearchOption(enable: Boolean) {
        binding?.apply {
            locationEdt.run {
                if (enable) {
                    // Posted so the view expands on a later pass of the UI thread's queue instead
                    // of in the middle of these property changes.
                    post { setIconified(false) }
                } else {
                    clearFocus()
                }
                // 0 is EditorInfo.TYPE_NULL, so the disabled field accepts no typed input.
                inputType = if (enable) EditorInfo.TYPE_CLASS_TEXT else 0
                isEnabled = enable
                isClickable = enable
                isFocusable = enable

                val selectedBackgroundId =
                    if (enable) R.drawable.custom_search_bar_state else R.drawable.search_view_disable_state
                background = requireActivity().getDrawableCompat(selectedBackgroundId)
            }
        }
    }

    //region Location Permissions Helper Listener
    override fun locationPermissionGranted() {
        // Called by the permission helper; goes to the nearby-stops screen without arguments.
        findNavController().navigate(SearchShuttleStopFragmentDirections.actionSearchShuttleStopsToNearByShuttleStops())
    }

    // endregion

    //region Search View

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Returning false leaves SearchView's default submit handling in place.
        showSearchIcon(query?.length ?: 0)
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        binding?.apply {
            // Changes made while the field has no focus are ignored, so neither the icon nor the
            // filter reacts to them.
            if (locationEdt.hasFocus()) {
                showSearchIcon(newText?.length ?: 0)
                adapter?.filter?.filter(newText)
            }
        }
        return false
    }

    /**
     * A non-empty query hides the magnifier icon and switches to the blue rounded background; an
     * empty one restores both. E.g. typing one letter gives length 1, so isIconVisible is true and
     * the icon is hidden.
     */
    private fun handleVisibilityOfSearchIcon(searchView: SearchView, isIconVisible: Boolean) {
        searchView.findViewById<ImageView>(R.id.search_mag_icon)!!.visibility =
            if (isIconVisible) View.GONE else View.VISIBLE
        val selectedBackgroundId =
            if (isIconVisible) R.drawable.rounded_edittext_blue else R.drawable.rounded_edittext
        searchView.background = ContextCompat.getDrawable(requireContext(), selectedBackgroundId)
    }

    private fun showSearchIcon(length: Int) {
        binding?.let { binding ->
            val isIconVisible = length > 0
            binding.locationEdt.let { searchView ->
                handleVisibilityOfSearchIcon(searchView, isIconVisible)
            }
        }
    }

    // endregion

    override fun onClick(view: View?) {
        // Views are matched against the binding's views; when the binding is null, neither branch
        // matches.
        when (view) {
            binding?.btnRetry -> {
                binding?.apply {
                    // The error views are hidden before refetching, so only views for the new
                    // outcome are shown.
                    groupErrorMessage.visibility = View.GONE
                    btnRetry.visibility = View.GONE
                }
                viewModel?.getShuttleStops()
            }

            binding?.selectOnMapButton -> locationPermissionHelper.checkLocationPermission()
        }
    }
}

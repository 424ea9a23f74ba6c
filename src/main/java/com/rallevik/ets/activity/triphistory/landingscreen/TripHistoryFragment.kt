/*
 * Shows the user's trip history for a date range as a list, with toolbar actions to close the
 * activity, open a filter screen and open a date picker. A view model built from the network
 * manager loads trips and publishes them as LiveData. The observer set up in setUpAdaptors feeds
 * that data to the adapter and switches between the list and an empty-state view. Results from the
 * filter and date picker screens arrive through fragment result listeners, and the chosen range is
 * kept so a rebuilt view reloads it.
 */
package com.rallevik.ets.activity.triphistory.landingscreen

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.rallevik.ets.R
import com.rallevik.ets.activity.triphistory.datepicker.SelectedDates
import com.rallevik.ets.activity.triphistory.datepicker.THDatePickerDialogFragment
import com.rallevik.ets.activity.triphistory.landingscreen.adaptor.NewTripHistoryAdaptor
import com.rallevik.ets.base.BaseFragment
import com.rallevik.ets.common.model.FilterResultItem
import com.rallevik.ets.databinding.FragmentTripHistoryBinding
import com.rallevik.ets.extension.blockingClickListener
import com.rallevik.ets.extension.getSerializableCompat
import com.rallevik.ets.extension.safeNavigate
import com.rallevik.ets.extension.safeNavigateWithArgs
import com.rallevik.ets.extension.setVisibility
import com.rallevik.ets.utils.DateUtils

class TripHistoryFragment : BaseFragment() {

    private lateinit var viewModel: TripHistoryViewModel
    private lateinit var newTripHistoryAdaptor: NewTripHistoryAdaptor

    private lateinit var binding: FragmentTripHistoryBinding

    /**
     * Last range returned by the date picker, and null until one is picked. It is held on the
     * fragment rather than the view, so when the view is recreated, getOnCreateView reloads this
     * range instead of the default one.
     */
    private var chosenDates: SelectedDates? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These listeners use this fragment as lifecycle owner, so any result delivered while the
        // view is being rebuilt waits until the fragment is started.
        setFragmentResultListeners()
    }

    override fun getOnCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The `!!` makes a null inflater throw here.
        binding = FragmentTripHistoryBinding.inflate(inflater!!)

        val repository = TripHistoryFactory(mNetworkManager)
        // This must run before initNavBar and setUpAdaptors, because both of them read the view
        // model.
        viewModel = ViewModelProvider(this, repository)[TripHistoryViewModel::class.java]

        initNavBar()
        setUpAdaptors()
        // initNavBar has already put the default range in the subtitle, and a previously chosen
        // range replaces both the request and the subtitle.
        val dates = chosenDates
        if (dates != null) {
            refreshData(dates)
            setDateSubtitle(dates)
        } else {
            refreshData()
        }

        return binding.root
    }

    override fun handlePostOnCreateView(savedInstanceState: Bundle?) {
    }

    override fun getPresenter() = null

    private fun initNavBar() {
        val toolBarTripHistory = binding.toolBarTripHistory
        toolBarTripHistory.textViewTitle.text = getString(R.string.trip_history)
        // The back arrow finishes the whole host activity rather than popping this fragment.
        toolBarTripHistory.imageViewNavigation.setOnClickListener {
            requireActivity().finish()
        }
        toolBarTripHistory.imageViewFilter.setOnClickListener {
            safeNavigate(
                findNavController(),
                TripHistoryFragmentDirections.actionTripHistoryFragmentToFilterFragment()
            )
        }
        toolBarTripHistory.textViewSubtitle.blockingClickListener {
            safeNavigate(
                findNavController(),
                TripHistoryFragmentDirections.actionTripHistoryFragmentToTHDatePickerDialogFragment()
            )
        }

        setDateSubtitle(viewModel.getDefaultDateRange())
    }

    /**
     * Both the list and the empty-state view stay hidden while loading, and the LiveData observer
     * shows one of them again when a list arrives. The callback only hides the loader and reports
     * failure.
     */
    private fun refreshData(selectedDates: SelectedDates = viewModel.getDefaultDateRange()) {
        setViewVisibility(false)
        showNetworkLoader(
            R.drawable.ic_mis_logo,
            getString(R.string.please_wait_message)
        )
        viewModel.retrieveTripHistoryData(selectedDates) { isSuccess ->
            hideNetworkLoader()
            if (!isSuccess) {
                showToast(R.string.something_went_wrong_try_again)
            }
        }
    }

    private fun setViewVisibility(isVisible: Boolean) {
        binding.recyclerViewTripHistory.setVisibility(isVisible)
        binding.tripHistoryNoData.root.setVisibility(isVisible)
    }

    private fun setUpAdaptors() {
        val linearLayoutManager = LinearLayoutManager(requireContext())

        // The adapter starts with whatever list the view model already holds, so a recreated view
        // shows earlier results before any reload finishes.
        newTripHistoryAdaptor = NewTripHistoryAdaptor(
            context = requireContext(),
            tripHistoryModels = viewModel.getTripHistoryMutableLiveData().value ?: arrayListOf(),
            onItemClick = { tripHistory ->
                val bundle = Bundle().apply {
                    // The trip goes in a plain Bundle because the generated action carries no
                    // arguments.
                    putSerializable("trip_details_model_key", tripHistory)
                }
                safeNavigateWithArgs(
                    findNavController(),
                    TripHistoryFragmentDirections.actionTripHistoryFragmentToTripDetailsFragment(),
                    bundle
                )
            }
        )

        binding.recyclerViewTripHistory.run {
            layoutManager = linearLayoutManager
            adapter = newTripHistoryAdaptor
        }

        viewModel.getTripHistoryMutableLiveData().observe(this) { tripHistoryArrayList ->
            newTripHistoryAdaptor.updateList(tripHistoryArrayList)
            if (tripHistoryArrayList.isEmpty()) {
                binding.recyclerViewTripHistory.visibility = View.GONE
                binding.tripHistoryNoData.root.visibility = View.VISIBLE
            } else {
                binding.recyclerViewTripHistory.visibility = View.VISIBLE
                binding.tripHistoryNoData.root.visibility = View.GONE
            }
        }
    }

    private fun setFragmentResultListeners() {
        parentFragmentManager.setFragmentResultListener("FILTER_FRAGMENT_RESULT", this) { _, bundle ->
            val filterResultItem =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("FILTER_DATA", FilterResultItem::class.java)
                } else
                    bundle.getParcelable<Parcelable>("FILTER_DATA") as? FilterResultItem
            // A missing result and an empty filter list both count as no filter and give the plain
            // icon.
            val isFilterApplied = filterResultItem?.filterItems?.isNotEmpty() == true
            setFilerIcon(isFilterApplied)
            // The list is refiltered only when the result is marked as updated, but it scrolls to
            // the top on every result.
            if (filterResultItem?.isUpdated == true) {
                viewModel.filterItems(filterResultItem)
            }
            binding.recyclerViewTripHistory.smoothScrollToPosition(0)
        }
        // This listener is keyed by the dialog's simple class name, so the picker must post its
        // result under that same string. A result with no dates is ignored.
        parentFragmentManager.setFragmentResultListener(THDatePickerDialogFragment::class.java.simpleName, this) { _, bundle ->
            val selectedDates = bundle.getSerializableCompat("date_picker_data", SelectedDates::class.java)
            if (selectedDates != null) {
                chosenDates = selectedDates
                refreshData(selectedDates)
                setDateSubtitle(selectedDates)
            }
        }
    }

    private fun setFilerIcon(isAnyFilterApplied: Boolean) {
        val filterIcon = if (isAnyFilterApplied) R.drawable.ic_filter_with_badge else R.drawable.ic_filter
        binding.toolBarTripHistory.imageViewFilter.setImageResource(filterIcon)
    }

    private fun setDateSubtitle(selectedDates: SelectedDates) {
        val fromDate = DateUtils.stringFromDateTime(
            DateUtils.getDateToLocalDateTime(selectedDates.startDate.date),
            "yyyy-MM-dd"
        )
        val toDate = DateUtils.stringFromDateTime(
            DateUtils.getDateToLocalDateTime(selectedDates.endDate.date),
            "yyyy-MM-dd"
        )
        // The end date comes first, so a range from the 1st to the 5th reads with the 5th before
        // the 1st.
        val dateSubtitle = DateUtils.formatWithOrdinalIndicator(toDate) + " - " + DateUtils.formatWithOrdinalIndicator(fromDate)
        binding.toolBarTripHistory.textViewSubtitle.text = dateSubtitle
    }

    companion object {
        private val TAG = TripHistoryFragment::class.java.simpleName
    }
}

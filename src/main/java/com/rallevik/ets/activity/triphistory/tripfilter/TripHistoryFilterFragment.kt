/*
 * Shows a trip history filter screen. onCreate reads the trip list and any earlier selections from
 * the arguments and builds the view model from them. The view then lists the categories and the
 * "status" items. Checkbox taps are kept in statusItemList until Apply writes them into the view
 * model, returns the selected filters as a fragment result and pops the back stack. Clear resets
 * both the kept list and the view model.
 */
package com.rallevik.ets.activity.triphistory.tripfilter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.rallevik.ets.R
import com.rallevik.ets.base.BaseFragment
import com.rallevik.ets.databinding.FragmentTripHistoryFilterBinding
import com.rallevik.ets.extension.getParcelableArrayListCompat
import com.rallevik.ets.extension.getSerializableCompat
import com.rallevik.ets.models.TripHistoryModel

class TripHistoryFilterFragment: BaseFragment() {
    private lateinit var binding: FragmentTripHistoryFilterBinding

    private var tripHistoryModelList: ArrayList<TripHistoryModel>? = null
    private var selectedFiltersList: ArrayList<SelectedFiltersModel>? = null
    /**
     * Holds the latest status list from the checkbox callback and stays null until a box is
     * toggled, so Apply without any tap leaves the view model's status values as they were.
     */
    private var statusItemList: ArrayList<BaseFilterInterface>? = null

    private lateinit var filterCategoryAdaptor: FilterCategoryAdaptor
    private lateinit var filterCategoryListAdaptor: FilterCategoryListAdaptor
    private lateinit var viewModel: TripHistoryFilterViewModel

    companion object {
        private val TAG: String = TripHistoryFilterFragment::class.java.simpleName
    }

    override fun getPresenter(): Nothing? {
        return null
    }

    override fun handlePostOnCreateView(savedInstanceState: Bundle?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            tripHistoryModelList = it.getSerializableCompat("trip_filter_data_key", ArrayList<TripHistoryModel>()::class.java)
            selectedFiltersList = it.getParcelableArrayListCompat("selected_filters_data_key", SelectedFiltersModel::class.java)
        }
        // With no trip list in the arguments, the factory gets an empty list, so the view model is
        // always built.
        val factory = tripHistoryModelList?.let { TripHistoryFilterFactory(it,resources) } ?: run {
            TripHistoryFilterFactory(ArrayList(), resources)
        }
        viewModel = ViewModelProvider(this,factory)[TripHistoryFilterViewModel::class.java]

        // Earlier selections go into the view model here, before setAdapters reads from it during
        // getOnCreateView.
        if(!selectedFiltersList.isNullOrEmpty()){
            selectedFiltersList?.let { viewModel.updateFilterListValuesByCategory(it) }
        }
    }

    override fun getOnCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTripHistoryFilterBinding.inflate(inflater!!)
        initNavBar()
        setAdapters()
        setUpOnClickListeners()
        return binding.root
    }

    private fun initNavBar() {
        binding.toolBarFilter.apply {
            title = getString(R.string.filters)
            setNavigationOnClickListener {
                findNavController().popBackStack()
            }
        }
    }

    private fun setAdapters() {
        val layoutConfigs = LinearLayoutManager(requireContext())
        val layoutList = LinearLayoutManager(requireContext())

        // Category taps do nothing, so the item list and its title stay fixed on the "status"
        // category.
        filterCategoryAdaptor = FilterCategoryAdaptor(viewModel.categoryList) { }
        filterCategoryListAdaptor = FilterCategoryListAdaptor(requireContext(),viewModel.getFilterItemsByCategory("status")) { position, check, list ->
            binding.recyclerviewFilterCategoryList.post {
                filterCategoryListAdaptor.updateCheckBoxes(position, check)
                statusItemList = list
            }
        }

        binding.apply {
            recyclerviewFilterCategory.layoutManager = layoutConfigs
            recyclerviewFilterCategory.adapter = filterCategoryAdaptor

            recyclerviewFilterCategoryList.layoutManager = layoutList
            recyclerviewFilterCategoryList.adapter = filterCategoryListAdaptor

            textViewFilterListTitle.text = viewModel.getFilterListTitle("status")
        }

    }

    private fun setUpOnClickListeners() {
        binding.buttonClearFilter.setOnClickListener {
            // Clearing empties the kept list instead of nulling it, so a later Apply passes an
            // empty status list to the view model.
            statusItemList?.clear()
            viewModel.clearAllFilters()
            filterCategoryListAdaptor.updateData(viewModel.getFilterItemsByCategory("status"))
        }

        binding.buttonApply.setOnClickListener {
            statusItemList?.let { list ->
                viewModel.updateFilterListByCategory("status", list)
            }
            // Selected data is read only after the status update, so the result includes the last
            // checkbox changes.
            navigateBack(viewModel.getSelectedFilterData())
        }
    }

    private fun navigateBack(list: ArrayList<SelectedFiltersModel>) {
        val bundle = Bundle().apply {
            // The receiver reads the list under "filter_data".
            putParcelableArrayList("filter_data",list)
        }
        // The result key is this class's simple name, so a listener must register under that same
        // string to get the bundle.
        setFragmentResult(TripHistoryFilterFragment::class.java.simpleName,bundle)
        findNavController().popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

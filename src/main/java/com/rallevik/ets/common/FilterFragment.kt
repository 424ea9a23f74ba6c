/*
 * Shows the filter screen: a category list and a sub-category list, both fed from a
 * fragment-scoped FilterViewModel. Picking a category refreshes its sub-items and the sub-list
 * title. Clear resets the view model's items and redraws both lists. Apply saves the items into
 * FilterManager, posts the result item to the parent under a fragment-result key and pops the back
 * stack. The toolbar back arrow pops the back stack without posting anything.
 */
package com.rallevik.ets.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.rallevik.ets.R
import com.rallevik.ets.common.adapter.FilterCategoryAdapter
import com.rallevik.ets.common.adapter.FilterSubCategoryAdapter
import com.rallevik.ets.common.manager.FilterManager
import com.rallevik.ets.common.model.FilterCategoryItem
import com.rallevik.ets.common.model.FilterSubCategoryItem
import com.rallevik.ets.databinding.FragmentFilterBinding

class FilterFragment : Fragment(), View.OnClickListener {

    private lateinit var binding: FragmentFilterBinding
    private lateinit var viewModel: FilterViewModel
    private var filterCategoryAdapter: FilterCategoryAdapter? = null
    private var filterSubCategoryAdapter: FilterSubCategoryAdapter? = null

    /**
     * Sub-category clicks are ignored here.
     */
    private val onSubCategoryItemClicked: (Int, List<FilterSubCategoryItem>) -> Unit =
        { _, _ ->

        }

    /**
     * Counts are refreshed before the sub-list is reloaded from the view model's matching
     * category; the last call resolves to the member function below, which sets the sub-list
     * title.
     */
    private val onCategoryItemClicked: (FilterCategoryItem) -> Unit = { filterCategoryItem ->
        viewModel.updateSubcategoryItemCount(filterCategoryItem.type)
        filterSubCategoryAdapter?.updateItems(viewModel.filterCategoryItems.find { it.type == filterCategoryItem.type }?.subCategories)
        onCategoryItemClicked(filterCategoryItem)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setAdapter, since the adapters' callbacks and setFilterItems read
        // viewModel.
        viewModel = ViewModelProvider(this)[FilterViewModel::class.java]
        setOnclickListener()
        setAdapter()
    }

    private fun setOnclickListener() {
        binding.buttonApply.setOnClickListener(this)
        binding.buttonClearFilter.setOnClickListener(this)
        binding.run {
            toolBarFilter.apply {
                setNavigationContentDescription(R.string.back_text)
                setNavigationOnClickListener {
                    findNavController().popBackStack()
                }
            }
        }
    }

    private fun setAdapter() {
        filterCategoryAdapter = FilterCategoryAdapter(onCategoryItemClicked)
        filterSubCategoryAdapter = FilterSubCategoryAdapter(onSubCategoryItemClicked)

        binding.recyclerviewFilterCategory.adapter = filterCategoryAdapter
        binding.recyclerviewFilterSubCategory.adapter = filterSubCategoryAdapter

        // Items are loaded after both adapters are attached, so updateFilterItems can push them
        // straight into the lists.
        viewModel.setFilterItems()
        updateFilterItems()
    }

    /**
     * Does nothing for a null item; otherwise titles the sub-list with the category's sub-category
     * name.
     */
    private fun onCategoryItemClicked(item: FilterCategoryItem?) {
        item?.let { filterCategoryItem ->
            val subCategoryTitle = getString(filterCategoryItem.subCategoryTitleRes)
            binding.textViewSubCategoryTitle.text =
                getString(R.string.title_filter_by, subCategoryTitle)
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.buttonApply -> {
                navigateBack()
            }

            binding.buttonClearFilter -> {
                resetFilters()
            }
        }
    }

    private fun navigateBack() {
        // The listener for "FILTER_FRAGMENT_RESULT" reads the parcelable under "FILTER_DATA", so
        // both keys must match on the receiving side.
        FilterManager.updateFilterItems(viewModel.filterCategoryItems)
        val result = Bundle().apply {
            putParcelable("FILTER_DATA", viewModel.getFilterResultItem())
        }
        setFragmentResult("FILTER_FRAGMENT_RESULT", result)
        findNavController().popBackStack()
    }

    private fun resetFilters() {
        viewModel.resetFilterItems()
        updateFilterItems()
    }

    private fun updateFilterItems() {
        filterCategoryAdapter?.updateItems(viewModel.filterCategoryItems)
        // When no category is selected, only the category list changes, and the sub-list and its
        // title keep their old content.
        viewModel.getSelectedCategoryItem()?.run {
            filterSubCategoryAdapter?.updateItems(this.subCategories)
            onCategoryItemClicked(this)
        }
    }


}

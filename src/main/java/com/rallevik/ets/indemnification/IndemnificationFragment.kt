/*
 * Shows a paged list of indemnification items and switches the screen between loading, error,
 * empty and list states based on the adapter's load states. setUpViews wires the click handlers
 * and the filter result listener, creates the adapter, then collects PagingData from the view
 * model into it. The adapter reports load-state changes back through invoke. A filter result from
 * the filter screen updates the view model's filter and refreshes the adapter, and a RESULT_OK
 * return from the form activity also refreshes it. Each of the four show methods sets the same
 * five views, so exactly one of progress, list, error or no-data is visible.
 */
package com.rallevik.ets.indemnification

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.rallevik.ets.R
import com.rallevik.ets.activity.IndemnificationFormActivity
import com.rallevik.ets.base.NewBaseFragment
import com.rallevik.ets.base.viewmodelfactory.ViewModelFactory
import com.rallevik.ets.common.manager.FilterManager
import com.rallevik.ets.common.model.FilterResultItem
import com.rallevik.ets.custom.ErrorStateView
import com.rallevik.ets.custom.NoDataStateView
import com.rallevik.ets.databinding.FragmentIndemnificationBinding
import com.rallevik.ets.indemnification.adapter.IndemnificationPagingDataAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class IndemnificationFragment :
    NewBaseFragment<FragmentIndemnificationBinding, IndemnificationViewModel>(),
    IndemnificationView, View.OnClickListener, Function1<CombinedLoadStates, Unit>,
    ErrorStateView.ErrorStateClickListener, NoDataStateView.NoDataStateClickListener {

    /**
     * Created in setAdapter. The launcher callback, the filter listener and retry all refresh
     * through this reference, so a refresh before setUpViews runs does nothing.
     */
    var pagingAdapter: IndemnificationPagingDataAdapter? = null

    /**
     * Registered in a property initializer so the launcher exists before the fragment starts. Only
     * RESULT_OK triggers a reload; a cancelled form leaves the current list unchanged.
     */
    private val requestActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                pagingAdapter?.refresh()
            }
        }

    override fun getViewBinding(): FragmentIndemnificationBinding =
        FragmentIndemnificationBinding.inflate(layoutInflater)

    override fun getViewModelFactoryProvider(): ViewModelFactory = ViewModelFactory(getNetworkApiService())

    override fun getViewModelClass(): Class<IndemnificationViewModel> =
        IndemnificationViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If getViewModel returns null, registration is skipped, and so are the later view model
        // calls in this class.
        getViewModel()?.register(this, IndemnificationViewState(this))
    }

    override fun setUpViews() {
        clickListener()
        setFragmentResultListeners()
        // The badge starts from filters FilterManager already holds, so any non-empty previous
        // selection shows the badged icon before new results arrive.
        val previousFilterList = FilterManager.getPreviousFilterItems()
        setFilerIcon(isToShowBadge = previousFilterList.isNotEmpty())
        setAdapter()
        initPagingData()
    }

    private fun clickListener() {
        binding?.apply {
            imageViewFilter.setOnClickListener(this@IndemnificationFragment)
            buttonCreate.setOnClickListener(this@IndemnificationFragment)
            toolbar.apply {
                setNavigationContentDescription(R.string.back_text)
                setNavigationOnClickListener {
                    requireActivity().finish()
                }
            }
            viewErrorState.setErrorStateViewClickListener(this@IndemnificationFragment)
            viewNoData.setNoDataStateViewClickListener(this@IndemnificationFragment)
        }
    }

    private fun setAdapter() {
        pagingAdapter = IndemnificationPagingDataAdapter()
        binding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(requireActivity())
            adapter = this@IndemnificationFragment.pagingAdapter
        }
    }

    private fun initPagingData() {
        pagingAdapter?.addLoadStateListener(this)
        // repeatOnLifecycle(CREATED) keeps collecting while the view is at least created.
        // collectLatest cancels a pending submitData when newer PagingData is emitted.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                getViewModel()?.getGetIndemnificationItems()?.collectLatest { pagingData ->
                    pagingAdapter?.submitData(pagingData)
                }
            }
        }
    }

    private fun setFilerIcon(isToShowBadge: Boolean) {
        binding?.imageViewFilter?.setImageResource(
            if (isToShowBadge) R.drawable.ic_filter_with_badge else R.drawable.ic_filter
        )
    }

    /**
     * Results arrive under "FILTER_FRAGMENT_RESULT" with a FilterResultItem stored as
     * "FILTER_DATA". On API 33 and above the typed getParcelable is used. On older versions the
     * untyped call plus a safe cast yields null for a missing or wrong-typed value.
     */
    private fun setFragmentResultListeners() {
        parentFragmentManager.setFragmentResultListener(
            "FILTER_FRAGMENT_RESULT",
            this
        ) { _, bundle ->
            val filterResultItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("FILTER_DATA", FilterResultItem::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("FILTER_DATA") as? FilterResultItem
            }
            // A null result or a null filter list counts as not applied, so the plain icon is
            // shown.
            val isFilterApplied = filterResultItem?.filterItems?.isNotEmpty() ?: false
            setFilerIcon(isFilterApplied)
            // Only an updated result reloads. The loading state is shown first, then the new
            // filter goes to the view model before refresh, so the pager reloads with it. When
            // isUpdated is false only the icon changes.
            if (filterResultItem?.isUpdated == true) {
                showFullScreenLoading()
                getViewModel()?.updateFilter(filterResultItem.filterItems)
                pagingAdapter?.refresh()
            }
        }
    }

    override fun onClick(view: View?) {
        view?.let {
            // Shadows the nullable property and returns early once the view binding is gone.
            val binding = this.binding ?: return
            when (view) {
                binding.imageViewFilter -> moveToFilterScreen()
                binding.buttonCreate -> moveToCreateIndemnificationScreen()
            }
        }
    }

    private fun moveToCreateIndemnificationScreen() {
        val intent = Intent(requireActivity(), IndemnificationFormActivity::class.java)
        requestActivityResultLauncher.launch(intent)
    }

    private fun moveToFilterScreen() {
        val action =
            IndemnificationFragmentDirections.actionIndemnificationFragmentToFilterFragment()
        findNavController().navigate(action)
    }

    override fun onRetryButtonClicked() {
        pagingAdapter?.refresh()
    }

    /**
     * The no-data button opens the same form as the create button.
     */
    override fun primaryButtonClicked() {
        moveToCreateIndemnificationScreen()
    }

    /**
     * Called by the adapter on every load-state change. Only the refresh state drives the screen,
     * so append errors or append loading leave the list visible. For example, if the refresh is
     * NotLoading with itemCount 0 and append has reached the end, the no-data view is shown. If
     * itemCount is 0 but the end has not been reached, the list view is shown.
     */
    override fun invoke(loadState: CombinedLoadStates) {
        lifecycleScope.launch(Dispatchers.Main) {
            when {
                loadState.refresh is LoadState.Loading -> {
                    showFullScreenLoading()
                }

                loadState.refresh is LoadState.Error -> {
                    showFullScreenErrorStateView()
                }

                loadState.refresh is LoadState.NotLoading -> {
                    pagingAdapter?.let {
                        val shouldShowNoData = (it.itemCount < 1) && loadState.append.endOfPaginationReached
                        if (shouldShowNoData) {
                            showFullScreenNoDataStateView()
                        } else {
                            showPaginationItems()
                        }
                    }
                }
            }
        }
    }

    fun showFullScreenErrorStateView() {
        binding?.apply {
            progressBar.visibility = View.GONE
            recyclerView.visibility = View.GONE
            viewErrorState.visibility = View.VISIBLE
            viewNoData.visibility = View.GONE
            buttonCreate.visibility = View.GONE
        }
    }

    fun showPaginationItems() {
        binding?.apply {
            progressBar.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            viewErrorState.visibility = View.GONE
            viewNoData.visibility = View.GONE
            buttonCreate.visibility = View.VISIBLE
        }
    }

    fun showFullScreenNoDataStateView() {
        binding?.apply {
            progressBar.visibility = View.GONE
            recyclerView.visibility = View.GONE
            viewErrorState.visibility = View.GONE
            viewNoData.visibility = View.VISIBLE
            buttonCreate.visibility = View.GONE
        }
    }

    fun showFullScreenLoading() {
        binding?.apply {
            progressBar.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            viewErrorState.visibility = View.GONE
            viewNoData.visibility = View.GONE
            buttonCreate.visibility = View.GONE
        }
    }
}

/*
 * Shows the offices from CreateBookingViewModel in a searchable list sorted by address, and writes
 * the user's pick back to that view model. onAttach injects through the host activity's component
 * and builds the view model, which onViewCreated then reads to build the adapter. Typing in the
 * search view drives the adapter's filter. The adapter calls back through OfficeSelectionCallback:
 * onSearchQuery toggles the empty state, and onOfficeSelect stores the office and leaves the
 * screen.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.base.BaseFragment
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.databinding.FragmentOfficeListBinding
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.workinsync.wfo.createbooking.activities.CreateBookingActivity
import com.rallevik.ets.workinsync.wfo.createbooking.adapters.BookingOfficeListRecyclerAdapter
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingOfficeModel
import com.rallevik.ets.workinsync.wfo.createbooking.mvvm.CreateBookingViewModel
import javax.inject.Inject

class OfficeListFragment : BaseFragment(), BookingOfficeListRecyclerAdapter.OfficeSelectionCallback {

    /**
     * Both injected fields are set by inject in onAttach; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var factory: ViewModelProvider.Factory
    @Inject
    lateinit var sessionManager: SessionManager
    private lateinit var viewModel: CreateBookingViewModel

    private lateinit var binding: FragmentOfficeListBinding

    private lateinit var adapter: BookingOfficeListRecyclerAdapter
    /**
     * Address-sorted offices; getSelectedIndex searches this list, so it must be assigned before
     * that call.
     */
    private var sortedOfficeList = emptyList<BookingOfficeModel>()


    companion object {
        fun newInstance(): OfficeListFragment {
            return OfficeListFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        (requireActivity() as CreateBookingActivity).getDaggerComponant()?.apply {
            // The cast fails unless the host is CreateBookingActivity; if no component is
            // returned, inject is skipped and building the view model below throws.
            inject(this@OfficeListFragment)
        }

        // The view model is scoped to this fragment and created here, so it exists before
        // onViewCreated asks it for the offices.
        viewModel = ViewModelProvider(this, factory)[CreateBookingViewModel::class.java]
    }

    override fun getOnCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentOfficeListBinding.inflate(inflater!!, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setRecyclerAdapter(viewModel.getOfficeList())
        binding.officeSv.accessibilityDelegate =
            ConversationAccessibilityDelegate(getString(R.string.office_selection_accessibity), "")
    }

    override fun handlePostOnCreateView(savedInstanceState: Bundle?) {
    }

    override fun getPresenter(): BasePresenterImpl? {
        return null
    }

    /**
     * Makes the search view visible only when the setting is on, and otherwise leaves the inflated
     * visibility; the result also goes to the adapter as showOfficeInfo.
     */
    private fun showOfficeInfo(): Boolean {
        return if (sessionManager.getSettingsModel().showOfficeInfoOnBookingForm) {
            binding.officeSv.visibility = View.VISIBLE
            true
        } else {
            false
        }
    }

    private fun setRecyclerAdapter(viewModelOfficeList: List<BookingOfficeModel>) {
        val linearLayoutManager = LinearLayoutManager(requireContext())
        binding.officeListRv.layoutManager = linearLayoutManager
        binding.officeListRv.itemAnimator = DefaultItemAnimator()
        binding.officeListRv.hasFixedSize()

        // This runs before the adapter's arguments are evaluated, so getSelectedIndex sees the
        // sorted order.
        sortedOfficeList = viewModelOfficeList.sortedBy { it.address }
        // The adapter gets the full sorted list plus this separate mutable copy as its filtered
        // list.
        val officeList = sortedOfficeList.toMutableList()

        adapter = BookingOfficeListRecyclerAdapter(
            officeArray = sortedOfficeList,
            filteredOfficeArray = officeList,
            context = requireContext(),
            showOfficeInfo = showOfficeInfo(),
            selectedIndex = getSelectedIndex(),
            selectedOfficeGuid = viewModel.getSelectedOffice()?.guid,
            selectedDateInEditCase = viewModel.startDateInEditBooking,
            maxAllowedDays = sessionManager.getSettingsModel().bulkScheduleAllowedDays.toInt()
        ).also {
            it.setListener(this@OfficeListFragment)
        }

        binding.officeListRv.adapter = adapter

        binding.officeSv.setOnQueryTextFocusChangeListener { _, hasFocus ->
            setSearchBackground(hasFocus)
        }

        // Both handlers return false, so SearchView keeps its default handling; only text changes
        // run the filter, and a null text is passed as is.
        binding.officeSv.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                showSearchIcon(query?.length ?: 0)
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                showSearchIcon(newText?.length ?: 0)
                adapter.getFilter().filter(newText)
                return false
            }
        })
    }

    private fun setSearchBackground(hasFocus: Boolean) {
        if (hasFocus) {
            binding.officeSv.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.rounded_edittext_blue)
        } else {
            binding.officeSv.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.rounded_edittext)
        }
    }

    /**
     * Takes the query length. Above 0 it hides the magnifier and uses the blue border; 0 restores
     * both, so clearing the text while focused still sets the plain background. The !! throws if
     * there is no search_mag_icon view.
     */
    private fun showSearchIcon(query: Int) {
        if (query > 0) {
            binding.officeSv.findViewById<ImageView>(R.id.search_mag_icon)!!.visibility = View.GONE
            binding.officeSv.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.rounded_edittext_blue)
        } else {
            binding.officeSv.findViewById<ImageView>(R.id.search_mag_icon)!!.visibility = View.VISIBLE
            binding.officeSv.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.rounded_edittext)
        }
    }

    /**
     * Finds the guid in sortedOfficeList that matches the selected office, ignoring case, or
     * returns 0 when there is no match; for example, guids [A, B, C] with selection b give 1.
     */
    private fun getSelectedIndex(): Int {
        return sortedOfficeList.indexOfFirst { office ->
            office.guid.equals(viewModel.getSelectedOffice()?.guid, ignoreCase = true)
        }.takeIf { it != -1 } ?: 0
    }

    override fun onOfficeSelect(office: BookingOfficeModel) {
        viewModel.setSelectedOffice(office)
        activity?.onBackPressed()
    }

    /**
     * count is the number of offices left after filtering; 0 replaces the list with the
     * empty-state image and text.
     */
    override fun onSearchQuery(count: Int) {
        if (count == 0) {
            binding.noOfficeIv.visibility = View.VISIBLE
            binding.noOfficeTv.visibility = View.VISIBLE
            binding.officeListRv.visibility = View.GONE
        } else {
            binding.noOfficeIv.visibility = View.GONE
            binding.noOfficeTv.visibility = View.GONE
            binding.officeListRv.visibility = View.VISIBLE
        }
    }
}

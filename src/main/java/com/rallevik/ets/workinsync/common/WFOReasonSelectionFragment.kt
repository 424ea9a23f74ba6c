/*
 * Shows a bottom sheet where the user picks a booking reason from a list loaded through
 * CreateBookingViewModel or types their own. The chosen text is written to bookingReasonLiveData
 * when the accept button is pressed. onAttach must run first, since it injects the fields and
 * creates the view model that onViewCreated observes. The list adapter and the free-text field are
 * kept mutually exclusive: picking an item clears the text, and typing resets the adapter's
 * selectedIndex to -1. The accept button's isSelected flag serves as its enabled state and is
 * checked before the button is restyled.
 */
package com.rallevik.ets.workinsync.common

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rallevik.ets.R
import com.rallevik.ets.databinding.FragmentBookingReasonSelectionBinding
import com.rallevik.ets.extension.disableTextSelectionAndRestrictCharacters
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.workinsync.wfh.activities.WfhActivity
import com.rallevik.ets.workinsync.wfh.adapters.ReasonListRecyclerAdapter
import com.rallevik.ets.workinsync.wfo.createbooking.activities.CreateBookingActivity
import com.rallevik.ets.workinsync.wfo.createbooking.mvvm.CreateBookingViewModel
import javax.inject.Inject

class WFOReasonSelectionFragment : BottomSheetDialogFragment() {

    private lateinit var viewModel: CreateBookingViewModel
    private var binding: FragmentBookingReasonSelectionBinding? = null
    private var adapter: ReasonListRecyclerAdapter? = null

    /**
     * Detail sent with the analytics event when the reason list arrives null or empty.
     */
    private val DATA_IS_NULL = "data is null"


    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var sessionManager: SessionManager

    /**
     * Replaced in onCreate by the "booking_type" argument and passed on to
     * ReasonListRecyclerAdapter.
     */
    private var bookingType = "WFO"

    companion object {

        /**
         * The value is stored under "booking_type", the key onCreate reads back.
         */
        fun newInstance(bookingType: String): WFOReasonSelectionFragment {
            val bottomSheetFragment = WFOReasonSelectionFragment()
            val bundle = Bundle().apply {
                putString("booking_type", bookingType)
            }
            bottomSheetFragment.arguments = bundle
            return bottomSheetFragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only these two host activities inject the fields and create viewModel. Under any other
        // host, the lateinit fields stay unset and observeReasonList fails when it reads them.
        if (requireActivity() is CreateBookingActivity) {
            (requireActivity() as CreateBookingActivity).getDaggerComponant()?.inject(this)
            viewModel = ViewModelProvider(this, factory)[CreateBookingViewModel::class.java]
        } else if (requireActivity() is WfhActivity) {
            (requireActivity() as WfhActivity).getDaggerComponant()?.inject(this)
            viewModel = ViewModelProvider(this, factory)[CreateBookingViewModel::class.java]
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // When arguments exist but lack the key, the fallback here is "WFH", not the field's
            // "WFO" default.
            bookingType = it.getString("booking_type", "WFH")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBookingReasonSelectionBinding.inflate(inflater, container, false)
        // The binding was assigned on the line above, so the non-null assertion holds here.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeReasonList()
        binding?.dismissTv?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding?.acceptActionBt?.setOnClickListener {
            // A list selection wins over typed text. With neither, the empty text of the field is
            // stored.
            viewModel.bookingReasonLiveData.value =
                if (adapter?.getSelectedReason() != null) adapter?.getSelectedReason() else binding?.writeOwnEt?.text.toString()
            // Dismissing with state loss allowed avoids an exception if the click lands after the
            // activity has saved its state.
            dismissAllowingStateLoss()
        }
        registerTextChangeListener()
    }

    private fun registerTextChangeListener() {
        // Focusing the text field drops any list selection, so the two sources never both look
        // chosen.
        binding?.writeOwnEt?.onFocusChangeListener =
            OnFocusChangeListener { _, hasFocus ->
                if (adapter != null) {
                    if (hasFocus) {
                        adapter?.selectedIndex = -1
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
        binding?.writeOwnEt?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            // Empty text disables the button only when no list item is selected. Non-empty text
            // clears any list selection and enables the button, unless isSelected shows it is
            // already enabled.
            override fun afterTextChanged(editable: Editable?) {
                if (TextUtils.isEmpty(editable.toString())) {
                    if (adapter?.selectedIndex == -1) {
                        disableAcceptButton()
                    }
                } else {
                    if (adapter?.selectedIndex != -1) {
                        adapter?.updateSelectedIndex(-1)
                        if (!binding!!.acceptActionBt.isSelected) {
                            enableAcceptButton()
                        }
                    } else {
                        if (!binding!!.acceptActionBt.isSelected) {
                            enableAcceptButton()
                        }
                    }
                }
            }
        })

        // Applied once the listeners are in place, to the same field.
        binding?.writeOwnEt?.disableTextSelectionAndRestrictCharacters()
    }

    /**
     * Setting isSelected to true marks the button as enabled for the text watcher's checks.
     */
    private fun enableAcceptButton() {
        binding?.acceptActionBt?.isClickable = true
        binding?.acceptActionBt?.isSelected = true
        binding?.acceptActionBt?.setBackground(
            ResourcesCompat.getDrawable(
                resources, R.drawable.wis_button_background, null
            )
        )
        binding?.acceptActionBt?.setTextColor(
            ResourcesCompat.getColor(
                resources, R.color.text_white, null
            )
        )
    }

    private fun disableAcceptButton() {
        binding?.acceptActionBt?.isClickable = false
        binding?.acceptActionBt?.isSelected = false
        binding?.acceptActionBt?.setBackground(
            ResourcesCompat.getDrawable(
                resources, R.drawable.wis_round_8_fill_disable, null
            )
        )
        binding?.acceptActionBt?.setTextColor(
            ResourcesCompat.getColor(
                resources, R.color.text_disabled, null
            )
        )
    }

    private fun observeReasonList() {
        // Observing with viewLifecycleOwner ties the observer to the view, so it stops when the
        // view is destroyed. Every emission logs an "api_called" event before the result is
        // inspected.
        viewModel.getBookingReasonList().observe(viewLifecycleOwner, Observer {
            customAnalyticsHelper.sendEventToAnalytics(
                "booking_reason_list_api_called",
                "api_called"
            )
            // On error, the list and the "or" label are hidden, leaving only the free-text field.
            if (it.error() != null) {
                customAnalyticsHelper.sendEventToAnalytics(
                    "booking_reason_list_api_called",
                    "failed",
                    it.error()?.message.toString()
                )
                CrashlyticsLogUtil.logException(it.error())
                binding?.progressBarLayout?.visibility = View.GONE
                binding?.reasonListRv?.visibility = View.GONE
                binding?.orTv?.visibility = View.GONE
                binding?.writeOwnEt?.visibility = View.VISIBLE
                return@Observer
            }
            binding?.progressBarLayout?.visibility = View.GONE

            // Only a non-null, non-empty list shows the RecyclerView.
            if (it.data() != null && it.data()?.isNotEmpty() == true) {
                customAnalyticsHelper.sendEventToAnalytics(
                    "booking_reason_list_api_called",
                    "success",
                    null
                )
                binding?.progressBarLayout?.visibility = View.GONE
                binding?.reasonListRv?.visibility = View.VISIBLE
                binding?.orTv?.visibility = View.VISIBLE
                binding?.writeOwnEt?.visibility = View.VISIBLE
                /**
                 * Select the reason from displayed list
                 *
                 */
                var selectedIndex = -1
                // Restores an earlier choice. If the stored reason matches a list entry, that
                // entry is preselected; otherwise the text goes into the field. For example, a
                // stored "Doctor" that is not in the list gives index -1, so "Doctor" is typed
                // back in and the watcher enables the button.
                if (!TextUtils.isEmpty(viewModel.bookingReasonLiveData.value)) {
                    selectedIndex = getSelectedReasonIndex(it.data()!!)
                }
                setRv(it.data()!!, selectedIndex)
                if (selectedIndex == -1) {
                    binding?.writeOwnEt?.setText(viewModel.bookingReasonLiveData.value ?: "")
                }
            } else {
                // An empty or null list is still logged as "success", with DATA_IS_NULL as its
                // detail.
                customAnalyticsHelper.sendEventToAnalytics(
                    "booking_reason_list_api_called",
                    "success",
                    DATA_IS_NULL
                )
                binding?.progressBarLayout?.visibility = View.GONE
                binding?.reasonListRv?.visibility = View.GONE
                binding?.orTv?.visibility = View.GONE
                binding?.writeOwnEt?.visibility = View.VISIBLE
            }
        })
    }

    /**
     * The match is case-sensitive (ignoreCase is false). The first matching index is returned, or
     * -1 if none matches.
     */
    private fun getSelectedReasonIndex(reasonList: List<String>): Int {
        val selectedReason = viewModel.bookingReasonLiveData.value ?: ""
        reasonList.forEachIndexed { index, reasonStr ->
            if (reasonStr.equals(selectedReason, false)) {
                return index
            }
        }
        return -1
    }

    private fun setRv(reasonList: List<String>, selectedReasonIndex: Int) {
        val mLayoutManager = LinearLayoutManager(requireContext())
        binding?.reasonListRv?.layoutManager = mLayoutManager
        // A new adapter replaces the old one on each emission. In the item-click callback,
        // clearing the text fires the watcher, which may disable the button. Calling
        // enableAcceptButton afterwards ensures the button ends up enabled.
        adapter = ReasonListRecyclerAdapter(requireContext(), reasonList, selectedReasonIndex,bookingType) {
            binding?.writeOwnEt?.clearFocus()
            binding?.writeOwnEt?.setText("")
            enableAcceptButton()
        }
        binding?.reasonListRv?.adapter = adapter
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Supplies the themed BottomSheetDialog that hosts this fragment's view.
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
    }
}

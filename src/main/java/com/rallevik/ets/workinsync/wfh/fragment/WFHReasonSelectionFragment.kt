/*
 * A bottom sheet lets the user pick a work-from-home reason from a list fetched through the
 * activity-scoped WfhViewModel, and adds a final "Other" entry that reveals a free-text field
 * limited to 50 characters. onAttach injects the factory and gets the shared view model, then
 * onViewCreated seeds wfhReason from bookingReasonLiveData, observes the fetched reasons, builds
 * the adapter with a preselected row and wires the listeners. List taps and typing both overwrite
 * wfhReason and switch the accept button on or off. On confirm, wfhReason is written back to
 * bookingReasonLiveData only when the adapter reports a selected reason, and the sheet is then
 * dismissed.
 */
package com.rallevik.ets.workinsync.wfh.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rallevik.ets.R
import com.rallevik.ets.databinding.FragmentReasonSelectionBinding
import com.rallevik.ets.extension.disableTextSelectionAndRestrictCharacters
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.wfh.adapters.ReasonListRecyclerAdapter
import com.rallevik.ets.workinsync.wfh.mvvm.WfhViewModel
import javax.inject.Inject

class WFHReasonSelectionFragment : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(): WFHReasonSelectionFragment {
            return WFHReasonSelectionFragment()
        }
    }

    @JvmField
    var binding: FragmentReasonSelectionBinding? = null

    /**
     * Scoped to the activity, so bookingReasonLiveData outlives this sheet, and reopening it can
     * restore the earlier choice.
     */
    private lateinit var viewModel: WfhViewModel

    private var adapter: ReasonListRecyclerAdapter? = null

    /**
     * Holds the candidate reason from a list tap, the text field or initView; it only reaches the
     * view model when the user confirms.
     */
    var wfhReason: String = ""

    /**
     * Applied through a LengthFilter in onViewCreated; the counter in onTextChanged writes the
     * limit as a literal 50, so the two are kept in step by hand.
     */
    private var maximumCommentLength = 50

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
    }

    override fun onAttach(context: Context) {
        // inject is the only thing that sets factory, so it has to run before the
        // ViewModelProvider call below reads it.
        super.onAttach(context)
        (requireContext().applicationContext as RalleVikApplication).daggerComponent
            .createBookingComponant().create()?.let {
                it.inject(this)
            }

        viewModel =
            ViewModelProvider(requireActivity(), factory).get(WfhViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentReasonSelectionBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView runs first so that wfhReason is seeded before the observer, which may copy it
        // into the text field when the stored reason is not in the list.
        initView()
        observeReasonList()
        registerTapListeners()
        registerTextListeners()

        binding?.writeOwnEt?.disableTextSelectionAndRestrictCharacters(
            filter = InputFilter.LengthFilter(
                maximumCommentLength
            )
        )
    }

    private fun registerTextListeners() {
        binding?.writeOwnEt?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Any non-empty text becomes the reason and updates the counter, so typing "abc" shows
            // "3 / 50". Clearing the field disables the button but leaves the counter as it was.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s.toString())) {
                    wfhReason = s.toString()
                    binding?.charCountTv?.text = "${s.toString().length} / 50"
                    // isSelected is set only by enableAcceptButton and disableAcceptButton, so it
                    // works as the button's on/off flag.
                    if (!(binding?.acceptActionBt?.isSelected)!!) {
                        enableAcceptButton()
                    }
                } else {
                    disableAcceptButton()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    private fun registerTapListeners() {
        // The sheet is dismissed whether or not anything is written. When no reason is selected,
        // the view model keeps its previous value.
        binding?.acceptActionBt?.setOnClickListener {
            adapter?.let {
                if (it.getSelectedReason() != null) {
                    viewModel.bookingReasonLiveData.value = wfhReason
                }
            }
            dismissAllowingStateLoss()
        }

        binding?.dismissTv?.setOnClickListener { dismissAllowingStateLoss() }
    }

    private fun observeReasonList() {
        // Every emission is logged as an API call first. An error then hides both the spinner and
        // the list, leaving only the buttons.
        viewModel.fetchReasons().observe(this) {
            customAnalyticsHelper.sendEventToAnalytics(
                "booking_reason_list_api_called",
                "api_called"
            )
            if (it.error() != null) {
                customAnalyticsHelper.sendEventToAnalytics(
                    "booking_reason_list_api_called",
                    "failed", it.error()?.message.toString()
                )
                CrashlyticsLogUtil.logException(it.error())
                binding?.progressBarLayout?.visibility = View.GONE
                binding?.reasonListRv?.visibility = View.GONE
            } else {
                binding?.progressBarLayout?.visibility = View.GONE

                // Only a non-null, non-empty result fills the list. An empty one is logged as a
                // success with a data-is-null marker and hides the list.
                if (it.data() != null && it.data()?.size != 0) {
                    customAnalyticsHelper.sendEventToAnalytics(
                        "booking_reason_list_api_called",
                        "success",
                        null
                    )
                    binding?.progressBarLayout?.visibility = View.GONE
                    binding?.reasonListRv?.visibility = View.VISIBLE

                    // The last entry is "Other", which lets the user type a custom reason
                    val reasonList = it.data() as MutableList<String>
                    reasonList.add((getString(R.string.other)))

                    // Restores the earlier choice. For example, with [A, B, Other] a stored "B"
                    // selects index 1, while a stored custom text is not found (-1), so "Other" at
                    // index 2 is selected and the text is put back in the field. With nothing
                    // stored, -1 selects no row.
                    val reasonListValue = viewModel.bookingReasonLiveData.value as String?
                    if (reasonListValue == null) {
                        setRv(reasonList, -1)
                    } else {
                        var index = reasonList.indexOf(reasonListValue)
                        if (index == -1) {
                            index = reasonList.size - 1
                            binding?.writeOwnEt?.setText(wfhReason)
                        }
                        setRv(reasonList, index)
                    }
                } else {
                    customAnalyticsHelper.sendEventToAnalytics(
                        "booking_reason_list_api_called",
                        "success",
                        BundleConstant.DATA_IS_NULL
                    )
                    binding?.progressBarLayout?.visibility = View.GONE
                    binding?.reasonListRv?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * selectedItemPos is an index into list, or -1 for none. The text field and counter start
     * visible only when the preselected row is the last one, "Other".
     */
    private fun setRv(list: MutableList<String>, selectedItemPos: Int) {
        val other = View.GONE
        if (selectedItemPos == list.size - 1) {
            binding?.writeOwnEt?.visibility = View.VISIBLE
            binding?.charCountTv?.visibility = View.VISIBLE
        } else {
            binding?.writeOwnEt?.visibility = other
            binding?.charCountTv?.visibility = other
        }
        val layoutManager = LinearLayoutManager(requireContext())
        binding?.reasonListRv?.layoutManager = layoutManager

        adapter = ReasonListRecyclerAdapter(
            requireContext(), list, selectedItemPos, "WFH"
        ) {
            // The callback receives the tapped position. Tapping "Other" keeps the earlier reason
            // unless the field already has text, and it disables confirm while the field is empty,
            // so the user has to type something.
            if (it == (list.size - 1)) {
                binding?.writeOwnEt?.let { view ->
                    if (view.text.toString().isNotEmpty()) {
                        wfhReason = view.text.toString()
                    }
                    view.visibility = View.VISIBLE
                    binding?.charCountTv?.visibility = View.VISIBLE
                    if (view.text.isEmpty()) {
                        disableAcceptButton()
                    }
                }
            } else {
                // A fixed reason is taken as is and can be confirmed right away; the text field is
                // hidden but its content is kept.
                wfhReason = list[it]
                binding?.writeOwnEt?.visibility = other
                binding?.charCountTv?.visibility = other
                enableAcceptButton()
            }
        }

        binding?.reasonListRv?.adapter = adapter
    }

    /**
     * Sets the enabled state, the selected flag and the active look together, so the selected flag
     * and the appearance always match.
     */
    fun enableAcceptButton() {
        binding?.acceptActionBt?.isEnabled = true
        binding?.acceptActionBt?.isClickable = true
        binding?.acceptActionBt?.isSelected = true
        binding?.acceptActionBt?.background =
            ResourcesCompat.getDrawable(resources, R.drawable.wis_button_background, null)
        binding?.acceptActionBt?.setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.text_white,
                null
            )
        )
    }

    fun disableAcceptButton() {
        binding?.acceptActionBt?.isEnabled = false
        binding?.acceptActionBt?.isClickable = false
        binding?.acceptActionBt?.isSelected = false
        binding?.acceptActionBt?.background =
            ResourcesCompat.getDrawable(resources, R.drawable.wis_round_8_fill_disable, null)
        binding?.acceptActionBt?.setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.text_disabled,
                null
            )
        )
    }

    private fun initView() {
        binding?.dismissTv?.text = getString(R.string.cancel)
        binding?.acceptActionBt?.text = getString(R.string.confirm)
        binding?.acceptActionBt?.isEnabled = false
        // When nothing is stored, toString on the null value yields the text "null". The button
        // starts disabled until a row is tapped or text is typed.
        wfhReason = viewModel.bookingReasonLiveData.value.toString()
    }
}

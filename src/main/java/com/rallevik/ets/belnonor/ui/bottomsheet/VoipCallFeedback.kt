/*
 * Bottom sheet that asks the user to rate call quality as good or bad and, for bad, to pick a
 * reason or describe one. onCreate fills the reason list, onViewCreated hands it to a
 * ReasonsAdapter and wires the buttons, and submit reports the reason and rating through the
 * listener before dismissing. setListener must be called before submit is pressed, because
 * listener is lateinit and reading it unset throws UninitializedPropertyAccessException.
 */
package com.rallevik.ets.belnonor.ui.bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rallevik.ets.R
import com.rallevik.ets.databinding.FragmentVoipCallFeedbackBinding
import com.rallevik.ets.scheduling.EnableDisableUiInterface
import com.rallevik.ets.scheduling.ReasonsAdapter

/**
 * Implements EnableDisableUiInterface so the ReasonsAdapter, which receives this fragment, can
 * switch the submit button on and off through enableBtn and disableBtn.
 */
class VoipCallFeedback : BottomSheetDialogFragment(), EnableDisableUiInterface {

    companion object {
        val TAG: String = VoipCallFeedback::class.java.simpleName

        /**
         * The empty Bundle matters: onCreate fills the reasons only when arguments is non-null, so
         * an instance built without this factory shows an empty list.
         */
        fun newInstance(): VoipCallFeedback {
            val fragment = VoipCallFeedback()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: FragmentVoipCallFeedbackBinding
    private lateinit var listener: ReasonDialogListener

    private lateinit var adapter: ReasonsAdapter
    private var reasonArrayList: ArrayList<String> = ArrayList()
    /**
     * Starts at -2 and is passed to the adapter as its initial selection; it is then refreshed
     * from adapter.getSelectedItemIndex() in the submit and bad-button handlers.
     */
    private var selectedItemIndex = -2
    private var otherReasonDescription = ""

    /**
     * Stays empty until good or bad is tapped, and submit stays disabled until then.
     */
    private var callQuality = ""

    private val GOOD = "GOOD"
    private val BAD = "BAD"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
        if (arguments != null) {
            // The "Others" label is also compared as a literal string in the click handlers, so
            // renaming it here means changing those checks too.
            reasonArrayList = arrayListOf(
                "Poor audio quality",
                "Frequent call drops",
                "Echo or background noise",
                "Delayed audio",
                "Others"
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates through a cloned inflater wrapped in AppTheme, so the sheet's views use that
        // theme rather than the DialogStyle set on the dialog.
        val contextThemeWrapper = ContextThemeWrapper(activity, R.style.AppTheme)
        binding = FragmentVoipCallFeedbackBinding.inflate(layoutInflater.cloneInContext(contextThemeWrapper), container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog is BottomSheetDialog) {
            // With skipCollapsed, the sheet opens fully expanded and dragging it down hides it
            // instead of stopping at a collapsed height.
            dialog.behavior.apply {
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    fun setListener(listener: ReasonDialogListener) {
        this.listener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rvCallQuality.layoutManager = LinearLayoutManager(context)
        // The 10 matches the minimum "Others" text length that the bad-button handler checks
        // before enabling submit.
        adapter = ReasonsAdapter(
            reasonArrayList,
            selectedItemIndex,
            context,
            this,
            otherReasonDescription,
            10,
            "Tell us about what happened"
        )
        binding.rvCallQuality.adapter = adapter

        setOnClickListener()
        // Submit starts disabled, so nothing can be sent before a rating is chosen.
        disableApplyBtn()
    }

    //setting click listeners on buttons
    private fun setOnClickListener() {
        binding.skipBtn.setOnClickListener{
            // Closes without calling the listener, so skipping reports nothing.
            dismissAllowingStateLoss()
        }
        binding.submitBtn.setOnClickListener{
            selectedItemIndex = adapter.getSelectedItemIndex()
            // A good rating always sends an empty reason, whatever is selected in the hidden list.
            if(callQuality == GOOD){
                listener.reasonSelection("", callQuality)
            }
            else if (reasonArrayList[selectedItemIndex] == "Others") {
                listener.reasonSelection(adapter.getOtherReasonText(), callQuality)
            } else {
                listener.reasonSelection(reasonArrayList[selectedItemIndex], callQuality)
            }
            dismiss()
        }
        binding.goodBtn.setOnClickListener{
            callQuality = GOOD
            enableApplyBtn() // for good call quality the apply button is enabled
            it.background = ContextCompat.getDrawable(requireContext(), R.drawable.outline_with_background)
            binding.badBtn.background = ContextCompat.getDrawable(requireContext(), R.drawable.blue_stroke_with_corner_radius)
            binding.rvCallQuality.visibility = View.GONE

        }
        binding.badBtn.setOnClickListener {
            callQuality = BAD
            disableApplyBtn() // initially apply button is disabled
            // Re-checks any earlier selection when switching back to bad. For example, index 3
            // ("Delayed audio") enables submit at once, while "Others" with 9 typed characters
            // leaves it disabled.
            selectedItemIndex = adapter.getSelectedItemIndex()
            // the attached condition is to remove the de activation of apply button for def reasons
            if (selectedItemIndex != -2  && selectedItemIndex != -1) {
                if (reasonArrayList[selectedItemIndex] == "Others") {
                    // this is for Others as a default option selected
                    if (reasonArrayList[selectedItemIndex] == "Others" && adapter.getOtherReasonText().length >= 10) {
                        enableApplyBtn()
                    }
                } else {
                    // for def reasons the apply btn is enabled
                    enableApplyBtn()
                }
            }
            // Swaps the two button backgrounds so only the chosen rating looks selected.
            it.background = ContextCompat.getDrawable(requireContext(), R.drawable.outline_with_background)
            binding.goodBtn.background = ContextCompat.getDrawable(requireContext(), R.drawable.blue_stroke_with_corner_radius)
            binding.rvCallQuality.visibility = View.VISIBLE

        }
    }

    /**
     * Clears isClickable as well as isEnabled and swaps in the disabled background, so the button
     * both looks inactive and ignores taps.
     */
    private fun disableApplyBtn() {
        binding.submitBtn.apply {
            background = ResourcesCompat.getDrawable(
                requireContext().resources,
                R.drawable.wis_round_8_fill_disable,
                null
            )
            isClickable = false
            isEnabled = false
        }
    }

    private fun enableApplyBtn() {
        binding.submitBtn.apply {
            isEnabled = true
            isClickable = true
            background = ResourcesCompat.getDrawable(
                requireContext().resources,
                R.drawable.wis_button_background,
                null
            )
        }
    }

    /**
     * Receives the reason text (empty for a good rating) and the quality string "GOOD" or "BAD".
     */
    interface ReasonDialogListener {
        fun reasonSelection(selectedReason: String, callQuality: String)
    }

    override fun enableBtn() {
        enableApplyBtn()
    }

    override fun disableBtn() {
        disableApplyBtn()
    }


}

/*
 * Shows a static bottom sheet inflated from fragment_no_shift_reason_bottom_sheet, with no
 * arguments, listener or state.
 */
package com.rallevik.ets.scheduling

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rallevik.ets.R

class NoShiftReasonBottomSheet : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_no_shift_reason_bottom_sheet, container , false)
    }

    companion object {
        /**
         * A fixed string rather than the class's simple name, unlike AdhocTripReasons.TAG.
         */
        val TAG = "NoShiftMessageBottomSheet"
        fun newInstance() : NoShiftReasonBottomSheet {
            return NoShiftReasonBottomSheet()
        }
    }

    /**
     * Builds the dialog directly with the BottomSheetDialogTheme style instead of the fragment's
     * default dialog; unlike AdhocTripReasons, it sets no expanded or skip-collapsed state.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
}

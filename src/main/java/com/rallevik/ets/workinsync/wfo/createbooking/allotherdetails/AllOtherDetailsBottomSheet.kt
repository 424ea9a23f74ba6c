/*
 * Shows a list of booking detail strings in a bottom sheet that opens fully expanded. The strings
 * are read from the fragment arguments under BOOKING_OTHER_DETAILS once the view exists and are
 * handed to an AllOtherDetailsAdapter. Both the okay button and the close icon dismiss the sheet.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.allotherdetails

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rallevik.ets.R
import com.rallevik.ets.databinding.FragmentAllOtherBottomSheetBinding
import com.rallevik.ets.workinsync.wfo.createbooking.allotherdetails.adapter.AllOtherDetailsAdapter

class AllOtherDetailsBottomSheet : BottomSheetDialogFragment() {
    /**
     * The binding is nullable because it is set only in onCreateView, and every later use goes
     * through safe calls.
     */
    private var binding: FragmentAllOtherBottomSheetBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentAllOtherBottomSheetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet's container view exists only once the dialog is shown, so expanding it waits
        // for the show listener.
        dialog.setOnShowListener { setupFullHeight(dialog as BottomSheetDialog) }
        return dialog
    }

    private fun setupFullHeight(dialog: BottomSheetDialog) {
        // If the Material sheet container is not found, nothing changes and the sheet keeps its
        // default state.
        val bottomSheet =
            dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.let {
            BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        // Missing arguments or a missing key give an empty list, so the sheet still opens, just
        // with no rows.
        val otherDetails = arguments?.getStringArrayList("BOOKING_OTHER_DETAILS")?.toList() ?: emptyList()
        val bottomSheetAdapter = AllOtherDetailsAdapter()
        binding?.recyclerView?.adapter = bottomSheetAdapter
        bottomSheetAdapter.update(otherDetails)
        binding?.buttonOkay?.setOnClickListener {
            dismiss()
        }
        binding?.imgClose?.setOnClickListener {
            dismiss()
        }
  }
}

/*
 * Shows a bottom sheet with three carbon-emission strings passed in through the fragment
 * arguments. newInstance packs the strings into a Bundle under fixed keys. onCreate reads them
 * back into the lateinit fields, falling back to string resources when a key is absent, and
 * onViewCreated writes them into the bound views. The order matters: onCreate runs before
 * onCreateView and onViewCreated, so the fields are set before the views read them. The sheet
 * closes on a tap of the cross icon or a downward swipe, and onCreateDialog supplies a
 * BottomSheetDialog with the BottomSheetDialogTheme style.
 */
package com.rallevik.ets.homescreen

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rallevik.ets.R
import com.rallevik.ets.custom.OnSwipeTouchListener
import com.rallevik.ets.databinding.FragmentCarbonEmissionDetailsBinding

class CarbonEmissionDetailsFragment : BottomSheetDialogFragment() {
    private lateinit var binding: FragmentCarbonEmissionDetailsBinding
    private lateinit var carbonEmissionAvoidedMessage: String
    private lateinit var carbonEmissionPopupMessage: String
    private lateinit var carbonAvoidedValue: String
    companion object{
        val TAG: String = CarbonEmissionDetailsFragment::class.java.simpleName
        @JvmStatic
        fun newInstance(
            carbonEmissionAmount: String,
            carbonEmissionPopupMessage: String,
            carbonAvoidedValue: String
        ): CarbonEmissionDetailsFragment {
            val fragment = CarbonEmissionDetailsFragment()
            val bundle = Bundle()
            // These key strings must match the ones read back in onCreate. A mismatch leaves that
            // field at its resource fallback.
            bundle.putString("carbon_emission_message", carbonEmissionAmount)
            bundle.putString("carbon_emission_pop_up_message", carbonEmissionPopupMessage)
            bundle.putString("carbon_avoided_value", carbonAvoidedValue)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCarbonEmissionDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getString with a default returns the resource text only when the key is missing from the
        // arguments. requireActivity needs the fragment to be attached, which it is by the time
        // onCreate runs.
        carbonEmissionAvoidedMessage = arguments?.getString("carbon_emission_message",requireActivity().getString(R.string.climate_change_can_be_overwhelming)).toString()
        carbonEmissionPopupMessage = arguments?.getString("carbon_emission_pop_up_message",requireActivity().getString(R.string.you_will_save_upto)).toString()
        carbonAvoidedValue = arguments?.getString("carbon_avoided_value",requireActivity().getString(R.string.you_will_save_upto)).toString()

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.crossIw.setOnClickListener {
            // dismissAllowingStateLoss closes the sheet even after the state has been saved, where
            // a plain dismiss would throw.
            dismissAllowingStateLoss()
        }
        // A swipe down on the content dismisses the sheet the same way the cross does. The
        // ClickableViewAccessibility suppression above covers this touch listener.
        binding.carbonEmissionLayout.setOnTouchListener(object : OnSwipeTouchListener(requireContext()) {
            override fun onSwipeDown() {
                dismissAllowingStateLoss()
            }
        })
        binding.carbonEmissionMessage.text = carbonEmissionAvoidedMessage
        binding.carbonEmissionMessageTv.text = carbonEmissionPopupMessage
        binding.carbonEmissionAmountTv.text = carbonAvoidedValue
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
    }
}

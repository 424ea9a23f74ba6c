/*
 * Offers a full-screen choice between a parking pass and an office pass, hands the choice back
 * through the constructor callbacks, and then closes. onStart styles the dialog window,
 * onCreateView inflates the binding, and onViewCreated sets the title and wires two taps and a
 * swipe. Any of those three gestures closes the dialog, but only a tap calls a callback.
 */
package com.rallevik.ets.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.rallevik.ets.R
import com.rallevik.ets.custom.OnSwipeTouchListener
import com.rallevik.ets.databinding.FragmentDigiPassSelectionBinding

/**
 * Both callbacks and the check-in mode arrive through the constructor rather than arguments, so a
 * dialog that the system recreates has no copy of them. The defaults give the system the
 * no-argument constructor it recreates with, and such a copy closes itself.
 */
class DigiPassSelectionFragment(
    private val onParkingSelected: () -> Unit = {},
    private val onOfficeSelected: () -> Unit = {},
    private val officeCheckInMode: String = ""
) : DialogFragment() {
    lateinit var binding: FragmentDigiPassSelectionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Closing with state loss allowed avoids the exception a plain dismiss throws if the host
        // has already saved its state.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        if (window != null) {
            // This is done in onStart because the dialog's window is only created after
            // onCreateView, so the window would still be null at an earlier step.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.setBackgroundDrawableResource(R.drawable.booking_dialog)
            window.setWindowAnimations(R.style.dialog_fragment_animation)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDigiPassSelectionBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Only the exact value "directCheckIn" shows the check-in question; any other mode,
            // including the empty default, shows the pass-selection title.
            selectDigiPass.setText(
                getString(
                    if (officeCheckInMode == "directCheckIn") {
                        R.string.what_do_you_want_to_check_in_to
                    } else {
                        R.string.select_digi_pass
                    }
                )
            )
            // The callback runs before the dialog closes, so the host reacts while this fragment
            // is still attached.
            parkingLayout.setOnClickListener {
                onParkingSelected()
                dismissAllowingStateLoss()
            }
            officeLayout.setOnClickListener {
                onOfficeSelected()
                dismissAllowingStateLoss()
            }
            // View binding makes this field nullable because the popup view is not in every layout
            // variant; without it no swipe handling is attached. A swipe down only closes the
            // dialog, with neither callback called.
            digiPassPopup?.setOnTouchListener(object : OnSwipeTouchListener(requireContext()) {
                override fun onSwipeDown() {
                    dismissAllowingStateLoss()
                }
            })
        }
    }

    companion object {
        val TAG = "DigiPassSelectionFragment"
    }
}

/*
 * Shows a bottom sheet with the start and end OTPs for a trip, along with the vehicle number, date
 * and shift type. newInstance puts the values into the fragment arguments, onCreate copies them
 * into fields, and onCreateView inflates the binding. onViewCreated then fills the views, so it
 * relies on both earlier steps having run. The sheet closes on the cross button or a downward
 * swipe. Each OTP gets a spoken description that reads its digits one at a time.
 */
package com.rallevik.ets.workinsync.wfh.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.custom.OnSwipeTouchListener
import com.rallevik.ets.custom.StringManipulationHelper
import com.rallevik.ets.databinding.SigninSignoutOtpBottomSheetBinding
import com.rallevik.ets.utils.SpanType
import com.rallevik.ets.utils.setSpannableText

class OtpBottomFragment : BottomSheetDialogFragment() {

    private lateinit var binding: SigninSignoutOtpBottomSheetBinding
    private var vehicleNumber: String? = null
    private var dateText: String? = null
    private var shiftTypeText: String? = null
    private var startOtp: Int? = null
    private var endOtp: Int? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            crossBtn.setOnClickListener {
                dismissAllowingStateLoss()
            }
            crossBtn.setAccessibilityDelegate(ConversationAccessibilityDelegate(getString(R.string.go_back_accessibility_txt), null))
            otpLayout.setOnTouchListener(object : OnSwipeTouchListener(requireContext()) {
                override fun onSwipeDown() {
                    dismissAllowingStateLoss()
                }
            })
            // Uses the generic cab label when the number is null, empty or equal to the no-vehicle
            // placeholder.
            val vehNum = if (isValidVehicleNumber(vehicleNumber)) vehicleNumber else getString(R.string.cab_key)
            val otpVehice = getString(R.string.otp_for_txt) + " $vehNum"
            otpWithVehicleNo.setSpannableText(SpanType.BOLD, otpVehice, vehNum ?: "")
            date.text = dateText
            date.contentDescription = getString(R.string.on_for_content_desc) + " $dateText"
            shiftType.text = shiftTypeText
            // The this@ qualifier is needed because inside with(binding) the names startOtp and
            // endOtp refer to the views. The !! throws if onCreate found no arguments and left
            // these fields null.
            val startOtpText = StringManipulationHelper.getFormattedOtp(this@OtpBottomFragment.startOtp!!)
            val endOtpText = StringManipulationHelper.getFormattedOtp(this@OtpBottomFragment.endOtp!!)
            startOtp.text = startOtpText
            // The spaced-out digits make a screen reader say each digit separately before the
            // start-OTP label.
            startOtp.contentDescription =
                getAccessibleOtp(startOtpText) + " " + getString(R.string.content_desc_for_start_otp)
            endOtp.text = StringManipulationHelper.getFormattedOtp(this@OtpBottomFragment.endOtp!!)
            endOtp.contentDescription =
                getAccessibleOtp(endOtpText) + " " + getString(R.string.content_desc_for_end_otp)
        }
    }

    /**
     * Puts a space before and after every character, so "1234" becomes " 1 2 3 4 ", and an empty
     * input gives a single space.
     */
    private fun getAccessibleOtp(otp: String): String {
        var spacedOtp = " "
        otp.forEach { char ->
            spacedOtp += "$char "
        }
        return spacedOtp
    }

    private fun isValidVehicleNumber(vehicleNumber: String?): Boolean {
        return vehicleNumber?.isNotEmpty() == true && vehicleNumber != getString(R.string.no_vehicle_data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These keys must match the ones written in newInstance exactly, "vehcileNumber" included.
        // A missing Int key reads as 0.
        arguments?.let {
            vehicleNumber = it.getString("vehcileNumber")
            dateText = it.getString("date")
            shiftTypeText = it.getString("shiftType")
            startOtp = it.getInt("startOtp")
            endOtp = it.getInt("endOtp")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(
            requireContext(),
            R.style.BottomSheetDialogTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is lateinit and assigned only here, so any use of it before onCreateView
        // runs throws.
        binding = SigninSignoutOtpBottomSheetBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    companion object {
        @JvmStatic
        var TAG = "OtpBottomSheet"
            private set

        /**
         * Stores every value in the arguments bundle so that onCreate can read them back when the
         * fragment is re-created.
         */
        @JvmStatic
        fun newInstance(
            vehicleNumber: String,
            date: String,
            shiftType: String,
            startOtp: Int,
            endOtp: Int,
        ): OtpBottomFragment {
            val fragment = OtpBottomFragment()
            val args = Bundle().apply {
                putString("vehcileNumber", vehicleNumber)
                putString("date", date)
                putString("shiftType", shiftType)
                putInt("startOtp", startOtp)
                putInt("endOtp", endOtp)
            }
            fragment.arguments = args
            return fragment
        }
    }
}

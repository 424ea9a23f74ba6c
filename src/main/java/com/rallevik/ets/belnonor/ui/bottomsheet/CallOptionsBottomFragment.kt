/*
 * Shows the call choice sheet. The driver's number travels in the arguments, and the listener in a
 * field set by newInstance. The in-app button dismisses the sheet and notifies the first listener
 * found. The normal call button dismisses it and opens the dialer, showing a toast if no app can
 * handle that.
 */
package com.rallevik.ets.belnonor.ui.bottomsheet

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rallevik.ets.R
import com.rallevik.ets.belnonor.ui.VoipCallOptionSelectListener
import com.rallevik.ets.databinding.FragmentCallOptionsBottomBinding

/**
 * Bottom sheet offering the two ways to call the driver: the in-app (VoIP) call, handed to the
 * listener, or a normal call, which opens the dialer with the driver's number filled in.
 */
class CallOptionsBottomFragment : BottomSheetDialogFragment() {

    companion object {
        val TAG: String = CallOptionsBottomFragment::class.java.simpleName
        /**
         * Argument key for the number; kept in the Bundle so the number survives the fragment
         * being recreated.
         */
        private const val DRIVER_CONTACT_NUMBER = "driver_contact_number"

        fun newInstance(driverContactNumber: String, listener: VoipCallOptionSelectListener): CallOptionsBottomFragment {
            return CallOptionsBottomFragment().apply {
                arguments = Bundle().apply { putString(DRIVER_CONTACT_NUMBER, driverContactNumber) }
                // The listener is a plain field, not an argument, so a recreated sheet starts
                // without it.
                this.listener = listener
            }
        }
    }

    private lateinit var binding: FragmentCallOptionsBottomBinding
    private var listener: VoipCallOptionSelectListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCallOptionsBottomBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.freeCallBt.setOnClickListener {
            // Falls back to the parent fragment, then the host activity, when either implements
            // the interface; if none does, the tap only closes the sheet.
            val callListener = listener
                ?: parentFragment as? VoipCallOptionSelectListener
                ?: activity as? VoipCallOptionSelectListener
            dismiss()
            callListener?.onVoipCallSelected()
        }
        binding.normalCallBt.setOnClickListener {
            dismiss()
            try {
                // A missing number gives "tel:" with nothing after it, which still opens the
                // dialer.
                val number = arguments?.getString(DRIVER_CONTACT_NUMBER).orEmpty()
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(requireContext(), getString(R.string.no_dialer), Toast.LENGTH_SHORT).show()
            }
        }
    }
}

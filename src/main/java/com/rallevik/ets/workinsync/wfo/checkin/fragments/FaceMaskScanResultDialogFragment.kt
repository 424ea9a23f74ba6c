/*
 * Shows a non-cancelable dialog with the fail icon and the face-mask failure message. After three
 * seconds it sets liveData to true and dismisses itself. Callers find out that the dialog has
 * finished by observing liveData, which this code only ever sets to true.
 */
package com.rallevik.ets.workinsync.wfo.checkin.fragments

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import com.rallevik.ets.R
import com.rallevik.ets.databinding.FragmentFaceMaskResultBinding

class FaceMaskScanResultDialogFragment : DialogFragment() {

    private var binding: FragmentFaceMaskResultBinding? = null
    val liveData = MutableLiveData<Boolean>()

    companion object {
        fun newInstance(): FaceMaskScanResultDialogFragment {
            return FaceMaskScanResultDialogFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFaceMaskResultBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun isCancelable(): Boolean {
        return false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Sets the fragment's cancelable flag, which DialogFragment applies to the dialog it
        // creates, so the dialog cannot be closed before the result is posted.
        isCancelable = false
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let {
            it.faceMaskResultIw.setImageResource(R.drawable.fail_icon)
            it.faceMaskResultTv.text = getString(R.string.face_mask_detect_fail)
        }

        // Show the result briefly, then report it and close the dialog
        Handler(Looper.getMainLooper()).postDelayed({
            // The posted callback is never removed, so this check skips it once the fragment has
            // left its host. dismissAllowingStateLoss avoids the exception a plain dismiss throws
            // after state is saved.
            if (isAdded) {
                liveData.value = true
                dismissAllowingStateLoss()
            }
        }, 3000)

    }



    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}

/*
 * Shows a dialog telling the user that the face mask check failed. Its confirm button reports the
 * failure to the host through CheckInActionsCallback.failedOrderOfChallenge with "facemask". The
 * host context is cast to that callback when the fragment is attached. If the listener is still
 * null once the view exists, the cast is tried again. When the host does not implement the
 * callback, the error is only logged and the button does nothing.
 */
package com.rallevik.ets.workinsync.wfo.checkin.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rallevik.ets.R
import com.rallevik.ets.base.BaseDialogFragment
import com.rallevik.ets.databinding.FragmentFaceMaskDetectionFailedBinding
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.workinsync.wfo.checkin.interfaces.CheckInActionsCallback

class FaceMaskDetectionFailedFragment : BaseDialogFragment() {

    private var binding: FragmentFaceMaskDetectionFailedBinding? = null
    private var listener: CheckInActionsCallback? = null

    companion object {
        val TAG: String = FaceMaskDetectionFailedFragment::class.java.simpleName

        fun newInstance(): FaceMaskDetectionFailedFragment {
            return FaceMaskDetectionFailedFragment()
        }
    }

    override fun getOnCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFaceMaskDetectionFailedBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun handlePostOnCreateView(savedInstanceState: Bundle?) {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initListener()
    }

    override fun getCustomDrawable() = R.drawable.rate_app_dialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (listener == null) initListener()

        binding?.confirmFaceMaskButton?.setOnClickListener {
            listener?.failedOrderOfChallenge("facemask")
        }
    }

    private fun initListener() {
        try {
            // A host that is not a CheckInActionsCallback throws ClassCastException, and a missing
            // context throws NullPointerException. Both reach the generic Exception branch, so
            // listener stays null.
            listener = context!! as CheckInActionsCallback
        } catch (e: IllegalArgumentException) {
            CrashlyticsLogUtil.logException(e)
        } catch (e: Exception) {
            CrashlyticsLogUtil.logException(e)
        }
    }

    override fun isCancelable(): Boolean {
        return true
    }

}

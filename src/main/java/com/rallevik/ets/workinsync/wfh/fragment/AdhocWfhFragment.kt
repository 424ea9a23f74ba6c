/*
 * Shows an ad hoc work-from-home request screen with today's date and time in the office's time
 * zone, a reason picker and a submit button. onAttach injects the dependencies and gets the shared
 * WfhViewModel. handlePostOnCreateView then wires the clicks and observers and fills in the date.
 * A submit tap asks the view model to send the request. The response comes back through
 * responseModelLiveData, which logs analytics and reports success or failure to
 * successFailureListener. onAttach must run before the view is set up, because the view model and
 * sessionManager are lateinit and are read there.
 */
package com.rallevik.ets.workinsync.wfh.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.rallevik.ets.base.BaseFragment
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.databinding.FragmentAdhocWfhBinding
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.interfaces.SuccessFailureListener
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.workinsync.wfh.mvvm.WfhViewModel
import javax.inject.Inject

class AdhocWfhFragment : BaseFragment() {

    private lateinit var binding: FragmentAdhocWfhBinding

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    private lateinit var viewModel: WfhViewModel

    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    @Inject
    lateinit var sessionManager: SessionManager

    /**
     * Set by the host screen. While it is null, responses still trigger analytics and error
     * handling, but nobody else is told the result.
     */
    var successFailureListener: SuccessFailureListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Inject dependencies through the create-booking subcomponent
        val application =
            requireContext().applicationContext as RalleVikApplication
        val component =
            application.daggerComponent.createBookingComponant().create()
        component?.inject(this)
        // The view model is scoped to the activity, so other fragments of the same activity that
        // request WfhViewModel with this factory get this same instance and its LiveData.
        viewModel =
            ViewModelProvider(requireActivity(),factory)[WfhViewModel::class.java]
    }

    companion object {

        private val TAG = "AdhocWfhFragment"

        fun newInstance() = AdhocWfhFragment()
    }

    /**
     * Element names sent with the click analytics events.
     */
    private val reasonLayout = "reasonLayout"
    private val submitRl = "submitRl"


    override fun handlePostOnCreateView(savedInstanceState: Bundle?) {
        registerListeners()
        registerObservers()
        setDate()
    }

    private fun setDate() {
        // The office's time zone is used rather than the device's, so the shown date and time
        // follow the office clock.
        val dateUtils = DateUtils(sessionManager.profileModel.officeTimeZoneId)
        binding.selectedDateTv.text =
            DateUtils.stringFromDateTime(dateUtils.currentDateTime(), "EEE, MMM dd")
        binding.selectedTimeTv.text =
            DateUtils.stringFromDateTime(dateUtils.currentDateTime(), "hh:mm a")
    }

    private fun registerObservers() {
        // Each emission first logs an "api_called" event. A non-null error() then goes to
        // NetworkHelper for display and ends in onFailure. Any other emission counts as success
        // and calls onSuccess(false).
        viewModel.responseModelLiveData.observe(this) { responseModelNetworkResource ->
            customAnalyticsHelper.sendEventToAnalytics("wfh_response_api_called", "api_called", null)
            if (responseModelNetworkResource.error() != null) {
                NetworkHelper.handleError(
                    NetworkHelper.getErrorModel(
                        responseModelNetworkResource.error(),
                        requireContext()
                    ), requireContext(), requireActivity()
                )
                customAnalyticsHelper.sendEventToAnalytics("wfh_response_api_called", "failed", responseModelNetworkResource.error()?.message)
                successFailureListener?.onFailure()
            } else {
                customAnalyticsHelper.sendEventToAnalytics("wfh_response_api_called", "success", null)
                successFailureListener?.onSuccess(false)
            }
        }

        // Writes the chosen reason into the reason row each time the view model publishes one.
        viewModel.bookingReasonLiveData.observe(this) {
            binding.reasonTv.text = it
            customAnalyticsHelper.sendEventToAnalytics("reason_received")
        }
    }

    private fun registerListeners() {
        binding.reasonLayout.setOnClickListener {
            customAnalyticsHelper.sendAnalyticsEvent("wfh_adhoc", reasonLayout)
            val reasonSelectionFragment = WFHReasonSelectionFragment.newInstance()
            // The picker is added without a container view, and commitAllowingStateLoss keeps a
            // tap after the state is saved from throwing.
            requireActivity().supportFragmentManager.beginTransaction().add(
                reasonSelectionFragment,
                "ReasonSelectionFragment"
            ).commitAllowingStateLoss()
        }
        binding.submitRl.setOnClickListener {
            customAnalyticsHelper.sendAnalyticsEvent("wfh_adhoc", submitRl)
            // No result is returned here; the outcome arrives later through the
            // responseModelLiveData observer.
            viewModel.submitWfhRequest()
        }
    }

    override fun getOnCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The !! throws if BaseFragment passes a null inflater.
        binding = FragmentAdhocWfhBinding.inflate(inflater!!, container, false)
        return binding.root
    }

    /**
     * This screen uses the view model instead of a presenter, so none is supplied.
     */
    override fun getPresenter(): BasePresenterImpl? {
        return null
    }
}

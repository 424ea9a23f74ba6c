/*
 * Shows the details of the current booking held in the activity-scoped CheckInViewModel, along
 * with the employee's name and ID from SessionManager. It can also send a gate-pass generation
 * request for that booking. Injection must happen before anything else in onViewCreated, because
 * initViews and the view-model lookup read the injected fields. The cross icon sends the user back
 * to MainActivity and ends the check-in flow.
 */
package com.rallevik.ets.workinsync.wfo.checkin.fragments

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.rallevik.ets.R
import com.rallevik.ets.base.BaseFragment
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.databinding.FragmentNoCheckInBinding
import com.rallevik.ets.homescreen.MainActivity
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.workinsync.wfo.checkin.activities.CheckInActivity
import com.rallevik.ets.workinsync.wfo.checkin.mvvm.CheckInViewModel
import javax.inject.Inject

class NoCheckInFragment : BaseFragment() {
    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    private var binding: FragmentNoCheckInBinding? = null

    private lateinit var viewModel: CheckInViewModel

    private var gatePassStatusCheck: Boolean = false

    override fun getPresenter(): BasePresenterImpl? {
        return null
    }

    override fun getOnCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Throws if the base class passes a null inflater. The binding stays nullable, so later
        // view access uses safe calls.
        binding = FragmentNoCheckInBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun handlePostOnCreateView(savedInstanceState: Bundle?) {

    }

    companion object {
        fun newInstance(gatePassStatusCheck: Boolean): NoCheckInFragment {
            val fragment = NoCheckInFragment()
            val args = Bundle()
            // The key must match the one read back in onCreate.
            args.putBoolean("gate_pass_status_check", gatePassStatusCheck)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getBoolean gives false when the key is absent, so the field keeps its false default.
            gatePassStatusCheck = it.getBoolean("gate_pass_status_check")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment must be hosted by CheckInActivity or this cast throws. If the component is
        // null, injection is skipped and the lateinit fields stay uninitialised.
        val bookingComponent = (activity as CheckInActivity).bookingComponant
        bookingComponent?.inject(this)

        // Scoping to the activity shares one view-model instance with the host. So bookingModel is
        // whatever the activity already set.
        viewModel = ViewModelProvider(requireActivity(), factory)[CheckInViewModel::class.java]

        initViews()

        binding?.crossIw?.setOnClickListener {
            goToBookingActivity()
        }

        viewModel.bookingModel?.let { bookingModel ->
            if (viewModel.shouldGenerateGatePass(bookingModel)) {
                generateDigiPass()
            }
        }
    }

    private fun goToBookingActivity() {
        val intent = Intent(requireContext(), MainActivity::class.java)
        // Tells MainActivity to reload bookings. Finishing the activity removes the check-in
        // screen from the back stack.
        intent.putExtra("refresh_bookings", true)
        startActivity(intent)
        requireActivity().finish()
    }

    private fun generateDigiPass() {
        // The loader is hidden on the first response, whether it succeeded or failed.
        showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message))
        viewModel.sendGatePassGenerateRequest(
            viewModel.bookingModel!!,
            "generateQrCode"
        ).observe(viewLifecycleOwner, Observer{ response ->
            hideNetworkLoader()
            // Failures are only logged. The user sees nothing beyond the loader disappearing.
            if (response.error() != null) {
                CrashlyticsLogUtil.logException(response.error()!!)
            }
        })
    }

    private fun initViews() {
        viewModel.bookingModel?.let { bookingModel ->
            val dateUtils = DateUtils(
                bookingModel.timezone ?: sessionManager.profileModel.officeTimeZoneId
            )
            val date = dateUtils.stringFromLong(bookingModel.startTime, "dd MMM, EEEE")
            binding?.dateTv?.text = date.toString()

            val startTime = dateUtils.stringFromLong(bookingModel.startTime, "HH:mm")
            val endTime = dateUtils.stringFromLong(bookingModel.endTime, "HH:mm")
            // For example, start and end times format as "09:00 - 17:30".
            binding?.timeTv?.text = "$startTime - $endTime"

            if (!TextUtils.isEmpty(bookingModel.tokenName)) {
                binding?.seatNoLayout?.visibility = View.VISIBLE
                binding?.seatNoTv?.text = bookingModel.tokenName
            } else {
                binding?.seatNoLayout?.visibility = View.GONE
            }

            binding?.officeNameTv?.text = bookingModel.officeName
            // The floor row needs both a premise name and a token name. With a premise but no
            // seat, it stays hidden.
            if (!TextUtils.isEmpty(bookingModel.premiseName) && !TextUtils.isEmpty(bookingModel.tokenName)) {
                binding?.floorLayout?.visibility = View.VISIBLE
                binding?.floorNameTv?.text = bookingModel.premiseName
            } else {
                binding?.floorLayout?.visibility = View.GONE
            }
        }

        // These fields are filled even when there is no booking.
        binding?.employeeNameTv?.text = sessionManager.profileModel.name
        binding?.employeeIdTv?.text = sessionManager.profileModel.employeeId
    }
}

/*
 * Runs the health-status check step of check-in. When the view is created it asks the shared
 * CheckInViewModel for a request id. An accepted response shows a waiting screen and starts a
 * 45-second countdown that polls the user status about every 10 seconds. Each poll result leads to
 * the safe, unsafe, keep-polling or error screen, and the safe screen reports the passed challenge
 * to the host after 3 seconds. When the session settings allow check-in without validation,
 * failure payloads are kept in errorResponseJson so the check-in-anyway button can send them back.
 * The single timer is shared state that every result screen and view teardown cancel.
 */
package com.rallevik.ets.workinsync.wfo.checkin.fragments

import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import com.rallevik.ets.R
import com.rallevik.ets.base.BaseFragment
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.databinding.FragmentArogyaSetuStatusCheckBinding
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.homescreen.MainActivity
import com.rallevik.ets.models.ErrorModel
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.SpanType
import com.rallevik.ets.utils.setSpannableText
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.wfo.checkin.activities.CheckInActivity
import com.rallevik.ets.workinsync.wfo.checkin.interfaces.CheckInActionsCallback
import com.rallevik.ets.workinsync.wfo.checkin.mvvm.CheckInViewModel
import retrofit2.HttpException
import javax.inject.Inject

class ArogyaSetuStatusCheckFragment : BaseFragment() {

    @Inject
    lateinit var factory: ViewModelProvider.Factory
    /**
     * Scoped to the activity on creation, so it is the same instance the other check-in screens of
     * that activity get.
     */
    private var viewModel: CheckInViewModel? = null
    private var binding: FragmentArogyaSetuStatusCheckBinding? = null
    private var timer: CountDownTimer? = null
    /**
     * Epoch millis when the last status poll started; the initial 0 makes the first tick's elapsed
     * time huge, so polling begins on the first tick.
     */
    private var lastStatusCheckTime: Long = 0
    /**
     * Stays null if the host does not implement the callback, and then every result report below
     * is silently skipped by the safe calls.
     */
    private var listener: CheckInActionsCallback? = null
    /**
     * Set from the request-id response before the timer starts, and an empty string when the field
     * is absent, so polling never sees it null.
     */
    private var requestId: String? = null
    /**
     * Payload the check-in-anyway call sends; while it is null, that button does nothing.
     */
    private var errorResponseJson: JsonObject? = null
    /**
     * Keeps the one-second ticks from starting a new status call while the previous one has not
     * answered.
     */
    private var isStatusCheckApiCallInProgress = false

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    companion object {
        val TAG: String = ArogyaSetuStatusCheckFragment::class.java.simpleName
        fun newInstance(): ArogyaSetuStatusCheckFragment {
            return ArogyaSetuStatusCheckFragment()
        }
    }
    override fun getOnCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater is asserted non-null; the binding is kept for all later screen updates.
        binding = FragmentArogyaSetuStatusCheckBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    /**
     * This screen works through the view model, not a presenter.
     */
    override fun getPresenter(): BasePresenterImpl? {
        return null
    }

    override fun handlePostOnCreateView(savedInstanceState: Bundle?) {
        // do nothing
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Resolved as early as possible so results can reach the host; onViewCreated retries if
        // this failed.
        initListener()
    }

    private fun initListener() {
        try {
            // The host context must implement CheckInActionsCallback; a failed cast is only logged
            // and leaves listener null.
            listener = requireContext() as CheckInActionsCallback
        } catch (e: ClassCastException) {
            CrashlyticsLogUtil.logException(e)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The host is assumed to be CheckInActivity, and injection must run before factory is read
        // on the next statement.
        super.onViewCreated(view, savedInstanceState)
        (activity as CheckInActivity).bookingComponant?.inject(this)

        viewModel = ViewModelProvider(requireActivity(), factory)[CheckInViewModel::class.java]

        if (listener == null) {
            initListener()
        }

        // Start state while the request-id call runs: validation layout shown, result area hidden.
        binding?.arogyaSetuNumberValidationLayout?.visibility = View.VISIBLE
        binding?.arogyaSetuDataLayout?.visibility = View.GONE
        getArogyaSetuRequestId()

        // Goes back to the home screen with a flag asking it to refresh bookings, whatever result
        // screen is showing.
        binding?.arogyaSetuBackHomePageBt?.setOnClickListener {
            val intent = Intent(requireContext(), MainActivity::class.java)
            intent.putExtra(BundleConstant.REFRESH_BOOKINGS, true)
            startActivity(intent)
        }

        // Shown only on the error screen and only when the settings allow check-in without
        // validation.
        binding?.arogyaSetuCheckInAnywaysBt?.setOnClickListener {
            // api call to check in anyways
            if (NetworkHelper.isNetworkAvailable(requireContext())) {
                sendCheckInAnyWaysResponse()
            }
            else {
                showCustomSnackBar(getString(R.string.no_internet_connection),
                    getString(R.string.okay))
            }
        }

    }

    /**
     * Sends the stored failure payload and, on success, reports the challenge as failed to the
     * host under the key aarogyasetu; on a call error it shows the parsed error message and the
     * user can tap again.
     */
    private fun sendCheckInAnyWaysResponse() {
        if(errorResponseJson != null) {
            // The loader is shown only when there is a payload to send and is hidden as soon as
            // the result arrives.
            showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message))
            viewModel?.sendArogyaSetuCheckInAnywaysResponse(errorResponseJson!!)?.observe(
                viewLifecycleOwner) {
                customAnalyticsHelper.sendEventToAnalytics("checkin_anyway_api", "api_called", null)
                hideNetworkLoader()
                val t: Throwable? = it.error()
                if (t != null) {
                    // handle case where error came
                    customAnalyticsHelper.sendEventToAnalytics("checkin_anyway_api",
                        "failed", t.message)
                    CrashlyticsLogUtil.logException(t)
                    val errorModel: ErrorModel = NetworkHelper.getErrorModel(t, requireContext())
                    showCustomSnackBar(errorModel.mMessage, getString(R.string.okay))
                } else {
                    // handle success case
                    customAnalyticsHelper.sendEventToAnalytics("checkin_anyway_api",
                        "success", null)
                    listener?.failedOrderOfChallenge("aarogyasetu")
                }
            }
        }
    }

    // make observable to get requestId
    private fun getArogyaSetuRequestId() {
        viewModel?.getArogyaSetuRequestId()?.observe(viewLifecycleOwner) {
            customAnalyticsHelper.sendEventToAnalytics("arogya_setu_requestID_api", "api_called", null)
            val t: Throwable? = it.error()
            if (t != null) {
                // handle case where error came
                val errorModel: ErrorModel = NetworkHelper.getErrorModel(t, requireContext())
                if(sessionManager.settingsModel.checkInWithoutAarogyasetuValidation) {
                    getArogyaSetuErrorJson(t, errorModel, null)
                }
                customAnalyticsHelper.sendEventToAnalytics("arogya_setu_requestID_api", "failed", t.message)
                CrashlyticsLogUtil.logException(t)
                binding?.arogyaSetuNumberValidationLayout?.visibility = View.GONE
                binding?.arogyaSetuDataLayout?.visibility = View.VISIBLE
                handleArogySetuStatusCheckError(errorModel.mMessage)

            } else if (it.data() != null) {
                customAnalyticsHelper.sendEventToAnalytics("arogya_setu_requestID_api", "success", null)
                // handle success case
                val data = it.data()!!
                val code: Int? = data.get("code")?.asInt
                // Below 300 counts as accepted; for example code 200 opens the waiting screen and
                // starts polling, while code 400 goes to the else branch.
                if (code!! < 300) {
                    binding?.arogyaSetuNumberValidationLayout?.visibility = View.GONE
                    binding?.arogyaSetuDataLayout?.visibility = View.VISIBLE
                    binding?.arogyaSetuApprovalLayout?.visibility = View.VISIBLE
                    binding?.arogyaSetuStatusResultLayout?.visibility = View.GONE
                    binding?.arogyaSetuHeaderTv?.background = ResourcesCompat.getDrawable(
                        resources, R.drawable.gray_filled_rounded_corner_4, null
                    )
                    binding?.arogyaSetuHeaderTv?.setTextColor(
                        ResourcesCompat.getColor(resources, R.color.work_in_sync_black, null)
                    )
                    binding?.arogyaSetuHeaderTv?.text =
                        getString(R.string.arogya_setu_approval_request_message)
                    // The background resource must be an animation drawable, since the next
                    // statement casts it and starts the frame animation.
                    binding?.arogyaSetuApprovalFlowInfoIw?.setBackgroundResource(R.drawable.arogya_setu_animation)
                    val backgroundAnimation: AnimationDrawable =
                        binding?.arogyaSetuApprovalFlowInfoIw?.background as AnimationDrawable
                    backgroundAnimation.start()

                    requestId = if(data.get("requestId") != null) data.get("requestId").asString else ""
                    startTimer()
                }
                else {
                    // Unlike the thrown-error branch, the rejected body is stored no matter what
                    // the settings say.
                    errorResponseJson = it.data()
                    val message = data.get("message")?.asString
                    binding?.arogyaSetuNumberValidationLayout?.visibility = View.GONE
                    binding?.arogyaSetuDataLayout?.visibility = View.VISIBLE
                    customAnalyticsHelper.sendEventToAnalytics("arogya_setu_requestID_api", "success", message)

                    // With no message field the result area is shown but the error screen is not
                    // filled in and no timer is running.
                    message?.let { _message ->
                        handleArogySetuStatusCheckError(_message)
                    }
                }
            }
        }
    }

    /**
     * Builds the payload sent by check-in-anyway. When the error model has code 0 but the
     * throwable is an HTTP error, the HTTP status and reason are used instead; for example a 503
     * response with model code 0 stores code 503. The callers here pass a null requestId, so that
     * property is not added.
     */
    private fun getArogyaSetuErrorJson(t: Throwable, errorModel: ErrorModel, requestId: String?) {
        errorResponseJson = JsonObject()
        if(errorModel.mCode == 0 && t is HttpException) {
            errorResponseJson?.addProperty("code", t.code())
            errorResponseJson?.addProperty("message", t.message())
        }
        else {
            errorResponseJson?.addProperty("code", errorModel.mCode)
            errorResponseJson?.addProperty("message", errorModel.mMessage)
        }
        if(!TextUtils.isEmpty(requestId)) {
            errorResponseJson?.addProperty("requestId", requestId)
        }
    }

    /**
     * Counts down 45 seconds in one-second ticks; the same object is later cancelled through
     * stopTimer.
     */
    private fun startTimer() {
        timer =
            object : CountDownTimer(
                45000L,
                1000L
            ) {
                override fun onTick(millisecondsUntilFinish: Long) {
                    // Whole seconds left, rounded down: 23400 ms gives 23, 9800 ms gives 9.
                    val sec = millisecondsUntilFinish / 1000
                    requireActivity().runOnUiThread {
                        val str = "$sec Sec"
                        val ss = SpannableString(str)
                        // Doubles the size of just the digits: one character for "9 Sec", two
                        // characters for "23 Sec".
                        if (sec < 10) {
                            ss.setSpan(
                                RelativeSizeSpan(2f), 0, 1, 0
                            )
                        } else {
                            ss.setSpan(
                                RelativeSizeSpan(2f), 0, 2, 0
                            )
                        }
                        binding?.arogyaSetuApprovalTimingTv?.text = ss
                    }
                    // Polls when at least 10 seconds have passed since the last poll started and
                    // no call is pending, so a slow reply pushes the next poll later and 45
                    // seconds allow about four or five polls.
                    val diffInSec : Long = (System.currentTimeMillis() - lastStatusCheckTime) / 1000
                    if (!isStatusCheckApiCallInProgress && diffInSec >= 10L) {
                        getArogyaSetuStatus() // send user status check request
                    }
                }

                // Reached only if no poll ended the check first, since every result screen cancels
                // the timer.
                override fun onFinish() {
                    // handle time out
                    handleArogySetuStatusCheckError(getString(R.string.arogya_setu_time_out_message))
                }
            }.also { it.start() }
    }

    /**
     * Marks a call as pending and stamps its start before sending, so the next ticks measure the
     * 10-second gap from here. The pending flag is cleared when the result is observed.
     */
    private fun getArogyaSetuStatus() {
        isStatusCheckApiCallInProgress = true
        lastStatusCheckTime = System.currentTimeMillis()
        viewModel?.getArogyaSetuUserStatus(requestId!!)?.observe(viewLifecycleOwner) {
            customAnalyticsHelper.sendEventToAnalytics("user_status_api", "api_called", null)
            isStatusCheckApiCallInProgress = false
            val t: Throwable? = it.error()
            if (t != null) {
                val errorModel: ErrorModel = NetworkHelper.getErrorModel(t, requireContext())
                // handle case where error came
                if(sessionManager.settingsModel.checkInWithoutAarogyasetuValidation) {
                    getArogyaSetuErrorJson(t, errorModel, null)
                }
                customAnalyticsHelper.sendEventToAnalytics("user_status_api", "failed", t.message)
                CrashlyticsLogUtil.logException(t)
                handleArogySetuStatusCheckError(errorModel.mMessage)

            } else {
                // handle success case
                customAnalyticsHelper.sendEventToAnalytics("user_status_api", "success", null)
                val data: JsonObject? = it.data()
                val code: Int? = data?.get("code")?.asInt
                // Status codes: 200 means safe and 1400 unsafe. 1401 means still pending, so the
                // timer keeps running and polls again. Any other code stops polling and shows the
                // response's message.
                if (code == 200) {
                    handleArogyaSetuStatusCheckSafe()
                } else if (code == 1400) {
                    handleArogyaSetuStatusCheckUnsafe()
                } else if (code == 1401) {
                    // timer keeps running, status is polled again
                    if(sessionManager.settingsModel.checkInWithoutAarogyasetuValidation) {
                        // Kept so that, if the countdown then runs out, check-in-anyway sends the
                        // latest pending response.
                        errorResponseJson = it.data()
                    }
                } else {

                    if(sessionManager.settingsModel.checkInWithoutAarogyasetuValidation ) {
                       errorResponseJson = it.data()
                    }
                    // Stopped here explicitly; the error screen would stop it too, but it is not
                    // shown when the message is missing.
                    stopTimer()
                    val message = data?.get("message")?.asString
                    message?.let { _message ->
                        handleArogySetuStatusCheckError(_message)
                    }
                }
            }
        }
    }

    /**
     * Shared failure screen for call errors, rejected codes and timeout. It stops the timer, shows
     * the message on a red header and always offers the back-to-home button. The check-in-anyway
     * button appears only when the settings allow check-in without validation.
     */
    private fun handleArogySetuStatusCheckError(errorMessage: String) {
        customAnalyticsHelper.sendEventToAnalytics("arogya_setu_status", "error", errorMessage )
        stopTimer()
        binding?.arogyaSetuApprovalLayout?.visibility = View.GONE
        binding?.arogyaSetuStatusResultLayout?.visibility = View.VISIBLE
        binding?.arogyaSetuHeaderTv?.background = ResourcesCompat.getDrawable(
            resources,
            R.drawable.light_red_filled_rounded_corner_4,
            null
        )
        binding?.arogyaSetuHeaderTv?.setTextColor(
            ResourcesCompat.getColor(resources, R.color.work_in_sync_red, null)
        )
        binding?.arogyaSetuHeaderTv?.text = errorMessage
        binding?.arogyaSetuSymbolIw?.background =
            ResourcesCompat.getDrawable(resources, R.drawable.red_round, null)
        binding?.arogyaStatusCheckHeadingTv?.visibility = View.GONE
        binding?.arogyaStatusCheckSubMessageTv?.visibility = View.GONE

        if(sessionManager.settingsModel.checkInWithoutAarogyasetuValidation) {
            binding?.arogyaSetuCheckInAnywaysBt?.visibility = View.VISIBLE
            binding?.arogyaSetuCheckInAnywaysBt?.background = ResourcesCompat.getDrawable(
                resources, R.drawable.blue_filled_rounded_corner_4, null
            )
            binding?.arogyaSetuCheckInAnywaysBt?.setTextColor(
                ResourcesCompat.getColor(resources, R.color.white, null)
            )
            binding?.arogyaSetuCheckInAnywaysBt?.text = getString(R.string.check_in_anyways)
        }
        else {
            binding?.arogyaSetuCheckInAnywaysBt?.visibility = View.GONE
        }

        binding?.arogyaSetuBackHomePageBt?.visibility = View.VISIBLE
        binding?.arogyaSetuBackHomePageBt?.background = ResourcesCompat.getDrawable(
            resources, R.drawable.gray_outline_rounded_corner_4, null
        )
        binding?.arogyaSetuBackHomePageBt?.setTextColor(
            ResourcesCompat.getColor(resources, R.color.work_in_sync_black, null)
        )
        binding?.arogyaSetuBackHomePageBt?.text = getString(R.string.bacK_to_home_page)
    }

    /**
     * Stops polling, shows the green status line with the word green colored, and hides both
     * buttons. After 3 seconds it reports the challenge as passed to the host under the key
     * aarogyasetu.
     */
    private fun handleArogyaSetuStatusCheckSafe() {
        customAnalyticsHelper.sendEventToAnalytics("user_status", "safe")
        stopTimer()
        binding?.arogyaSetuApprovalLayout?.visibility = View.GONE
        binding?.arogyaSetuStatusResultLayout?.visibility = View.VISIBLE
        binding?.arogyaSetuHeaderTv?.visibility = View.GONE
        binding?.arogyaSetuSymbolIw?.background =
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.arogya_setu_green_status_background,
                null
            )
        binding?.arogyaStatusCheckHeadingTv?.visibility = View.VISIBLE
        binding?.arogyaStatusCheckSubMessageTv?.visibility = View.GONE

        binding?.arogyaSetuCheckInAnywaysBt?.visibility = View.GONE
        binding?.arogyaSetuBackHomePageBt?.visibility = View.GONE
        val green = getString(R.string.green)
        val arogyaSetuGreenStatus = getString(R.string.arogya_setu_green_status) + " " + green
        // Colors only the trailing word green in the combined text, for example the status text
        // followed by a space and green.
        binding?.arogyaStatusCheckHeadingTv?.let {
            setSpannableText(
                it,
                SpanType.FOREGROUND_COLOR,
                arogyaSetuGreenStatus,
                green,
                R.color.rideinsync_green
            )
        }

        // handle case on success status check
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            customAnalyticsHelper.sendEventToAnalytics("arogya_setu_status", "success")
            listener?.passedOrderOfChallenge("aarogyasetu")
        }, 3000L)
    }

    /**
     * Safe to call repeatedly and before any timer exists; a null timer is skipped and any
     * exception from cancel is only logged.
     */
    private fun stopTimer() {
        try {
            timer?.cancel()
        } catch (e: Exception) {
            CrashlyticsLogUtil.logException(e)
        }
    }

    /**
     * Final denial screen: polling stops, the header shows the red status with the word red in
     * bold, and access-denied plus contact-HR messages appear. Only the back button stays,
     * labelled okay, and it still opens the home screen with the refresh flag.
     */
    private fun handleArogyaSetuStatusCheckUnsafe() {
        customAnalyticsHelper.sendEventToAnalytics("user_status", "unsafe")
        stopTimer()
        binding?.arogyaSetuApprovalLayout?.visibility = View.GONE
        binding?.arogyaSetuStatusResultLayout?.visibility = View.VISIBLE
        binding?.arogyaSetuHeaderTv?.background = ResourcesCompat.getDrawable(
            resources,
            R.drawable.light_red_filled_rounded_corner_4,
            null
        )
        binding?.arogyaSetuHeaderTv?.setTextColor(
            ResourcesCompat.getColor(resources, R.color.work_in_sync_red, null)
        )
        val red = getString(R.string.red)
        val arogyaSetuRedStatus = getString(R.string.arogya_setu_red_status) + " " + red
        binding?.arogyaSetuHeaderTv?.let {
            setSpannableText(
                it,
                SpanType.BOLD,
                arogyaSetuRedStatus,
                red
            )
        }
        binding?.arogyaSetuSymbolIw?.background =
            ResourcesCompat.getDrawable(resources, R.drawable.red_round, null)
        binding?.arogyaStatusCheckHeadingTv?.visibility = View.VISIBLE
        binding?.arogyaStatusCheckSubMessageTv?.visibility = View.VISIBLE
        binding?.arogyaStatusCheckHeadingTv?.text = getString(R.string.access_denied)
        binding?.arogyaStatusCheckSubMessageTv?.text = getString(R.string.reach_hr_message)
        binding?.arogyaSetuCheckInAnywaysBt?.visibility = View.GONE
        binding?.arogyaSetuBackHomePageBt?.visibility = View.VISIBLE
        binding?.arogyaSetuBackHomePageBt?.background = ResourcesCompat.getDrawable(
            resources,
            R.drawable.blue_filled_rounded_corner_4,
            null
        )
        binding?.arogyaSetuBackHomePageBt?.setTextColor(
            ResourcesCompat.getColor(resources, R.color.white, null)
        )
        binding?.arogyaSetuBackHomePageBt?.text = getString(R.string.okay)
    }

    override fun onDestroyView() {
        // Stops ticks before the view goes away, since each tick writes to the binding and may
        // start a status call observed on the view lifecycle.
        stopTimer()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Repeats the cancel in case the fragment is destroyed without its view being torn down
        // first; cancelling twice has no extra effect.
        stopTimer()
    }
}

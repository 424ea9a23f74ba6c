/*
 * Shows a non-cancelable dialog where the user picks a reason, accepts terms and conditions, and
 * then submits an indemnification for a schedule. The caller passes the start time, recorded time,
 * schedule id and trip direction through the arguments bundle, and these seed an
 * IndemnificationRequest. The spinner and checkbox listeners then update that request as the user
 * acts. On submit the presenter first cancels the schedule. Only when that cancellation comes back
 * with HTTP 200 does it send the indemnification itself, which then fires the caller's callback
 * and closes the dialog.
 */
package com.rallevik.ets.fragments

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonObject
import com.rallevik.ets.R
import com.rallevik.ets.activity.TermsAndConditionsActivity
import com.rallevik.ets.appenum.TripDirection
import com.rallevik.ets.base.BaseDialogFragment
import com.rallevik.ets.databinding.FragmentIndemBinding
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.models.ErrorModel
import com.rallevik.ets.models.IndemnificationRequest
import com.rallevik.ets.models.ScheduleCancellationRequest
import com.rallevik.ets.presenters.indemnification.IIndemnificationDialogView
import com.rallevik.ets.presenters.indemnification.IndemnificationDialogPresenterImpl
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.utils.CrashlyticsLogUtil
import retrofit2.Response

class IndemnificationBottomSheetFragment : BaseDialogFragment(), IIndemnificationDialogView {

    private var binding: FragmentIndemBinding? = null
    private var mStartTime: String? = null
    private var mRecordedTime: String? = null
    private var mScheduleId: String? = null
    /**
     * Spinner backing list. Index 0 is always the header prompt added by initList, and server
     * reasons follow it, so spinner positions map straight onto this list.
     */
    private val mReasons = ArrayList<String>()
    private var mReasonsAdapter: ArrayAdapter<String>? = null
    private var mIndemnificationDialogPresenterImpl: IndemnificationDialogPresenterImpl? = null
    /**
     * Built in initIndemnificationRequestModel before the listeners are set. The spinner and
     * checkbox handlers dereference it with !!, so it must exist before any user input arrives.
     */
    private var mIndemnificationRequest: IndemnificationRequest? = null
    /**
     * Set directly on the instance by newInstance rather than stored in the arguments bundle. It
     * may be null, and it is invoked with a safe call.
     */
    private var mIndemnificationSubmittedCallback: IndemnificationSubmittedCallback? = null
    private var tripDirection: String? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null

    private var mProgressDialog: ProgressDialog? = null

    companion object {
        private val tAG = IndemnificationBottomSheetFragment::class.java.simpleName
        fun newInstance(
            startTime: String?,
            recordedTime: String?,
            scheduleId: String?,
            callback: IndemnificationSubmittedCallback?,
            tripDirection: String?
        ): IndemnificationBottomSheetFragment {
            val args = Bundle()
            args.putString("indemnification_start_time", startTime)
            args.putString("indemification_recorded_time", recordedTime)
            // A null direction is stored as an empty string. It matches no TripDirection name, so
            // initIndemnificationRequestModel falls back to LOGIN.
            args.putString("TRIP_DIRECTION", tripDirection ?: "")
            args.putString("schedule_id", scheduleId)
            val fragment = IndemnificationBottomSheetFragment()
            fragment.arguments = args
            fragment.mIndemnificationSubmittedCallback = callback
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These keys must match the ones written in newInstance character for character, including
        // the spelling of the recorded-time key.
        mStartTime = arguments?.getString("indemnification_start_time")
        mRecordedTime = arguments?.getString("indemification_recorded_time")
        mScheduleId = arguments?.getString("schedule_id")
        tripDirection = arguments?.getString("TRIP_DIRECTION")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    override fun getCustomDrawable(): Int = R.drawable.indem_dialog

    override fun isCancelable() = false

    override fun getOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentIndemBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Order matters here. initList must run before setAdapters so the header sits at position 0.
     * The presenter must exist before getIndemnificationReasonList calls it. The request model
     * must exist before setOnClickListners wires handlers that write into it.
     */
    override fun handlePostOnCreateView(savedInstanceState: Bundle?) {
        sendIndemnificationAnalyticsEvent()
        initPresenter()
        initList()
        setAdapters()
        initTnsText()
        initIndemnificationRequestModel()
        binding!!.fragmentIndemShiftDateTv.text = mStartTime
        binding!!.fragmentIndemShiftTimeTv.text = mRecordedTime
        getIndemnificationReasonList()
        setOnClickListners()
    }

    private fun setOnClickListners() {
        binding!!.fragmentIndemCloseIw.setOnClickListener { dismissDialog() }
        binding!!.fragmentIndemCancelTv.setOnClickListener { dismissDialog() }
        binding!!.fragmentIndemTnsHeaderTv.setOnClickListener {
            val intent = Intent(requireActivity(), TermsAndConditionsActivity::class.java)
            intent.putExtra("tns_type", "indemnification_tns")
            startActivity(intent)
        }
        // The submit area stays clickable even when it is shown as disabled.
        // verifyFieldsBeforeSubmitIndemnification does the real gating.
        binding!!.fragmentIndemSubmitLayout.setOnClickListener { verifyFieldsBeforeSubmitIndemnification() }
        binding!!.fragmentIndemReasonSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, l: Long) {
                // Position 0 is the header prompt, not an actual reason
                if (position == 0) {
                    // An empty travelMode makes verifyFieldsBeforeSubmitIndemnification reject the
                    // submit with the select-reason toast.
                    mIndemnificationRequest!!.travelMode = ""
                } else {
                    // Valid because the adapter displays mReasons itself. For example, position 2
                    // is the second server reason.
                    mIndemnificationRequest!!.travelMode = mReasons[position]
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // Keeps the accepted flag and the submit button's selected state and text color in sync
        // with the checkbox.
        binding!!.fragmentIndemTnsCheckbox.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked) {
                mIndemnificationRequest!!.setAccepted(true)
                binding!!.fragmentIndemSubmitLayout.isSelected = true
                binding!!.fragmentIndemSubmitTv.setTextColor(resources.getColor(R.color.text_black))
            } else {
                mIndemnificationRequest!!.setAccepted(false)
                binding!!.fragmentIndemSubmitLayout.isSelected = false
                binding!!.fragmentIndemSubmitTv.setTextColor(resources.getColor(R.color.text_disabled))
            }
        }
    }

    private fun dismissDialog() {
        dialog?.dismiss()
    }

    private fun initPresenter() {
        mIndemnificationDialogPresenterImpl = IndemnificationDialogPresenterImpl(NetworkManager(requireActivity()), this)
    }

    private fun initList() {
        // Inserted at index 0 so that reasons appended later by getReasonListSuccess start at
        // position 1.
        mReasons.add(0, getString(R.string.indem_reason_list_header))
    }

    private fun setAdapters() {
        mReasonsAdapter = ArrayAdapter(requireActivity(), R.layout.indem_spinner_text, mReasons)
        mReasonsAdapter!!.setDropDownViewResource(R.layout.indem_spinner_text)
        binding!!.fragmentIndemReasonSpinner.adapter = mReasonsAdapter
    }

    private fun initTnsText() {
        try {
            // The two strings are joined with a single space so that only the terms part can be
            // colored below.
            val tnsText = getString(R.string.i_accept_the) + " " + getString(R.string.terms_and_conditions)
            val tnsSpannable = SpannableString(tnsText)
            // The span starts at the length of the first string, which is the index of the joining
            // space. If that string has 12 characters, the span covers index 12 to the end: the
            // space plus the terms text.
            val spos = resources.getString(R.string.i_accept_the).length
            val epos = tnsText.length
            tnsSpannable.setSpan(ForegroundColorSpan(resources.getColor(R.color.work_in_sync_blue)), spos, epos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding!!.fragmentIndemTnsHeaderTv.text = tnsSpannable
        } catch (exception: IndexOutOfBoundsException) {
            CrashlyticsLogUtil.log(tAG + exception.localizedMessage)
        }
    }

    private fun initIndemnificationRequestModel() {
        mIndemnificationRequest = IndemnificationRequest()
        mIndemnificationRequest!!.startTime = mStartTime
        // The end time is set to the start time as well, not to a separate value.
        mIndemnificationRequest!!.endTime = mStartTime
        var direction: TripDirection? = null
        // Matches the enum constant by name, ignoring case. An empty or unknown direction leaves
        // direction null and falls through to the LOGIN default.
        for (aDirection in TripDirection.values()) {
            if (aDirection.name.equals(tripDirection, ignoreCase = true)) {
                direction = aDirection
                break
            }
        }
        if (direction == null) {
            direction = TripDirection.LOGIN
        }

        // Exactly one of the two recorded fields is filled. LOGIN writes loginRecorded, and every
        // other direction writes logoutRecorded.
        if (direction == TripDirection.LOGIN) {
            mIndemnificationRequest!!.loginRecorded = mRecordedTime
        } else {
            mIndemnificationRequest!!.logoutRecorded = mRecordedTime
        }
    }

    private fun sendIndemnificationAnalyticsEvent() {
        val bundle = Bundle()
        bundle.putString("nav_type", "schedule_card")
        firebaseAnalytics!!.logEvent("indemnification_tapped_side_nav", bundle)
    }

    private fun verifyFieldsBeforeSubmitIndemnification() {
        // The reason is checked before the terms checkbox, so a user missing both only sees the
        // reason error.
        if (TextUtils.isEmpty(mIndemnificationRequest!!.travelMode)) {
            Toast.makeText(requireActivity(), getString(R.string.indem_select_reason_error), Toast.LENGTH_LONG).show()
        } else if (!binding!!.fragmentIndemTnsCheckbox.isChecked) {
            Toast.makeText(requireActivity(), getString(R.string.indem_select_tns_error), Toast.LENGTH_LONG).show()
        } else {
            // The indemnification is not sent here. Only the schedule cancellation goes out now,
            // and scheduleCancelSuccess sends the indemnification after a 200 response.
            mIndemnificationRequest!!.setAccepted(true)
            val scheduleCancellationRequest = ScheduleCancellationRequest()
            scheduleCancellationRequest.scheduleId = mScheduleId
            mIndemnificationDialogPresenterImpl!!.sendCancelScheduleRequest(scheduleCancellationRequest)
        }
    }

    private fun getIndemnificationReasonList() {
        // This inline spinner is separate from the ProgressDialog used by show/hideNetworkLoader.
        // It is hidden in getReasonListSuccess.
        binding!!.reasonListProgressBar.visibility = View.VISIBLE
        mIndemnificationDialogPresenterImpl!!.getReasonList()
    }

    override fun hideNetworkLoader() {
        // Does nothing when no dialog has been created yet or when it is already hidden.
        mProgressDialog?.apply {
            if (this.isShowing) {
                this.dismiss()
            }
        }
    }

    override fun showNetworkLoader() {
        // Each call creates a new dialog and overwrites the reference, so hideNetworkLoader only
        // reaches the most recent one.
        mProgressDialog = ProgressDialog(requireActivity(), R.style.WISProgressDialog)
        mProgressDialog!!.setMessage(requireActivity().getString(R.string.please_wait_message))
        mProgressDialog!!.setCancelable(false)
        mProgressDialog!!.show()
    }

    override fun getReasonListSuccess(reasonList: List<String>) {
        binding!!.reasonListProgressBar.visibility = View.GONE
        // Appended after the header, never replacing it, so position 0 keeps meaning "no reason
        // chosen".
        mReasons.addAll(reasonList)
        mReasonsAdapter!!.notifyDataSetChanged()
    }

    override fun getReasonListFailed(throwable: Throwable) {
        // getString needs the fragment to be attached, so the toast is skipped when it is not. The
        // exception is logged either way.
        if (isAdded) {
            showToast(getString(R.string.error_message))
        }
        CrashlyticsLogUtil.logException(throwable)
    }

    override fun scheduleCancelSuccess(jsonObjectResponse: Response<JsonObject>) {
        // Returns when the fragment is detached, because every path below needs requireActivity.
        if (activity == null) {
            return
        }

        // Any code other than 200 is treated as an error. The dialog is dismissed in the finally
        // block, whether the message was parsed or parsing threw.
        if (jsonObjectResponse.code() != 200) {
            try {
                // Reads the "message" field from the error body. An empty value falls back to the
                // generic server error text.
                var message = NetworkHelper.getJsonFromError(jsonObjectResponse).get("message").asString
                if (TextUtils.isEmpty(message)) {
                    message = requireActivity().getString(R.string.server_error_message)
                }
                hideNetworkLoader()
                Utility.showToast(message, requireActivity())
            } catch (ex: Exception) {
                CrashlyticsLogUtil.logException(ex)
            } finally {
                dismissDialog()
            }
        } else {
            var response = requireActivity().getString(R.string.schedule_cancellation_reminder_notification_success)
            // The mere presence of a "noShow" key in the body, whatever its value, switches to the
            // no-show wording. That text is handed to the presenter together with the request.
            if (jsonObjectResponse.body() != null && jsonObjectResponse.body()!!.has("noShow")) {
                response = requireActivity().getString(R.string.schedule_cancellation_reminder_notification_success_with_noshow)
            }
            mIndemnificationDialogPresenterImpl!!.sendIndemnificationSubmissionRequest(mIndemnificationRequest, response)
        }
    }

    override fun scheduleCancelFailed(throwable: Throwable) {
        if (activity == null) {
            CrashlyticsLogUtil.logException(throwable)
            return
        }

        val model = NetworkHelper.getErrorModel(
            throwable,
            requireActivity()
        )
        // A code of 0 gets a generic server error toast. Other codes are passed to
        // NetworkHelper.handleError.
        if (model.mCode == 0) {
            Utility.showToast(
                requireActivity().getString(R.string.server_error_message),
                requireActivity()
            )
        } else {
            NetworkHelper.handleError(model, requireActivity(), requireActivity())
        }
        CrashlyticsLogUtil.logException(throwable)
    }

    /**
     * The last step of the submit flow. It shows the message chosen in scheduleCancelSuccess,
     * notifies the caller, then closes the dialog.
     */
    override fun submitIndemnificationSuccess(message: String) {
        showToast(message)
        mIndemnificationSubmittedCallback?.onIndemnificationSubmitted()
        dismissDialog()
    }

    /**
     * Unlike scheduleCancelFailed, this has no code-0 branch. Every error model goes to
     * NetworkHelper.handleError, and the dialog stays open.
     */
    override fun submitIndemnificationFailed(throwable: Throwable) {
        if (activity == null) {
            CrashlyticsLogUtil.logException(throwable)
            return
        }
        val errorModel: ErrorModel = NetworkHelper.getErrorModel(throwable, requireActivity())
        NetworkHelper.handleError(errorModel, requireActivity(), requireActivity())
        CrashlyticsLogUtil.logException(throwable)
    }

    /**
     * Implemented by the caller to react after both the cancellation and the indemnification have
     * succeeded.
     */
    interface IndemnificationSubmittedCallback {
        fun onIndemnificationSubmitted()
    }
}

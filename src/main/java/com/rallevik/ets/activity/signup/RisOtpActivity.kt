/*
 * Collects a six-digit one-time code typed or auto-filled into six single-character fields, sends
 * it to the view model for verification, and on success stores the returned token and opens site
 * selection in a fresh task. Every field reports to the same TextWatcher, which submits once all
 * six are filled and otherwise moves focus forward or back. For phone sign-ins, onStart starts the
 * SMS user consent flow and registers a receiver whose consent intent is launched through
 * smsAction; the first six-digit run in the returned message is split across the fields, which
 * triggers the same submission path. A 25-second countdown gates the resend link, and a successful
 * resend stores a token and starts a new countdown. View model results reach the screen through
 * flows collected in lifecycleScope.
 */
package com.rallevik.ets.activity.signup

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonObject
import com.rallevik.ets.R
import com.rallevik.ets.activity.SiteSelectionActivity
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.broadcastreceivers.SmsBroadcastReceiver
import com.rallevik.ets.databinding.ActivityRisOtpBinding
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.models.AuthorizationModel
import com.rallevik.ets.presenters.otpverification.OtpVerificationViewModel
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.workinsync.common.prefetch.OfficePrefetcher
import com.rallevik.ets.workinsync.common.prefetch.ShuttleOfficeDataManager
import java.util.regex.Pattern
import javax.inject.Inject

/**
 * Implements TextWatcher itself so that all six code fields share one afterTextChanged handler.
 */
class RisOtpActivity : BaseActivity(), TextWatcher {

    private lateinit var viewModel: OtpVerificationViewModel
    private lateinit var binding: ActivityRisOtpBinding

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var officePrefetcher: OfficePrefetcher

    @Inject
    lateinit var networkManager: NetworkManager

    /**
     * Overwritten in readExtras, where a missing extra means true. It picks the SMS flow, the
     * resend payload key, the analytics source and the extras passed on to site selection.
     */
    private var mIsPhoneNumberEntered = false
    /**
     * Read from the "verification_text" extra, so it is null when that extra is absent.
     */
    private var mPhoneNumberOrEmail: String? = ""
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Kept in a field so onStop can unregister the same instance that onStart registered.
     */
    private var smsBroadcastReceiver: SmsBroadcastReceiver? = null
    /**
     * Starts at 1 and is pre-incremented on each resend, so the first resend passes 2, the next 3,
     * and so on.
     */
    private var resendCounter = 1
    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the activity is started. The SMS body is parsed only when the user approves the
     * consent prompt (RESULT_OK) and data is present.
     */
    private val smsAction = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> if (result.resultCode == RESULT_OK && result.data != null) getOtpFromMessage(result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)) }

    override fun getPresenter(): BasePresenterImpl? {
        return null
    }

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as RalleVikApplication).daggerComponent.inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityRisOtpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[OtpVerificationViewModel::class.java]
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // Must run before initView, which reads mIsPhoneNumberEntered to choose the "code sent"
        // message.
        readExtras()
        initView()
        initListeners()
        observeNetworkLoaderVisibility()
        observeLoginVerificationResponse()
        observeOtpVerificationResponse()
    }

    /**
     * Trims characters up to a space from each field and joins them, submitting {"otp": code} only
     * when the result is exactly six characters. For example, fields "1","2","3","4","5"," " trim
     * to "12345", so nothing is sent.
     */
    private fun validateOtp() {
        val otpFirst = binding.otpFirst.text.toString().trim { it <= ' ' }
        val otpSecond = binding.otpSecond.text.toString().trim { it <= ' ' }
        val otpThird = binding.otpThird.text.toString().trim { it <= ' ' }
        val otpFourth = binding.otpFourth.text.toString().trim { it <= ' ' }
        val otpFifth = binding.otpFifth.text.toString().trim { it <= ' ' }
        val otpSixth = binding.otpSixth.text.toString().trim { it <= ' ' }

        val enteredOtp = otpFirst + otpSecond + otpThird + otpFourth + otpFifth + otpSixth

        if (enteredOtp.length == 6) {
            val payload = JsonObject().apply {
                addProperty("otp", enteredOtp)
            }
            viewModel.verifyOtp(networkManager, payload)
        }
    }

    private fun observeOtpVerificationResponse() {
        // collect suspends until its flow ends, so the success and failure flows each get their
        // own coroutine rather than sharing one.
        lifecycleScope.launchWhenCreated {
            viewModel.otpVerificationSuccess.collect {
                onVerifyOtpSuccess(it)
            }
        }
        lifecycleScope.launchWhenCreated {
            viewModel.otpVerificationFail.collect {
                onVerifyOtpFailed(it)
            }
        }
    }

    private fun observeNetworkLoaderVisibility() {
        lifecycleScope.launchWhenCreated {
            viewModel.showNetworkLoader.collect {
                if (it) {
                    showNetworkLoader()
                } else {
                    hideNetworkLoader()
                }
            }
        }
    }

    /**
     * These flows carry the result of a resend request (verifyMobile or verifyEmail), not of code
     * verification.
     */
    private fun observeLoginVerificationResponse() {
        lifecycleScope.launchWhenCreated {
            viewModel.verificationResponseSuccess.collect {
                onVerificationSuccess(it)
            }
        }
        lifecycleScope.launchWhenCreated {
            viewModel.verificationResponseFail.collect {
                onVerificationFailed(it)
            }
        }
    }

    private fun initListeners() {
        // Both the back icon and the edit link just close this screen, returning to the previous
        // one to change the number or email.
        binding.imgBack.setOnClickListener { view ->
            finish()
        }
        binding.editTv.setOnClickListener { view ->
            finish()
        }
    }

    private fun readExtras() {
        val intent: Intent = intent
        mPhoneNumberOrEmail = intent.getStringExtra("verification_text")
        mIsPhoneNumberEntered = intent.getBooleanExtra("is_phone_number", true)
        binding.phoneNumberTv.text = mPhoneNumberOrEmail
    }

    private fun initView() {
        hideToolbar()
        initOtpEditTexts()
        // Clears prefetched office, shuttle office and shuttle tracking state every time this
        // screen is built.
        officePrefetcher.resetThePrefetcher()
        ShuttleOfficeDataManager.resetOfficeList()
        sessionManager.resetPreferenceForShuttleAdhocTracking()
        val otpSentText = binding.otpTv
        if (mIsPhoneNumberEntered) {
            otpSentText.text = getString(R.string.otp_sent_mobile)
            otpSentText.contentDescription = getString(R.string.otp_sent_mobile)
        } else {
            otpSentText.text = getString(R.string.otp_sent_email)
            otpSentText.contentDescription = getString(R.string.otp_sent_email)
        }
        // A focus event makes accessibility services announce the "code sent" text.
        otpSentText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        initTimer()
    }

    private fun initOtpEditTexts() {
        binding.otpFirst.addTextChangedListener(this)
        binding.otpSecond.addTextChangedListener(this)
        binding.otpThird.addTextChangedListener(this)
        binding.otpFourth.addTextChangedListener(this)
        binding.otpFifth.addTextChangedListener(this)
        binding.otpSixth.addTextChangedListener(this)
    }

    /**
     * Runs 25 seconds with one-second ticks. Each tick shows whole seconds left by integer
     * division, e.g. 24600 ms shows 24.
     */
    private fun initTimer() {
        object : CountDownTimer(25000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val resendText =
                    getString(R.string.`in`) + " " + millisUntilFinished / 1000 + " " + getString(R.string.sec)
                binding.didntReceiveTv.text = resendText
            }

            override fun onFinish() {
                hideProgressCircle()
            }
        }.start()
    }

    /**
     * Despite its name, this hides the countdown text and enables resend by attaching its click
     * listener and colouring it. Until the first countdown finishes, the resend view has no
     * listener.
     */
    private fun hideProgressCircle() {
        binding.didntReceiveTv.visibility = View.GONE
        val resendTv = binding.resendTv
        resendTv.setOnClickListener { v ->
            resend()
            firebaseAnalytics.logEvent("re_send_otp_tapped_home", null)
        }
        resendTv.setTextColor(ContextCompat.getColor(this, R.color.bg_pmry_500))
    }

    override fun onStart() {
        super.onStart()
        // Registration happens on every start and is undone in onStop, so the receiver is active
        // only while the screen is visible.
        if (mIsPhoneNumberEntered) {
            initSmsRetriever()
            registerBroadcastReceiver()
        }
    }

    private fun initSmsRetriever() {
        val client = SmsRetriever.getClient(this)
        // A null sender lets the consent flow accept a one-time-code SMS from any sender.
        client.startSmsUserConsent(null)
    }

    private fun registerBroadcastReceiver() {
        smsBroadcastReceiver =
            SmsBroadcastReceiver().apply {
                setSmsBroadcastReceiverListener(object : SmsBroadcastReceiver.SmsBroadcastReceiverListener {
                    override fun onSuccess(intent: Intent) {
                        smsAction.launch(intent)
                    }

                    override fun onFailure() {
                        // Nothing to do on failure
                    }
                })
            }
        // The filter accepts only broadcasts from senders holding SmsRetriever.SEND_PERMISSION. On
        // API 33 and above, the overload with a flag marks the receiver as exported, because the
        // broadcast comes from Play services, another app.
        val field = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(smsBroadcastReceiver, field, SmsRetriever.SEND_PERMISSION, null, RECEIVER_EXPORTED)
        } else {
            registerReceiver(
                smsBroadcastReceiver,
                field, SmsRetriever.SEND_PERMISSION, null
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // Mirrors the condition in onStart. The receiver reference is non-null once any start has
        // registered it.
        if (mIsPhoneNumberEntered && smsBroadcastReceiver != null) {
            unregisterReceiver(smsBroadcastReceiver)
        }
    }

    private fun getOtpFromMessage(message: String?) {
        // Takes the first run of six digits. "Your code 482913 expires" yields "482913". A longer
        // run such as "1234567" yields "123456".
        val pattern = Pattern.compile("(\\d{6})")
        val matcher = pattern.matcher(message)
        if (matcher.find()) {
            fillEditText(matcher.group(1))
        }
    }

    private fun fillEditText(otpString: String) {
        // A six-digit match always passes this check, which also guards any other caller.
        if (otpString.length != 6) return
        firebaseAnalytics.logEvent("auto_otp_read", null)
        // Each setText fires afterTextChanged. After the sixth, all fields are filled, and
        // validateOtp submits the code.
        binding.otpFirst.setText(otpString.substring(0, 1))
        binding.otpSecond.setText(otpString.substring(1, 2))
        binding.otpThird.setText(otpString.substring(2, 3))
        binding.otpFourth.setText(otpString.substring(3, 4))
        binding.otpFifth.setText(otpString.substring(4, 5))
        binding.otpSixth.setText(otpString.substring(5, 6))
    }

    private fun resend() {
        // Re-reads the original extra, so a resend always targets the number or email this screen
        // was opened with.
        mPhoneNumberOrEmail = intent.getStringExtra("verification_text")
        resetOtpValues()
        val jsonObject = JsonObject()
        if (mIsPhoneNumberEntered) {
            jsonObject.addProperty("mobileNumber", mPhoneNumberOrEmail)
            // Mobile resends pass an empty string and the incremented counter. Email resends use
            // only the payload.
            viewModel.verifyMobile(networkManager, jsonObject, "", ++resendCounter)
        } else {
            jsonObject.addProperty("emailId", mPhoneNumberOrEmail)
            viewModel.verifyEmail(networkManager, jsonObject)
        }
    }

    /**
     * Each setText("") fires afterTextChanged, which can move focus backwards. The final
     * requestFocus leaves the cursor on the first field whatever those handlers did.
     */
    private fun resetOtpValues() {
        binding.otpFirst.setText("")
        binding.otpSecond.setText("")
        binding.otpThird.setText("")
        binding.otpFourth.setText("")
        binding.otpFifth.setText("")
        binding.otpSixth.setText("")
        binding.otpFirst.requestFocus()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // No need to do anything
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // No need to do anything
    }

    /**
     * Branch order matters. The all-filled check comes first so that the sixth digit submits
     * instead of moving focus. Next, a focused non-empty field advances, e.g. typing into the
     * second field moves to the third. Last, a focused empty field steps back, e.g. clearing the
     * fourth moves to the third. The first field has no backward step.
     */
    override fun afterTextChanged(e: Editable) {
        when {
            // all edit text filled
            checkOtpEntered() -> {
                validateOtp()
            }
            // move to next edit text one.
            binding.otpFirst.hasFocus() && binding.otpFirst.text.isNotEmpty() -> {
                binding.otpSecond.requestFocus()
            }
            binding.otpSecond.hasFocus() && binding.otpSecond.text.isNotEmpty() -> {
                binding.otpThird.requestFocus()
            }
            binding.otpThird.hasFocus() && binding.otpThird.text.isNotEmpty() -> {
                binding.otpFourth.requestFocus()
            }
            binding.otpFourth.hasFocus() && binding.otpFourth.text.isNotEmpty() -> {
                binding.otpFifth.requestFocus()
            }
            binding.otpFifth.hasFocus() && binding.otpFifth.text.isNotEmpty() -> {
                binding.otpSixth.requestFocus()
            }
            // if the focused edit text is empty, move focus to the previous one
            binding.otpSixth.hasFocus() && binding.otpSixth.text.isEmpty() -> {
                binding.otpFifth.requestFocus()
            }
            binding.otpFifth.hasFocus() && binding.otpFifth.text.isEmpty() -> {
                binding.otpFourth.requestFocus()
            }
            binding.otpFourth.hasFocus() && binding.otpFourth.text.isEmpty() -> {
                binding.otpThird.requestFocus()
            }
            binding.otpThird.hasFocus() && binding.otpThird.text.isEmpty() -> {
                binding.otpSecond.requestFocus()
            }
            binding.otpSecond.hasFocus() && binding.otpSecond.text.isEmpty() -> {
                binding.otpFirst.requestFocus()
            }
        }
    }

    /**
     * True only when all six fields hold text. Any exception other than NullPointerException
     * propagates.
     */
    private fun checkOtpEntered(): Boolean {
        try {
            if ((binding.otpFirst.text.isNotEmpty()) && (binding.otpSecond.text.isNotEmpty()) &&
                (binding.otpThird.text.isNotEmpty()) && (binding.otpFourth.text.isNotEmpty()) &&
                (binding.otpFifth.text.isNotEmpty()) && (binding.otpSixth.text.isNotEmpty())
            ) return true
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        return false
    }

    private fun onVerifyOtpSuccess(authorizationModel: AuthorizationModel) {
        addLoginMethodAnalytics()
        // The token is stored before Utility.updateMisApiService runs, and before navigation
        // leaves this screen.
        sessionManager.setUUID(authorizationModel.authorizationToken)
        Utility.updateMisApiService(this)
        goToSiteSelectionActivity()
    }

    private fun addLoginMethodAnalytics() {
        val params = Bundle()
        if (mIsPhoneNumberEntered) {
            params.putString("source", "phone_number")
        } else {
            params.putString("source", "email")
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, params)
    }

    private fun goToSiteSelectionActivity() {
        // The unused identifier becomes an empty string: an email sign-in passes "" as the phone
        // number, and a phone sign-in passes "" as the email.
        var enteredPhoneNumber: String? = ""
        var enteredEmail: String?
        if (mIsPhoneNumberEntered) {
            enteredPhoneNumber = mPhoneNumberOrEmail
            enteredEmail = ""
        } else {
            enteredEmail = mPhoneNumberOrEmail
        }
        // Marks terms accepted and the code filled in the session before leaving, so the stored
        // session reflects a completed sign-in.
        sessionManager.setTermsAndConditionsAccepted()
        sessionManager.setOTPFILLED("true")
        sessionManager.setEnteredPhoneNumber(enteredPhoneNumber)
        sessionManager.setEnteredEmail(enteredEmail)
        val intent = Intent(this, SiteSelectionActivity::class.java)
        intent.putExtra("phone_number", enteredPhoneNumber)
        intent.putExtra("email", enteredEmail)
        // NEW_TASK with CLEAR_TASK removes this screen and everything beneath it, so back from
        // site selection cannot return to sign-in.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    private fun onVerifyOtpFailed(throwable: Throwable) {
        // Clears every field, refocusing the first, and gives each field the error background
        // before the shared error handling runs.
        resetOtpValues()
        binding.otpFirst.background = ContextCompat.getDrawable(this, R.drawable.error_text_box_bg)
        binding.otpSecond.background = ContextCompat.getDrawable(this, R.drawable.error_text_box_bg)
        binding.otpThird.background = ContextCompat.getDrawable(this, R.drawable.error_text_box_bg)
        binding.otpFourth.background = ContextCompat.getDrawable(this, R.drawable.error_text_box_bg)
        binding.otpFifth.background = ContextCompat.getDrawable(this, R.drawable.error_text_box_bg)
        binding.otpSixth.background = ContextCompat.getDrawable(this, R.drawable.error_text_box_bg)
        handleError(getErrorModel(throwable))
    }

    fun showNetworkLoader() {
        // Shows the base class loader with the app logo and a wait message. The loader flow in
        // observeNetworkLoaderVisibility calls this overload.
        super.showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message))
    }

    private fun onVerificationSuccess(authorizationModel: AuthorizationModel) {
        // Hides the loader here, so the screen is cleared even if the loader flow does not emit
        // false first.
        hideNetworkLoader()
        sessionManager.setUUID(authorizationModel.authorizationToken)
        // Starts a new 25-second countdown after a successful resend.
        initTimer()
    }

    private fun onVerificationFailed(throwable: Throwable) {
        // A failed resend only reports the error. The fields and the countdown are left as they
        // are.
        handleError(getErrorModel(throwable))
    }
}

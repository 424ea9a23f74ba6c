/*
 * Runs a second sign-in step that checks a six-digit one-time code, or, when the launching intent
 * carries an SSO URL, hosts an SSO web fragment instead. The activity is the view for
 * TwoFactorAuthenticationPresenterImp: after a connectivity check it asks the presenter to send a
 * code by email or phone, and the presenter answers through
 * onVerificationSuccess/onVerificationFailed and onVerifyOtpSuccess/onVerifyOtpFailed. Six
 * single-character fields share one TextWatcher that moves focus forward on entry and back on
 * deletion. Between onStart and onStop, while phone mode is on, an SMS receiver and SMS User
 * Consent fill the fields from an incoming message. A verified code re-arms the two-factor alarm,
 * clears the session's show flag and finishes.
 */
package com.rallevik.ets.twofactorauth.view

import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonObject
import com.rallevik.ets.R
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.broadcastreceivers.SmsBroadcastReceiver
import com.rallevik.ets.databinding.TwoFactorVerifiactionMainBinding
import com.rallevik.ets.models.AuthorizationModel
import com.rallevik.ets.models.SettingsModel
import com.rallevik.ets.session.ProfileTagModel
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.twofactorauth.AlarmUtility
import com.rallevik.ets.twofactorauth.HeightProvider
import com.rallevik.ets.twofactorauth.presenter.TwoFactorAuthenticationPresenterImp
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.utils.NetworkStateManager
import java.util.regex.Pattern

/**
 * Acts as its own TextWatcher for the six code fields and its own click listener for the resend
 * and confirm buttons.
 */
class TwoFactorOtpVerificationActivity : BaseActivity(), ITwoFactorAuthenticationView,
    TextWatcher, View.OnClickListener {

    private lateinit var binding: TwoFactorVerifiactionMainBinding
    /**
     * Both modes start true and are overwritten from settings only on the non-SSO path in
     * handleOptionVisibility; onResume, onClick, onStart and onStop read them.
     */
    private var reAuthenticationModeEmail = true
    private var reAuthenticationModePhone = true
    private lateinit var presenter: TwoFactorAuthenticationPresenterImp
    /**
     * Nullable so onVerificationSuccess can cancel a running countdown before starting a new one.
     */
    private var timer: CountDownTimer? = null
    /**
     * Assigned in registerBroadcastReceiver and unregistered in onStop, under the same phone-mode
     * condition.
     */
    private lateinit var smsBroadcastReceiver: SmsBroadcastReceiver
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var settingModel: SettingsModel
    private var ssoUrl = ""
    private var ssoEmail = ""
    private var ssoName = ""
    private var ssoTenantId = ""
    /**
     * Registered as a property initializer, so the launcher exists before the activity is started,
     * as the Activity Result API requires. Only a successful result with data is used; its SMS
     * text goes to getOtpFromMessage.
     */
    private val smsAction =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK && result.data != null) {
                val message: String =
                    result.data!!.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)!!
                getOtpFromMessage(message)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as RalleVikApplication).daggerComponent.inject(this)
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        // Lets the window lay out past the screen edges, under the system bars.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        binding = TwoFactorVerifiactionMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ssoUrl = intent.getStringExtra("ssoUrl").toString()
        ssoEmail = intent.getStringExtra("ssoEmail").toString()
        ssoName = intent.getStringExtra("sso_name").toString()
        ssoTenantId = intent.getStringExtra("ssoTenantId").toString()
        firebaseAnalytics = FirebaseAnalytics.getInstance(this@TwoFactorOtpVerificationActivity)
        sessionManager = SessionManager(this@TwoFactorOtpVerificationActivity)
        sessionManager.buid
        settingModel = sessionManager.settingsModel
        val alarmUtility = AlarmUtility()
        // Any pending two-factor alarm is cancelled while this screen is open; it is set again
        // only in onVerifyOtpSuccess.
        alarmUtility.cancelAlarm(this@TwoFactorOtpVerificationActivity)
        initPresenter()
        hideToolbar()
        // SSO path: the web fragment fills its container and the code box is hidden; initView is
        // not called, so the OTP buttons get no listeners here.
        if (ssoUrl.isNotEmpty()) {
            binding.webViewSsoContainer.visibility = View.VISIBLE
            supportFragmentManager.beginTransaction().replace(
                R.id.web_view_sso_container,
                SSOWebFragment.newInstance(ssoUrl, ssoEmail, ssoName, ssoTenantId)
            ).addToBackStack(null).commit()
            binding.tfaLayout.rlOtpDialogBox.visibility = View.GONE
        } else {
            initView()
            // Resend stays disabled until the countdown ends or a send or verify call fails.
            binding.tfaLayout.btnResendOtp.isEnabled = false
            handleOptionVisibility()
        }
        handleSosWidget()
    }

    private fun initView() {
        binding.tfaLayout.btnResendOtp.setOnClickListener(this)
        binding.tfaLayout.btnConfirmOtp.setOnClickListener(this)
    }

    private fun handleSosWidget() {
        // The widget is shown only when SOS is enabled and the covid tag is absent or not RED.
        if (settingModel.sosEnabled) {
            val covidTag: ProfileTagModel? = sessionManager.covidTag
            if (covidTag == null) {
                showSOS()
            } else {
                if ("RED".equals(covidTag.value, ignoreCase = true)) {
                    // Hide sos widget
                } else {
                    showSOS()
                }
            }
        }
    }

    private fun showSOS() {
        val heightProvider = HeightProvider(this@TwoFactorOtpVerificationActivity).init()
        // Moves the SOS widget by the height the listener reports. Example: paddingBottom 16 and
        // height 300 give 16 - 300 + 70 = -214, shifting the widget up by 214 px.
        heightProvider.setHeightListener { height: Int ->
            binding.frSosWidgetContainer.translationY =
                binding.frSosWidgetContainer.paddingBottom.toFloat() - height.toFloat() + 70
        }
        // commitAllowingStateLoss lets the transaction go through even after the state has been
        // saved, instead of throwing.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fr_sos_widget_container, SosWidgetFragment())
            .addToBackStack("SOS Widget").commitAllowingStateLoss()
    }

    private fun initPresenter() {
        presenter = TwoFactorAuthenticationPresenterImp(this, NetworkManager(this))
    }

    override fun getPresenter(): BasePresenterImpl {
        return presenter
    }

    private fun showOtpField() {
        binding.tfaLayout.llOtp.visibility = View.VISIBLE
        binding.tfaLayout.btnResendOtp.visibility = View.VISIBLE
        binding.tfaLayout.txtTimeInSec.visibility = View.VISIBLE
        binding.tfaLayout.llSec.visibility = View.VISIBLE
    }

    private fun hideOtpInputOption() {
        binding.tfaLayout.llOtp.visibility = View.GONE
        binding.tfaLayout.btnResendOtp.visibility = View.GONE
        binding.tfaLayout.txtTimeInSec.visibility = View.GONE
        binding.tfaLayout.llSec.visibility = View.GONE
    }

    /**
     * Three cases: both modes show the radio choices and hide the code input; one mode sends a
     * code at once; with neither mode set, nothing on screen changes.
     */
    private fun handleOptionVisibility() {
        reAuthenticationModeEmail = settingModel.reAuthenticationModeEmail
        reAuthenticationModePhone = settingModel.reAuthenticationModePhone
        // With both modes, the code row stays hidden, so the first confirm tap sends a code for
        // the chosen option rather than validating (see onClick).
        if (reAuthenticationModeEmail && reAuthenticationModePhone) {
            binding.tfaLayout.rdPhoneOption.visibility = View.VISIBLE
            binding.tfaLayout.rdEmailOption.visibility = View.VISIBLE
            hideOtpInputOption()
        } else if (reAuthenticationModeEmail) {
            screenChangeForOneOption(
                getString(R.string.otp_sent_on_email),
                "email"
            )
        } else if (reAuthenticationModePhone) {
            screenChangeForOneOption(
                getString(R.string.otp_sent_on_number),
                "phone"
            )
        }
    }

    override fun onResume() {
        super.onResume()
        if (ssoUrl.isEmpty()) {
            // The keyboard opens unless both modes are on, because in that case the code fields
            // stay hidden until an option is chosen.
            if (!reAuthenticationModeEmail || !reAuthenticationModePhone) {
                openKeyboard()
            }
            // Runs on every resume; any earlier registration of this watcher on the six fields is
            // removed first, so each field holds it once.
            initOtpEditTexts()
        }
    }

    private fun openKeyboard() {
        val viewTreeObserver: ViewTreeObserver = binding.tfaLayout.edtFiOtp.getViewTreeObserver()
        // The listener removes itself on its first call, so the keyboard is toggled once, after
        // the first field is ready to draw; returning true lets that draw go ahead.
        viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                binding.tfaLayout.edtFiOtp.viewTreeObserver.removeOnPreDrawListener(this)
                val inputMethodManager = getSystemService(
                    INPUT_METHOD_SERVICE
                ) as InputMethodManager
                inputMethodManager.toggleSoftInputFromWindow(
                    binding.tfaLayout.edtFiOtp.applicationWindowToken, InputMethodManager.SHOW_FORCED, 0
                )
                return true
            }
        })
        binding.tfaLayout.edtFiOtp.requestFocus()
    }

    private fun initOtpEditTexts() {
        binding.tfaLayout.edtFiOtp.removeTextChangedListener(this)
        binding.tfaLayout.edtSeOtp.removeTextChangedListener(this)
        binding.tfaLayout.edtThOtp.removeTextChangedListener(this)
        binding.tfaLayout.edtFoOtp.removeTextChangedListener(this)
        binding.tfaLayout.edtFifthOtp.removeTextChangedListener(this)
        binding.tfaLayout.edtSixthOtp.removeTextChangedListener(this)
        binding.tfaLayout.edtFiOtp.addTextChangedListener(this)
        binding.tfaLayout.edtSeOtp.addTextChangedListener(this)
        binding.tfaLayout.edtThOtp.addTextChangedListener(this)
        binding.tfaLayout.edtFoOtp.addTextChangedListener(this)
        binding.tfaLayout.edtFifthOtp.addTextChangedListener(this)
        binding.tfaLayout.edtSixthOtp.addTextChangedListener(this)
    }

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
    /**
     * The Editable is ignored; the changed field is inferred from focus. Forward moves are checked
     * first: a focused non-empty field among the first five passes focus on. Otherwise a focused
     * empty field among the last five passes focus back. Example: typing 4 in the third field
     * moves focus to the fourth; clearing the fifth moves it to the fourth. A filled sixth field
     * and an empty first field keep focus.
     */
    override fun afterTextChanged(editable: Editable) {
        if (binding.tfaLayout.edtFiOtp.hasFocus() && binding.tfaLayout.edtFiOtp.text.length > 0) {
            binding.tfaLayout.edtSeOtp.requestFocus()
            return
        } else if (binding.tfaLayout.edtSeOtp.hasFocus() && binding.tfaLayout.edtSeOtp.text.length > 0) {
            binding.tfaLayout.edtThOtp.requestFocus()
            return
        } else if (binding.tfaLayout.edtThOtp.hasFocus() && binding.tfaLayout.edtThOtp.text.length > 0) {
            binding.tfaLayout.edtFoOtp.requestFocus()
            return
        } else if (binding.tfaLayout.edtFoOtp.hasFocus() && binding.tfaLayout.edtFoOtp.text.length > 0) {
            binding.tfaLayout.edtFifthOtp.requestFocus()
            return
        } else if (binding.tfaLayout.edtFifthOtp.hasFocus() && binding.tfaLayout.edtFifthOtp.text.length > 0) {
            binding.tfaLayout.edtSixthOtp.requestFocus()
            return
        }
        // Backward moves run only when no forward move returned above, so they fire only for a
        // field that was just emptied.
        if (binding.tfaLayout.edtSixthOtp.hasFocus()) {
            if (binding.tfaLayout.edtSixthOtp.text.length == 0) {
                binding.tfaLayout.edtFifthOtp.requestFocus()
                return
            }
        }
        if (binding.tfaLayout.edtFifthOtp.hasFocus()) {
            if (binding.tfaLayout.edtFifthOtp.text.length == 0) {
                binding.tfaLayout.edtFoOtp.requestFocus()
                return
            }
        }
        if (binding.tfaLayout.edtFoOtp.hasFocus()) {
            if (binding.tfaLayout.edtFoOtp.text.length == 0) {
                binding.tfaLayout.edtThOtp.requestFocus()
                return
            }
        }
        if (binding.tfaLayout.edtThOtp.hasFocus()) {
            if (binding.tfaLayout.edtThOtp.text.length == 0) {
                binding.tfaLayout.edtSeOtp.requestFocus()
                return
            }
        }
        if (binding.tfaLayout.edtSeOtp.hasFocus()) {
            if (binding.tfaLayout.edtSeOtp.text.length == 0) {
                binding.tfaLayout.edtFiOtp.requestFocus()
            }
        }
    }

    /**
     * Hides both radio choices and asks for a code on the single enabled channel.
     */
    private fun screenChangeForOneOption(message: String, option: String) {
        binding.tfaLayout.txtOtpMessage.text = message
        binding.tfaLayout.rdPhoneOption.visibility = View.GONE
        binding.tfaLayout.rdEmailOption.visibility = View.GONE
        handleOtpCall(option)
    }

    /**
     * The connectivity result arrives through the listener. With no connection, a toast is shown
     * and resend is re-enabled so the user can retry.
     */
    private fun handleOtpCall(emailOrPhoneOption: String) {
        NetworkStateManager.isInternetAvailable(
            this@TwoFactorOtpVerificationActivity,
            object : NetworkStateManager.InternetListener {
                override fun isInternetAvailable(isAvailable: Boolean) {
                    if (isAvailable) {
                        presenter.sentOtpForTFA(emailOrPhoneOption)
                    } else {
                        showToastMessage(getString(R.string.no_internet_connection))
                        enableResendButton()
                    }
                }
            })
    }

    /**
     * Resend clears the fields and any error, shows the countdown row and sends again on the
     * enabled channel(s). Confirm validates only when the code row is visible; otherwise it starts
     * the both-modes flow by sending for the selected option.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_resend_otp -> {
                binding.tfaLayout.llSec.visibility = View.VISIBLE
                clearOtpFiled()
                binding.tfaLayout.txtError.visibility = View.GONE
                if (reAuthenticationModeEmail && reAuthenticationModePhone) {
                    checkOptionForOtp()
                } else if (reAuthenticationModeEmail) {
                    handleOtpCall("email")
                } else if (reAuthenticationModePhone) {
                    handleOtpCall("phone")
                }
            }

            R.id.btn_confirm_otp -> if (binding.tfaLayout.llOtp.visibility == View.VISIBLE) {
                validateOtp()
            } else {
                checkOptionForOtp()
            }

            else -> {}
        }
    }

    /**
     * Email only when its radio button is checked; in every other case, including none checked,
     * phone is used.
     */
    private fun checkOptionForOtp() {
        if (binding.tfaLayout.rdEmailOption.isChecked) {
            handleOtpCall("email")
        } else {
            handleOtpCall("phone")
        }
    }

    private fun disableResendOtpButton() {
        binding.tfaLayout.btnResendOtp.background = ContextCompat.getDrawable(
            this@TwoFactorOtpVerificationActivity,
            R.drawable.wis_round_8_fill_disable
        )
        binding.tfaLayout.btnResendOtp.isEnabled = false
        binding.tfaLayout.btnResendOtp.setTextColor(
            ContextCompat.getColor(
                this@TwoFactorOtpVerificationActivity, R.color.text_disabled
            )
        )
    }

    private fun validateOtp() {
        // The six fields are joined in order; a request is sent only when the joined text is
        // exactly six characters long. For example, 1,2,3,4,5,6 gives "123456".
        val otp = "" + binding.tfaLayout.edtFiOtp.text + binding.tfaLayout.edtSeOtp.text + binding.tfaLayout.edtThOtp.text + binding.tfaLayout.edtFoOtp.text + binding.tfaLayout.edtFifthOtp.text + binding.tfaLayout.edtSixthOtp.text
        if (otp.length == 6) {
            NetworkStateManager.isInternetAvailable(
                this@TwoFactorOtpVerificationActivity,
                object : NetworkStateManager.InternetListener {
                    override fun isInternetAvailable(isAvailable: Boolean) {
                        if (isAvailable) {
                            val jsonObject = JsonObject()
                            // The code goes to the presenter as a JSON object of the form {"otp":
                            // "123456"}.
                            jsonObject.addProperty("otp", otp)
                            presenter.verifyOtp(jsonObject)
                        } else {
                            showToastMessage(getString(R.string.no_internet_connection))
                        }
                    }
                })
        } else {
            handleErrorForOtpText()
        }
    }

    private fun handleErrorForOtpText() {
        // The fourth field's background is wrapped and tinted with the error colour, and that one
        // Drawable object is then set on all six fields.
        val drawableForOtpTextBox = binding.tfaLayout.edtFoOtp.background
        val wrappedDrawable: Drawable = DrawableCompat.wrap(drawableForOtpTextBox)
        DrawableCompat.setTint(
            wrappedDrawable, ContextCompat.getColor(this@TwoFactorOtpVerificationActivity, R.color.bg_sem_error)
        )
        binding.tfaLayout.edtFoOtp.background = wrappedDrawable
        binding.tfaLayout.edtSeOtp.background = wrappedDrawable
        binding.tfaLayout.edtThOtp.background = wrappedDrawable
        binding.tfaLayout.edtFiOtp.background = wrappedDrawable
        binding.tfaLayout.edtFifthOtp.background = wrappedDrawable
        binding.tfaLayout.edtSixthOtp.background = wrappedDrawable
        showError(getString(R.string.enter_valid_otp))
    }

    private fun showError(message: String) {
        binding.tfaLayout.txtError.visibility = View.VISIBLE
        binding.tfaLayout.txtError.text = message
    }

    /**
     * Focus goes to the first field before clearing. Each setText then fires afterTextChanged with
     * the first field focused and empty, which moves nothing, so focus stays on the first field.
     */
    private fun clearOtpFiled() {
        binding.tfaLayout.edtFiOtp.requestFocus()
        binding.tfaLayout.edtFiOtp.setText("")
        binding.tfaLayout.edtSeOtp.setText("")
        binding.tfaLayout.edtThOtp.setText("")
        binding.tfaLayout.edtFoOtp.setText("")
        binding.tfaLayout.edtFifthOtp.setText("")
        binding.tfaLayout.edtSixthOtp.setText("")
    }

    private fun initTimer() {
        // Counts down 25 seconds in one-second ticks. onTick shows whole seconds left, e.g. 24987
        // ms gives "24 sec"; a value of 0 is skipped, so "0 sec" never appears. onFinish hides the
        // row and enables resend.
        timer = object : CountDownTimer(25000, 1000) {
            override fun onTick(l: Long) {
                val sec: Int = (l / 1000).toInt()
                if (sec != 0) {
                    binding.tfaLayout.txtTimeInSec.text = "$sec sec"
                }
            }

            override fun onFinish() {
                enableResendButton()
            }
        }.start()
    }

    /**
     * Reverses disableResendOtpButton: enabled background, white text, and the countdown row
     * hidden.
     */
    private fun enableResendButton() {
        binding.tfaLayout.llSec.visibility = View.GONE
        binding.tfaLayout.btnResendOtp.background = ContextCompat.getDrawable(
            baseContext, R.drawable.wis_button_background
        )
        binding.tfaLayout.btnResendOtp.isEnabled = true
        binding.tfaLayout.btnResendOtp.setTextColor(
            ContextCompat.getColor(
                baseContext, R.color.white_color
            )
        )
    }

    override fun onStart() {
        super.onStart()
        // Because the phone flag defaults to true, this also runs on the SSO path, where settings
        // are never read; onStop checks the same flag.
        if (reAuthenticationModePhone) {
            initSmsRetriever()
            registerBroadcastReceiver()
        }
    }

    private fun initSmsRetriever() {
        val mClient = SmsRetriever.getClient(this@TwoFactorOtpVerificationActivity)
        // A null sender means SMS User Consent accepts a matching message from any sender.
        mClient.startSmsUserConsent(null)
    }

    private fun registerBroadcastReceiver() {
        smsBroadcastReceiver = SmsBroadcastReceiver()
        smsBroadcastReceiver.setSmsBroadcastReceiverListener(object : SmsBroadcastReceiver.SmsBroadcastReceiverListener {
            override fun onSuccess(intent: Intent) {
                // The receiver's intent opens the system consent prompt; smsAction receives the
                // message if the user allows it.
                smsAction.launch(intent)
            }

            override fun onFailure() {}
        })
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
        // From API 33 the overload with a flag is used and marks the receiver exported, since the
        // broadcast comes from Play services in another process. On every version the permission
        // argument accepts only senders that hold it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                smsBroadcastReceiver,
                intentFilter,
                "com.google.android.gms.auth.api.phone.permission.SEND",
                null,
                RECEIVER_EXPORTED
            )
        } else {
            this@TwoFactorOtpVerificationActivity.registerReceiver(
                smsBroadcastReceiver,
                intentFilter,
                "com.google.android.gms.auth.api.phone.permission.SEND",
                null
            )
        }
    }

    override fun onStop() {
        super.onStop()
        if (reAuthenticationModePhone) {
            // Unregistering a receiver that is not registered throws IllegalArgumentException; it
            // is caught and its stack trace printed.
            try {
                unregisterReceiver(smsBroadcastReceiver)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }

    private fun getOtpFromMessage(message: String) {
        // Takes the first run of six digits in the message; e.g. "Your code is 305118" gives
        // 305118. A message without six digits in a row leaves the fields unchanged.
        val p = Pattern.compile("(\\d{6})")
        val m = p.matcher(message)
        if (m.find()) {
            fillEditText(m.group(1))
        }
    }

    private fun fillEditText(otp: String) {
        // Each digit goes into its own field in order; every setText fires the watcher, which
        // moves focus along the fields.
        if (otp.length != 6) return
        firebaseAnalytics.logEvent("auto_otp_read", null)
        binding.tfaLayout.edtFiOtp.setText(otp.substring(0, 1))
        binding.tfaLayout.edtSeOtp.setText(otp.substring(1, 2))
        binding.tfaLayout.edtThOtp.setText(otp.substring(2, 3))
        binding.tfaLayout.edtFoOtp.setText(otp.substring(3, 4))
        binding.tfaLayout.edtFifthOtp.setText(otp.substring(4, 5))
        binding.tfaLayout.edtSixthOtp.setText(otp.substring(5, 6))
    }

    fun showToastMessage(message: String) {
        Toast.makeText(this@TwoFactorOtpVerificationActivity, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Called after a code is sent: the code row appears, resend is locked, and any running
     * countdown is cancelled before a new 25-second one starts, so only one timer ticks.
     */
    override fun onVerificationSuccess() {
        showOtpField()
        disableResendOtpButton()
        timer?.cancel()
        initTimer()
    }

    /**
     * A failed send is passed to the base error handling, resend is unlocked at once, and the
     * server message is shown under the fields.
     */
    override fun onVerificationFailed(throwable: Throwable) {
        val errorModel = getErrorModel(throwable)
        handleError(errorModel)
        enableResendButton()
        showError(errorModel.mMessage)
    }

    override fun showNetworkLoader() {
        super.showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_key))
    }

    /**
     * The two-factor alarm is cancelled and set again, the session is marked as not needing the
     * check, and the screen closes.
     */
    override fun onVerifyOtpSuccess(model: AuthorizationModel) {
        val alarmUtility = AlarmUtility()
        alarmUtility.cancelAlarm(this@TwoFactorOtpVerificationActivity)
        alarmUtility.setAlarmForTwoFactorAuthentication(this@TwoFactorOtpVerificationActivity)
        sessionManager.setShouldShowTFA(false)
        finish()
    }

    /**
     * Like a failed send, but the fields are also cleared and focus returns to the first field.
     */
    override fun onVerifyOtpFailed(throwable: Throwable) {
        val errorModel = getErrorModel(throwable)
        handleError(errorModel)
        enableResendButton()
        clearOtpFiled()
        showError(errorModel.mMessage)
    }

    /**
     * The session is marked as still needing the check. The SSO path finishes only this activity;
     * the code path calls finishAffinity, which also finishes the activities below it in the task
     * that share its affinity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        sessionManager.setShouldShowTFA(true)
        if (ssoUrl.isNotEmpty()) {
            finish()
        } else {
            finishAffinity()
        }
    }
}

/*
 * A login screen that accepts either a phone number or an email address, depending on the boolean
 * intent extra "is_phone_number", checks the input and asks the view model whether SSO is set up
 * for that username. Results come back through view model flows collected from onCreate. If any
 * returned SSO entry is enabled, an SSO bottom sheet opens; otherwise a mobile or email
 * verification request is sent, and a successful reply stores the authorization token and opens
 * the OTP screen. In phone mode a country list is loaded from an asset JSON. The chosen country's
 * dial code is kept in countryCodeTv's text and its country letters in that view's tag.
 */
package com.rallevik.ets.activity.signup

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonObject
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.activity.TermsAndConditionsActivity
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.custom.CountryListDialog
import com.rallevik.ets.custom.DialogHelper
import com.rallevik.ets.custom.StringManipulationHelper
import com.rallevik.ets.databinding.ActivityRisLoginBinding
import com.rallevik.ets.databinding.LoginErrorDialogBinding
import com.rallevik.ets.extension.disableTextSelectionAndRestrictCharacters
import com.rallevik.ets.helper.CountryFlagHelper
import com.rallevik.ets.interfaces.CountryClickListener
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.models.AuthorizationModel
import com.rallevik.ets.models.CountryModel
import com.rallevik.ets.models.LoginDetails
import com.rallevik.ets.models.SSODetails
import com.rallevik.ets.presenters.mobileverification.MobileVerificationViewModel
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.twofactorauth.SSOResponse
import com.rallevik.ets.twofactorauth.ssobottomsheet.NavigatedFrom
import com.rallevik.ets.twofactorauth.ssobottomsheet.SSOBottomDialogFragment
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.utils.NetworkStateManager
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import java.util.Locale
import java.util.UUID

/**
 * Implements TextWatcher only so that afterTextChanged can clear a shown error as soon as the user
 * edits the input.
 */
class RISLoginActivity : BaseActivity(), TextWatcher {
    private lateinit var binding: ActivityRisLoginBinding
    private var dialog: CountryListDialog? = null
    private var countriesJson: String? = null
    /**
     * Read once from the intent in onCreate; other classes can read it but only this class can
     * change it.
     */
    var isLoginByPhone = false
        private set
    lateinit var viewModel: MobileVerificationViewModel

    /**
     * isLoginByPhone has to be set before setUpScreenChanges and before the email restriction
     * check at the end, because both branch on it. readExtras runs after the input has been
     * configured, so prefilled text goes into a field that already has its email or phone
     * settings.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityRisLoginBinding.inflate(layoutInflater)
        (applicationContext as RalleVikApplication).daggerComponent.inject(this)
        viewModel = ViewModelProvider(this).get(MobileVerificationViewModel::class.java)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        isLoginByPhone = intent.getBooleanExtra("is_phone_number", false)
        setUpScreenChanges()
        hideToolbar()
        initView()
        readExtras()
        // Writes a random UUID to the session at startup; onVerificationSuccess later replaces it
        // with the server's authorization token.
        sessionManager.setUUID(UUID.randomUUID().toString())
        sessionManager.isFirstLaunch = false
        Utility.updateMisApiService(this)
        openKeyboard()
        registerTapListeners()
        // This remote config pattern serves two purposes: it restricts typed characters at the end
        // of onCreate (email mode only), and verify() uses it to validate the input.
        sessionManager.emailValidationCharacters =
            FirebaseRemoteConfig.getInstance().getString("mobile_app_email_validation_pattern")
        observeNetworkLoaderVisibility()
        observeLoginVerificationResponse()
        observeSsoAvailabilityResponse()

        binding.countryLl.accessibilityDelegate =
            ConversationAccessibilityDelegate(getString(R.string.change_region), "")

        if (!isLoginByPhone) {
            binding.phoneEmailEt.disableTextSelectionAndRestrictCharacters(sessionManager.emailValidationCharacters)
        }
    }

    private fun goToOtpActivity() {
        val enteredData = binding.phoneEmailEt.text.toString().trim { it <= ' ' }
        val username = enteredData.lowercase(Locale.getDefault())
        val otpIntent = Intent(this@RISLoginActivity, RisOtpActivity::class.java)
        otpIntent.putExtra("verification_text", username)
        otpIntent.putExtra("is_phone_number", isLoginByPhone)
        startActivity(otpIntent)
    }

    /**
     * Runs only after the SSO check finds no enabled SSO or fails. The outcome arrives on
     * verificationResponseSuccess or verificationResponseFail, not as a return value.
     */
    private fun handleOTPVerification() {
        val enteredData = binding.phoneEmailEt.text.toString().trim { it <= ' ' }
        val username = enteredData.lowercase(Locale.getDefault())
        val jsonObject = JsonObject()
        if (isLoginByPhone) {
            jsonObject.addProperty("mobileNumber", username)
            val countryCode = binding.countryCodeTv.text.toString().trim { it <= ' ' }
            jsonObject.addProperty("countryCode", countryCode)
            // The request sends the dial code shown in the text, while the session keeps the
            // country letters stored in the tag by setCountry.
            sessionManager.selectedCountryCode = binding.countryCodeTv.tag.toString()
            viewModel.verifyMobile(networkManager, jsonObject, "", 1, customAnalyticsHelper)
        } else {
            // Resets any country code from an earlier phone attempt so the email flow starts
            // without one.
            sessionManager.selectedCountryCode = ""
            jsonObject.addProperty("emailId", username)
            viewModel.verifyEmail(networkManager, jsonObject, customAnalyticsHelper)
        }
    }

    /**
     * Packs the login details and the converted SSO list into fragment arguments. The tag used
     * here is the same one onSSOAvailable looks up, so the sheet is not shown twice.
     */
    private fun showSSOBottomSheet(ssoResponse: ArrayList<SSOResponse>) {
        val loginDetails = LoginDetails()
        loginDetails.ssoEmailOrMobileNumber =
            binding.phoneEmailEt.text.toString().trim { it <= ' ' }.lowercase(Locale.getDefault())
        loginDetails.isLoginByPhone = isLoginByPhone
        loginDetails.countryCode = binding.countryCodeTv.text.toString().trim { it <= ' ' }

        val bundle = Bundle()
        bundle.putSerializable(
            "key_navigated_from",
            NavigatedFrom.EMAIL_OR_PHONE_VERIFICTION
        )
        bundle.putSerializable("key_login_detail", loginDetails)
        bundle.putParcelableArrayList(
            "key_sso_details_list",
            convertSSOResponseToSSODetailsArrayList(ssoResponse)
        )

        val ssoBottomSheetFragment = SSOBottomDialogFragment()
        ssoBottomSheetFragment.arguments = bundle
        ssoBottomSheetFragment.show(
            supportFragmentManager,
            "TAG_SSO_BOTTOM_DIALOG_FRAGMENT"
        )
    }

    /**
     * The SSO result is collected with repeatOnLifecycle(CREATED), and the failure signal with
     * launchWhenCreated. Both collectors start in onCreate, so they are listening before any tap
     * can send a request.
     */
    private fun observeSsoAvailabilityResponse() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.ssoAvailableResponse.collect {
                    onSSOAvailable(it)
                }
            }
        }
        lifecycleScope.launchWhenCreated {
            viewModel.ssoFailed.collect {
                onSSOFailed()
            }
        }
    }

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

    /**
     * The loader is also hidden directly in onVerificationSuccess and onSSOFailed, separately from
     * this flow.
     */
    private fun observeNetworkLoaderVisibility() {
        lifecycleScope.launchWhenCreated {
            viewModel.showNetworkLoader.collect { isVisible ->
                if (isVisible) {
                    showNetworkLoader()
                } else {
                    hideNetworkLoader()
                }
            }
        }
    }

    /**
     * Email mode hides the country row, caps input at 50 characters and uses the email input type.
     * Phone mode must call populateCountry before initDialog, because the dialog is built from
     * countriesJson, which populateCountry sets.
     */
    private fun setUpScreenChanges() {
        if (!isLoginByPhone) {
            binding.txtLoginHeader.setText(R.string.login_via_email)
            binding.countryLl.visibility = View.GONE
            binding.wisLogoIw.setImageResource(R.drawable.ic_email)
            binding.phoneEmailEt.setHint(R.string.enter_your_email_id)
            binding.phoneEmailEt.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50))
            binding.phoneEmailEt.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        } else {
            populateCountry(NetworkHelper.loadJSONFromAsset(this), Utility.getUserCountry(this))
            initDialog()
            registerTapListeners()
            binding.phoneEmailEt.inputType = InputType.TYPE_CLASS_PHONE
            // getInstance(false, false) accepts only digits, with no sign or decimal point, so
            // phone input is numeric only.
            binding.phoneEmailEt.keyListener = DigitsKeyListener.getInstance(false, false)
            binding.verifyBt.accessibilityDelegate =
                ConversationAccessibilityDelegate(getString(R.string.otp_button_accessibity), "")
        }
    }

    /**
     * Waits for the first pre-draw pass so the field is attached and has a window token before it
     * takes focus. The listener removes itself so this runs once, and returns true so the frame
     * still draws.
     */
    private fun openKeyboard() {
        val phoneEditText: EditText = binding.phoneEmailEt
        phoneEditText.viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    phoneEditText.requestFocus()
                    phoneEditText.viewTreeObserver.removeOnPreDrawListener(this)
                    val imm = getSystemService(
                        INPUT_METHOD_SERVICE
                    ) as InputMethodManager
                    imm.toggleSoftInputFromWindow(
                        phoneEditText.applicationWindowToken,
                        InputMethodManager.SHOW_FORCED, 0
                    )
                    return true
                }
            })
    }

    /**
     * Stored in the field so openCountryPopup can show it later. A selected country updates the
     * flag, dial code and tag through setCountry; a null model passes nulls through.
     */
    private fun initDialog() {
        val dialog = CountryListDialog(countriesJson)
        this.dialog = dialog
        dialog.initDialog(this)
        dialog.setOnCountrySelected(object : CountryClickListener {
            override fun onCountrySelected(model: CountryModel?) {
                setCountry(
                    model?.c,
                    model?.dc
                )
            }
        })
    }

    /**
     * Looks for the entry whose "c" equals the device country in upper case, for example "in"
     * matches "IN". Every entry is scanned, so the last match wins. If nothing matches, or the
     * match has an empty code, the first entry is used. An empty array makes getJSONObject(0)
     * throw a JSONException, which is logged, and no country is set.
     */
    private fun populateCountry(json: String?, country: String?) {
        try {
            countriesJson = json
            val array = JSONArray(json)
            var def = ""
            var dc = ""
            var n = ""
            if (!country.isNullOrEmpty()) {
                for (i in 0 until array.length()) {
                    val `object` = array.getJSONObject(i)
                    if (`object`.optString("c") == country!!.uppercase(Locale.getDefault())) {
                        def = `object`.optString("c")
                        dc = `object`.optString("dc")
                    }
                }
            }
            if (TextUtils.isEmpty(def) || TextUtils.isEmpty(dc)) {
                def = array.getJSONObject(0).optString("c")
                dc = array.getJSONObject(0).optString("dc")
                n = array.getJSONObject(0).optString("n")
            }
            setCountry(def, dc)
            // n is assigned only in the fallback branch above, and this description is built from
            // it.
            binding.countryLl.contentDescription =
                getString(R.string.region_selected) + n + ", " + dc
        } catch (e: JSONException) {
            CrashlyticsLogUtil.logException(e)
        }
    }

    /**
     * The text shows the dial code and the tag keeps the country letters; handleOTPVerification
     * reads both later.
     */
    fun setCountry(c: String?, dc: String?) {
        binding.flagTv.text=CountryFlagHelper.getCountryFlagByCountryCode(c)
        binding.countryCodeTv.text = dc
        binding.countryCodeTv.tag = c
    }

    /**
     * An empty or missing "to_prefill" extra leaves the field untouched. Setting the text fires
     * afterTextChanged, which only clears the error state.
     */
    private fun readExtras() {
        val prefill = intent.getStringExtra("to_prefill")
        if (prefill != null && prefill.isNotEmpty()) {
            binding.phoneEmailEt.setText(prefill)
        }
    }

    /**
     * Joins the two strings with a space and colours everything from index startIndex to the end.
     * For example, a 10-character first string gives a span from 10 to the end, which covers the
     * space and the terms text. A span index error is logged, and the text is then left unset.
     */
    private fun initView() {
        try {
            binding.phoneEmailEt.addTextChangedListener(this)
            val privacyPolicyString =
                "${getString(R.string.by_clicking_verify)} ${getString(R.string.terms_of_service)}"
            val string = SpannableString(privacyPolicyString)
            val startIndex = getString(R.string.by_clicking_verify).length

            string.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this,
                        R.color.bg_pmry_500
                    )
                ), startIndex, privacyPolicyString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.piiTv.text = string
        } catch (e: IndexOutOfBoundsException) {
            CrashlyticsLogUtil.logException(e)
        }
        // Clears any country code left in the session before a new login attempt begins.
        sessionManager.selectedCountryCode = ""
    }

    /**
     * In phone mode this is called twice, from setUpScreenChanges and from onCreate.
     * setOnClickListener replaces the previous listener, so taps are not handled twice.
     */
    private fun registerTapListeners() {
        binding.whyTv.setOnClickListener { v: View? -> showWhyPopup() }
        binding.verifyBt.setOnClickListener { v: View? -> verify() }
        binding.piiTv.setOnClickListener { v: View? -> piiDialog() }
        binding.countryLl.setOnClickListener { v: View? -> openCountryPopup() }
        binding.imgBack.setOnClickListener { v: View? -> finish() }
    }

    /**
     * dialog is created only in phone mode. In email mode the country row is GONE, so this cannot
     * be reached by tapping.
     */
    private fun openCountryPopup() {
        dialog!!.showDialog()
    }

    private fun piiDialog() {
        val termsActivityIntent=Intent(this,TermsAndConditionsActivity::class.java)
        termsActivityIntent.putExtra("tns_type","app_tns")
        startActivity(termsActivityIntent)
    }


    private fun showWhyPopup() {
        AlertDialog.Builder(this, R.style.WISAlertDialog)
            .setTitle(getString(R.string.why))
            .setMessage(getString(R.string.why_dialog_message))
            .setPositiveButton(getString(R.string.got_it)) { dialog1: DialogInterface, _: Int ->
                dialog1.dismiss()
            }
            .show()
    }

    /**
     * Connectivity is reported through a callback, and all checks run inside it. Phone mode
     * rejects only empty input, while email mode checks the input against the remote config
     * pattern. Valid input goes to the SSO check, whose result arrives on ssoAvailableResponse or
     * ssoFailed.
     */
    private fun verify() {
        NetworkStateManager.isInternetAvailable(this, object : NetworkStateManager.InternetListener {
            override fun isInternetAvailable(isAvailable: Boolean) {
                if (isAvailable) {
                    val enteredData = binding.phoneEmailEt.text.toString().trim { it <= ' ' }
                    val username = enteredData.lowercase(Locale.getDefault())
                    if (isLoginByPhone) {
                        if (TextUtils.isEmpty(username)) {
                            val invalidInputError = getString(R.string.invalid_phone_number)
                            setError(invalidInputError)
                            // Sends a focus event to the error view so screen readers announce the
                            // message.
                            binding.phoneErrorTv.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                            return
                        }
                    } else {
                        val emailValidationCharacters = sessionManager.emailValidationCharacters
                        if (!StringManipulationHelper.containsCharacters(username, emailValidationCharacters)) {
                            val invalidInputError = getString(R.string.invalid_email_input)
                            setError(invalidInputError)
                            binding.phoneErrorTv.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                            return
                        }
                    }
                    viewModel.isSSOEnabled(networkManager, username, customAnalyticsHelper)
                } else {
                    // No internet: offer a retry from the dialog
                    showNoInternetDialog { verify() }
                }
            }
        })
    }

    /**
     * The parameter holds the message text shown to the user, and the input's underline turns to
     * the error colour.
     */
    private fun setError(code: String) {
        binding.phoneErrorTv.text = code
        binding.viewBackground.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.bg_sem_error
            )
        )
    }

    /**
     * Runs on every edit through afterTextChanged, which resets the text and the border colour.
     */
    private fun clearError() {
        binding.phoneErrorTv.text = ""
        binding.viewBackground.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.border
            )
        )
    }

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

    override fun afterTextChanged(editable: Editable) {
        clearError()
    }

    /**
     * Overwrites the random UUID set in onCreate with the token, then opens the OTP screen.
     */
    private fun onVerificationSuccess(authorizationModel: AuthorizationModel) {
        hideNetworkLoader()
        sessionManager.setUUID(authorizationModel.authorizationToken)
        goToOtpActivity()
    }

    /**
     * Shows the error message from the throwable in a custom dialog, whose OK button calls run on
     * the object that DialogHelper returns.
     */
    private fun onVerificationFailed(throwable: Throwable) {
        val errorModel = getErrorModel(throwable)


        val errorDialogBinding =
            LoginErrorDialogBinding.bind(LayoutInflater.from(this).inflate(R.layout.login_error_dialog, null, false))
        val dialogHelper = DialogHelper.showDialogWith(this, errorDialogBinding.root)
        errorDialogBinding.okButton.setOnClickListener { dialogHelper.run() }
        errorDialogBinding.errorTv.text = errorModel.mMessage

    }

    /**
     * Only entries with ssoenable exactly true count; false or null do not. For example, [false,
     * true] opens the sheet, while [] or [null, false] falls through to OTP verification. The tag
     * lookup stops a repeated emission from stacking a second sheet.
     */
    private fun onSSOAvailable(ssoDetails: ArrayList<SSOResponse>) {
        var hasSSOAvailable = false
        for (item in ssoDetails) {
            if (item.ssoenable == true) {
                hasSSOAvailable = true
                break
            }
        }

        if (ssoDetails.isNotEmpty() && hasSSOAvailable) {
            val fragmentByTag =
                supportFragmentManager.findFragmentByTag("TAG_SSO_BOTTOM_DIALOG_FRAGMENT")
            if (fragmentByTag == null) showSSOBottomSheet(ssoDetails)
        } else {
            handleOTPVerification()
        }
    }

    /**
     * If the SSO check fails, login does not stop: it falls back to OTP verification for the same
     * input.
     */
    private fun onSSOFailed() {
        hideNetworkLoader()
        handleOTPVerification()
    }

    /**
     * Calls the base loader with this screen's logo and "please wait" text. The view model's
     * loader flow calls this overload.
     */
    fun showNetworkLoader() {
        super.showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message))
    }

    /**
     * This screen has no presenter; it uses MobileVerificationViewModel instead.
     */
    override fun getPresenter(): BasePresenterImpl? {
        return null
    }

    /**
     * Copies each response field by field into SSODetails, keeping the order; showSsoOnLoginPage
     * maps to showSSOOnLoginPage. An empty input gives an empty list. The return value is a fresh
     * ArrayList copy of the built list.
     */
    private fun convertSSOResponseToSSODetailsArrayList(ssoResponse: java.util.ArrayList<SSOResponse>): java.util.ArrayList<SSODetails> {
        val list = ArrayList<SSODetails>(ssoResponse.size)
        ssoResponse.forEach { item ->
            list.add(
                SSODetails(
                    ssoUrl = item.ssoUrl,
                    ssoName = item.ssoName,
                    ssoenable = item.ssoenable,
                    ssoMandatory = item.ssoMandatory,
                    tenantId = item.tenantId,
                    ssoType = item.ssoType,
                    showSSOOnLoginPage = item.showSsoOnLoginPage,
                )
            )
        }
        return ArrayList<SSODetails>(list)
    }

    companion object
}

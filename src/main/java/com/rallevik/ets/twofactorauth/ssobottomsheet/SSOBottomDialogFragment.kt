/*
 * Shows the sign-on options passed in its arguments as a bottom sheet list, and turns each tap
 * into either an OTP request or the opening of a sign-on screen. Arguments are read in onCreate
 * and the view model is created in onCreateView. onViewCreated then builds the list and starts
 * collecting the view model's success and failure flows. An option tap either opens the option
 * directly or first fetches fresh details from the view model. The result then goes to
 * TwoFactorOtpVerificationActivity or WebViewActivity, depending on its SSOType. An OTP
 * verification result, success or failure, dismisses the sheet.
 */
package com.rallevik.ets.twofactorauth.ssobottomsheet

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.JsonObject
import com.rallevik.ets.R
import com.rallevik.ets.activity.signup.ChooseLoginOptionActivity
import com.rallevik.ets.activity.signup.RISLoginActivity
import com.rallevik.ets.activity.signup.RisOtpActivity
import com.rallevik.ets.databinding.FragmentSSOBottomDialogBinding
import com.rallevik.ets.extension.getParcelableArrayListCompat
import com.rallevik.ets.extension.getSerializableCompat
import com.rallevik.ets.models.AuthorizationModel
import com.rallevik.ets.models.LoginDetails
import com.rallevik.ets.models.SSODetails
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.twofactorauth.SSOType
import com.rallevik.ets.twofactorauth.view.TwoFactorOtpVerificationActivity
import com.rallevik.ets.utils.showToast
import com.rallevik.ets.webview.WebViewActivity

class SSOBottomDialogFragment : BottomSheetDialogFragment() {
	/**
	 * Stays null when the argument is missing; initView then builds no adapter, so the list stays
	 * empty.
	 */
	private var ssoDetailsList: ArrayList<SSODetails>? = null
	/**
	 * Incremented before every "continue with OTP" tap, so the first request sends 1 and the third
	 * sends 3; it is never reset while this fragment lives.
	 */
	private var retryOtpCount = 0
	/**
	 * Lazy, so requireContext runs only on first use, which is in onVerificationSuccess while the
	 * fragment is attached.
	 */
	private val sessionManager by lazy {
		SessionManager(requireContext())
	}
	/**
	 * Assigned in onCreateView; initView and getSsoDetailsAndOpenSsoUrl rely on that having run
	 * first.
	 */
	private lateinit var binding:FragmentSSOBottomDialogBinding
	private lateinit var viewModel:SSOBottomDialogViewModel
	private var loginDetails: LoginDetails? = null
	private var navigatedFrom: NavigatedFrom? = null
	private var ssoBottomDialogAdaptor: SSOBottomDialogAdaptor? = null
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		arguments?.let {
			navigatedFrom = it.getSerializableCompat(KEY_NAVIGATED_FROM, NavigatedFrom::class.java)
			loginDetails = it.getSerializableCompat(KEY_LOGIN_DETAIL, LoginDetails::class.java)
			ssoDetailsList = it.getParcelableArrayListCompat(KEY_SSO_DETAIL_LIST, SSODetails::class.java)
		}
	}

	companion object {
		private const val KEY_NAVIGATED_FROM = "key_navigated_from"
		private const val KEY_LOGIN_DETAIL = "key_login_detail"
		private const val KEY_SSO_DETAIL_LIST = "key_sso_details_list"
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val contextThemeWrapper: Context = ContextThemeWrapper(activity, R.style.AppTheme)
		binding = FragmentSSOBottomDialogBinding.inflate(layoutInflater.cloneInContext(contextThemeWrapper), container, false)
		// Scoped to this fragment, so both flows and the OTP and sign-on requests share one
		// instance for the fragment's lifetime.
		viewModel = ViewModelProvider(this).get(SSOBottomDialogViewModel::class.java)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initView()
		observeLoginVerificationResponse()
	}
	private fun observeLoginVerificationResponse(){
		// Two separate coroutines are needed because collect suspends until its flow ends, so one
		// coroutine could never reach the second collect.
		lifecycleScope.launchWhenCreated {
			viewModel.verificationResponseSuccess.collect(::onVerificationSuccess)
		}
		lifecycleScope.launchWhenCreated {
			viewModel.verificationResponseFail.collect(::onVerificationFailed)
		}
	}

	/**
	 * The loader is hidden only when the host is a RISLoginActivity; the error is handled only
	 * while a context exists.
	 */
	fun onVerificationFailed(it: Throwable) {
		(activity as? RISLoginActivity)?.hideNetworkLoader()
		context?.let { context ->
			NetworkHelper.handleError(NetworkHelper.getErrorModel(it, context), context, activity)
		}
		dialog?.dismiss()

	}

	fun onVerificationSuccess(it: AuthorizationModel) {
		(activity as? RISLoginActivity)?.hideNetworkLoader()
		// The token is saved before the OTP screen starts, so that screen can read it from the
		// session.
		sessionManager.uuid = it.authorizationToken
		// A null isLoginByPhone falls into else, so the email OTP screen opens.
		when(loginDetails?.isLoginByPhone){
			true -> {
				startOtpActivity(true)
			}
			else -> {
				startOtpActivity(false)
			}
		}
		dialog?.dismiss()

	}

	private fun initView() {
		ssoDetailsList?.let {
			// True only when the sheet was not opened from CHOOSE_SSO_OPTIONS and some option has
			// ssoMandatory false. For example, EMAIL_OR_PHONE_VERIFICTION with [mandatory true,
			// mandatory false] gives true. A null navigatedFrom also passes the first test.
			setUpAdaptors(if (navigatedFrom != NavigatedFrom.CHOOSE_SSO_OPTIONS && isAnySSOMandatoryFalse(it)) true else false)
		}
	}
	private fun filterSsoDetailsBasedOnSsoEnabled(list: List<SSODetails>?): List<SSODetails> {
		// Options whose ssoenable is null or false are dropped, and a null list becomes empty.
		return list?.filter { it.ssoenable == true } ?: emptyList()
	}

	private fun setUpAdaptors(isAnySSOMandatoryFalse: Boolean) {
		binding.recyclerviewSSOButtons.apply {
			val linearLayoutManager =  LinearLayoutManager(requireContext())
			// The callback ignores item when isContinueWithOTP is true; otherwise a null item does
			// nothing.
			ssoBottomDialogAdaptor = SSOBottomDialogAdaptor(requireContext(),filterSsoDetailsBasedOnSsoEnabled(ssoDetailsList), isAnySSOMandatoryFalse){item, isContinueWithOTP ->
				if (isContinueWithOTP) {
					onClickOfContinueWithOTP()
				} else {
					item?.let {
						onClickOfAnySSO(it)
					}
				}
			}
			adapter = ssoBottomDialogAdaptor
			layoutManager = linearLayoutManager
		}
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
	}

	private fun onClickOfAnySSO(ssoDetails: SSODetails) {
		// With no navigatedFrom argument, option taps are ignored.
		navigatedFrom?.let {
			when(it) {
				NavigatedFrom.EMAIL_OR_PHONE_VERIFICTION -> {
					// The name is forwarded only when showSSOOnLoginPage is true; otherwise an
					// empty string is sent.
					openSSOBasedOnState(ssoDetails,ssoName = if (ssoDetails.showSSOOnLoginPage == true) ssoDetails.ssoName ?: "" else "")
				}
				NavigatedFrom.CHOOSE_SSO_OPTIONS -> {
					getSsoDetailsAndOpenSsoUrl(ssoDetails)
				}
			}
		}
	}

	private fun getSsoDetailsAndOpenSsoUrl(ssoDetails: SSODetails) {
		val activity = requireActivity()
		(activity as? ChooseLoginOptionActivity)?.hideNetworkLoader()
		val networkManager = NetworkManager(requireContext())
		// Each tap starts a new request, and its LiveData is observed against the view lifecycle.
		val data = viewModel.getSSOResponse(networkManager, ssoDetails)
		data.observe(viewLifecycleOwner){
			it.data()?.let {response ->
				openSSOBasedOnState(SSODetails().apply {
					updateData(response)
				}, ssoName = response.ssoName ?: "")
				dismissAndhideNetworkLoader(activity)
			}
			// On error a toast is shown and the sheet still closes.
			it.error()?.let {
				showToast(getString(R.string.athentication_error))
				dismissAndhideNetworkLoader(activity)
			}

		}
	}

	private fun dismissAndhideNetworkLoader(activity: Activity?) {
		(activity as? ChooseLoginOptionActivity)?.hideNetworkLoader()
		dismiss()
	}

	private fun onClickOfContinueWithOTP() {
		retryOtpCount += 1
		val requestedJson = JsonObject()
		// A phone login sends mobileNumber and countryCode; anything else sends emailId.
		val isLoginByPhone = loginDetails?.isLoginByPhone?:false
		if (isLoginByPhone) {
			requestedJson.addProperty("mobileNumber", loginDetails?.ssoEmailOrMobileNumber)
			requestedJson.addProperty("countryCode", loginDetails?.countryCode)

		} else {
			requestedJson.addProperty("emailId", loginDetails?.ssoEmailOrMobileNumber)
		}
		// If loginDetails or isLoginByPhone is null, nothing is sent, yet retryOtpCount was
		// already raised.
		loginDetails?.isLoginByPhone?.let {
			val networkManger = NetworkManager(requireContext())
			(requireActivity() as? RISLoginActivity)?.showNetworkLoader()
			viewModel.sendOtp(networkManger, requestedJson, it, retryOtpCount)
		}
	}
	private fun startOtpActivity(isPhoneNumber: Boolean) {
		Intent(requireActivity(), RisOtpActivity::class.java).apply {
			putExtra("verification_text", loginDetails?.ssoEmailOrMobileNumber)
			putExtra("is_phone_number", isPhoneNumber)
			startActivity(this)
		}
	}
	private fun openSSOBasedOnState(ssoDetails: SSODetails, ssoName: String) {
		// Any type other than STATEFULL, including whatever getSafeValeuOfSsoType returns, opens
		// the web view path.
		if (ssoDetails.getSafeValeuOfSsoType() == SSOType.STATEFULL) {
			openStatefullSSOUrl(ssoDetails, ssoName)
		} else {
			openStatelessSSOUrl(ssoDetails, ssoName)
		}
	}
	private fun openStatefullSSOUrl(ssoDetails: SSODetails, ssoName: String) {
		val intent = Intent(requireActivity(), TwoFactorOtpVerificationActivity::class.java).also {
			it.putExtra("ssoUrl", ssoDetails.ssoUrl)
			it.putExtra("ssoEmail", loginDetails?.ssoEmailOrMobileNumber)
			it.putExtra("sso_name", ssoName)
			it.putExtra("ssoTenantId", ssoDetails.tenantId)
		}
		startActivity(intent)
	}
	private fun openStatelessSSOUrl(ssoDetails: SSODetails, ssoName: String) {
		val intent = Intent(requireActivity(), WebViewActivity::class.java).also {
			it.putExtra("url", ssoDetails.ssoUrl)
			it.putExtra("webViewType", "SSO")
			// The whole SSODetails goes in as an extra; it is Parcelable, since the argument list
			// is read as Parcelables.
			it.putExtra("sso_response", ssoDetails)
			it.putExtra("ssoEmail", loginDetails?.ssoEmailOrMobileNumber)
			it.putExtra("sso_name", ssoName)
			it.putExtra("ssoTenantId", ssoDetails.tenantId)
		}
		startActivity(intent)
	}
	private fun isAnySSOMandatoryFalse(list: ArrayList<SSODetails>): Boolean {
		return if (list.isNotEmpty()) {
			// A null ssoMandatory counts as mandatory. For example, [null, true] gives false,
			// while [null, false] gives true.
			list.any { !(it.ssoMandatory?:true) }
		} else {
			false
		}
	}
}

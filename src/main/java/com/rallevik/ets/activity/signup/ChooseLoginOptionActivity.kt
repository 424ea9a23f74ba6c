package com.rallevik.ets.activity.signup

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rallevik.ets.R
import com.rallevik.ets.databinding.ActivityChooseLoginOptionBinding
import com.rallevik.ets.extension.setVisibility
import com.rallevik.ets.extension.showLongToast
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.models.SSODetails
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.fragment.NetworkLoaderDialogFragment
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.twofactorauth.SSOResponse
import com.rallevik.ets.twofactorauth.SSOType
import com.rallevik.ets.twofactorauth.ssobottomsheet.NavigatedFrom
import com.rallevik.ets.twofactorauth.ssobottomsheet.SSOBottomDialogFragment
import com.rallevik.ets.twofactorauth.view.TwoFactorOtpVerificationActivity
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.webview.WebViewActivity
import javax.inject.Inject

/**
 * Shows one of two modes. With SSO details saved in the session, only the SSO button is shown.
 * Otherwise only the email and phone buttons are shown.
 */
class ChooseLoginOptionActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var binding: ActivityChooseLoginOptionBinding
    private var isSSODetailsExist: Boolean = false
    private var ssoDetailsList: ArrayList<SSODetails> = arrayListOf()
    private lateinit var viewModel: ChooseLoginOptionsViewModel

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper
    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as RalleVikApplication).daggerComponent.inject(this)
        binding = ActivityChooseLoginOptionBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[ChooseLoginOptionsViewModel::class.java]
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        supportActionBar?.hide()
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        binding.btnLoginViaEmail.setOnClickListener(this)
        binding.btnLoginViaPhone.setOnClickListener(this)
        binding.btnLoginViaSso.setOnClickListener(this)
        // A null or empty saved string means no SSO. That keeps the layout's default buttons and
        // makes the SSO button do nothing.
        isSSODetailsExist = !sessionManager.getSSODetails().isNullOrEmpty()
        setUpLoginWithSsoButton()
    }

    /**
     * This function is responsible for navigating the user to the Risdetails Mobile Number Screen based on the login method.
     * It performs the following actions:
     * 1. Determines the analytics event based on the login method:
     *    - If `isPhoneNumber` is true, the event is "login_via_phone_tapped_home".
     *    - If `isPhoneNumber` is false, the event is "login_via_email_tapped_home".
     * 2. Sends the determined event to the analytics system for tracking purposes.
     * 3. Launches the `RISLoginActivity`.
     *
     * @param isPhoneNumber [Boolean] A flag to indicate whether the user is logging in via phone number.
     *  - `true` if logging in via phone number.
     *  - `false` if logging in via email.
     */
    private fun goToRisMobileNumberScreen(isPhoneNumber: Boolean) {
        val event = if (isPhoneNumber) {
            "login_via_phone_tapped_home"
        } else {
            "login_via_email_tapped_home"
        }
        customAnalyticsHelper.sendEventToAnalytics(event)

        val intent = Intent(this, RISLoginActivity::class.java)
        intent.putExtra("is_phone_number", isPhoneNumber)
        startActivity(intent)
    }

    /**
     * This function checks if SSO details exist. If they do, it retrieves the SSO response asynchronously.
     * 1. It first verifies the existence of SSO details.
     * 2. If SSO details are present, it attempts to get the first SSO configuration from the list.
     * 3. If a valid SSO configuration is available, it shows the loader and calls the `getSSOResponse` method of the view model.
     * 4. On success, it constructs an `SSODetails` object and opens the SSO flow based on its state.
     *    On error, it shows an authentication error toast.
     * 5. If no SSO configuration is found, it navigates to the bottom sheet for further user interaction.
     */
    private fun openSSOOptionsBottomSheet() {
        // The flag is set once in onCreate and is never refreshed. Session changes made after the
        // screen opens are ignored until it is recreated.
        if (isSSODetailsExist) {
            // Only the first saved configuration is used for the network call. An empty parsed
            // list falls through to the bottom sheet instead, which receives the whole list.
            ssoDetailsList.firstOrNull()?.let {
                showNetworkLoader()
                viewModel.getSSOResponse(
                    NetworkManager(this),
                    it,
                    sucess = { ssoResponse: SSOResponse ->
                        hideNetworkLoader()
                        val ssoResponseDetails = SSODetails().apply {
                            updateData(ssoResponse)
                        }
                        openSSOBasedOnState(ssoResponseDetails, ssoResponse.ssoName.orEmpty())
                    },
                    error = {
                        hideNetworkLoader()
                        showLongToast(this, getString(R.string.athentication_error))
                    }
                )
            } ?: run {
                navigateToBottomSheet()
            }
        }
    }

    /**
     * Opens the appropriate SSO (Single Sign-On) URL based on the state of the provided SSO details.
     * <br>
     * This function determines whether to open a stateful or stateless SSO URL.
     * For stateful SSO types, it opens a two-factor authentication activity,
     * while for stateless types, it opens a web view activity.
     *
     * @param ssoDetails The details of the SSO, containing necessary information.
     * @param ssoName The name of the SSO provider.
     */
    private fun openSSOBasedOnState(ssoDetails: SSODetails, ssoName: String) {
        // Any type other than STATEFULL, including whatever the safe getter falls back to, takes
        // the stateless web view path.
        if (ssoDetails.getSafeValeuOfSsoType() == SSOType.STATEFULL) {
            openSatefullSSOUrl(ssoDetails, ssoName)
        } else {
            openStatelessSSOUrl(ssoDetails, ssoName)
        }
    }

    /**
     * Opens a stateful SSO (Single Sign-On) URL in the TwoFactorOtpVerificationActivity.
     * <br>
     * This function creates an intent to start the TwoFactorOtpVerificationActivity
     * and passes the necessary SSO details to it.
     *
     * @param ssoResponseDetails The details of the SSO response containing the URL and tenant ID.
     * @param ssoName The name of the SSO provider.
     */
    private fun openSatefullSSOUrl(ssoResponseDetails: SSODetails, ssoName: String) {
        val intent = Intent(this, TwoFactorOtpVerificationActivity::class.java)
        intent.putExtra("ssoUrl", ssoResponseDetails.ssoUrl)
        intent.putExtra("ssoTenantId", ssoResponseDetails.tenantId)
        // An empty email is passed on purpose, because no address is known on this screen.
        intent.putExtra("ssoEmail", "")
        intent.putExtra("sso_name", ssoName)
        startActivity(intent)
    }

    /**
     * Opens a stateless SSO (Single Sign-On) URL in the WebViewActivity.
     * <br>
     * This function creates an intent to start the WebViewActivity
     * and passes the necessary SSO details to it, including the URL and response details.
     *
     * @param ssoResponseDetails The details of the SSO response containing the URL and tenant ID.
     * @param ssoName The name of the SSO provider.
     */
    private fun openStatelessSSOUrl(ssoResponseDetails: SSODetails, ssoName: String) {
        val intent = Intent(this@ChooseLoginOptionActivity, WebViewActivity::class.java)
        intent.putExtra("url", ssoResponseDetails.ssoUrl)
        intent.putExtra(
            "webViewType",
            "SSO"
        )
        // The stateless path also passes the whole SSODetails object, which the stateful path does
        // not.
        intent.putExtra("sso_response", ssoResponseDetails)
        intent.putExtra("ssoEmail", "")
        intent.putExtra("sso_name", ssoName)
        intent.putExtra("ssoTenantId", ssoResponseDetails.tenantId)
        startActivity(intent)
    }

    private fun navigateToBottomSheet() {
        val args = Bundle().apply {
            putSerializable(
                "key_navigated_from",
                NavigatedFrom.CHOOSE_SSO_OPTIONS
            )
            // The list passed here is the one parsed from the session in setUpLoginWithSsoButton.
            putParcelableArrayList("key_sso_details_list", ssoDetailsList)
        }

        val dialogFragment = SSOBottomDialogFragment().apply {
            arguments = args
        }
        dialogFragment.show(supportFragmentManager, dialogFragment.tag)
    }

    /**
     * Sets up the login with SSO button based on the existence of SSO details.
     * <br>
     * This function checks if SSO details exist. If they do, it parses the JSON
     * string into a list of SSODetails objects and adjusts the visibility of
     * login buttons accordingly. It also updates the text of the SSO login button
     * with the first SSO name available or a default value.
     */
    private fun setUpLoginWithSsoButton() {
        if (isSSODetailsExist) {
            val listType = object : TypeToken<List<SSODetails>>() {}.type
            // This replaces the empty default list. If the JSON is malformed, Gson throws here,
            // during onCreate.
            ssoDetailsList = Gson().fromJson(sessionManager.getSSODetails(), listType)

            // Inside this branch the flag is always true, so phone and email are hidden and SSO is
            // shown.
            binding.btnLoginViaPhone.setVisibility(!isSSODetailsExist)
            binding.btnLoginViaEmail.setVisibility(!isSSODetailsExist)
            binding.btnLoginViaSso.setVisibility(isSSODetailsExist)

            // If the list is empty or the first entry has no name, the label falls back to the
            // generic SSO string.
            val firstSsoName = ssoDetailsList.firstOrNull()?.ssoName ?: getString(R.string.sso)

            binding.btnLoginViaSso.text = getString(R.string.login_via, firstSsoName)
        }
    }

    /**
     * A null view or an unknown id matches no branch and is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_login_via_email -> {
                goToRisMobileNumberScreen(isPhoneNumber = false)
            }

            R.id.btn_login_via_phone -> {
                goToRisMobileNumberScreen(isPhoneNumber = true)
            }

            R.id.btn_login_via_sso -> {
                openSSOOptionsBottomSheet()
            }
        }
    }

    fun showNetworkLoader(
        imageResId: Int = R.drawable.ic_mis_logo,
        message: String = getString(R.string.please_wait_message)
    ) {
        // A finishing activity gets no loader, so no transaction is attempted on it.
        if (isFinishing) return
        (
            supportFragmentManager
                .findFragmentByTag(
                    "NetworkLoaderDialogFragment.fragment"
                ) as? NetworkLoaderDialogFragment
            )?.dismissAllowingStateLoss()
        val fragment = NetworkLoaderDialogFragment.newInstance(imageResId, message)
        // The synchronous commit can throw, for example while another transaction is running. In
        // that case the same add is queued asynchronously instead.
        try {
            supportFragmentManager.beginTransaction()
                .add(fragment, "NetworkLoaderDialogFragment.fragment")
                .commitNowAllowingStateLoss()
        } catch (e: Exception) {
            supportFragmentManager.beginTransaction()
                .add(fragment, "NetworkLoaderDialogFragment.fragment")
                .commitAllowingStateLoss()
        }
    }

    /**
     * If no loader is found under the tag, this does nothing. That makes it safe to call on both
     * success and error paths.
     */
    fun hideNetworkLoader() {
        val networkLoaderFragment =
            supportFragmentManager
                .findFragmentByTag(
                    "NetworkLoaderDialogFragment.fragment"
                ) as? NetworkLoaderDialogFragment
                ?: return
        networkLoaderFragment.dismissAllowingStateLoss()
    }
}

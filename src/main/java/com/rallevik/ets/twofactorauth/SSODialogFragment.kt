/*
 * Shows a dialog that lists the enabled single-sign-on providers passed in its arguments, in up to
 * three fixed rows, plus an option to receive a one-time code instead. newInstance packs the
 * provider list, the user's identifier, a phone flag and a country code into arguments, which
 * onCreateView reads back before it fills the rows. Tapping a provider row passes that provider's
 * URL to TwoFactorOtpVerificationActivity through openSSOUrl. The code option sends a request
 * through OTPViewModel and, when data comes back, opens RisOtpActivity. When every enabled
 * provider is mandatory, the code option is hidden.
 */
package com.rallevik.ets.twofactorauth

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import com.rallevik.ets.R
import com.rallevik.ets.activity.signup.RISLoginActivity
import com.rallevik.ets.activity.signup.RisOtpActivity
import com.rallevik.ets.databinding.SsoDialogBinding
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.twofactorauth.view.OTPViewModel
import com.rallevik.ets.twofactorauth.view.TwoFactorOtpVerificationActivity
import com.rallevik.ets.utils.RalleVikApplication
import android.content.Intent

class SSODialogFragment : DialogFragment() {
    private lateinit var binding: SsoDialogBinding
    private lateinit var viewModel: OTPViewModel
    private var countryCode: String? = null
    private lateinit var list: ArrayList<SSOResponse>
    private lateinit var ssoEmail: String
    private var isLoginByPhone: Boolean = false
    /**
     * Raised on every tap of the code option and passed to sendOtp, so the second tap sends 2; it
     * starts again from zero whenever a new fragment instance is created.
     */
    private var retryOtpCount = 0

    /**
     * Filled by the inject call in onCreateView; the click handlers read it, so injection must
     * finish before any row can be tapped.
     */
    lateinit var customAnalyticsHelper : CustomAnalyticsHelper

    companion object{
        val TAG: String = SSODialogFragment::class.java.simpleName

        /**
         * The argument keys written here must match the ones read in onCreateView.
         */
        fun newInstance(
            ssoResponses:ArrayList<SSOResponse>,
            ssoEmail: String,
            isPhoneNumber:Boolean,
            countryCode: String

        ): SSODialogFragment {
            val args = Bundle()
            args.putParcelableArrayList("ssoList", ssoResponses)
            args.putString("ssoEmail", ssoEmail)
            args.putString("countryCode", countryCode)
            args.putBoolean("is_phone_number", isPhoneNumber)
            val frag = SSODialogFragment()
            frag.arguments = args
            return frag
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SsoDialogBinding.inflate(inflater, container, false)
        viewModel = ViewModelProvider(this).get(OTPViewModel::class.java)
        // The casts throw when the arguments bundle is missing or a string key is absent, so the
        // dialog must be created through newInstance.
        countryCode = arguments?.getString("countryCode") as String
        list = arguments?.getParcelableArrayList<SSOResponse>("ssoList") as ArrayList<SSOResponse>
        ssoEmail = arguments?.getString("ssoEmail") as String
        isLoginByPhone = arguments?.getBoolean("is_phone_number") as Boolean
        // The injected component supplies customAnalyticsHelper.
        val launchScreenComponent = (requireContext().applicationContext as RalleVikApplication).daggerComponent.createLaunchScreenComponant().create()
        launchScreenComponent?.inject(this)

        // Keeps only entries whose ssoenable is exactly true and drops null or false ones. For
        // example, [true, false, true] becomes two entries, so the third provider is shown in the
        // second row.
        list = ArrayList(list.filter { sso -> sso.ssoenable == true })
        list.forEachIndexed { index, sso ->
            if(index == 0 && sso.ssoenable == false){
                binding.rlSsoSocgen.visibility = View.GONE
            }
            if(index == 1 && sso.ssoenable == false){
                binding.rlSsoGoogle.visibility = View.GONE
            }
            if(index == 2 && sso.ssoenable == false){
                binding.rlSsoMicrosoft.visibility = View.GONE
            }

        }
        // The size after filtering decides how many rows stay visible: one entry keeps the first
        // row, two keep the first two, and three fill all three.
        val listSize = list.size
        // With no enabled provider every SSO row is hidden; the first entry is read only when used.
        if (listSize == 0) {
            binding.rlSsoSocgen.visibility = View.GONE
            binding.rlSsoGoogle.visibility = View.GONE
            binding.rlSsoMicrosoft.visibility = View.GONE
        }
        val ssoResponseSocgenList by lazy { list[0] }
        if (listSize == 1){


            setName(ssoResponseSocgenList,binding.txtLoginViaSocgen, binding.ssoLogo)
            binding.rlSsoMicrosoft.visibility = View.GONE
            binding.rlSsoGoogle.visibility = View.GONE

        }

        if (listSize == 2){


            setName(ssoResponseSocgenList,binding.txtLoginViaSocgen, binding.ssoLogo)
            // google button
            val ssoResponseGoogleList= list[1]
            setName(ssoResponseGoogleList,binding.txtLoginViaGoogle, binding.ssoLogoGoogle)
            binding.rlSsoMicrosoft.visibility = View.GONE

        }
        if (listSize == 3){


            setName(ssoResponseSocgenList,binding.txtLoginViaSocgen, binding.ssoLogo)
            // google button
            val ssoResponseGoogleList= list[1]
            setName(ssoResponseGoogleList,binding.txtLoginViaGoogle, binding.ssoLogoGoogle)
            // microsoft button (Customise)
            val ssoResponseMicroList= list[2]
            setName(ssoResponseMicroList,binding.txtLoginViaMicrosoft, binding.ssoLogoMicrosoft)

        }
        // socgen button
        binding.rlSsoSocgen.setOnClickListener {

            customAnalyticsHelper.sendEventToAnalytics("login_via_sso_tapped_home")


            // With a null URL nothing is opened, but the dialog is still dismissed.
            val ssoUrl = list[0].ssoUrl
            ssoUrl?.let {
                openSSOUrl(it)
            }
            dialog?.dismiss()
        }
        // google button
        binding.rlSsoGoogle.setOnClickListener {

            // This size check keeps a tap on a row without a matching entry from indexing past the
            // end of the list.
            if (list.size > 1){
                customAnalyticsHelper.sendEventToAnalytics("login_via_sso_tapped_home")

                val ssoUrl = list[1].ssoUrl
                ssoUrl?.let {
                    openSSOUrl(it)
                }
                dialog?.dismiss()
            }
        }
        // microsoft button (Customise)
        binding.rlSsoMicrosoft.setOnClickListener {

            if (list.size > 2){
                customAnalyticsHelper.sendEventToAnalytics("login_via_sso_tapped_home")

                val ssoUrl = list[2].ssoUrl
                ssoUrl?.let {
                    openSSOUrl(it)
                }
                dialog?.dismiss()
            }
        }

        // login via OTP button
        binding.txtContinueWithOtp.setOnClickListener {
            retryOtpCount++
            val jsonObject = JsonObject()
            // ssoEmail holds either an email address or a phone number, depending on
            // isLoginByPhone, so it is sent under a different key in each case.
            if (isLoginByPhone) {
                jsonObject.addProperty("mobileNumber", ssoEmail)
                jsonObject.addProperty("countryCode", countryCode)
            } else {
                jsonObject.addProperty("emailId", ssoEmail)
            }
            // The loader is shown and hidden only when the host is RISLoginActivity; other hosts
            // get no progress indicator.
            if (requireActivity() is RISLoginActivity) (requireActivity() as RISLoginActivity).showNetworkLoader()
            // The result is observed with the view's lifecycle, and every tap registers a new
            // observer on the returned LiveData.
            viewModel.sendOtp(NetworkManager(requireContext()), jsonObject, isLoginByPhone,retryOtpCount).observe(viewLifecycleOwner) {
                if (requireActivity() is RISLoginActivity) (requireActivity() as RISLoginActivity).hideNetworkLoader()
                // A data result opens the code entry screen before the dialog is dismissed, while
                // an error result only dismisses the dialog.
                if (it.data() != null) {
                    startActivity(
                        Intent(requireActivity(), RisOtpActivity::class.java)
                            .putExtra("verification_text", ssoEmail)
                            .putExtra("is_phone_number", isLoginByPhone)
                    )
                    dialog?.dismiss()

                }
                if (it.error() != null) {

                    dialog?.dismiss()
                }
            }
        }

        // A colour value of 0 is fully transparent, so only the layout's own background is
        // visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        // The isNotEmpty check is needed because none on an empty list returns true, which would
        // otherwise hide the code option when no provider rows are shown.
        if (list.isNotEmpty() && isAllSSOMandatory(list)) disableOtpOption()
        return binding.root
    }

    /**
     * Uses requireActivity, so this may only be called while the fragment is attached.
     */
    fun openSSOUrl(ssoUrl: String) {
        val i = Intent(requireActivity(), TwoFactorOtpVerificationActivity::class.java)
        i.putExtra("ssoUrl", ssoUrl)
        i.putExtra("ssoEmail", ssoEmail)
        requireActivity().startActivity(i)
    }

    fun disableOtpOption() {
        binding.llOr.visibility = View.GONE
        binding.txtContinueWithOtp.visibility = View.GONE
    }

    public override fun onDestroyView() {
        super.onDestroyView()
    }
    private fun isAllSSOMandatory(list: ArrayList<SSOResponse>): Boolean {

        // Only an explicit false counts as optional, so a null ssoMandatory is treated as
        // mandatory. For example, [true, null] gives true, and [true, false] gives false.
        return list.none { it.ssoMandatory == false }
    }

    /**
     * Provider names are matched without regard to case, so "GOOGLE" and "google" both get the
     * same label. Any other name gets the label "Login via " followed by the name, plus the
     * default logo.
     */
    fun setName(ssoResponse: SSOResponse, ssoButton: TextView, ssoLogo: ImageView) {
        // Entries from the filtered list always pass this check, so each row passed in gets a
        // label and a logo.
        if (ssoResponse.ssoenable == true) {


            if (ssoResponse.ssoName.equals("MicroSoft", ignoreCase = true)) {
                ssoButton.text = getString(R.string.login_via_microsoft)
                ssoLogo.setImageResource(R.drawable.microsoft_logo)
            } else if (ssoResponse.ssoName.equals("Socgen", ignoreCase = true)) {
                ssoButton.text = getString(R.string.login_via_socgen)
                ssoLogo.setImageResource(R.drawable.sso_default)
            } else if (ssoResponse.ssoName.equals("Google", ignoreCase = true)) {
                ssoButton.text = getString(R.string.login_via_google)
                ssoLogo.setImageResource(R.drawable.logo_google)
            } else {
                val loginVia = "Login via " + ssoResponse.ssoName
                ssoButton.text = loginVia
                ssoLogo.setImageResource(R.drawable.sso_default)
            }
        }
    }


}

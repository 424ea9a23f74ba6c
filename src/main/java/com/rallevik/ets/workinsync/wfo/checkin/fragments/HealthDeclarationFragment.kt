/*
 * Shows a health declaration web page during check-in and reports the user's accept or decline
 * choice to the host activity. In onViewCreated, the activity's component injects the fragment's
 * dependencies. The fragment then gets the activity-scoped CheckInViewModel, wires the two buttons
 * and configures the WebView. The page URL comes from settings, or from the server context as a
 * fallback, with the buid appended. A token is fetched through TokenViewModel, and when it arrives
 * it is set as a cookie together with the locale before the URL is loaded. Accepting reports a
 * passed step, while declining either reports a failed step or opens a negative dialog.
 */
package com.rallevik.ets.workinsync.wfo.checkin.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import androidx.lifecycle.ViewModelProvider
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.base.BaseFragment
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.databinding.FragmentHealthDeclarationBinding
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.tokens.JwtToken
import com.rallevik.ets.tokens.TokenViewModel
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.webview.MyWebViewClient
import com.rallevik.ets.workinsync.wfo.checkin.activities.CheckInActivity
import com.rallevik.ets.workinsync.wfo.checkin.interfaces.CheckInActionsCallback
import com.rallevik.ets.workinsync.wfo.checkin.mvvm.CheckInViewModel

class HealthDeclarationFragment : BaseFragment() {
    private var binding: FragmentHealthDeclarationBinding? = null
    private var checkInViewModel: CheckInViewModel? = null
    /**
     * The three lateinit fields are filled only by component?.inject(this) in onViewCreated; if
     * the component is null, the first access throws UninitializedPropertyAccessException.
     */
    lateinit var sessionManager: SessionManager

    lateinit var factory: ViewModelProvider.Factory

    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    private var listener: CheckInActionsCallback? = null

    override fun getPresenter(): BasePresenterImpl? {
        return null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the callback only gets a logged exception here, which
        // leaves listener null.
        try {
            listener = requireContext() as CheckInActionsCallback
        } catch (e: ClassCastException) {
            CrashlyticsLogUtil.logException(e)
        }
    }

    override fun getOnCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHealthDeclarationBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun handlePostOnCreateView(arguments: Bundle?) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This cast is unchecked, so the fragment can only be hosted by CheckInActivity.
        val checkInActivity = activity as CheckInActivity
        val component = checkInActivity.bookingComponant
        component?.inject(this)
        // Scoping to the activity shares the same CheckInViewModel, and its bookingModel, with the
        // other screens of the check-in flow.
        checkInViewModel = ViewModelProvider(
            requireActivity(),
            factory
        ).get(CheckInViewModel::class.java)
        // Unlike onAttach, this cast has no catch, so a non-implementing host throws
        // ClassCastException here.
        if (listener == null) listener =
            requireContext() as CheckInActionsCallback
        // The progress bar starts visible and is handed to MyWebViewClient in initWebView.
        binding?.gatePassDeclarationWebViewProgressBar?.visibility = View.VISIBLE
        binding?.bottomActionLayout?.visibility = View.GONE
        registerTapListeners()
        initWebView()
        val name: String = HealthDeclarationFragment::class.java.simpleName
        customAnalyticsHelper.sendScreenNameEvent(name)
    }

    private fun registerTapListeners() {
        binding?.acceptActionBt?.setOnClickListener {
            customAnalyticsHelper.sendAnalyticsEvent(null, acceptActionBt)
            // KEY_DECLARATION tells the host which step of the check-in sequence has passed.
            listener?.passedOrderOfChallenge(KEY_DECLARATION)
        }
        binding?.acceptActionBt?.accessibilityDelegate =
            ConversationAccessibilityDelegate(getString(R.string.accept_consent_accessibility_deligate_content), "")

        binding?.dismissTv?.setOnClickListener {
            customAnalyticsHelper.sendAnalyticsEvent(null, dismissTv)
            handleDeclineDeclarationAction()
        }

        binding?.dismissTv?.accessibilityDelegate =
            ConversationAccessibilityDelegate(getString(R.string.decline_btn_accessibility_deligate_content), "")
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        val settings = binding?.gatePassDeclarationWebView?.settings
        settings?.cacheMode = WebSettings.LOAD_NO_CACHE
        settings?.javaScriptEnabled = true
        settings?.javaScriptCanOpenWindowsAutomatically = true
        settings?.domStorageEnabled = true
        binding?.gatePassDeclarationWebView?.let {
            it.webViewClient = MyWebViewClient(requireActivity(), binding?.gatePassDeclarationWebViewProgressBar)
        }
        // The settings URL wins whenever it is non-null. For example, a base ending in
        // /declaration with buid 42 becomes /declaration?buid=42.
        var shareUrl: String =
            sessionManager.settingsModel.gatePassCovidDeclarationUrl ?: sessionManager.serverContext.gatePassDeclarationUrl
        shareUrl += "?buid=${sessionManager.buid}"

        // The page loads once the token arrives and the x-wis-token cookie has been set.
        observeToken(shareUrl)
        // The action buttons appear as soon as the token request starts, not when the page
        // finishes loading.
        binding?.bottomActionLayout?.visibility = View.VISIBLE
    }

    // Fetches a token and sets it as a cookie for the declaration page; errors go to the common handler
    private fun observeToken(url : String) {
        // The TokenViewModel is scoped to this fragment, but both observers use the activity as
        // their lifecycle owner.
        val tokenViewModel : TokenViewModel = ViewModelProvider(this)[TokenViewModel::class.java]
        val networkManager = NetworkManager(requireActivity())
        val settingsModel = sessionManager.settingsModel
        tokenViewModel.getToken(networkManager, settingsModel)
        // Each token emission sets the cookies first and only then loads the URL, so the request
        // already carries them.
        tokenViewModel.mutableLiveDataRes.observe(requireActivity()) { jwtToken: JwtToken ->
            setCookies(
                url, jwtToken.token.toString()
            )
            binding?.gatePassDeclarationWebView?.loadUrl(url)
        }
        tokenViewModel.mutableLiveDataError.observe(requireActivity()) { throwable ->
            val errorModel = NetworkHelper.getErrorModel(throwable, requireContext())
            NetworkHelper.handleError(errorModel, requireContext(), requireActivity())
        }

    }

    /**
     * Both cookies are stored against the page URL itself, so they apply to that page's domain and
     * path.
     */
    private fun setCookies(url: String, token : String) {
        val cookieManager = CookieManager.getInstance()
        val tokenCookie = "x-wis-token=${token}"
        val locale = "language_code=${sessionManager.locale}"

        cookieManager.setCookie(url, tokenCookie)
        cookieManager.setCookie(url, locale)
    }

    private fun handleDeclineDeclarationAction() {
        // If no booking exists, declining ends the step as failed right away; otherwise a dialog
        // is shown on the activity's fragment manager.
        if (checkInViewModel?.bookingModel == null) {
            listener?.failedOrderOfChallenge(KEY_DECLARATION)
        } else {
            CovidDeclarationNegativeDialogFragment.getInstance().show(
                requireActivity().supportFragmentManager,
                CovidDeclarationNegativeDialogFragment.TAG
            )
        }
    }

    companion object {
        val TAG: String = HealthDeclarationFragment::class.java.simpleName
        /**
         * These two strings are only labels passed to the analytics events in
         * registerTapListeners.
         */
        private const val acceptActionBt = "acceptActionBt"
        private const val dismissTv = "dismissTv"
        private const val KEY_DECLARATION = "declaration"
        fun newInstance(): HealthDeclarationFragment {
            return HealthDeclarationFragment()
        }
    }
}

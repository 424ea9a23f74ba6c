/*
 * Shows a queue of consent documents, parsed from the settings' consentPopupData JSON, one at a
 * time, and sends the user's acceptance of each. showPDF works on the head of
 * consentPopupDataList. FILE items are shown as images from a cache folder and are downloaded when
 * missing; other items open in the WebView once a token has been fetched and set as a cookie.
 * Tapping accept submits consentId, and the submit observer then drops the head and calls showPDF
 * for the next item, finishing once the list is empty. A failed load turns the accept button into
 * a retry button, tracked by acceptButtonText, which reloads the head item instead of submitting.
 */
package com.rallevik.ets.consentform

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebSettings
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rallevik.ets.R
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.databinding.ActivityConsentFormBinding
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.tokens.JwtToken
import com.rallevik.ets.tokens.TokenViewModel
import com.rallevik.ets.tracking.NetworkState
import com.rallevik.ets.utils.CookiesHelper
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.NetworkStateManager
import java.io.File
import java.io.IOException

class ConsentFormActivity : BaseActivity() {
    lateinit var binding: ActivityConsentFormBinding
    private lateinit var viewModel: ConsentFormViewModel
    /**
     * Pending consents, head first. This stays null when the settings hold no data or the JSON
     * fails to parse, and then showPDF returns without showing anything.
     */
    private var consentPopupDataList : ArrayList<ConsentData>? = null
    /**
     * Original accept-button text, saved while the button acts as retry. A non-null value means
     * the next tap reloads the current consent instead of submitting it.
     */
    private var acceptButtonText: CharSequence? = null

    /**
     * Id of the consent on screen, taken from the head item by showPDF. Until then it is empty, so
     * an early tap makes submitConsent show its failure toast.
     */
    @JvmField
    var consentId = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConsentFormBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[ConsentFormViewModel::class.java]
        // getData must run before initWebViewSettings, because that method ends by calling
        // showPDF, which reads the parsed list.
        getData()
        initWebViewSettings()
        listConsentSubmit()
        binding.btnAccept.setOnClickListener {
            // The tap is checked for connectivity first; when offline it only shows a toast and
            // neither submits nor retries.
            NetworkStateManager.isInternetAvailable(
                this@ConsentFormActivity,
                object : NetworkStateManager.InternetListener {
                    override fun isInternetAvailable(isConnected: Boolean) {
                        if (isConnected) {
                            if (acceptButtonText != null) {
                                retryConsent()
                            } else {
                                submitConsent(consentId)
                            }
                        } else {
                            showToast(getString(R.string.no_internet_connection))
                        }
                    }
                })
        }
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        // While consents are still pending, finishAffinity also closes the
                        // activities below this one in the task; when none remain, only this
                        // screen closes.
                        if(!consentPopupDataList.isNullOrEmpty()){
                            finishAffinity()
                        } else {
                            finish()
                        }
                    } catch (e: Exception) {
                        CrashlyticsLogUtil.log(e.message.toString())
                    }
                }
            })
    }

    private fun getData(){
        try{
            val consentPopupData = sessionManager.getSettingsModel().consentPopupData
            // An empty setting skips parsing, so the list stays null rather than empty.
            if (consentPopupData.isNotEmpty()){
                val listType = object : TypeToken<ArrayList<ConsentData>>() {}.type
                consentPopupDataList = Gson().fromJson(consentPopupData, listType)
            }
        }catch (e: Exception){
            CrashlyticsLogUtil.log(e.message.toString())
        }
    }

    private fun observeToken(url: String) {
        val tokenViewModel = ViewModelProvider(this)[TokenViewModel::class.java]
        tokenViewModel.getToken(
            NetworkManager(this), sessionManager.getSettingsModel()
        )
        // Cookies are set and the URL is loaded only once the token arrives, so the first page
        // request already carries it.
        tokenViewModel.mutableLiveDataRes.observe(
            this
        ) { tokenResponse: JwtToken ->
            setCookies(
                tokenResponse.token,
                url
            )
            loadUrl(url)
        }

        // Token failures are turned into an error model and handed to the shared handler; the page
        // is not loaded on that path.
        tokenViewModel.mutableLiveDataError.observe(this, { error: Throwable? ->
            val errorModel = NetworkHelper.getErrorModel(
                error, this@ConsentFormActivity
            )
            NetworkHelper.handleError(
                errorModel, this@ConsentFormActivity, this@ConsentFormActivity
            )
        })
        customAnalyticsHelper.sendScreenNameEvent(
            ConsentFormActivity::class.java.simpleName
        )
    }

    private fun setCookies(jwtToken: String, url: String) {
        val languageCode = sessionManager.locale
        val cookies = ArrayList<String>()
        // Each entry is a name=value string passed to CookiesHelper together with the URL and
        // WebView. When profileModel is null, string concatenation yields empGuid=null.
        cookies.add("x-wis-token=$jwtToken")
        cookies.add("language_codee=$languageCode")
        val profileModel = sessionManager.profileModel
        cookies.add("empGuid=" + profileModel?.empGuid)
        cookies.add("misAppVersion=" + Utility.getAppVersionName(this.applicationContext))
        // Set common cookies
        CookiesHelper().setCommonCookies(
            sessionManager, this, cookies, url, binding.webviewConsentForm
        )
    }

    private fun loadUrl(url: String) {
        // The agree section stays hidden until the WebView client reports that the page has
        // loaded.
        binding.llAgree.visibility = View.GONE
        if (url.isNotBlank()) {
            binding.webviewConsentForm.visibility = View.VISIBLE
            binding.webviewConsentForm.loadUrl(url)
        } else {
            // With a blank URL the WebView is not made visible, so only the toast appears.
            Toast.makeText(
                this, "We have blank url for showing the pdf file", Toast.LENGTH_SHORT
            ).show()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebViewSettings() {
        binding.webviewConsentForm.settings.javaScriptEnabled = true
        binding.webviewConsentForm.settings.domStorageEnabled = true
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy even if it has expired and goes to the
        // network only when nothing is cached.
        binding.webviewConsentForm.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        binding.webviewConsentForm.settings.javaScriptCanOpenWindowsAutomatically = true
        binding.webviewConsentForm.settings.setSupportZoom(true)
        binding.webviewConsentForm.settings.minimumFontSize = 2
        binding.webviewConsentForm.settings.useWideViewPort = true

        // web view client to load urls
        val whiteListUrlList = resources.getStringArray(R.array.white_list_domain)
        // The client receives the whitelisted domains from resources and the progress bar, and
        // reports the load outcome through consentDataLoaded.
        val client = ConsentWebViewClient(whiteListUrlList, binding.consentProgressBar)
        binding.webviewConsentForm.webViewClient = client
        client.consentDataLoaded.observe(
            this
        ) { isLoaded: Boolean ->
            binding.consentProgressBar.visibility = View.GONE
            binding.btnAccept.visibility = View.VISIBLE
            // On failure the accept button turns into a retry button; tapping it loads the current
            // consent again.
            if (isLoaded) {
                binding.llAgree.visibility = View.VISIBLE
                binding.btnAccept.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.text_white
                    )
                )
                binding.btnAccept.background = ContextCompat.getDrawable(
                    this, R.drawable.wis_button_background
                )
            } else {
                binding.imgError.visibility = View.VISIBLE
                binding.txtError.visibility = View.VISIBLE
                binding.webviewConsentForm.visibility = View.GONE
                binding.consentProgressBar.visibility = View.GONE
                offerRetry()
            }
        }
        // Starts showing the first consent, once the client and its observer are in place.
        showPDF()
    }

    private fun listConsentSubmit() {
        viewModel.consentDataSubmit.observe(
            this
        ) { state: NetworkState<Boolean> ->
            binding.consentProgressBar.visibility = View.GONE
            // On success the head item, the one just accepted, is removed. For example, with
            // [A(FILE), B(web)], A is dropped, the image list is hidden and B is loaded through
            // the token path.
            if (state is NetworkState.Success) {
                val dataList = consentPopupDataList
                if (dataList != null) {
                    if (dataList.isNotEmpty()) {
                        val removedDataSet = dataList.removeAt(0)
                        // Only the view used by the removed item is hidden; showPDF then makes the
                        // next item's view visible.
                        if (removedDataSet.type == "FILE") {
                            binding.recView.visibility = View.GONE
                        } else {
                            binding.webviewConsentForm.visibility = View.GONE
                        }
                        // When the list is empty, finish is called here, and showPDF also reaches
                        // its own finish branch for the empty list.
                        if(dataList.isEmpty()){
                            finish()
                        }
                        showPDF()
                    } else {
                        finish()
                    }
                }
            } else if (state is NetworkState.Error) {
                // On failure the agree section is shown again so the user can tap accept once
                // more.
                binding.llAgree.visibility = View.VISIBLE
                customAnalyticsHelper.sendEventToAnalytics(
                    "travel_policy_consent", "failed"
                )
                handleError(getErrorModel(state.error))
            }
        }
    }

    /** Turns the accept button into a retry button; retryConsent puts its text back. */
    private fun offerRetry() {
        // The elvis keeps the text saved first. If a second failure happens before any tap, the
        // stored value stays the original label and is not overwritten with the retry string.
        acceptButtonText = acceptButtonText ?: binding.btnAccept.text
        binding.btnAccept.text = getString(R.string.retry)
        binding.btnAccept.visibility = View.VISIBLE
        binding.llAgree.visibility = View.VISIBLE
    }

    private fun retryConsent() {
        binding.imgError.visibility = View.GONE
        binding.txtError.visibility = View.GONE
        acceptButtonText?.let { binding.btnAccept.text = it }
        acceptButtonText = null
        binding.llAgree.visibility = View.GONE
        binding.consentProgressBar.visibility = View.VISIBLE
        // FILE heads go back through showPDF, which checks the cache again and downloads if the
        // file is absent. Web heads just reload the WebView.
        if (consentPopupDataList?.firstOrNull()?.type.toString().equals("FILE", ignoreCase = true)) {
            showPDF()
        } else {
            binding.webviewConsentForm.visibility = View.VISIBLE
            binding.webviewConsentForm.reload()
        }
    }

    fun submitConsent(id: String?) {
        // An empty or null id only triggers the toast and analytics event; the request is still
        // sent, with an empty string as the id.
        if (TextUtils.isEmpty(id)) {
            showToast(getString(R.string.GDPR_consent_failed_toast_txt))
            customAnalyticsHelper.sendEventToAnalytics(
                "gdpr_consent",
                "user_consent_id_is_coming_as_null"
            )
        }
        binding.consentProgressBar.visibility = View.VISIBLE
        viewModel.sendConsent(networkManager, id ?: "")
    }

    private fun showPDF() {
        // A null list returns without finishing, while an empty list reaches the finish branch
        // below.
        val dataList = consentPopupDataList ?: return
        if (dataList.isNotEmpty()){

        val findPRDF = dataList[0]
        consentId = findPRDF.id.toString()
        val url = findPRDF.content.toString()
        val type = findPRDF.type.toString()
        binding.txtTitle.text = findPRDF.title
        if (type.equals("FILE", ignoreCase = true)) {
            binding.recView.visibility = View.VISIBLE
            val cacheDir = cacheDir
            // Files are cached under cacheDir/screenshots. The name from viewModel.fileName(url)
            // must match what downloadFile stores, or the cache is never hit.
            val directory = File(cacheDir, "screenshots")
            val fileName = viewModel.fileName(url)
            val files = directory.list()
            var isFileExits = false
            // directory.list() returns null when the folder does not exist, which is treated the
            // same as the file being absent.
            if (files != null && files.size > 0) {
                for (file in files) {
                    if (file == fileName) {
                        isFileExits = true
                        val path = File(directory, file)
                        // getUriForFile needs a FileProvider declared with this authority whose
                        // configured paths cover the cache folder; otherwise it throws
                        // IllegalArgumentException.
                        val uri = FileProvider.getUriForFile(
                            this, "com.rallevik.ets", path
                        )
                        try {
                            binding.recView.setLayoutManager(
                                LinearLayoutManager(
                                    this,
                                    RecyclerView.VERTICAL, false
                                )
                            )
                            val adaper = ImageAdaper(
                                this, uri
                            )
                            binding.recView.adapter = adaper
                            // The agree section appears as soon as a cached image is bound, with
                            // no network step.
                            binding.llAgree.visibility = View.VISIBLE
                        } catch (ex: IOException) {
                            ex.printStackTrace()
                        }
                        binding.consentProgressBar.visibility = View.GONE
                    }
                }
            }
            if (!isFileExits) {
                // The cache miss falls back to a download, which binds the same adapter on
                // success.
                downloadFile(url)
            }
        } else {
            // Non-FILE items treat content as a web URL, which is fetched only after a token has
            // been obtained.
            observeToken(url)
        }
            }else{
                finish()
            }
    }

    private fun downloadFile(url: String) {
        val cacheDir: File = cacheDir
        val directory = File(cacheDir, "screenshots")

        val fileName = viewModel.fileName(url)

        // The folder is created before downloading so the ViewModel has a directory to write into.
        viewModel.createFolder(cacheDir, "screenshots")

        val downloadLiveData = viewModel.downloadFile(url, directory)

        // Each call observes the LiveData returned for this download. Progress events are ignored,
        // and Failure takes the same retry path as a failed web load.
        downloadLiveData.observe(this) { event->
            when (event) {
                is ConsentFormViewModel.FileDownloadEvent.Failure -> {
                    binding.consentProgressBar.visibility = View.GONE
                    binding.imgError.visibility = View.VISIBLE
                    binding.txtError.visibility = View.VISIBLE
                    offerRetry()
                }

                is ConsentFormViewModel.FileDownloadEvent.Progress -> {
                }

                is ConsentFormViewModel.FileDownloadEvent.Success -> {
                    // The path is rebuilt from the same fileName(url) that the cache lookup in
                    // showPDF uses.
                    val path = File(directory, fileName)
                    val uri = FileProvider.getUriForFile(
                        this, "com.rallevik.ets", path
                    )
                    try {
                        binding.recView.setLayoutManager(
                            LinearLayoutManager(
                                this,
                                RecyclerView.VERTICAL, false
                            )
                        )
                        val adaper = ImageAdaper(
                            this@ConsentFormActivity, uri
                        )
                        binding.recView.adapter = adaper
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                    }

                    binding.llAgree.visibility = View.VISIBLE
                    binding.consentProgressBar.visibility = View.GONE
                    binding.btnAccept.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * The activity uses no MVP presenter.
     */
    override fun getPresenter(): BasePresenterImpl? = null
}

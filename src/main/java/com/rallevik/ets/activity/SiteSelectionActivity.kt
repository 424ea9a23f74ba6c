/*
 * Lets the user pick which business unit (site) to work under, then commits that choice and
 * restarts the app in MainActivity. onCreate reads the extras, builds the presenter and the list
 * adapter, and asks for sites only once a network check passes. The presenter answers through
 * getSitesSuccess or getSitesFailure and then updateSiteSuccess or updateSiteFailure. A single
 * site is picked automatically, while several sites (or none) go to the list screen. The
 * selectedBuid, selectedBuName and selectedBuidSSOUrl fields carry the choice from the adapter
 * callback or auto-pick, through updateBuid, to the success handler that stores it.
 */
package com.rallevik.ets.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.rallevik.ets.R
import com.rallevik.ets.adapters.SitesAdapter
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.databinding.ActivitySiteSelectionBinding
import com.rallevik.ets.homescreen.BuidPermissionNotFoundFragment
import com.rallevik.ets.homescreen.MainActivity
import com.rallevik.ets.interfaces.SiteSelectionCallBack
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.models.BusinessUnits
import com.rallevik.ets.models.SSODetails
import com.rallevik.ets.models.ServerContext
import com.rallevik.ets.models.UpdateBuidResponse
import com.rallevik.ets.models.UpdateSiteRequest
import com.rallevik.ets.presenters.siteselection.ISiteSelectionView
import com.rallevik.ets.presenters.siteselection.SiteSelectionPresenterImpl
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.utils.NetworkStateManager
import com.rallevik.ets.utils.tripreminder.TripReminderHelper
import com.rallevik.ets.workinsync.common.prefetch.OfficePrefetcher
import com.rallevik.ets.workinsync.common.prefetch.ShuttleOfficeDataManager
import java.io.File

class SiteSelectionActivity : BaseActivity(), ISiteSelectionView {

    /**
     * Holds the last list passed to getSitesSuccess. While it is empty, updateBuid does nothing at
     * all.
     */
    private var businessUnits: List<BusinessUnits> = ArrayList()
    private lateinit var presenter: SiteSelectionPresenterImpl
    private var binding: ActivitySiteSelectionBinding? = null
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private var sitesAdapter: SitesAdapter? = null
    private var ssoName: String? = ""
    private var ssoTenantId: String? = ""

    /**
     * Set just before updateBuid and read back in updateSiteSuccess to store the choice. It is
     * blanked again on an error with code 6000.
     */
    private var selectedBuid: String? = ""
    /**
     * When non-null, it is reset each time a fresh site list arrives.
     */
    var officePrefetcher: OfficePrefetcher ? = null

    private var selectedBuidSSOUrl: String? = ""
    /**
     * Starts as the "buidIndex" extra, which holds a unit name rather than an index. It marks the
     * current row in the list, and a tap on that same name closes the screen without an update.
     */
    private var selectedBuName: String? = ""

    /**
     * The login identity, shown on the no-sites layout and passed to logout.
     */
    private var emailOrPh: String ? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as RalleVikApplication).daggerComponent.inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivitySiteSelectionBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        setStatusBarColour(R.color.status_bar)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // The order matters. The extras and the presenter must exist before the fetch, and the
        // adapter must be set before getSitesSuccess can fill it.
        readExtras()
        initPresenter()
        setToolbar()
        setAdapter()
        checkNetworkAndFetchData()
        initListeners()
    }

    private fun initListeners(){
        binding?.noCorpBackLayout?.setOnClickListener {
            // Leaving the no-sites screen logs the user out with the stored email or phone, then
            // clears cached screenshot PDFs.
            Utility.logoutUser("", this, emailOrPh)
            // Delete cached screenshot PDFs
            try {
                // Each entry under screenshots is checked itself, or, when it is a directory,
                // through the files in it.
                val cacheDir = File(cacheDir, "screenshots")
                val arrayOfString = cacheDir.list()
                var filesCount: Int? = arrayOfString?.size
                if (filesCount != null && filesCount > 0) {
                    val listOfFiles = cacheDir.list()
                    for (filePath in listOfFiles!!) {
                        val file = File(cacheDir, filePath)
                        val uriImages = FileProvider.getUriForFile(applicationContext, "com.rallevik.ets", file)
                        val files = file.listFiles() ?: arrayOf(file)
                        for (f in files!!) {
                            if (f.isFile && f.path.endsWith(".pdf")) {
                                f.delete()
                                Toast.makeText(this, "File Deleted", Toast.LENGTH_SHORT).show()
                            }
                        }
                        val rdFile = File(uriImages.path!!)

                        if (!rdFile.exists()){
                            Toast.makeText(this, "File Deleted", Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(this, "File is not Deleted", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
        binding?.conatctThdRl?.setOnClickListener {
            try {
                // The mailto URI has no address, so the user fills in the recipient. If no app can
                // handle it, the exception is logged and the screen stays as it is.
                val emailIntent = Intent(Intent.ACTION_VIEW, Uri.parse("mailto:"))
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "")
                emailIntent.putExtra(Intent.EXTRA_TEXT, "")
                startActivity(emailIntent)
            } catch (e: ActivityNotFoundException) {
                CrashlyticsLogUtil.logException(e)
            }
        }
    }

    override fun hideNetworkLoader() {
        super.hideNetworkLoader()
    }

    override fun getPresenter(): BasePresenterImpl {
        return presenter
    }

    /**
     * The email or phone is taken from the first non-empty value among the email extra, the
     * phone_number extra, the session's entered email and the entered phone. For example, an empty
     * email extra and a phone extra of "555" give "555".
     */
    private fun readExtras() {
        val intentExtras: Intent = intent
        emailOrPh = intentExtras.getStringExtra("email")
        if (TextUtils.isEmpty(emailOrPh)) emailOrPh = intentExtras.getStringExtra("phone_number")
        if (TextUtils.isEmpty(emailOrPh)) emailOrPh = sessionManager.enteredEmail
        if (TextUtils.isEmpty(emailOrPh)) emailOrPh = sessionManager.enteredPhoneNumber

        if (intentExtras.hasExtra("buidIndex")) selectedBuName = intentExtras.getStringExtra(
            "buidIndex")

        ssoName = intentExtras.getStringExtra("sso_name")
        ssoTenantId = intentExtras.getStringExtra("ssoTenantId")
    }

    /**
     * With no connection, a dialog lets the user retry. Each retry runs the check again, so
     * fetchData runs only once a connection is reported.
     */
    private fun checkNetworkAndFetchData() {
        NetworkStateManager.isInternetAvailable(this, object : NetworkStateManager.InternetListener {
            override fun isInternetAvailable(isAvailable: Boolean) {
                if (isAvailable) {
                    fetchData()
                } else {
                    showNoInternetDialog { checkNetworkAndFetchData() }
                }
            }
        })
    }

    private fun initPresenter() {
        presenter = SiteSelectionPresenterImpl(NetworkManager(this), this)
    }

    private fun fetchData() {
        presenter.getSites()
    }

    private fun setAdapter() {
        val layoutManager = LinearLayoutManager(this)
        binding?.let {
            it.sitesRv.layoutManager = layoutManager
            sitesAdapter = SitesAdapter(ArrayList(), object : SiteSelectionCallBack {
                // The id and SSO URL are recorded even when the tapped name equals selectedBuName.
                // In that case the screen just finishes and no update call is made.
                override fun siteSelected(businessUnit: BusinessUnits, index: Int, isSiteSelected: Boolean) {
                    selectedBuid = businessUnit.businessUnitId
                    selectedBuidSSOUrl = businessUnit.ssoUrl
                    if (selectedBuName == businessUnit.businessUnitName) finish() else {
                        selectedBuName = businessUnit.businessUnitName
                        updateBuid()
                    }
                }
            })
            it.sitesRv.adapter = sitesAdapter
        }
    }

    private fun setToolbar(){
        hideToolbar()
    }

    /**
     * The server contexts are saved to the session before any updateBuid call, because updateBuid
     * looks up the context for the chosen buid in the session. Exactly one unit is chosen
     * automatically, and zero or several units go to showSites.
     */
    override fun getSitesSuccess(businessUnits: List<BusinessUnits>) {
        officePrefetcher?.resetThePrefetcher()
        this.businessUnits = businessUnits
        val serverContextList: List<ServerContext> = getServerContexts(businessUnits)
        sessionManager.saveServerContextList(serverContextList)
        if (businessUnits.size == 1) {
            selectedBuid = businessUnits[0].businessUnitId
            selectedBuName = businessUnits[0].businessUnitName
            selectedBuidSSOUrl = businessUnits[0].ssoUrl
            updateBuid()
        } else {
            showSites(businessUnits)
        }
    }

    fun updateBuid() {
        // Nothing happens when no units are loaded. With units loaded but nothing chosen, a toast
        // asks the user to pick a site.
        if (businessUnits.isNotEmpty() && TextUtils.isEmpty(selectedBuid))
            Toast.makeText(this, R.string.please_select_your_site, Toast.LENGTH_SHORT).show() else if (businessUnits.isNotEmpty() && !TextUtils.isEmpty(selectedBuid)) {
            if (selectedBuid != null) {
                val updateSiteRequest = UpdateSiteRequest(selectedBuid!!)
                val serverContext = sessionManager.getServerContextOf(selectedBuid!!)
                presenter.updateSite(serverContext!!, updateSiteRequest)
            }
        }
    }

    /**
     * Units whose serverContext is null are skipped. Each kept context is stamped with its unit's
     * id, which changes the unit's own context object.
     */
    private fun getServerContexts(businessUnits: List<BusinessUnits>): List<ServerContext> {
        val serverContextList: MutableList<ServerContext> = ArrayList<ServerContext>()
        for (businessUnit in businessUnits) {
            val serverContext: ServerContext? = businessUnit.serverContext
            if (serverContext != null) {
                serverContext.buId = "${businessUnit.businessUnitId}"
                serverContextList.add(serverContext)
            }
        }
        return serverContextList
    }

    /**
     * An empty list switches to the no-sites layout, showing the verified email or phone and
     * moving accessibility focus to its heading.
     */
    private fun showSites(businessUnits: List<BusinessUnits>) {
        if (businessUnits.isNotEmpty()){
            binding?.let {
                it.corpSitesLayout.visibility = View.VISIBLE
                it.noCorpSitesLl.visibility = View.GONE
                it.corporateSitesTv.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
            sitesAdapter?.updateSelectedIndex(selectedBuName)
            sitesAdapter?.updateList(businessUnits)
        }else{
            binding?.let{
                it.corpSitesLayout.visibility = View.GONE
                it.noCorpSitesLl.visibility = View.VISIBLE
                it.noCorporateSitesTv.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                it.verifiedUsingTv.text = emailOrPh
            }
        }
    }

    override fun getSitesFailure(throwable: Throwable) {
        handleError(getErrorModel(throwable))
    }

    /**
     * Stores the new buid and its server context, clears trip reminders and chat/VoIP/FAB state,
     * then opens MainActivity as a fresh task.
     */
    override fun updateSiteSuccess(updateBuidResponse: UpdateBuidResponse, serverContext: ServerContext) {
        val params = Bundle()
        params.putString("nav_type", "after_login")
        firebaseAnalytics.logEvent("buid_update", params)
        sessionManager.setOTPEntered(true)
        val prevBuId = sessionManager.buid
        sessionManager.setBuid(selectedBuid, selectedBuName, selectedBuidSSOUrl)
        sessionManager.setServerContext(serverContext)

        TripReminderHelper.clearAllTripReminders(this)

        // Shuttle office data and adhoc tracking prefs are reset only when the buid actually
        // changed, compared without case. For example, a previous "ABC" and a new "abc" cause no
        // reset.
        if(!prevBuId.equals(sessionManager.buid, ignoreCase = true)){
            ShuttleOfficeDataManager.resetOfficeList()
            sessionManager.resetPreferenceForShuttleAdhocTracking()
        }

        //For Freshchat
        sessionManager.saveFreshChatRestoreId("")
        sessionManager.setVoipCallFeedbackDone(false)

        //clear fab items from preferences
        sessionManager.clearFabItemList()

        Utility.updateMisApiService(this)
        // Delete cached screenshot PDFs
        try {
            val cacheDir = File(cacheDir, "screenshots")
            val arrayOfString = cacheDir.list()
            var filesCount: Int? = arrayOfString?.size
            if (filesCount != null && filesCount > 0) {
                val listOfFiles = cacheDir.list()
                for (filePath in listOfFiles!!) {
                    val file = File(cacheDir, filePath)
                    val uriImages = FileProvider.getUriForFile(applicationContext, "com.rallevik.ets", file)
                    val files = file.listFiles() ?: arrayOf(file)
                    for (f in files!!) {
                        if (f.isFile && f.path.endsWith(".pdf")) {
                            f?.let {
                                it.delete()
                                Toast.makeText(this, "File Deleted", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                    val rdFile = File(uriImages.path!!)

                    if (!rdFile.exists()){
                        Toast.makeText(this, "File Deleted", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this, "File is not Deleted", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } catch (e: Exception) {
        }
        val intent = Intent(this, MainActivity::class.java)
        // Each optional extra is added only when its value is non-empty.
        if (!updateBuidResponse.registrationPageUrl.isNullOrEmpty()){
            intent.putExtra("registration_url", updateBuidResponse.registrationPageUrl)
        }
        if (updateBuidResponse.empGuid.isNotEmpty()){
            intent.putExtra("emp_guid", updateBuidResponse.empGuid)
        }
        intent.putExtra("show_schedule_permission_ui", true)
        // CLEAR_TASK with NEW_TASK removes this screen and everything behind it, so Back from
        // MainActivity does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        // SSO details are saved only when an sso_name extra was given. An empty tenant id falls
        // back to the selected buid, while a null tenant id makes the check false, so buid is
        // saved as null.
        if (!ssoName.isNullOrEmpty()){
            val ssoDetails = SSODetails()
            ssoDetails.buid = if (ssoTenantId?.isEmpty() == true) this.selectedBuid else ssoTenantId
            ssoDetails.ssoName = ssoName
            sessionManager.saveSSODetails(ssoDetails)
        }

        startActivity(intent)
        finish()
    }

    override fun updateSiteFailure(buid: String, throwable: Throwable, serverContext: ServerContext) {
        val errorModel = getErrorModel(throwable)
        // Code 6000 opens the permission fragment instead of the generic error. The true/false
        // flag sent to it is whether more than one unit is available.
        if (errorModel.mCode == 6000 && !isFinishing) {
            val fragment = BuidPermissionNotFoundFragment.newInstance(
                getString(R.string.mob_app_sub_header),
                getString(R.string.mob_app_sub_message),
                businessUnits.size > 1,
                R.drawable.ic_user_not_found,
                buid
            )
            fragment.show(supportFragmentManager, fragment.className)
            // The choice is cleared, so a later tap on the same site counts as a new pick and
            // calls updateBuid again.
            selectedBuid = ""
            selectedBuName = ""
            selectedBuidSSOUrl = ""
        }else{
            handleError(errorModel)
        }
    }

    /**
     * Shows the app logo with the please-wait message while a request is running.
     */
    override fun showNetworkLoader() {
        showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message))
    }
}

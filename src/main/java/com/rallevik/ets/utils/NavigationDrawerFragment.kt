/*
 * Builds the app's side navigation drawer as a Fragment. The header shows the profile, business
 * unit, tags, app version, carbon savings and an ad hoc OTP with its timer. Three menus (plain
 * rows, expandable rows with children, and a locale chip row) are filled from SettingsModel flags,
 * and every item except call help desk is gated on isErrorOccurred. Taps open activities, web
 * views, the dialer, the store, chat or a logout dialog. State is shared with the host through the
 * activity-scoped NavigationDrawerViewModel, whose flows are collected in jobs that are restarted
 * on each rebuild. The required order is onAttach, then onCreate injection before any use of
 * viewModel, then onViewCreated; the host then pushes updates through updateNavigationUI,
 * setCarbonSummaryRes, updateSiteList and setFCSDKCredentialsExist.
 */
package com.rallevik.ets.utils

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.freshchat.consumer.sdk.Freshchat
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.activity.AddressChangeActivity
import com.rallevik.ets.activity.BusSelectionActivity
import com.rallevik.ets.activity.ContactTHDActivity
import com.rallevik.ets.activity.LocaleSelectionActivity
import com.rallevik.ets.activity.ProfileActivity
import com.rallevik.ets.activity.SiteSelectionActivity
import com.rallevik.ets.activity.TermsAndConditionsActivity
import com.rallevik.ets.activity.WeeklyOffActivity
import com.rallevik.ets.activity.carbonsummary.CarbonSavingsActivity
import com.rallevik.ets.activity.triphistory.NewTripHistoryActivity
import com.rallevik.ets.base.mvp.IBaseView
import com.rallevik.ets.custom.IndemnificationHelper
import com.rallevik.ets.databinding.HeaderBinding
import com.rallevik.ets.employeevaccination.EmployeeVaccinationActivity
import com.rallevik.ets.extension.getDisplayNameForKey
import com.rallevik.ets.extension.getConcatenatedString
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.helper.ImageDownloader
import com.rallevik.ets.helper.LocaleHelper
import com.rallevik.ets.homescreen.MainActivity
import com.rallevik.ets.homescreen.NavigationItem
import com.rallevik.ets.homescreen.NavigationItemAdapter
import com.rallevik.ets.homescreen.NavigationItemChip
import com.rallevik.ets.homescreen.NavigationItemChipAdaptor
import com.rallevik.ets.homescreen.NavigationItemExpandable
import com.rallevik.ets.homescreen.NavigationItemExpandableAdapter
import com.rallevik.ets.indemnification.IndemnificationActivity
import com.rallevik.ets.interfaces.navigationdrawer.NavigationChildItemListener
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.models.CarbonSummaryResponseModel
import com.rallevik.ets.models.ProfileModel
import com.rallevik.ets.models.SettingsModel
import com.rallevik.ets.models.SiteListItem
import com.rallevik.ets.scheduling.BulkScheduleActivity
import com.rallevik.ets.session.ProfileTagModel
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.activity.SpotWebPageActivity
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.trackshuttleroutes.TrackShuttleRoutesActivity
import com.rallevik.ets.twofactorauth.PermissionHelper
import com.rallevik.ets.webview.WebViewActivity
import com.rallevik.ets.webview.shuttlewebview.ShuttleWebViewActivity
import com.rallevik.ets.workinsync.appfeedback.AppFeedbackActivity
import com.rallevik.ets.workinsync.common.prefetch.ShuttleOfficeDataManager
import com.rallevik.ets.workinsync.wfo.bookinghistory.BookingHistoryActivity
import com.rallevik.ets.workinsync.wfo.checkin.activities.CheckInActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import java.util.Locale
import javax.inject.Inject

/**
 * Drawer fragment. It implements NavigationChildItemListener so the expandable adapter can forward
 * child-row taps to childItemClickListener. The host must implement IBaseView and, for several
 * handlers, must be a MainActivity.
 */
class NavigationDrawerFragment : Fragment(), NavigationChildItemListener {

    /**
     * Assigned in onCreateView. Every collector and setUIWidgets writes through it, so touching it
     * before the view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var headerBinding: HeaderBinding

    /**
     * Filled by daggerComponent.inject in onCreate. The viewModel factory reads it, so the view
     * model must not be touched before onCreate runs.
     */
    @Inject
    lateinit var networkManager : NetworkManager

    /**
     * Injected in onCreate. It is the source of the profile, settings, business unit and server
     * context read throughout menu building and click handling.
     */
    @Inject
    lateinit var sessionManager : SessionManager

    /**
     * Injected in onCreate and used by almost every menu click to record an analytics event before
     * navigating.
     */
    @Inject
    lateinit var customAnalyticsHelper : CustomAnalyticsHelper

    /**
     * Pushed in by the host through setFCSDKCredentialsExist. It is read only when the chat item
     * is tapped, so the host may set it after the drawer has been built.
     */
    private var fcSDKCredentialsExist : Boolean = false

    /**
     * A lazy handle on the ShuttleOfficeDataManager object. handleShuttleOfficeListResponse reads
     * the same object directly, so both paths see one shared office cache.
     */
    private val shuttleOfficeDataManager by lazy { ShuttleOfficeDataManager }

    /**
     * Recreated on each setUIWidgets run. collapseRentlz reaches the expandable adapter through
     * rvAdapterExpandable, and the click lambdas are attached to the new instances.
     */
    private var rvAdapter: NavigationItemAdapter?=null
    private  var rvAdapterExpandable: NavigationItemExpandableAdapter? = null
    private var rvAdaptorChip : NavigationItemChipAdaptor? = null

    /**
     * mutableSetOf gives a LinkedHashSet, so insertion order is kept and becomes the on-screen
     * order once copied into an ArrayList. All three sets are cleared before each rebuild.
     */
    private val navigationItemList = mutableSetOf<NavigationItem>()
    private val navigationItemListWithArrow = mutableSetOf<NavigationItemExpandable>()
    private val navigationItemListWithChip = mutableSetOf<NavigationItemChip>()

    /**
     * Held so that the click handler can hand the same model to CarbonSavingsActivity after
     * setUpCarbonSavings has shown it.
     */
    private var carbonSummaryResponseModel: CarbonSummaryResponseModel? = null

    /**
     * Jobs of the flow collectors started by initNavigationDrawerOptions. They are cancelled and
     * cleared at the start of each rebuild, so repeated rebuilds do not stack duplicate collectors
     * on the same flows.
     */
    private val drawerCollectorJobs = mutableListOf<Job>()

    /**
     * Created in onViewCreated. createLogoutDialog shows it and handleLogoutResponse dismisses it
     * when the logout result arrives.
     */
    private lateinit var progressDialog: ProgressDialog

    /**
     * The host activity cast in onAttach. It shows and hides the network loader around shuttle
     * requests.
     */
    private lateinit var listener: IBaseView

    /**
     * Starts as true, so the first build from onViewCreated shows only call help desk, if it is
     * enabled, until the host calls updateNavigationUI(false). Only initNavigationDrawerOptions
     * assigns it.
     */
    var isErrorOccurred = true
        private set

    /**
     * Scoped to the activity, so the host and this fragment share one instance that outlives
     * fragment recreation. The factory ignores modelClass and always builds
     * NavigationDrawerViewModel with the injected networkManager, which is why the cast is
     * unchecked.
     */
    val viewModel: NavigationDrawerViewModel by activityViewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                NavigationDrawerViewModel(networkManager) as T
        }
    }

    /**
     * Registered at construction because activity-result launchers must be registered before the
     * fragment is created. handlePermission launches it for CALL_PHONE.
     */
    private val mPermissionResult =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            // Handle permission requests results
            if (isGranted) {
                openDialer()
            } else {
                PermissionHelper().showPermissionExplanationMessage(
                    requireActivity(),
                    requireActivity().getString(R.string.call_permission_message)
                )
            }
        }

    companion object {
        /**
         * Returns a fragment with no arguments. All configuration arrives later through the public
         * setters and updateNavigationUI.
         */
        fun newInstance(): NavigationDrawerFragment =
            NavigationDrawerFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Casts the host to IBaseView. A host that does not implement it makes this throw
        // ClassCastException at attach time.
        listener = requireContext() as IBaseView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToParent false because the fragment manager attaches the returned
        // root itself.
        headerBinding = HeaderBinding.inflate(inflater, container, false)
        return headerBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog is bound to the current context with the app's dialog style and is reused for
        // every logout attempt.
        progressDialog = ProgressDialog(requireContext(), R.style.WISProgressDialog)

        // Hands the view model a context before any of its work is triggered by the build below.
        viewModel.setContext(requireContext())

        // Writes the fragment's flag into the shared view model and then reads it back. A null
        // value would skip the initial build entirely.
        viewModel.setIsErrorOccured(isErrorOccurred)

        viewModel.isErrorOccured.value?.let {
            initNavigationDrawerOptions(it)
        }

        // Started outside drawerCollectorJobs, so rebuilds do not cancel it. It ends with the view
        // lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            handleShuttleOfficeListResponse()
        }
    }

    /**
     * On every emitted site list, shows the businessUnitName of the first item whose
     * isSelectedState is true. For example, [A false, B true, C true] shows B. If none is
     * selected, the header keeps its prior text, first set from getBuName in setProfileInDrawer.
     */
    private suspend fun handleSiteList() {
        viewModel.mSitesRvList.collect{
            for ((index, value) in it.withIndex()) {
                if (value.isSelectedState){
                    headerBinding.txtBuidName.text = it[index].businessUnitName
                    break
                }
            }
        }
    }

    /**
     * Null emissions are skipped. On success, signs out of Firebase, runs Utility.logoutUser and
     * then deletes every cached screenshot. On failure, only a toast is shown and the session
     * stays.
     */
    private suspend fun handleLogoutResponse() {
        viewModel.logoutResponse.collect {
            it?.let {
                if (progressDialog.isShowing)
                    progressDialog.dismiss()

                if (it.isSuccess) {
                    FirebaseAuth.getInstance().signOut()

                    Utility.logoutUser("", requireContext())
                    try {
                        // list() returns null when the folder is missing or is not a directory,
                        // and the size check skips an empty folder, so nothing is deleted in
                        // either case.
                        val cacheDirectory = File(requireActivity().cacheDir, "screenshots")

                        val list = cacheDirectory.list()
                        if (list != null && list.size > 0) {
                            for (fileName in list) {
                                val imageFile = File(cacheDirectory, fileName)
                                // The authority must match a FileProvider whose paths cover this
                                // folder, otherwise getUriForFile throws IllegalArgumentException.
                                // The catch below then shows its message and the remaining files
                                // are left in place.
                                val fileUri = FileProvider.getUriForFile(requireActivity(), "com.rallevik.ets", imageFile)
                                deleteFile(requireActivity(), fileUri)
                            }
                        }

                    } catch (e: Exception) {
                        Toast.makeText(requireActivity(), e.message, Toast.LENGTH_SHORT).show()
                    }
                }
                else {
                    Toast.makeText(requireContext(), requireContext().getString(R.string.logout_error), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // Deletes the file behind the given Uri
    private fun deleteFile(context: Context, uri: Uri): Boolean {
        // Get the file path from the Uri
        val filePath = getPath(context, uri)

        // If the file path exists, delete the file
        if (!filePath.isNullOrBlank()) {
            // getPath asks for the MediaStore DATA column. A FileProvider query returns only
            // display name and size columns, so for these URIs the path is usually null and the
            // provider delete branch runs instead.
            val file = File(filePath)
            if (file.exists()) {
                return file.delete() // Delete the file
            }
        } else {
            // Without a path, the provider behind the Uri deletes the file
            return context.contentResolver.delete(uri, null, null) > 0
        }

        // Reached when a path was found but no file exists there.
        return false // If the file doesn't exist, return false
    }

    // Function to get the absolute file path from Uri
    private fun getPath(context: Context, uri: Uri): String? {
        // Stays null when the resolver returns no cursor or the DATA column is absent.
        var filePath: String? = null
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        // query may return null, which the safe call below handles by skipping the lookup.
        val cursor: Cursor? = context.contentResolver.query(uri, projection, null, null, null)
        // use closes the cursor even if reading it throws.
        cursor?.use {
            val columnIndex = it.getColumnIndex(MediaStore.Images.Media.DATA)
            // getColumnIndex returns -1 for a missing column, which would make getString throw.
            if (columnIndex >= 0) {
                it.moveToFirst()
                filePath = it.getString(columnIndex)
            }
        }
        return filePath
    }

    /**
     * Receives the result of the office fetch started by goToTrackAnyShuttleActivity and always
     * hides the loader shown there. On success with a non-empty cache it calls
     * goToTrackAnyShuttleActivity again, which now finds data and opens
     * TrackShuttleRoutesActivity. A failure shows the logout_error string.
     */
    private suspend fun handleShuttleOfficeListResponse() {
        viewModel.shuttleOfficesListResponse.collect {
            it?.let {
                listener.hideNetworkLoader()
                if (it.isSuccess) {
                    // Reads the shared office cache rather than the response body, so the decision
                    // depends on what the fetch stored there.
                    if (ShuttleOfficeDataManager.officeList.isEmpty()) {
                        Toast.makeText(context, "No offices available!", Toast.LENGTH_SHORT).show()
                    }else{
                        goToTrackAnyShuttleActivity()
                    }
                }
                else {
                    Toast.makeText(requireContext(), requireContext().getString(R.string.logout_error), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * The model is always stored, but it is only shown when the carbon summary setting is on.
     * setUpCarbonSavings additionally needs the fragment to be added.
     */
    fun setCarbonSummaryRes(carbonSummaryRes: CarbonSummaryResponseModel) {
        carbonSummaryResponseModel = carbonSummaryRes
        if (sessionManager.getSettingsModel().enableCarbonSavingSummary) {
            setUpCarbonSavings()
        }
    }

    /**
     * Plain setter. The chat click handler reads the value at tap time.
     */
    fun setFCSDKCredentialsExist(fcSDKCredentialsExist: Boolean) {
        this.fcSDKCredentialsExist = fcSDKCredentialsExist
    }

    // Setting up the carbon savings section with the obtained data
    private fun setUpCarbonSavings() {
        // isAdded guards against the host calling in before attach. The field is a mutable
        // property, so Kotlin cannot smart-cast it, hence the !! calls after this null check.
        if (carbonSummaryResponseModel != null && isAdded) {
            // The spoken text joins the prefix, value and unit with no spaces. For example, value
            // 12.5 and unit kg gives the prefix string followed by 12.5kg.
            headerBinding.rlCarbonSaving.contentDescription = getString(R.string.carbon_saved_is) +
                    carbonSummaryResponseModel!!.carbonEmissionValue + carbonSummaryResponseModel!!.carbonEmissionUnit
            headerBinding.rlCarbonSaving.accessibilityDelegate = ConversationAccessibilityDelegate("view", "")
            headerBinding.rlCarbonSaving.visibility = View.VISIBLE
            headerBinding.dividerViewBelowCarbon.visibility = View.VISIBLE
            // The visible text separates value and unit with a space, for example 12.5 kg.
            headerBinding.carbonEmissionTv.text =
                "${carbonSummaryResponseModel!!.carbonEmissionValue} ${carbonSummaryResponseModel!!.carbonEmissionUnit}"
            // The listener is replaced on each call, so taps always use the latest stored model.
            headerBinding.rlCarbonSaving.setOnClickListener { onClickCarbonSaving() }
        }
    }

    /**
     * Records analytics, then opens CarbonSavingsActivity with the stored summary and the profile
     * name. The name extra is null when no profile is stored.
     */
    private fun onClickCarbonSaving() {
        customAnalyticsHelper.sendEventToAnalytics("carbon_savings_summary_tapped_side_nav")
        val mIntent = Intent(requireContext(), CarbonSavingsActivity::class.java)
        mIntent.putExtra("carbon_savings_summary", carbonSummaryResponseModel)
        mIntent.putExtra("carbon_savings_username",
            sessionManager.getProfileModel()?.name)
        requireContext().startActivity(mIntent)
    }

    /**
     * Each timer tick makes the timer visible, rebuilds the OTP layout description from the OTP
     * text already on screen, and then shows the new timer text.
     */
    private suspend fun setAdhocTimer() {
        viewModel.adhocTimerText.collect{
            headerBinding.adhocTimerTv.visibility = View.VISIBLE
            adhocLayoutContentDescription(headerBinding.adhocTimerTv.text.toString(), it)
            headerBinding.adhocTimerTv.text = it
        }
    }

    /**
     * When the flag emits true, the OTP layout announces the change, reading the current adhocOtp
     * value at that moment.
     */
    private suspend fun setAccessibilityAccToIsOtpChanged() {
        viewModel.isChangedOtp.collect{
            if (it){
                headerBinding.adhocOtpLayout.announceForAccessibility(requireContext().getString(R.string.adhoc_otp_has_changed_to)
                        + viewModel.adhocOtp.value.toString())
            }
        }
    }

    /**
     * Shows the OTP and rebuilds the layout description. An empty OTP gives the in-progress
     * description.
     */
    private suspend fun setAdhocOtp() {
        viewModel.adhocOtp.collect{
            headerBinding.adhocOtpTv.text = it
            adhocLayoutContentDescription(headerBinding.adhocOtpTv.text.toString(), "")
        }
    }

    /**
     * An extension on Unit, reached only after the suspend call it is chained to returns. The
     * launched block just evaluates the receiver, so the collection that ran before it is not
     * itself tied to the resumed state.
     */
    private fun Unit.launchWhenResumed() {
        lifecycleScope.launchWhenResumed { this@launchWhenResumed }
    }

    private suspend fun showErrorMessage() {
        // Shows the OTP settings error dialog only for true emissions while the activity is not
        // finishing.
        viewModel.showErrorMessage.collect{
            if (it && !requireActivity().isFinishing) {
                showErrorMessage(requireContext().getString(R.string.otp_generation_setting_error))
            }
        }
    }

    private suspend fun handleAdhocProgressBarVisibility() {
        // Mirrors the view model's flag onto the progress bar. showErrorMessage also hides the bar
        // directly.
        viewModel.shouldShowAdhocProgressBar.collect{
            if (it){
                headerBinding.adhocProgressBar.visibility = View.VISIBLE
            }
            else{
                headerBinding.adhocProgressBar.visibility = View.GONE
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The next step injects the fields through the application's dagger component. It casts
        // applicationContext to RalleVikApplication, so it must run before any injected field or
        // viewModel is used.
        super.onCreate(savedInstanceState)

        (context?.applicationContext as RalleVikApplication).daggerComponent.inject(this)
    }

    /**
     * Central rebuild, run from onViewCreated and updateNavigationUI. It stores the flag, restarts
     * the collectors, fills the version row, sets up the OTP section and rebuilds every menu
     * through setUIWidgets.
     */
    private fun initNavigationDrawerOptions(isErrorOccurred: Boolean) {
        this.isErrorOccurred = isErrorOccurred
        // Cancels the previous rebuild's collectors so each flow keeps only one active collector.
        drawerCollectorJobs.forEach { it.cancel() }
        drawerCollectorJobs.clear()
        // Each collector gets its own job because collect suspends while the flow is active.
        // Chaining them in one coroutine would keep the later ones from starting.
        drawerCollectorJobs += viewLifecycleOwner.lifecycleScope.launch {
            handleLogoutResponse().launchWhenResumed()
        }
        drawerCollectorJobs += viewLifecycleOwner.lifecycleScope.launch {
            handleAdhocProgressBarVisibility().launchWhenResumed()
        }
        drawerCollectorJobs += viewLifecycleOwner.lifecycleScope.launch {
            showErrorMessage().launchWhenResumed()
        }
        drawerCollectorJobs += viewLifecycleOwner.lifecycleScope.launch {
            setAdhocOtp().launchWhenResumed()
        }
        drawerCollectorJobs += viewLifecycleOwner.lifecycleScope.launch {
            setAccessibilityAccToIsOtpChanged().launchWhenResumed()
        }
        drawerCollectorJobs += viewLifecycleOwner.lifecycleScope.launch {
            setAdhocTimer().launchWhenResumed()
        }
        drawerCollectorJobs += viewLifecycleOwner.lifecycleScope.launch {
            handleSiteList().launchWhenResumed()
        }

        // Prefixes a space so that, for example, versionName 4.2.0 reads as the version label
        // followed by 4.2.0. On NameNotFoundException the row is hidden and return leaves
        // initNavigationDrawerOptions entirely, so the OTP and menus are not built.
        val packageVersionName: String? = try {
            " " +
                    requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            headerBinding.appVersionTv.visibility = View.GONE
            return
        }

        headerBinding.appVersionTv.visibility = View.VISIBLE
        headerBinding.appVersionTv.text = "${getString(R.string.version)}$packageVersionName"
        // The spoken text uses a literal App version prefix and ends with the nav_menu_end_desc
        // string.
        headerBinding.appVersionTv.contentDescription = "App version " + packageVersionName + " " + getString(R.string.nav_menu_end_desc)
        // Wires the version row's click and accessibility behaviour after its text is set.
        handleOnClickOnVersionTvForAccessibility()
        handleAppVersionTvAccessibilityDesc()

        try {

            val profileModel = sessionManager.getProfileModel()
            val settingsModel = sessionManager.getSettingsModel()

            // The OTP section needs a profile, settings and showAdhocOtp. Generation starts only
            // for a non-null employeeId; otherwise the layout is visible with no OTP requested. In
            // the other branch the timer is stopped so it does not keep ticking for a hidden
            // section.
            if (profileModel != null && settingsModel != null && settingsModel.showAdhocOtp) {
                headerBinding.adhocOtpLayout.visibility = View.VISIBLE
                    val empId = profileModel.employeeId
                    empId?.let { viewModel.initOtpGeneration(false, profileModel.getTimezone(), it) }
            } else {
                headerBinding.adhocOtpLayout.visibility = View.GONE
                viewModel.stopAdhocTimer()
            }

            // The sets are emptied so a rebuild does not keep items whose flags have since been
            // turned off.
            navigationItemList.clear()
            navigationItemListWithArrow.clear()
            navigationItemListWithChip.clear()

            // If either model is null, the !! throws, the catch logs the message and no menu is
            // built in this pass.
            setUIWidgets(settingsModel!!, profileModel!!)
        } catch (e: Exception) {
            // Logs only the message text, or an empty string when the exception has none.
            CrashlyticsLogUtil.log(e.message ?: "")
        }
    }

    private fun handleAppVersionTvAccessibilityDesc() {
        // Replaces the version row's accessibility handling with the custom description string.
        headerBinding.appVersionTv.accessibilityDelegate = ConversationAccessibilityDelegate(
            requireContext().getString(R.string.custom_desc_for_aap_version_tv)
        ,"")
    }

    private fun handleOnClickOnVersionTvForAccessibility() {
        // With TalkBack on, tapping the version row closes the drawer. The cast makes this throw
        // if the host is not a MainActivity.
        headerBinding.appVersionTv.setOnClickListener{
            if (SessionManager.isTalkBackOn(requireContext()))
                (requireActivity() as MainActivity).closeDrawer()
        }
    }

    /**
     * Collapses the expandable adapter's current itemBinding. It does nothing before any
     * expandable list has been built.
     */
    fun collapseRentlz(){
        rvAdapterExpandable?.let {
            it.collapseView(it.itemBinding)
        }
    }

    /**
     * Forwards the list to the view model. The handleSiteList collector then updates the header
     * name.
     */
    fun updateSiteList(mSitesRvList: List<SiteListItem>){
        viewModel.updateSiteList(mSitesRvList)
    }

    /**
     * Ignored while the fragment is not added. Otherwise it updates the shared flag first and then
     * rebuilds every menu with the new state.
     */
    fun updateNavigationUI(isError: Boolean) {
        if (isAdded) {
            viewModel.setIsErrorOccured(isError)
            initNavigationDrawerOptions(isError)
        }
    }

    /**
     * Fills the profile header, then adds items in the order checked here, which is the display
     * order within each list. Every item except call help desk needs isErrorOccurred to be false.
     */
    private fun setUIWidgets(settingsModel: SettingsModel, profileModel: ProfileModel) {
        setProfileInDrawer(settingsModel, profileModel)

        if (!isErrorOccurred && settingsModel.isPerpetualDigiPassEnable) {
            createListOfMenuItem(
                getString(R.string.my_digi_pass),
                R.drawable.ic_my_digi_pass,
                NavigationItemId.MY_DIGITAL_PASS,
                getString(R.string.navigation_drawer_my_digipass_content_description)
            )
        }
        // Shown only when booking is disabled and the schedule is editable. The label joins the
        // book text, the configured display name for the schedule key and the bulk schedule text.
        if (!settingsModel.isBookingEnable && !isErrorOccurred && settingsModel.scheduleEditable) {
            createListOfMenuItem(
                getConcatenatedString(
                    getString(R.string.book),
                    sessionManager.settingsModel.getDisplayNameForKey("schedule"),
                    getString(R.string.bulk_schedule)
                ),
                R.drawable.bulk_schedule_icon, NavigationItemId.BOOK_SCHEDULE,
                getConcatenatedString(getString(R.string.book),
                    sessionManager.settingsModel.getDisplayNameForKey("schedule"),
                    getString(R.string.button_key), getString(R.string.navigation_drawer_book_schedule_content_description))
            )
        }
        if (!isErrorOccurred && settingsModel.isTeamCalendarEnable) {
            createListOfMenuItem(
                getString(R.string.team_calender),
                R.drawable.ic_team_calendar,
                NavigationItemId.TEAM_CALENDAR,
                getString(R.string.navigation_drawer_team_calendar_content_description)
            )
        }
        if (!isErrorOccurred && settingsModel.showTripHistory) {
            createListOfMenuItem(
                getString(R.string.trip_history),
                R.drawable.drawer_trip_history,
                NavigationItemId.SHOW_HISTORY,
                getString(R.string.navigation_drawer_trip_history_content_description)
            )
        }
        if (!isErrorOccurred && settingsModel.showWeeklyOff) {
            createListOfMenuItem(
                getString(R.string.weekly_off),
                R.drawable.ic_weekly_off_icon,
                NavigationItemId.WEEKLY_OFF,
                getString(R.string.navigation_drawer_weekly_off_content_description)
            )
        }
        if (!isErrorOccurred && settingsModel.isBookingAppointmentEnable) {
            createListOfMenuItem(
                getString(R.string.vaccination_appointment),
                R.drawable.ic_vaccination,
                NavigationItemId.VACCINATION_APPOINTMENT,
                getString(R.string.navigation_drawer_vaccination_appointment_content_description)
            )
        }
        // checkOnIndemnificationEnable adds the gender rule on top of the enabled flag.
        if (!isErrorOccurred && checkOnIndemnificationEnable(settingsModel)) {
            createListOfMenuItem(
                getString(R.string.indemnification), R.drawable.indem_icon,
                NavigationItemId.INDEMNIFICATION,
                getString(R.string.navigation_drawer_indemnification_content_description)
            )
        }
        if (!isErrorOccurred && settingsModel.isSpotEnable) {

            // The title comes from Firebase Remote Config under the key held in a string resource.
            // childItemClickListener matches the two child labels against these same strings.
            createListOfMenuItemChildArrow(
                FirebaseRemoteConfig.getInstance()
                    .getString(getString(R.string.remote_config_spot_tittle)),R.drawable.ic_spot_icon,
                NavigationItemIdExp.SPOT,
                getString(R.string.navigation_drawer_spot_content_description),
                createListForChildItem(requireContext().getString(R.string.create_booking),
                requireContext().getString(R.string.your_booking))
            )
        }

        // With A for track any shuttle and B or N for the two bus tracking flags: A with B or N
        // gives both children. A with neither gives track only, since the second branch is reached
        // only when B and N are both false. No A with B or N gives create booking only.
        if ( !isErrorOccurred && ( settingsModel.trackAnyShuttleEnabled
                    || settingsModel.busTrackingEnabled || settingsModel.newBusTrackingEnabled ) ) {
            if (settingsModel.trackAnyShuttleEnabled
                && (settingsModel.busTrackingEnabled ||
                        settingsModel.newBusTrackingEnabled))
                createListOfMenuItemChildArrow(getString(R.string.shuttle),
                    R.drawable.ic_bus, NavigationItemIdExp.SHUTTLE,getString(R.string.navigation_drawer_shuttle_content_description),
                    createListForChildItem(
                        getString(R.string.track_shuttle_routes),
                        getString(R.string.create_booking)
                    ))
            else if (settingsModel.trackAnyShuttleEnabled
                && (!settingsModel.busTrackingEnabled ||
                        !settingsModel.newBusTrackingEnabled))
                createListOfMenuItemChildArrow(getString(R.string.shuttle),
                    R.drawable.ic_bus, NavigationItemIdExp.SHUTTLE,getString(R.string.navigation_drawer_shuttle_content_description),
                    createListForChildItem(
                        getString(R.string.track_shuttle_routes)
                    ))
            else if (!settingsModel.trackAnyShuttleEnabled
                && (settingsModel.busTrackingEnabled ||
                        settingsModel.newBusTrackingEnabled))
                createListOfMenuItemChildArrow(getString(R.string.shuttle),
                    R.drawable.ic_bus, NavigationItemIdExp.SHUTTLE,getString(R.string.navigation_drawer_shuttle_content_description),
                    createListForChildItem(
                        getString(R.string.create_booking)
                    ))
        }

        // The address row is labelled as an address when booking is on without schedule booking,
        // and as pick and drop point otherwise. Both read sessionManager.settingsModel rather than
        // the parameter.
        if (!isErrorOccurred && settingsModel.addressChangeAllowed) {
            if (sessionManager.settingsModel.isBookingEnable && !sessionManager.settingsModel.isBookingScheduleEnable)
                createListOfMenuItem(
                    getString(R.string.nav_drawer_address_header),
                    R.drawable.ic_address_change_icon,
                    NavigationItemId.ADDRESS,
                    getString(R.string.navigation_drawer_address_content_desc)
                )
            else
                createListOfMenuItem(
                    getString(R.string.pick_drop_point),
                    R.drawable.ic_address_change_icon,
                    NavigationItemId.ADDRESS,
                    getString(R.string.navigation_drawer_pickup_or_drop_point_content_desc)
                )
        }
        if (!isErrorOccurred && settingsModel.isBookingApprovalPermission) {
            createListOfMenuItem(
                getString(R.string.approvals), R.drawable.ic_approval,
                NavigationItemId.APPROVALS,
                getString(R.string.navigation_drawer_approvals_content_description)
            )
        }
        if (!isErrorOccurred && settingsModel.isEmployeePreferenceEnable) {
            createListOfMenuItem(
                getString(R.string.preference),
                R.drawable.ic_preferences,
                NavigationItemId.PREFERENCE,
                getString(R.string.navigation_drawer_preference_content_description)
            )
        }
        if (!isErrorOccurred && settingsModel.isReportingAndAnalyticEnable) {
            createListOfMenuItem(
                getString(R.string.reporting_and_analtics), R.drawable.ic_nav_report_analytics,
                NavigationItemId.REPORTING_AND_ANALYTICS,
                getString(R.string.navigation_drawer_reporting_and_analytics_content_description)
            )
        }
        if (!isErrorOccurred && settingsModel.showMeetingRoomOnApp) {
            createListOfMenuItem(
                getString(R.string.meeting_room),
                R.drawable.ic_meeting_menu,
                NavigationItemId.MEETING_ROOM,
                getString(R.string.navigation_drawer_meeting_room_content_description)
            )
        }
        if (!isErrorOccurred && settingsModel.showBookingHistory) {
            createListOfMenuItem(
                getString(R.string.booking_history),
                R.drawable.booking_history,
                NavigationItemId.BOOKING_HISTORY,
                getString(R.string.navigation_drawer_booking_history_content_description)
            )
        }
        if (!isErrorOccurred && settingsModel.showVaccinationOptionInSideMenu) {
            createListOfMenuItem(
                getString(R.string.vaccination_status),
                R.drawable.ic_driver_vaccinated,
                NavigationItemId.VACCINATION_STATUS,
                getString(R.string.navigation_drawer_vaccination_status_content_description)
            )
        }
        if (!isErrorOccurred && settingsModel.isTeamManagerEnabled) {
            // A team manager row appears only when its URL is non-empty, since the click handler
            // builds the page address from it.
            if (!TextUtils.isEmpty(settingsModel.teamManagerUrl)) {
                createListOfMenuItem(
                    getString(R.string.drawer_team_manager),
                    R.drawable.drawer_team_manager,
                    NavigationItemId.TEAM_MANAGER,
                    getString(R.string.navigation_drawer_team_manager_description)
                )
            }
        }

        if (!isErrorOccurred && settingsModel.showAppFaq) {
            createListOfMenuItem(
                getString(R.string.drawer_faq),
                R.drawable.drawer_faq_icon,
                NavigationItemId.FAQ,
                getString(R.string.navigation_drawer_faq_content_description)
            )
        }

        // Chat needs the feature flag and non-empty appKey, appId and domain. At tap time,
        // fcSDKCredentialsExist decides whether chat actually opens.
        if (!isErrorOccurred && settingsModel.liveSupportChatFeatureEnabled &&
            settingsModel.appKey.isNotEmpty() && settingsModel.appId.isNotEmpty() &&
            settingsModel.domain.isNotEmpty()) {
            createListOfMenuItem(
                getString(R.string.chat_with_us),
                R.drawable.ic_chat_with_us,
                NavigationItemId.CHAT_WITH_US,
                getString(R.string.chat_with_us)
            )
        }

        // Women safety needs its document URL, which the click handler opens as given.
        if (!isErrorOccurred && settingsModel.showWomenSafetyInSideMenu && settingsModel.womenSafetyDocUrl.isNotEmpty()) {
            createListOfMenuItem(
                getString(R.string.drawer_women_safety),
                R.drawable.drawer_women_safety,
                NavigationItemId.WOMEN_SAFETY,
                getString(R.string.drawer_women_safety)
            )
        }

        // Contact travel desk is driven by the profile's email list rather than by a settings
        // flag.
        if (!isErrorOccurred && !TextUtils.isEmpty(profileModel.contactTHDEmailList)) {
            createListOfMenuItem(
                getString(R.string.drawer_contact_travel_desk),
                R.drawable.ic_email_thd_icon,
                NavigationItemId.CONTACT_TRAVEL_DESK,
                getString(R.string.navigation_drawer_contact_travel_help_desk_content_description)
            )
        }

        // Call help desk is the only item shown even when an error occurred. The item click below
        // still dispatches it on error.
        if (settingsModel.thdCallingEnabled) {
            createListOfMenuItem(
                getString(R.string.call_helpdesk),
                R.drawable.ic_call_thd_icon,
                NavigationItemId.CALL_THD,
                getString(R.string.navigation_drawer_callthd_content_description)
            )
        }

        if (!isErrorOccurred && settingsModel.appFeedbackEnable) {
            createListOfMenuItem(
                getString(R.string.drawer_help_and_feedback),
                R.drawable.ic_app_feedback_icon,
                NavigationItemId.APP_FEEDBACK,
                getString(R.string.navigation_drawer_App_feedback_content_description)
            )
        }
        // Rate app and terms of use have no settings flag and appear whenever no error occurred.
        if (!isErrorOccurred){
            createListOfMenuItem(
                getString(R.string.drawer_rate_this_app),
                R.drawable.ic_rate_app_icon,
                NavigationItemId.RATE_APP,
                getString(R.string.navigation_drawer_rate_app_content_description)
            )

            createListOfMenuItem(
                getString(R.string.drawer_terms_of_usage),
                R.drawable.ic_tns_icon, NavigationItemId.TERMS_OF_USES,
                getString(R.string.navigation_drawer_tns_content_description)
            )
        }

        if (!isErrorOccurred){
            createListOfMenuItem(
                getString(R.string.logout_app), R.drawable.ic_logout_icon,
                NavigationItemId.LOGOUT,
                getString(R.string.navigation_drawer_logout_content_description)
            )
        }

        // The expandable list is attached only when it has items, and receives the current error
        // flag and this fragment as child listener. Otherwise the divider under it is hidden.
        if (navigationItemListWithArrow.size > 0){
            headerBinding.rvMenuItemWithArrow.layoutManager = LinearLayoutManager(requireContext())
            rvAdapterExpandable = NavigationItemExpandableAdapter(ArrayList(navigationItemListWithArrow), requireContext(),
                isErrorOccurred, this)
            headerBinding.rvMenuItemWithArrow.adapter = rvAdapterExpandable
        } else
            headerBinding.dividerRecyArrowBottom.visibility = View.GONE

        handleDivider(profileModel, settingsModel)
        headerBinding.rvMenuItem.layoutManager = LinearLayoutManager(requireContext())
        // The list is copied into an ArrayList, which keeps the set's insertion order.
        rvAdapter = NavigationItemAdapter(requireContext(), ArrayList(navigationItemList))

        // With no network, a toast is shown. On error the click does nothing, except for call
        // help desk. Only otherwise is the item dispatched.
        rvAdapter?.setOnItemClick{ (_, _, menuItem), _ ->
            if(!NetworkHelper.isNetworkAvailable(requireContext()))
                // The lambda destructures the clicked item and keeps its third component, the
                // NavigationItemId given to createListOfMenuItem. isErrorOccurred is read at tap
                // time, so a later rebuild's value applies.
                Toast.makeText(requireContext(), requireContext().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show()
            else if (isErrorOccurred && menuItem != NavigationItemId.CALL_THD) return@setOnItemClick
            else when(menuItem){
                NavigationItemId.MY_DIGITAL_PASS -> {
                    customAnalyticsHelper.sendAnalyticsEvent(
                        "menu",
                        "my_digi_pass_tapped_side_nav"
                    )
                    startActivityWithExtraValue(
                        "navigation_type",
                        "my_digi_pass",
                        CheckInActivity::class.java
                    )
                }
                NavigationItemId.BOOK_SCHEDULE -> bookScheduleFlow()
                NavigationItemId.TEAM_CALENDAR -> {
                    customAnalyticsHelper.sendAnalyticsEvent(
                        "menu",
                        "team_calendar_tapped_side_nav"
                    )
                    // For example, buid 7 and empGuid g1 append
                    // ?openedFrom=android&buid=7&empGuid=g1. A null server context puts the text
                    // null before the query, since String?.plus writes null as text.
                    val mTeamCalenderUrl = sessionManager.getServerContext()?.teamCalendarPageUrl + String.format(
                            "?openedFrom=android&buid=%s&empGuid=%s",
                            sessionManager.getBuid(),
                            sessionManager.getProfileModel()?.empGuid
                        )
                    // The prebuilt intent is started, and its target comes from
                    // openWebViewActivity.
                    startActivity(WebViewActivity::class.java,
                        openWebViewActivity(mTeamCalenderUrl, "TeamCalendar")
                    )
                }
                NavigationItemId.SHOW_HISTORY -> {
                    customAnalyticsHelper.sendAnalyticsEvent(
                        "menu",
                        "trip_history_tapped_side_nav"
                    )
                    startActivity(NewTripHistoryActivity::class.java)
                }
                NavigationItemId.WEEKLY_OFF -> {
                    customAnalyticsHelper.sendAnalyticsEvent(
                        "menu",
                        "weekly_off_tapped_side_nav"
                    )
                    startActivity(WeeklyOffActivity::class.java)
                }
                NavigationItemId.VACCINATION_APPOINTMENT -> {
                    customAnalyticsHelper.sendAnalyticsEvent(
                       "menu",
                       "vaccination_appointment_side_nav"
                    )
                    startActivity(WebViewActivity::class.java,
                        openWebViewActivity(sessionManager.getSettingsModel().bookingAppointmentUrl + String.format("?openedFrom=android"),
                            "BookingAppointment")
                    )
                }
                NavigationItemId.INDEMNIFICATION -> {
                    customAnalyticsHelper.sendAnalyticsEvent(
                       "menu",
                       "indemnification_tapped_side_nav"
                    )
                    startActivity(IndemnificationActivity::class.java)
                }
                NavigationItemId.SPOT -> {
                    customAnalyticsHelper.sendAnalyticsEvent(
                        "menu",
                        "rentlz_tapped_side_nav"
                    )
                    // The tap is always recorded, but it opens the Spot page only when the web
                    // page setting is on.
                    if (settingsModel.isSpotWebPageEnable)
                        startActivity(SpotWebPageActivity::class.java)
                }
                NavigationItemId.ADDRESS -> {
                    customAnalyticsHelper.sendAnalyticsEvent(
                       "menu",
                       "pickup_drop_point_tapped_side_nav"
                    )
                    startActivity(AddressChangeActivity::class.java)
                }
                NavigationItemId.APPROVALS -> {
                    customAnalyticsHelper.sendAnalyticsEvent(
                       "menu",
                       "approval_tapped_side_nav"
                    )
                    // The settings page address wins when non-empty. The fallback uses !!, which
                    // throws if no server context is stored.
                    val mCheckInPageUrl: String = if (TextUtils.isEmpty(sessionManager.getSettingsModel().bookingApprovalsWebPage)) {
                        sessionManager.getServerContext()!!.bookingApprovalsPageUrl
                    } else {
                        sessionManager.getSettingsModel().bookingApprovalsWebPage
                    }
                    startActivity(
                        WebViewActivity::class.java,
                        openWebViewActivity(mCheckInPageUrl + String.format("?openedFrom=android"),
                            "BookingApproval")
                    )
                }
                NavigationItemId.PREFERENCE -> {
                    customAnalyticsHelper.sendAnalyticsEvent(
                       "menu",
                       "preference_tapped_side_nav"
                    )

                    // Same null-to-text behaviour as team calendar if the server context is
                    // missing.
                    startActivity(WebViewActivity::class.java,
                        openWebViewActivity(sessionManager.getServerContext()?.employeePreferencePageUrl + String.format(
                        "?openedFrom=android"),
                            "Preference"))

                }
                NavigationItemId.REPORTING_AND_ANALYTICS -> {
                    customAnalyticsHelper.sendAnalyticsEvent(
                       "menu",
                       "report_and_analytics_tapped_side_nav"
                    )
                    startActivity(
                        WebViewActivity::class.java,
                        openWebViewActivity(
                        sessionManager.getSettingsModel().reportingAndAnalyticUrl + String.format("?openedFrom=android"),
                            "ReportAndAnalytics")
                    )
                }
                NavigationItemId.MEETING_ROOM -> {
                    customAnalyticsHelper.sendAnalyticsEvent(
                       "menu",
                       "meeting_room_tapped_side_nav"
                    )
                    startActivity(WebViewActivity::class.java,
                        openWebViewActivity(sessionManager.getSettingsModel().meetingOptionWebViewUrl + String.format("?openedFrom=android"),
                            "MeetingRoom"))
                }
                NavigationItemId.BOOKING_HISTORY -> {
                    customAnalyticsHelper.sendAnalyticsEvent(
                       "menu",
                       "booking_history_tapped_side_nav"
                    )
                    startActivity(BookingHistoryActivity::class.java)
                }
                NavigationItemId.VACCINATION_STATUS -> {
                    customAnalyticsHelper.sendAnalyticsEvent(
                       "menu",
                       "vax_status_tapped_side_nav"
                    )
                    startActivity(EmployeeVaccinationActivity::class.java)
                }
                NavigationItemId.TEAM_MANAGER -> {
                    customAnalyticsHelper.sendAnalyticsEvent(
                        "menu",
                        "team_manager_Tapped_side_nav"
                    )
                    // The query joins openedFrom, empGuid and buid in that order. getProfileModel
                    // is called without a safe call here.
                    val teamManagerUrl = sessionManager.getSettingsModel().teamManagerUrl
                        .plus("?openedFrom=android")
                        .plus("&empGuid=${sessionManager.getProfileModel().empGuid}")
                        .plus("&buid=${sessionManager.getBuid()}")
                    startActivity(
                        WebViewActivity::class.java,
                        openWebViewActivity(teamManagerUrl,"TeamManager")
                    )
                }
                NavigationItemId.FAQ -> {
                    customAnalyticsHelper.sendAnalyticsEvent(
                        "menu",
                        "faq_tapped_side_nav"
                    )
                    // !! throws if the server context is missing. For buid 7 the suffix is
                    // ?openedFrom=android&buid=7.
                    val mUrl = sessionManager.getServerContext()!!.appFaqUrl + String.format("?openedFrom=android&buid=%s", sessionManager.getBuid())
                    startActivity(WebViewActivity::class.java,
                        openWebViewActivity(mUrl,"AppFAQ"))
                }
                NavigationItemId.WOMEN_SAFETY -> {
                    // The only row without an analytics event. Its URL is opened with no query
                    // added.
                    startActivity(WebViewActivity::class.java,
                        openWebViewActivity(sessionManager.getSettingsModel().womenSafetyDocUrl,
                            "WomenSafety")
                    )
                }
                NavigationItemId.CONTACT_TRAVEL_DESK -> {
                    customAnalyticsHelper.sendAnalyticsEvent(
                       "menu",
                       "contact_travel_desk_tapped_side_nav"
                    )
                    startActivity(ContactTHDActivity::class.java)
                }
                NavigationItemId.CALL_THD -> {
                    customAnalyticsHelper.sendAnalyticsEvent(
                       "menu",
                       "call_thd_tapped_side_nav"
                    )
                    // handleDialer checks the number first, then permission, then opens the
                    // dialer.
                    handleDialer()
                }
                NavigationItemId.APP_FEEDBACK -> {
                    customAnalyticsHelper.sendAnalyticsEvent(
                       "menu",
                       "app_feedback_tapped_side_nav"
                    )
                    // Unlike the other rows, feedback also closes the drawer after starting the
                    // activity.
                    startActivity(AppFeedbackActivity::class.java)
                    (requireActivity() as MainActivity).closeDrawer()
                }
                NavigationItemId.RATE_APP -> {
                    customAnalyticsHelper.sendAnalyticsEvent(
                       "menu",
                       "rate_app_tapped_side_nav"
                    )
                    handleRateApp()
                }
                NavigationItemId.TERMS_OF_USES -> {
                    customAnalyticsHelper.sendAnalyticsEvent(
                       "menu",
                       "terms_of_usage_tapped_side_nav"
                    )
                    startActivityWithExtraValue("tns_type", "app_tns", TermsAndConditionsActivity::class.java)
                }
                NavigationItemId.LOGOUT -> {
                    customAnalyticsHelper.sendAnalyticsEvent(
                        "menu",
                        "logout_tapped_side_nav"
                    )
                    createLogoutDialog()
                }
                NavigationItemId.CHAT_WITH_US -> {
                    // Opens chat only when the host reported that credentials exist, otherwise
                    // shows a not-available toast.
                    if (fcSDKCredentialsExist)
                        initiateChatWithSupport()
                    else
                        showToast(getString(R.string.chat_feature_not_avilable))
                }
                else -> {}
            }

        }
        // The adapter is set after its click lambda so that the new instance is complete when
        // attached.
        headerBinding.rvMenuItem.adapter = rvAdapter

        headerBinding.rlSiteSelection.accessibilityDelegate =
            ConversationAccessibilityDelegate(getString(R.string.select), "")
        // Set on every rebuild, error or not. It passes the business unit name currently shown in
        // the header under the buidIndex key.
        headerBinding.rlSiteSelection.setOnClickListener {
            startActivityWithExtraValue("buidIndex", headerBinding.txtBuidName.text.toString(), SiteSelectionActivity::class.java)
        }

        // Only the locale row uses the chip list. It shows the current language as its chip. When
        // it is skipped, the chip list and its divider are hidden.
        if (!isErrorOccurred && settingsModel.localeOptionInDropDown) {
            createListOfMenuItemWithChip(getString(R.string.locale), R.drawable.ic_locale_icon,
                NavigationItemId.LANGUAGE, getString(R.string.navigation_drawer_language_content_desc), getCurrentLocaleLanguage())
        }else{
            headerBinding.rvMenuItemWithChip.hide()
            headerBinding.thirdDividerView.hide()
        }

        // The set is cleared on each rebuild, so this holds only when the locale row was added in
        // this pass.
        if (navigationItemListWithChip.size > 0) {
            headerBinding.rvMenuItemWithChip.visible()
            headerBinding.thirdDividerView.visible()

            headerBinding.rvMenuItemWithChip.layoutManager = LinearLayoutManager(requireContext())
            rvAdaptorChip = NavigationItemChipAdaptor(requireContext(), ArrayList(navigationItemListWithChip))

            // Same network and error checks as the main list, with no call help desk exception
            // here.
            rvAdaptorChip?.setOnItemClick { (_, _, menuItem), _ ->
                if(!NetworkHelper.isNetworkAvailable(requireContext()))
                    showToast(requireContext().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT)
                else if (isErrorOccurred) return@setOnItemClick
                else when (menuItem) {
                    NavigationItemId.LANGUAGE -> {
                        customAnalyticsHelper.sendAnalyticsEvent(
                            "menu",
                            "language_tapped_side_nav"
                        )
                        startActivity(LocaleSelectionActivity::class.java)
                    }
                    else -> {}
                }
            }

            headerBinding.rvMenuItemWithChip.adapter = rvAdaptorChip
        }

    }

    private fun initiateChatWithSupport() {
        // Chat is opened with the application context. Any exception from the SDK is logged rather
        // than thrown.
        val applicationContext = requireContext().applicationContext
        applicationContext?.let {
            try {
                Freshchat.showConversations(applicationContext)
            } catch (ex: Exception) {
                CrashlyticsLogUtil.logException(ex)
            }
        }
    }

    /**
     * Looks up the display name for the locale code currently held by LocaleHelper.
     */
    private fun getCurrentLocaleLanguage() : String =
         Language.getLanguageByCode(LocaleHelper.selectedLocale).displayName

    private fun bookScheduleFlow() {
        // Only an explicit false blocks the flow; a null profile or null transportUser proceeds.
        // Analytics is sent only when the schedule screen is opened.
        if (sessionManager.getProfileModel()?.transportUser == false) {
            nonTransportUser()
        } else {
            customAnalyticsHelper.sendAnalyticsEvent(
                "menu",
                "book_schedule_tapped_side_nav"
            )
            startActivity(BulkScheduleActivity::class.java)
        }
    }

    /**
     * @param webViewUrl : what URL would be loaded i.e getTeamCalendarPageUrl
     * @param menuItemName : web view type passed on to WebViewActivity
     */
    private fun openWebViewActivity(webViewUrl : String?, menuItemName: String?) =
        Intent(requireContext(), WebViewActivity::class.java).apply {
            // Extras under the url and webViewType keys. The callers append any query before
            // passing the URL.
            putExtra("url", webViewUrl)
            putExtra("webViewType", menuItemName)
        }

    private fun nonTransportUser() {
        // Shows the restriction snack bar with an OK action and closes the drawer. The cast
        // requires a MainActivity host.
        showCustomSnackBar(getString(R.string.non_transport_user_restriction_message), getString(R.string.ok))
        (requireActivity() as MainActivity).closeDrawer()
    }

    private fun handleDivider(profileModel: ProfileModel?, settingsModel: SettingsModel) {
        // The top divider is hidden only when a profile exists and the OTP section is off. A null
        // profile keeps it visible.
        if (profileModel != null && !settingsModel.showAdhocOtp)
            headerBinding.dividerRecyArrowTop.visibility = View.GONE
        else
            headerBinding.dividerRecyArrowTop.visibility = View.VISIBLE
    }

    private fun createListOfMenuItemWithChip(menuItemName: String, menuItemIcon: Int,
                                             menuItemId: NavigationItemId,
                                             contentDescription:String,
                                             currentLocaleLanguage: String) {
        // Adds to the chip set; it holds at most the locale row in this file.
        navigationItemListWithChip.add(
            NavigationItemChip(
                menuItemName,
                menuItemIcon,
                menuItemId,
                contentDescription,
                currentLocaleLanguage
            )
        )
    }

    private fun createListOfMenuItem(menuItemName: String, menuItemIcon: Int,
                                     menuItemId: NavigationItemId,
                                     menuItemSubHead: String) {
        // Appends to the ordered set. The fourth argument becomes the row's subheading, which
        // callers fill with a content description string.
        navigationItemList.add(
            NavigationItem(
                menuItemName,
                menuItemIcon,
                menuItemId,
                menuItemSubHead
            )
        )
    }

    private fun createListOfMenuItemChildArrow(menuItemName: String, menuItemIcon: Int,
                                               menuItemId: NavigationItemIdExp, menuItemSubHead:String,
                                               list: ArrayList<String>) {
        // Appends a parent row with its child labels, whose order is the list order from
        // createListForChildItem.
        navigationItemListWithArrow.add(
            NavigationItemExpandable(
                menuItemName,
                menuItemIcon,
                menuItemId,
                menuItemSubHead,
                list
            )
        )
    }

    /**
     * Copies the varargs in order, so ("Track", "Create") gives [Track, Create].
     */
    private fun createListForChildItem(vararg itemList:String) : ArrayList<String> {
        val itemListConverted = ArrayList<String>()
        for (item in itemList) {
            itemListConverted.add(item)
        }
        return itemListConverted
    }

    private fun saveUserTags(tags: List<ProfileTagModel>) {
        // Clears the stored zone tag and the chip views first, so stale values from a previous
        // profile do not remain.
        sessionManager.setCovidTags(null)
        headerBinding.tagsFlexbox.removeAllViews()

        for (i in tags.indices) {
            val tag = tags[i]
            // Stores only the first tag whose type equals COVID_ZONE ignoring case. For types
            // SITE, covid_zone, COVID_ZONE the second one is stored. A null type never matches.
            if (tag.type?.equals("COVID_ZONE", ignoreCase = true) == true) {
                sessionManager.setCovidTags(tag)
                break
            }
        }
    }

    private fun setProfileInDrawer(settingsModel: SettingsModel, profileModel: ProfileModel?) {
        profileModel?.let {
            headerBinding.profileNameTv.text = it.name
            headerBinding.textViewEmployeeID.text = it.employeeId
            // Tags are saved for the session whether or not they are displayed below.
            it.tags?.let { tags -> saveUserTags(tags) }
        }
        // Initial business unit name. handleSiteList later overwrites it when a selected site is
        // emitted.
        headerBinding.txtBuidName.text = sessionManager.getBuName()

        if (settingsModel.profileEnabled) {
            headerBinding.viewProfileIv.visibility = View.VISIBLE
            // When profiles are enabled, tapping the name layout opens ProfileActivity. Otherwise
            // the listener is removed so the layout is not clickable.
            val profileClickListener = View.OnClickListener { startActivity(ProfileActivity::class.java) }
            headerBinding.employeeProfileNameLayout.setOnClickListener(profileClickListener)

            headerBinding.employeeProfileNameLayout.accessibilityDelegate =
                ConversationAccessibilityDelegate(getString(R.string.select), "")
        } else {
            headerBinding.viewProfileIv.visibility = View.GONE
            headerBinding.employeeProfileNameLayout.setOnClickListener(null)
        }

        if (TextUtils.isEmpty(settingsModel.buLogoUrl)) {
            headerBinding.buidLogoLayout.visibility = View.GONE
        } else {
            headerBinding.buidLogoLayout.visibility = View.VISIBLE

            // Loads the logo into the header image, with the placeholder image and the analytics
            // helper passed to the downloader.
            ImageDownloader(settingsModel.buLogoUrl, headerBinding.buLogoIv, R.drawable.driver_image_placeholder, requireContext(), customAnalyticsHelper).init()
        }

        // Returns before tag display. Saving tags has already happened above.
        if (!settingsModel.displayTags) {
            headerBinding.tagsFlexbox.visibility = View.GONE
            return
        }

        profileModel?.let {
            if (it.tags.isNullOrEmpty()) {
                headerBinding.tagsFlexbox.visibility = View.GONE
            } else {
                populateUserTags(it.tags!!)
            }
        }
    }

    /**
     * Colours cycle by index mod 3: tags 0, 1 and 2 get the blue, red and yellow backgrounds with
     * their matching text colours, and tag 3 starts again at blue.
     */
    private fun populateUserTags(tags: List<ProfileTagModel>) {
        headerBinding.tagsFlexbox.visibility = View.VISIBLE

        val tagsBg = intArrayOf(R.drawable.tag_blue_bg, R.drawable.tag_red_bg, R.drawable.tag_yellow_bg)
        val tagTextColor =
            intArrayOf(R.color.schedule_status_cab_allowcated, R.color.tag_red, R.color.schedule_status_trip_created)

        // Tags are wrapped into rows left to right.
        headerBinding.tagsFlexbox.setFlexWrap(FlexWrap.WRAP)
        headerBinding.tagsFlexbox.setFlexDirection(FlexDirection.ROW)
        headerBinding.tagsFlexbox.setAlignItems(AlignItems.STRETCH)

        for (i in tags.indices) {
            val tag = TextView(requireActivity())
            tag.text = tags[i].value
            tag.setTextColor(resources.getColor(tagTextColor[i % 3]))
            val layoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // setMargins and setPadding take pixel values, so the spacing does not scale with
            // screen density.
            layoutParams.setMargins(0, 10, 20, 10)
            tag.layoutParams = layoutParams
            tag.setPadding(28, 12, 28, 16)
            tag.setBackgroundResource(tagsBg[i % 3])
            headerBinding.tagsFlexbox.addView(tag)
        }
    }

    private fun checkOnIndemnificationEnable(settingsModel : SettingsModel) : Boolean {
        // A disabled setting short-circuits before the gender check.
        if (!settingsModel.indemnificationEnabled)
            return false

        // The gender is lowercased with the default locale. A null gender is passed on as null.
        return IndemnificationHelper.isIndemnificationEnableAsPerGenderCheck(
            requireContext(), settingsModel.indemnificationEnabledFor,
            sessionManager.getProfileModel().gender?.lowercase(Locale.getDefault())
        )
    }

    private fun showErrorMessage(message: String) {
        // The progress bar is hidden even when the dialog is then skipped.
        headerBinding.adhocProgressBar.visibility = View.GONE
        // The context is cast to Activity, and the dialog is not shown once the activity is
        // destroyed or finishing.
        if (requireActivity().isDestroyed || (requireContext() as Activity).isFinishing) return
        val builder = AlertDialog.Builder(requireContext(), R.style.WISAlertDialog)

        builder.setTitle("")
        builder.setMessage(message)
            .setCancelable(false)
            .setPositiveButton(requireContext().getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }

        builder.show()
    }

    /**
     * When an intent is given it is started as is. Otherwise a plain intent for class c is built.
     * Calls that pass only an Intent, as in goToWebViewBusTrackingActivity, resolve to
     * Fragment.startActivity instead.
     */
    private fun startActivity(c: Class<*>, intent: Intent? = null) {
        if(intent != null) requireContext().startActivity(intent)
        else {
            val mIntent = Intent(requireContext(), c)
            requireContext().startActivity(mIntent)
        }
    }

    private fun startActivityWithExtraValue(extraKey: String?, extraValue: String?, c: Class<*>){
        val mIntent = Intent(requireContext(), c)
        // The extra is added only when both key and value are non-null. Callers pass null, null
        // for a plain launch.
        if (extraKey!=null && extraValue!=null) mIntent.putExtra(extraKey, extraValue)
        requireContext().startActivity(mIntent)
    }

    private fun handleRateApp() {
        // Tries the store app's market URI first.
        val uri = Uri.parse(String.format("market://details?id=%s", "com.rallevik.ets"))
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            requireContext().startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            // Falls back to the store web page if no app handles market links. This second start
            // is not caught.
            requireContext().startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        String.format(
                            "http://play.google.com/store/apps/details?id=%s",
                            "com.rallevik.ets"
                        )
                    )
                )
            )
        }
    }

    /**
     * Yes dismisses the dialog, shows the non-cancelable progress dialog and calls
     * viewModel.logout. The result comes back through handleLogoutResponse, which dismisses the
     * progress.
     */
    private fun createLogoutDialog() {
        val builder = AlertDialog.Builder(requireContext(), R.style.WISAlertDialog)

        builder.setTitle(getString(R.string.booking_logout_trip))
        builder.setMessage(getString(R.string.are_you_sure_you_want_logout))
            .setCancelable(true)
            .setPositiveButton(R.string.yes_key) { dialog, _ ->
                dialog.dismiss()
                progressDialog.setMessage(getString(R.string.please_wait_message))
                progressDialog.setCancelable(false)
                progressDialog.show()
                viewModel.logout()
            }.setNegativeButton(R.string.no_key) { dialog, _ -> dialog.dismiss() }

        val alert = builder.create()
        alert.show()
    }

    private fun adhocLayoutContentDescription(otpText: String, timerText: String) {
        // An empty OTP gives the in-progress text. Otherwise the OTP prefix string is followed
        // directly by the OTP.
        headerBinding.adhocOtpLayout.contentDescription =
            if (TextUtils.isEmpty(otpText)) getString(R.string.adhoc_otp_generation_in_progress) + ""
            else getString(R.string.adhoc_otp_is) + otpText
    }

    private fun handleDialer() {
        // An empty help desk number stops here with a toast, before any permission is requested.
        if (TextUtils.isEmpty(sessionManager.getSettingsModel().thdContactNumber)) {
            Toast.makeText(requireContext(), requireContext().getString(R.string.no_thd_number_message), Toast.LENGTH_SHORT).show()
            return
        }
        handlePermission()
    }

    private fun handlePermission() {
        // If CALL_PHONE is missing, PermissionHelper handles the request through
        // mPermissionResult, whose callback opens the dialer on grant.
        if (!PermissionHelper().isPermissionAllowed(requireActivity(),Manifest.permission.CALL_PHONE)) {
            PermissionHelper().handlePermission(
                requireActivity(),
                mPermissionResult, Manifest.permission.CALL_PHONE,
                getString(R.string.call_permission_message))
        } else openDialer()
    }

    private fun openDialer() {
        try {
            // ACTION_DIAL opens the dialer with the number filled in, leaving the call to the
            // user. If no dialer app exists, a toast is shown.
            val callIntent = Intent(Intent.ACTION_DIAL)
            callIntent.data = Uri.parse("tel:${sessionManager.getSettingsModel().thdContactNumber}")
            requireContext().startActivity(callIntent)
        } catch (e: ActivityNotFoundException) {
            showToast(getString(R.string.no_dialer))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model is activity-scoped and outlives this fragment, so the OTP timer is
        // stopped here.
        viewModel.stopAdhocTimer()
    }

    override fun childItemClickListener(itemSelected: String?, parentItemId: NavigationItemIdExp) {
        // Children are matched by their displayed strings, so they must equal the labels given to
        // createListForChildItem in setUIWidgets.
        when(parentItemId){
            NavigationItemIdExp.SPOT -> {
                if (itemSelected == getString(R.string.create_booking))
                    startActivityWithExtraValue("create_booking_rentlz",
                        "create_booking_rentlz",
                        SpotWebPageActivity::class.java)
                else if (itemSelected == getString(R.string.your_booking))
                    // Your booking opens the Spot page with no extra, while create booking adds
                    // the create_booking_rentlz extra.
                    startActivityWithExtraValue(null, null, SpotWebPageActivity::class.java)
            }
            NavigationItemIdExp.SHUTTLE -> {
                if (itemSelected == getString(R.string.create_booking))
                    navigateToShuttleBookingActivity()
                else if (itemSelected == getString(R.string.track_shuttle_routes))
                    goToTrackAnyShuttleActivity()
            }
        }
    }

    private fun navigateToShuttleBookingActivity() {
        // The loader is hidden once the connectivity callback reports back.
        listener.showNetworkLoader()
        NetworkStateManager.isInternetAvailable(requireContext(),
                object : NetworkStateManager.InternetListener {
                    override fun isInternetAvailable(isInternet: Boolean) {
                        listener.hideNetworkLoader()
                        // No connection shows a toast and stops here.
                        if (!isInternet) {
                            showToast(getString(R.string.no_internet_connection))
                            return
                        }
                        // An explicit false shows the restriction snack bar and stops here.
                        if (sessionManager.getProfileModel()?.transportUser == false) {
                            showCustomSnackBar(
                                getString(R.string.non_transport_user_restriction_message),
                                getString(R.string.ok)
                            )
                            return
                        }
                        customAnalyticsHelper.sendEventToAnalytics(
                            "bus_solution_tapped")
                        val busTrackingEnabled = sessionManager.settingsModel.busTrackingEnabled
                        val newBusTrackingEnabled = sessionManager.settingsModel.newBusTrackingEnabled

                        // With B for busTrackingEnabled and N for newBusTrackingEnabled: the web
                        // view opens whenever N is on, the native screen only for B without N, and
                        // nothing happens when both are off.
                        if (busTrackingEnabled && newBusTrackingEnabled) {
                            goToWebViewBusTrackingActivity()
                        } else if (!busTrackingEnabled && newBusTrackingEnabled) {
                            goToWebViewBusTrackingActivity()
                        } else if (busTrackingEnabled) {
                            goToNativeBusTrackingActivity()
                        }
                    }
                })
    }

    fun goToWebViewBusTrackingActivity() {
        // Passes shuttleUrl under the com.rallevik.ets.web_view_url extra key.
        val intent = Intent(requireContext(), ShuttleWebViewActivity::class.java)
        intent.putExtra("com.rallevik.ets.web_view_url",
            sessionManager.settingsModel.shuttleUrl)
        startActivity(intent)
    }

    fun goToNativeBusTrackingActivity() {
        startActivity(Intent(requireContext(), BusSelectionActivity::class.java))
    }

    private fun goToTrackAnyShuttleActivity() {
        // An empty office cache triggers a fetch. handleShuttleOfficeListResponse calls this
        // method again after a successful fetch with offices.
        val hasDataBeenLoaded = shuttleOfficeDataManager.officeList.isNotEmpty()

        if (hasDataBeenLoaded) {
            startActivityWithExtraValue(null, null, TrackShuttleRoutesActivity::class.java)
        } else {
            listener.showNetworkLoader()
            viewModel.getShuttleOfficesList()
        }
    }

    /**
     * Identifies rows of the plain and chip lists. The click handlers in setUIWidgets switch on
     * these values.
     */
    enum class NavigationItemId {
        MY_DIGITAL_PASS,
        BOOK_SCHEDULE,
        TEAM_CALENDAR,
        SHOW_HISTORY,
        WEEKLY_OFF,
        VACCINATION_APPOINTMENT,
        INDEMNIFICATION,
        SPOT,
        ADDRESS,
        APPROVALS,
        PREFERENCE,
        REPORTING_AND_ANALYTICS,
        MEETING_ROOM,
        BOOKING_HISTORY,
        VACCINATION_STATUS,
        TEAM_MANAGER,
        FAQ,
        CONTACT_TRAVEL_DESK,
        CALL_THD,
        APP_FEEDBACK,
        RATE_APP,
        TERMS_OF_USES,
        LANGUAGE,
        LOGOUT,
        WOMEN_SAFETY,
        SHUTTLE,
        CHAT_WITH_US
    }

    /**
     * Identifies expandable parent rows. childItemClickListener switches on these two values.
     */
    enum class NavigationItemIdExp {
        SPOT,
        SHUTTLE
    }
}

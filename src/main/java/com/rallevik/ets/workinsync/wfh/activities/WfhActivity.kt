/*
 * Hosts the work-from-home booking flow. onCreate sets up the Dagger component and WfhViewModel,
 * copies the request type and any JSON booking from the intent into the view model, and then puts
 * either the planned or the ad-hoc fragment into fragment_container_fl. That fragment reports back
 * through SuccessFailureListener, which either opens the approval preview or swaps in a success
 * screen. Closing the success screen returns to MainActivity with a bookings refresh flag, and the
 * isSuccessMessageShowing flag set with it disables back navigation.
 */
package com.rallevik.ets.workinsync.wfh.activities

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.rallevik.ets.R
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.databinding.ActivityWfhBinding
import com.rallevik.ets.dialogs.AlertDialogHelper
import com.rallevik.ets.fragments.NetworkResponseFragment
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.homescreen.MainActivity
import com.rallevik.ets.interfaces.NetworkResponseCallback
import com.rallevik.ets.interfaces.SuccessFailureListener
import com.rallevik.ets.session.ProfileOfficeModel
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.workinsync.common.BookingRequestType
import com.rallevik.ets.workinsync.common.activity.BookingApprovalPreviewActivity
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.getbookings.models.BookingModel
import com.rallevik.ets.workinsync.wfh.fragment.AdhocWfhFragment
import com.rallevik.ets.workinsync.wfh.fragment.PlannedWfhFragment
import com.rallevik.ets.workinsync.wfh.mvvm.WfhViewModel
import com.rallevik.ets.workinsync.wfo.createbooking.di.CreateBookingComponant
import javax.inject.Inject

class WfhActivity : BaseActivity(), SuccessFailureListener, NetworkResponseCallback {
    private lateinit var binding: ActivityWfhBinding
    private lateinit var viewModel: WfhViewModel

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper
    /**
     * Only showSuccess sets this to true; while it is true, onBackPressed ignores back presses, so
     * the user leaves through the success screen.
     */
    private var isSuccessMessageShowing: Boolean = false
    /**
     * Stays CREATE when the intent has no request_type extra, and is copied into the view model in
     * onCreate.
     */
    private var bookingRequestType: BookingRequestType = BookingRequestType.CREATE
    /**
     * Built on each onCreate and handed out through getDaggerComponant.
     */
    private var componant: CreateBookingComponant? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection and the view model lookup happen before super.onCreate, so factory,
        // sessionManager and viewModel are already set when any base-class code in super.onCreate
        // runs.
        componant = (application as RalleVikApplication).daggerComponent.createBookingComponant().create()
        componant?.inject(this)
        viewModel = ViewModelProvider(this, this.factory).get(WfhViewModel::class.java)
        super.onCreate(savedInstanceState)
        binding = ActivityWfhBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarColour(R.color.alice_blue)
        hideToolbar()
        setSupportActionBar(binding.wfhToolbar)
        showBackIcon()
        setToolbarTittle(getString(R.string.wfh))
        // A missing profile office and one with an empty guid both show the same no-profile-office
        // popup. The popup call does not return early, so the rest of onCreate still runs.
        if ((sessionManager.getProfileModel().profileOffice != null)) {
            val profileOffice: ProfileOfficeModel? = sessionManager.getProfileModel().profileOffice
            if (TextUtils.isEmpty(profileOffice?.guid)) {
                AlertDialogHelper.showPopUpWithFinishActivity(
                    this,
                    "",
                    getString(R.string.no_profile_office),
                    getString(R.string.okay)
                )
            }
        }else{
            AlertDialogHelper.showPopUpWithFinishActivity(
                this,
                "",
                getString(R.string.no_profile_office),
                getString(R.string.okay)
            )
        }
        if (intent.hasExtra("request_type")) {
            val bookingRequestType = intent.getStringExtra("request_type")
            // valueOf needs the exact constant name, so an unknown value throws
            // IllegalArgumentException. The !! throws if the extra is present but getStringExtra
            // returns null.
            this.bookingRequestType = BookingRequestType.valueOf(bookingRequestType!!)
        }

        // set the type of flow
        viewModel.bookingRequestType = bookingRequestType
        if(intent.hasExtra(BundleConstant.BOOKING_MODEL)){
            val pickupTimeMillis = intent.getStringExtra(BundleConstant.BOOKING_MODEL)
            // The extra holds a BookingModel serialized as JSON, which Gson rebuilds into the view
            // model before either fragment is added.
            viewModel.bookingModel = Gson().fromJson(pickupTimeMillis, BookingModel::class.java)
        }
        // The match ignores case, so "planned" or "Planned" picks the planned fragment. Any other
        // value, null included, falls through to the ad-hoc fragment.
        if ("PLANNED".equals(sessionManager.getSettingsModel().wfhType, true)) {
            customAnalyticsHelper.sendWfhType("planned_wfh_fragment")
            addPlannedWfhFragment()
        } else {
            customAnalyticsHelper.sendWfhType("adhoc_wfh_fragment")
            addAdhocWfhFragment()
        }
    }

    private fun setToolbarTittle(tittle: String?) {
        val actionBar = getSupportActionBar()
        if (actionBar != null) {
            actionBar.title = tittle
        }
    }

    private fun hideToolBar() {
        val actionBar = getSupportActionBar()
        if (actionBar != null) {
            actionBar.hide()
        }
    }

    private fun showBackIcon() {
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        if (supportActionBar != null) {
            supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_toolbar_back)
        }
        if (supportActionBar != null) {
            supportActionBar!!.setHomeActionContentDescription(getString(R.string.back_text))
        }
    }

    /**
     * The activity registers itself as the fragment's listener before the commit.
     * commitAllowingStateLoss lets the replace go through even after state was saved, but then the
     * change can be lost if the activity is restored.
     */
    private fun addAdhocWfhFragment() {
        val adhocWfhFragment = AdhocWfhFragment.newInstance()
        adhocWfhFragment.successFailureListener = this
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container_fl, adhocWfhFragment)
            .commitAllowingStateLoss()
    }

    private fun addPlannedWfhFragment() {
        val plannedWfhFragment = PlannedWfhFragment.newInstance()
        plannedWfhFragment.successFailureListener = this
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container_fl, plannedWfhFragment)
            .commitAllowingStateLoss()
    }

    override fun onFailure() {
    }

    override fun getPresenter(): BasePresenterImpl? {
        return null
    }

    fun getDaggerComponant(): CreateBookingComponant? {
        return componant
    }

    /**
     * Switches to the full-screen success state by hiding the system UI and toolbar. It then shows
     * NetworkResponseFragment with this activity as its callback, so closing that fragment reaches
     * onNetworkResponseClosed.
     */
    private fun showSuccess() {
        hideSystemUI()
        isSuccessMessageShowing = true
        hideToolBar()
        setStatusBarColour(R.color.status_bar)
        val successMsg = getString(R.string.booking_success)
        val fragment = NetworkResponseFragment.newInstance(
            R.drawable.ic_green_tick,
            successMsg,
            null,
            true,
            this
        )
        supportFragmentManager.beginTransaction().replace(
            R.id.fragment_container_fl,
            fragment,
            NetworkResponseFragment.TAG
        ).commitAllowingStateLoss()
        customAnalyticsHelper.sendEventToAnalytics("booking_successful")
    }

    /**
     * true opens the approval preview and finishes this activity; false shows the success screen
     * in place.
     */
    override fun onSuccess(isSuccess:Boolean) {
        if(isSuccess) {
            navigateToBookingApprovalPreviewActivity()
        }else{
            showSuccess()
        }
    }

    private fun navigateToBookingApprovalPreviewActivity() {
        val myIntent = Intent(this, BookingApprovalPreviewActivity::class.java)
        myIntent.putExtra(BundleConstant.WFH_BOOKING_TYPE, true)
        startActivity(myIntent)
        finish()
    }

    /**
     * Failure messages appear as a snackbar, and the current fragment stays on screen.
     */
    override fun onFailure(message: String) {
        showNoCustomSnackBar(message, getString(R.string.got_it), null)
    }

    /**
     * Leaving the success screen starts MainActivity with refresh_bookings set to true and
     * finishes this activity.
     */
    override fun onNetworkResponseClosed() {
        val myIntent = Intent(this, MainActivity::class.java)
        myIntent.putExtra("refresh_bookings", true)
        startActivity(myIntent)
        finish()
    }

    override fun onBackPressed() {
        if (!isSuccessMessageShowing) {
            super.onBackPressed()
        }
    }
}

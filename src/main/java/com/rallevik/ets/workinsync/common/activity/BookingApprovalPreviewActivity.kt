/*
 * Shows a booking confirmation screen without a presenter, hiding the toolbar and, for
 * work-from-home bookings, the digital-pass section. The done button and the back press both leave
 * the same way: they open the home screen with a bookings-refresh extra and finish this screen.
 */
package com.rallevik.ets.workinsync.common.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.rallevik.ets.R
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.databinding.ActivityBookingApprovalPreviewBinding
import com.rallevik.ets.homescreen.MainActivity
import com.rallevik.ets.workinsync.constants.BundleConstant

class BookingApprovalPreviewActivity : BaseActivity() {
    /**
     * Set in onCreate; every view access goes through ?., so a call made before inflation does
     * nothing.
     */
    private var binding: ActivityBookingApprovalPreviewBinding?=null
    override fun getPresenter(): BasePresenterImpl? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivityBookingApprovalPreviewBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        hideToolbar()
        setStatusBarColour(R.color.status_bar)
        binding?.doneBt?.setOnClickListener { navigateToHomeScreen()}

        // When the extra is absent the flag defaults to false, so the pass views stay visible
        // unless the caller sets it to true.
        val wfhFlag = intent.getBooleanExtra(BundleConstant.WFH_BOOKING_TYPE, false)
        if (wfhFlag) {
            binding?.digiPassLineView?.visibility = View.GONE
            binding?.accessDigitalPassIw?.visibility = View.GONE
            binding?.accessDigiPassTv?.visibility = View.GONE
        }
    }

    private fun navigateToHomeScreen() {
        val intent = Intent(this, MainActivity::class.java)
        // The receiving home screen gets this boolean extra under the literal key
        // "refresh_bookings".
        intent.putExtra("refresh_bookings", true)
        startActivity(intent)
        // Finishing here removes this screen, so going back from home does not show it again.
        finish()
    }

    /**
     * Back is overridden to open home instead of popping back, matching the done button.
     */
    override fun onBackPressed() {
        navigateToHomeScreen()
    }
}

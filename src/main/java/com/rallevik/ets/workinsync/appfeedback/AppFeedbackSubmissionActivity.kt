/*
 * Shows a full-screen confirmation, then after 2.5 seconds opens MainActivity with
 * refresh_bookings set and finishes itself. Back presses do nothing while the screen is shown.
 */
package com.rallevik.ets.workinsync.appfeedback

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.rallevik.ets.R
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.homescreen.MainActivity

class AppFeedbackSubmissionActivity : BaseActivity() {
    override fun getPresenter(): BasePresenterImpl? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_feedback_submission)
        hideStatusBar()
        hideToolbar()
        // 2500 ms is how long the confirmation stays visible before the redirect.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                val intent = Intent(
                    this,
                    MainActivity::class.java
                )

                // Tells MainActivity to reload bookings after the submission.
                intent.putExtra("refresh_bookings", true)

                startActivity(intent)
                finish()
            },
            2500
        )
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplied on every focus gain so the full-screen state returns after the window loses
        // focus.
        if (hasFocus) {
            hideSystemUI()
        }
    }


    /**
     * The empty body swallows Back, so the screen leaves only through the delayed redirect.
     */
    override fun onBackPressed() {

    }
}

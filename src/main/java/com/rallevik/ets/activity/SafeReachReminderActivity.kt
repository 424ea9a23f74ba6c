/*
 * Shows a safe-reach reminder dialog over other content, plays a ringtone and lets the user answer
 * it. The title and message come from the launching intent. "In vehicle" and "reached" both stop
 * the ringtone and cancel the notification. "In vehicle" then broadcasts a drop-verification
 * action, while "reached" opens NotificationReplyActivity. Cancel only closes the screen.
 */
package com.rallevik.ets.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.custom.NotificationUtility
import com.rallevik.ets.databinding.ActivitySafeReachReminderBinding
import com.rallevik.ets.linksandkeys.Utility

class SafeReachReminderActivity : BaseActivity() {

    private lateinit var binding: ActivitySafeReachReminderBinding
    override fun getPresenter(): BasePresenterImpl? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.apply {
            // FLAG_NOT_TOUCH_MODAL lets touches outside this window reach the windows behind it.
            // FLAG_WATCH_OUTSIDE_TOUCH still delivers an outside-touch event to this activity.
            setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
        }
        binding = ActivitySafeReachReminderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        hideToolbar()
        hideStatusBar()
        // The ringtone starts on every create and is stopped in onStop, so it also ends when the
        // screen is simply hidden.
        Utility.playRingtone(this)
        binding.safeReachDialog.apply {
            safeReachHeader.text = intent.getStringExtra("title")
            subHeaderTv.text = intent.getStringExtra("message")
            inVehicleTv.visibility = View.VISIBLE
            reachedTv.visibility = View.VISIBLE
        }
        onClickListeners()
    }
    override fun onStop() {
        super.onStop()
        Utility.stopRingtone()
    }

    private fun onClickListeners() {
        binding.safeReachDialog.apply {
            inVehicleTv.setOnClickListener {
                notBoarded()
            }
            reachedTv.setOnClickListener {
                reached()
            }

            // Cancel does not cancel the notification. The ringtone still stops through onStop.
            cancelTv.setOnClickListener {
                finish()
            }
        }
    }

    private fun notBoarded() {
        Utility.stopRingtone()
        NotificationUtility.cancelNotification(
            this,
            intent.getIntExtra("notificationId", 0)
        )
        // This local intent shadows the activity's own, so getIntent() is used below to read the
        // incoming extras.
        val intent = Intent()
        intent.putExtra("notificationId", getIntent().getStringExtra("notificationId"))
        intent.putExtra("type", "DROP_VERIFICATION")
        // Action "3" on the drop-verification broadcast marks the not-boarded answer. The
        // "reached" path sends action "1".
        intent.putExtra("action", "3")
        intent.putExtra("dropNotId", getIntent().getStringExtra("dropNotId"))
        intent.action = "com.rallevik.ets.notification_action_receiver"
        sendBroadcast(intent)
        finish()
    }
    fun reached() {
        Utility.stopRingtone()
        NotificationUtility.cancelNotification(
            this,
            intent.getIntExtra("notificationId", 0)
        )
        // The "reached" answer is passed to NotificationReplyActivity along with the pin, drop id
        // and incoming time, instead of being broadcast.
        val intent = Intent(this, NotificationReplyActivity::class.java)
        intent.putExtra("notificationId", getIntent().getIntExtra("notificationId", 0))
        intent.putExtra("type", "DROP_VERIFICATION")
        intent.putExtra("action", "1")
        intent.putExtra("pin", getIntent().getStringExtra("pin"))
        intent.putExtra("dropNotId", getIntent().getStringExtra("dropNotId"))
        intent.putExtra("incomingTime", getIntent().getStringExtra("incomingTime"))
        startActivity(intent)
        finish()
    }
}

/*
 * Sets up a read-only notification screen entirely in onCreate. After injection and toolbar setup
 * it loads the stored notifications from Room, sorts them, and shows either the list or the empty
 * layout. Nothing in this class reloads the list, so rows stored while the screen is open show
 * only on the next launch.
 */
package com.rallevik.ets.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.rallevik.ets.adapters.NotificationListAdapter
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.databinding.ActivityNotificationListBinding
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.roomdb.RoomDBService
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.RalleVikApplication
import javax.inject.Inject

/**
 * The notification inbox: every notification stored by the messaging service, newest first, or
 * the empty state when none is stored. Rows are tapped through [NotificationListAdapter].
 */
class NotificationListActivity : BaseActivity() {

    private lateinit var binding: ActivityNotificationListBinding

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    override fun getPresenter(): BasePresenterImpl? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as RalleVikApplication).getDaggerComponent().inject(this)
        // Injection runs before super.onCreate so both lateinit fields are set before any later
        // step reads them; reading one earlier would throw UninitializedPropertyAccessException.
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.createBookingToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The DAO returns the rows received after the given time; 0 gives all of them. The
        // adapter puts a date header where the day changes, so the rows are sorted by time.
        val notifications = RoomDBService.sharedInstance().getDatabase(this).notificationDao()
            .fetchNotificationModel(0L)
            .sortedByDescending { it.receivedTime }
        // An empty result hides the list and shows only the empty layout; no adapter is attached
        // in that case.
        if (notifications.isEmpty()) {
            binding.notificationsRv.visibility = View.GONE
            binding.noNotificationLayout.visibility = View.VISIBLE
        } else {
            binding.noNotificationLayout.visibility = View.GONE
            binding.notificationsRv.visibility = View.VISIBLE
            binding.notificationsRv.layoutManager = LinearLayoutManager(this)
            // The time zone id is null whenever sessionManager has no profileModel, so the adapter
            // gets null rather than a default.
            binding.notificationsRv.adapter = NotificationListAdapter(
                this,
                notifications,
                sessionManager.profileModel?.officeTimeZoneId,
                customAnalyticsHelper
            )
        }
    }
}

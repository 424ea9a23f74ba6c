/*
 * Records in the session whether the app's task is still in the recents list. The flag is set to
 * true each time the service is started and to false when the user removes the task. After
 * removal, the service stops itself.
 */
package com.rallevik.ets.notification

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.rallevik.ets.session.SessionManager

class AppStateService : Service() {
    lateinit var sessionManager: SessionManager

    override fun onCreate() {
        sessionManager = SessionManager(this)
        super.onCreate()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        sessionManager.setAppPresentInRecents(true)
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // Skips the update if onCreate has not yet assigned the field, since reading an unassigned
        // lateinit property throws.
        if (::sessionManager.isInitialized)
            sessionManager.setAppPresentInRecents(false)
        stopSelf()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}

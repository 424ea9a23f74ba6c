/*
 * Wraps two SessionManager extensions so that Java code can call them as ordinary methods on the
 * object instance. Each one passes its argument to the extension and returns the result unchanged.
 */
package com.rallevik.ets.helper

import android.os.Bundle
import com.rallevik.ets.extension.getPropertiesForTrackingRedirection
import com.rallevik.ets.models.shuttle.PropertiesForTrackingRedirection
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.extension.getAnalyticsBundle as analyticsBundleOf

/**
 * Java entry points (SessionManagerHelper.INSTANCE) for extension/SessionManagerExtension.kt.
 */
object SessionManagerHelper {

    /**
     * The import alias makes this call reach the extension instead of this method with the same
     * name. The nullable session manager is passed on as it is.
     */
    fun getAnalyticsBundle(sessionManager: SessionManager?): Bundle = analyticsBundleOf(sessionManager)

    fun getPropertiesForTrackingRedirection(sessionManager: SessionManager): PropertiesForTrackingRedirection =
        sessionManager.getPropertiesForTrackingRedirection()
}

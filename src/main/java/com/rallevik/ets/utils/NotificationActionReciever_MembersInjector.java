/*
 * Sets the session manager and the analytics helper on a NotificationActionReciever by assigning
 * its fields directly, so both fields must stay visible to this package.
 */
package com.rallevik.ets.utils;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

public final class NotificationActionReciever_MembersInjector {

    public static void injectSessionManager(NotificationActionReciever instance, SessionManager sessionManager)
    {
        instance.sessionManager = sessionManager;
    }

    public static void injectCustomAnalyticsHelper(NotificationActionReciever instance,
        CustomAnalyticsHelper customAnalyticsHelper)
    {
        instance.customAnalyticsHelper = customAnalyticsHelper;
    }
}

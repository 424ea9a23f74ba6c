/*
 * Static setters that give a WfhActivity its view-model factory, session manager and analytics
 * helper by writing the activity's fields directly. Each setter overwrites one field and leaves
 * the others alone, so the three may be called in any order.
 */
package com.rallevik.ets.workinsync.wfh.activities;

import androidx.lifecycle.ViewModelProvider;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

public final class WfhActivity_MembersInjector {

    public static void injectFactory(WfhActivity wfhActivity, ViewModelProvider.Factory factory) {
        wfhActivity.factory = factory;
    }

    public static void injectSessionManager(WfhActivity wfhActivity, SessionManager sessionManager) {
        wfhActivity.sessionManager = sessionManager;
    }

    public static void injectCustomAnalyticsHelper(WfhActivity wfhActivity, CustomAnalyticsHelper customAnalyticsHelper) {
        wfhActivity.customAnalyticsHelper = customAnalyticsHelper;
    }
}

/*
 * Two static setters that assign an analytics helper and a session manager directly to a
 * ConfirmLogoutFragment's fields. No view-model factory is set, and only these two fields are
 * filled.
 */
package com.rallevik.ets.workinsync.wfh.fragment;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

public final class ConfirmLogoutFragment_MembersInjector {
    public static void injectCustomAnalyticsHelper(ConfirmLogoutFragment confirmLogoutFragment, CustomAnalyticsHelper customAnalyticsHelper) {
        confirmLogoutFragment.customAnalyticsHelper = customAnalyticsHelper;
    }

    public static void injectSessionManager(ConfirmLogoutFragment confirmLogoutFragment, SessionManager sessionManager) {
        confirmLogoutFragment.sessionManager = sessionManager;
    }
}

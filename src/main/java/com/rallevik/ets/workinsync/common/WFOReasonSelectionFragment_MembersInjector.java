/*
 * Static setters that place a view-model factory, a session manager and an analytics helper into a
 * WFOReasonSelectionFragment by writing its fields directly; the three calls are independent and
 * may run in any order.
 */
package com.rallevik.ets.workinsync.common;

import androidx.lifecycle.ViewModelProvider;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

public final class WFOReasonSelectionFragment_MembersInjector {

    /**
     * There is no null check, so whatever is passed, null included, replaces the fragment's
     * current factory.
     */
    public static void injectFactory(WFOReasonSelectionFragment wFOReasonSelectionFragment, ViewModelProvider.Factory factory) {
        wFOReasonSelectionFragment.factory = factory;
    }

    public static void injectSessionManager(WFOReasonSelectionFragment wFOReasonSelectionFragment, SessionManager sessionManager) {
        wFOReasonSelectionFragment.sessionManager = sessionManager;
    }

    public static void injectCustomAnalyticsHelper(WFOReasonSelectionFragment wFOReasonSelectionFragment, CustomAnalyticsHelper customAnalyticsHelper) {
        wFOReasonSelectionFragment.customAnalyticsHelper = customAnalyticsHelper;
    }
}

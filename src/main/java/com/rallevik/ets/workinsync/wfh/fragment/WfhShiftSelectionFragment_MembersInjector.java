/*
 * Static setters that assign a view-model factory, a session manager and an analytics helper
 * straight into a WfhShiftSelectionFragment's fields. Each one affects a single field, so the
 * calls can come in any order, and calling one again replaces the previous reference, null
 * included.
 */
package com.rallevik.ets.workinsync.wfh.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

public final class WfhShiftSelectionFragment_MembersInjector {

    public static void injectFactory(WfhShiftSelectionFragment wfhShiftSelectionFragment, ViewModelProvider.Factory factory) {
        wfhShiftSelectionFragment.factory = factory;
    }

    public static void injectSessionManager(WfhShiftSelectionFragment wfhShiftSelectionFragment, SessionManager sessionManager) {
        wfhShiftSelectionFragment.sessionManager = sessionManager;
    }

    public static void injectCustomAnalyticsHelper(WfhShiftSelectionFragment wfhShiftSelectionFragment, CustomAnalyticsHelper customAnalyticsHelper) {
        wfhShiftSelectionFragment.customAnalyticsHelper = customAnalyticsHelper;
    }
}

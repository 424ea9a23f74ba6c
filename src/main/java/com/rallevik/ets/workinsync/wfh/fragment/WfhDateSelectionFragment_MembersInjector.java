/*
 * Static setters that supply a WfhDateSelectionFragment with a view-model factory, a session
 * manager and an analytics helper, each by assigning one of its fields directly. Nothing is
 * validated, so the fragment holds exactly the references passed in.
 */
package com.rallevik.ets.workinsync.wfh.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

public final class WfhDateSelectionFragment_MembersInjector {

    public static void injectFactory(WfhDateSelectionFragment wfhDateSelectionFragment, ViewModelProvider.Factory factory) {
        wfhDateSelectionFragment.factory = factory;
    }

    public static void injectSessionManager(WfhDateSelectionFragment wfhDateSelectionFragment, SessionManager sessionManager) {
        wfhDateSelectionFragment.sessionManager = sessionManager;
    }

    public static void injectCustomAnalyticsHelper(WfhDateSelectionFragment wfhDateSelectionFragment, CustomAnalyticsHelper customAnalyticsHelper) {
        wfhDateSelectionFragment.customAnalyticsHelper = customAnalyticsHelper;
    }
}

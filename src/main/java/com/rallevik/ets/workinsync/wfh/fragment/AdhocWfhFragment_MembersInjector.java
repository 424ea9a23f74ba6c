/*
 * Writes a view-model factory, a session manager and an analytics helper into an AdhocWfhFragment
 * through three static setters that assign its fields directly. The same fragment can be injected
 * again, and each call simply replaces the stored reference, null included.
 */
package com.rallevik.ets.workinsync.wfh.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

public final class AdhocWfhFragment_MembersInjector {

    public static void injectFactory(AdhocWfhFragment adhocWfhFragment, ViewModelProvider.Factory factory) {
        adhocWfhFragment.factory = factory;
    }

    public static void injectSessionManager(AdhocWfhFragment adhocWfhFragment, SessionManager sessionManager) {
        adhocWfhFragment.sessionManager = sessionManager;
    }

    public static void injectCustomAnalyticsHelper(AdhocWfhFragment adhocWfhFragment, CustomAnalyticsHelper customAnalyticsHelper) {
        adhocWfhFragment.customAnalyticsHelper = customAnalyticsHelper;
    }
}

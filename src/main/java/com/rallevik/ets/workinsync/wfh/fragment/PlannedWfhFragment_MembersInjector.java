/*
 * Fills a PlannedWfhFragment's session manager, view-model factory, analytics helper and office
 * prefetcher through four static setters, each assigning one field directly. The setters share no
 * state, so the order of calls is free, and a later call on the same fragment replaces the earlier
 * reference.
 */
package com.rallevik.ets.workinsync.wfh.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.workinsync.common.prefetch.OfficePrefetcher;

import dagger.MembersInjector;

public final class PlannedWfhFragment_MembersInjector {

    public static void injectSessionManager(PlannedWfhFragment plannedWfhFragment, SessionManager sessionManager) {
        plannedWfhFragment.sessionManager = sessionManager;
    }

    public static void injectFactory(PlannedWfhFragment plannedWfhFragment, ViewModelProvider.Factory factory) {
        plannedWfhFragment.factory = factory;
    }

    public static void injectCustomAnalyticsHelper(PlannedWfhFragment plannedWfhFragment, CustomAnalyticsHelper customAnalyticsHelper) {
        plannedWfhFragment.customAnalyticsHelper = customAnalyticsHelper;
    }

    /**
     * Stores the prefetcher instance as given; nothing here builds it or starts it.
     */
    public static void injectOfficePrefetcher(PlannedWfhFragment plannedWfhFragment, OfficePrefetcher officePrefetcher) {
        plannedWfhFragment.officePrefetcher = officePrefetcher;
    }
}

/*
 * Five static setters fill a BookingListFragment's dependency fields by direct assignment: the
 * view-model factory, session manager, office prefetcher, analytics helper and contactless sign-in
 * helper. Each call touches exactly one field, so they may run in any order, and none validates
 * its argument.
 */
package com.rallevik.ets.workinsync.getbookings.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.rallevik.ets.communications.ContactLessSigninHelper;
import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.workinsync.common.prefetch.OfficePrefetcher;

import dagger.MembersInjector;

public final class BookingListFragment_MembersInjector {

    public static void injectFactory(BookingListFragment bookingListFragment, ViewModelProvider.Factory factory) {
        bookingListFragment.factory = factory;
    }

    public static void injectSessionManager(BookingListFragment bookingListFragment, SessionManager sessionManager) {
        bookingListFragment.sessionManager = sessionManager;
    }

    /**
     * The prefetcher is the same type that OfficePrefetcher_Factory builds; this setter only
     * stores the given instance and does not construct one.
     */
    public static void injectOfficePrefetcher(BookingListFragment bookingListFragment, OfficePrefetcher officePrefetcher) {
        bookingListFragment.officePrefetcher = officePrefetcher;
    }

    public static void injectCustomAnalyticsHelper(BookingListFragment bookingListFragment, CustomAnalyticsHelper customAnalyticsHelper) {
        bookingListFragment.customAnalyticsHelper = customAnalyticsHelper;
    }

    public static void injectContactLessSigninHelper(BookingListFragment bookingListFragment, ContactLessSigninHelper contactLessSigninHelper) {
        bookingListFragment.contactLessSigninHelper = contactLessSigninHelper;
    }
}

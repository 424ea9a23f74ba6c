/*
 * Static setters that store a view-model factory and a session manager directly in a
 * BookingCancelFragment's fields, overwriting whatever those fields held; the two calls may come
 * in either order.
 */
package com.rallevik.ets.workinsync.getbookings.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

public final class BookingCancelFragment_MembersInjector {

    public static void injectFactory(BookingCancelFragment bookingCancelFragment, ViewModelProvider.Factory factory) {
        bookingCancelFragment.factory = factory;
    }

    public static void injectSessionManager(BookingCancelFragment bookingCancelFragment, SessionManager sessionManager) {
        bookingCancelFragment.sessionManager = sessionManager;
    }
}

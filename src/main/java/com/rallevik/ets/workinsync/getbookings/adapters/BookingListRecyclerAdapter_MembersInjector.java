/*
 * A single static setter that writes a SessionManager directly into a BookingListRecyclerAdapter's
 * field, replacing any value already there.
 */
package com.rallevik.ets.workinsync.getbookings.adapters;

import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

public final class BookingListRecyclerAdapter_MembersInjector {
    public static void injectSessionManager(BookingListRecyclerAdapter bookingListRecyclerAdapter, SessionManager sessionManager) {
        bookingListRecyclerAdapter.sessionManager = sessionManager;
    }
}

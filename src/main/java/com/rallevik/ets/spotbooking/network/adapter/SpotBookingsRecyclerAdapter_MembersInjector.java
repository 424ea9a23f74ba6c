/*
 * Sets an adapter's session manager field directly, which is why that field is package-private and
 * not final.
 */
package com.rallevik.ets.spotbooking.network.adapter;

import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

public final class SpotBookingsRecyclerAdapter_MembersInjector {

  public static void injectSessionManager(SpotBookingsRecyclerAdapter instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}

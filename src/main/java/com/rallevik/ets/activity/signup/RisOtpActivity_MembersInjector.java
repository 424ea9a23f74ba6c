/*
 * Fills the session manager, network manager and office prefetcher fields of the OTP activity.
 * Each static helper is public and assigns its argument directly to one field, so a caller can set
 * a single dependency on its own. injectMembers runs all three in declaration order.
 */
package com.rallevik.ets.activity.signup;

import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.workinsync.common.prefetch.OfficePrefetcher;

import dagger.MembersInjector;

public final class RisOtpActivity_MembersInjector implements MembersInjector<RisOtpActivity> {
  @Override
  public void injectMembers(RisOtpActivity instance) {
    injectSessionManager(instance, instance.sessionManager);
    injectNetworkManager(instance, instance.networkManager);
    injectOfficePrefetcher(instance, instance.officePrefetcher);
  }

  public static void injectSessionManager(RisOtpActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectNetworkManager(RisOtpActivity instance, NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }

  public static void injectOfficePrefetcher(RisOtpActivity instance,
      OfficePrefetcher officePrefetcher) {
    instance.officePrefetcher = officePrefetcher;
  }
}

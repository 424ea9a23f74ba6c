/*
 * Sets the walkthrough activity's session manager field. The static helper stores a given value,
 * and injectMembers routes that field through the helper.
 */
package com.rallevik.ets.activity;

import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

public final class WalkThroughActivity_MembersInjector implements MembersInjector<WalkThroughActivity> {
  @Override
  public void injectMembers(WalkThroughActivity instance) {
    injectSessionManager(instance, instance.sessionManager);
  }

  public static void injectSessionManager(WalkThroughActivity instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}

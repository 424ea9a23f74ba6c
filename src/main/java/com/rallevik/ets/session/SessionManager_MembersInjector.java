/*
 * Dagger members injector for SessionManager itself. It sets the application and the
 * SharedPreferences fields from two providers. Both get() calls happen when injectMembers runs, so
 * preferences are unavailable to the instance until then.
 */
package com.rallevik.ets.session;

import android.content.SharedPreferences;

import com.rallevik.ets.utils.RalleVikApplication;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SessionManager_MembersInjector implements MembersInjector<SessionManager> {
  /**
   * The application is set before the preferences. If the preferences provider throws, the
   * application field is already filled.
   */
  @Override
  public void injectMembers(SessionManager instance) {
    injectRalleVikApplication(instance, ralleVikApplicationProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  private final Provider<RalleVikApplication> ralleVikApplicationProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Null providers are caught only when assertions are enabled; otherwise they fail at
   * injectMembers.
   */
  public SessionManager_MembersInjector(
      Provider<RalleVikApplication> ralleVikApplicationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    assert ralleVikApplicationProvider != null;
    this.ralleVikApplicationProvider = ralleVikApplicationProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static void injectRalleVikApplication(
      SessionManager instance, RalleVikApplication ralleVikApplication) {
    instance.ralleVikApplication = ralleVikApplication;
  }

  public static void injectSharedPreferences(
      SessionManager instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}

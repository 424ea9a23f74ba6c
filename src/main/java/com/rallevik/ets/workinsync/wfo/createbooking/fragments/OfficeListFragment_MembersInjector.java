/*
 * Sets the ViewModelProvider.Factory and SessionManager fields of an existing OfficeListFragment,
 * asking each of its two providers once per injectMembers call.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfficeListFragment_MembersInjector implements MembersInjector<OfficeListFragment> {
  private final Provider<ViewModelProvider.Factory> factoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * The providers are stored without checks and are not asked for values until injectMembers runs.
   */
  public OfficeListFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> factoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.factoryProvider = factoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * The factory is assigned before the session manager, so if the factory provider's get throws,
   * this call does not assign the sessionManager field.
   */
  @Override
  public void injectMembers(OfficeListFragment instance) {
    injectFactory(instance, factoryProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectFactory(OfficeListFragment instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }

  public static void injectSessionManager(OfficeListFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}

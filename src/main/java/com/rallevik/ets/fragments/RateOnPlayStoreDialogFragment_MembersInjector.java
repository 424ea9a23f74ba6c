/*
 * Writes the SessionManager directly into the fragment's package-private field, which is why that
 * field is not private and why this class sits in the fragment's package.
 */
package com.rallevik.ets.fragments;

import com.rallevik.ets.session.SessionManager;

/**
 * Field injection for RateOnPlayStoreDialogFragment, as DaggerMisComponent calls it.
 */
public final class RateOnPlayStoreDialogFragment_MembersInjector {
  public static void injectMSessionManager(RateOnPlayStoreDialogFragment instance,
      SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }
}

/*
 * Sets the OfficePrefetcher through the activity's setOfficePrefetcher rather than a field, so
 * whatever that setter does runs as part of injection.
 */
package com.rallevik.ets.activity;

import com.rallevik.ets.workinsync.common.prefetch.OfficePrefetcher;

/**
 * Field injection for SiteSelectionActivity, as DaggerMisComponent calls it.
 */
public final class SiteSelectionActivity_MembersInjector {
  public static void injectOfficePrefetcher(SiteSelectionActivity instance,
      OfficePrefetcher officePrefetcher) {
    instance.setOfficePrefetcher(officePrefetcher);
  }
}

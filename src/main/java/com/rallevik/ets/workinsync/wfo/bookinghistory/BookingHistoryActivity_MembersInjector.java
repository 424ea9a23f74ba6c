/*
 * Sets the view model factory field of a BookingHistoryActivity, storing the given value
 * unchecked, null included.
 */
package com.rallevik.ets.workinsync.wfo.bookinghistory;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class BookingHistoryActivity_MembersInjector {
  public static void injectFactory(BookingHistoryActivity instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }
}

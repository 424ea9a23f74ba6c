/*
 * Binds the list, layouts and empty-screen texts of TodaySpotBookingsFragment from an inflated
 * view, and clears them again. The constructor looks up each id with findRequiredViewAsType, which
 * fails if a view is missing or has another type. It keeps the fragment so that unbind can null
 * the same six fields. unbind is allowed once, and a second call throws.
 */
package com.rallevik.ets.spotbooking.network.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevik.ets.R;

public class TodaySpotBookingsFragment_ViewBinding implements Unbinder {
  private TodaySpotBookingsFragment target;

  @UiThread
  public TodaySpotBookingsFragment_ViewBinding(TodaySpotBookingsFragment target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the id is absent from source, so a
    // failed lookup names the field that could not be bound.
    target.mTodayBookingsRV = Utils.findRequiredViewAsType(source, R.id.rv_bookings, "field 'mTodayBookingsRV'", RecyclerView.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mDataLayout'", RelativeLayout.class);
    target.mPaginationProgressLayout = Utils.findRequiredViewAsType(source, R.id.pagination_progress_layout, "field 'mPaginationProgressLayout'", RelativeLayout.class);
    target.mEmptyBookingLayout = Utils.findRequiredViewAsType(source, R.id.empty_booking_layout, "field 'mEmptyBookingLayout'", LinearLayout.class);
    target.mEmptyScreenTittle = Utils.findRequiredViewAsType(source, R.id.empty_screen_title, "field 'mEmptyScreenTittle'", TextView.class);
    target.mEmptyScreenMessage = Utils.findRequiredViewAsType(source, R.id.empty_screen_message, "field 'mEmptyScreenMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodaySpotBookingsFragment target = this.target;
    // target also works as the bound flag: null means unbind already ran, so a second call throws
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTodayBookingsRV = null;
    target.mDataLayout = null;
    target.mPaginationProgressLayout = null;
    target.mEmptyBookingLayout = null;
    target.mEmptyScreenTittle = null;
    target.mEmptyScreenMessage = null;
  }
}

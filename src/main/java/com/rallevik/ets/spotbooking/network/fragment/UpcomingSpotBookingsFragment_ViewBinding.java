/*
 * Fills the six @BindView fields of UpcomingSpotBookingsFragment from an inflated view, and later
 * clears them. The constructor resolves each id with findRequiredViewAsType, which fails on a
 * missing view or a wrong type. Once binding has run, the fragment's methods can therefore use
 * these fields without null checks. unbind nulls the same fields and may run only once.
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

public class UpcomingSpotBookingsFragment_ViewBinding implements Unbinder {
  private UpcomingSpotBookingsFragment target;

  @UiThread
  public UpcomingSpotBookingsFragment_ViewBinding(UpcomingSpotBookingsFragment target,
      View source) {
    this.target = target;

    // rv_bookings becomes the list that gets its layout manager, adapter and scroll listener when
    // the fragment receives its first non-empty page.
    target.mUpcomingBookingsRV = Utils.findRequiredViewAsType(source, R.id.rv_bookings, "field 'mUpcomingBookingsRV'", RecyclerView.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mDataLayout'", RelativeLayout.class);
    target.mPaginationProgressLayout = Utils.findRequiredViewAsType(source, R.id.pagination_progress_layout, "field 'mPaginationProgressLayout'", RelativeLayout.class);
    target.mEmptyBookingLayout = Utils.findRequiredViewAsType(source, R.id.empty_booking_layout, "field 'mEmptyBookingLayout'", LinearLayout.class);
    target.mEmptyScreenTittle = Utils.findRequiredViewAsType(source, R.id.empty_screen_title, "field 'mEmptyScreenTittle'", TextView.class);
    target.mEmptyScreenMessage = Utils.findRequiredViewAsType(source, R.id.empty_screen_message, "field 'mEmptyScreenMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpcomingSpotBookingsFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUpcomingBookingsRV = null;
    target.mDataLayout = null;
    target.mPaginationProgressLayout = null;
    target.mEmptyBookingLayout = null;
    target.mEmptyScreenTittle = null;
    target.mEmptyScreenMessage = null;
  }
}

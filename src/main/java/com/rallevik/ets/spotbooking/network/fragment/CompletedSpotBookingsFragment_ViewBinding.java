/*
 * Assigns the six views that CompletedSpotBookingsFragment reads through its bound fields, finding
 * each in the given root view by numeric ID and expected class. The required lookups throw when a
 * view is absent. unbind nulls the same fields so the fragment no longer holds the views.
 */
package com.rallevik.ets.spotbooking.network.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CompletedSpotBookingsFragment_ViewBinding implements Unbinder {
   private CompletedSpotBookingsFragment target;

   /**
    * Must run after the layout is inflated, since every field is found inside source.
    */
   public CompletedSpotBookingsFragment_ViewBinding(CompletedSpotBookingsFragment target, View source) {
      this.target = target;
      target.mUpcomingBookingsRV = Utils.findRequiredViewAsType(source, 2131363632, "field 'mUpcomingBookingsRV'", RecyclerView.class);
      target.mDataLayout = Utils.findRequiredViewAsType(source, 2131362351, "field 'mDataLayout'", RelativeLayout.class);
      target.mPaginationProgressLayout = Utils.findRequiredViewAsType(source, 2131363179, "field 'mPaginationProgressLayout'", RelativeLayout.class);
      target.mEmptyBookingLayout = Utils.findRequiredViewAsType(source, 2131362494, "field 'mEmptyBookingLayout'", LinearLayout.class);
      target.mEmptyScreenTittle = Utils.findRequiredViewAsType(source, 2131362495, "field 'mEmptyScreenTittle'", TextView.class);
      target.mEmptyScreenMessage = Utils.findRequiredViewAsType(source, 2131362496, "field 'mEmptyScreenMessage'", TextView.class);
   }

   @Override
   public void unbind() {
      CompletedSpotBookingsFragment target = this.target;
      // A null target means unbind already ran, so a second call throws instead of running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Cleared before the fields so that check trips on any later call.
      this.target = null;

      target.mUpcomingBookingsRV = null;
      target.mDataLayout = null;
      target.mPaginationProgressLayout = null;
      target.mEmptyBookingLayout = null;
      target.mEmptyScreenTittle = null;
      target.mEmptyScreenMessage = null;
   }
}

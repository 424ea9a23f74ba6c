/*
 * Connects a CompletedSpotBookingViewHolder to the fifteen views of its item layout, and clears
 * them again on unbind. The constructor looks up each id inside the source view. Thirteen views
 * are checked as TextViews, the traveller block as a RelativeLayout, and blank_view is taken as a
 * plain View. unbind nulls the same fields and the target, so the holder stops referencing those
 * views.
 */
package com.rallevik.ets.spotbooking.network.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevik.ets.R;
import com.rallevik.ets.spotbooking.network.adapter.CompletedSpotBookingRecyclerAdapter.CompletedSpotBookingViewHolder;

public class CompletedSpotBookingRecyclerAdapter$CompletedSpotBookingViewHolder_ViewBinding implements Unbinder {
  private CompletedSpotBookingViewHolder target;

  @UiThread
  public CompletedSpotBookingRecyclerAdapter$CompletedSpotBookingViewHolder_ViewBinding(
      CompletedSpotBookingViewHolder target, View source) {
    this.target = target;

    // Each lookup fails immediately if its id is absent from the item layout or has the wrong
    // class, naming the field in the message.
    target.mBookingTypeTv = Utils.findRequiredViewAsType(source, R.id.booking_type_tv, "field 'mBookingTypeTv'", TextView.class);
    target.mBookingForTv = Utils.findRequiredViewAsType(source, R.id.booking_for_tv, "field 'mBookingForTv'", TextView.class);
    target.mBookingTagTv = Utils.findRequiredViewAsType(source, R.id.booking_tag_tv, "field 'mBookingTagTv'", TextView.class);
    target.mPickUpAddressTv = Utils.findRequiredViewAsType(source, R.id.pickup_address_tv, "field 'mPickUpAddressTv'", TextView.class);
    target.mDropAddressTv = Utils.findRequiredViewAsType(source, R.id.drop_address_tv, "field 'mDropAddressTv'", TextView.class);
    target.mCabDetailsTv = Utils.findRequiredViewAsType(source, R.id.cab_details_tv, "field 'mCabDetailsTv'", TextView.class);
    target.mVendorDetailsTv = Utils.findRequiredViewAsType(source, R.id.vendor_details_tv, "field 'mVendorDetailsTv'", TextView.class);
    target.mDriverNameTv = Utils.findRequiredViewAsType(source, R.id.driver_name_tv, "field 'mDriverNameTv'", TextView.class);
    target.mDriverNumberTv = Utils.findRequiredViewAsType(source, R.id.driver_number_tv, "field 'mDriverNumberTv'", TextView.class);
    target.mDateTimeTv = Utils.findRequiredViewAsType(source, R.id.date_time_tv, "field 'mDateTimeTv'", TextView.class);
    // findRequiredView does no class check here because the holder field is a plain View, which
    // the adapter only shows or hides.
    target.mBlankView = Utils.findRequiredView(source, R.id.blank_view, "field 'mBlankView'");
    target.mTripIdTv = Utils.findRequiredViewAsType(source, R.id.trip_id_tv, "field 'mTripIdTv'", TextView.class);
    target.mTravellerNameTv = Utils.findRequiredViewAsType(source, R.id.traveller_name_tv, "field 'mTravellerNameTv'", TextView.class);
    target.mTravellerNumberTv = Utils.findRequiredViewAsType(source, R.id.traveller_number_tv, "field 'mTravellerNumberTv'", TextView.class);
    // The layout id booking_for_details_layout backs the mTravellerDetailsLayout field. The names
    // differ, so search by id when editing the layout.
    target.mTravellerDetailsLayout = Utils.findRequiredViewAsType(source, R.id.booking_for_details_layout, "field 'mTravellerDetailsLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompletedSpotBookingViewHolder target = this.target;
    // Clearing the target before the fields makes a repeated unbind throw here, rather than
    // nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled in the same order they were bound, one per looked-up view.
    target.mBookingTypeTv = null;
    target.mBookingForTv = null;
    target.mBookingTagTv = null;
    target.mPickUpAddressTv = null;
    target.mDropAddressTv = null;
    target.mCabDetailsTv = null;
    target.mVendorDetailsTv = null;
    target.mDriverNameTv = null;
    target.mDriverNumberTv = null;
    target.mDateTimeTv = null;
    target.mBlankView = null;
    target.mTripIdTv = null;
    target.mTravellerNameTv = null;
    target.mTravellerNumberTv = null;
    target.mTravellerDetailsLayout = null;
  }
}

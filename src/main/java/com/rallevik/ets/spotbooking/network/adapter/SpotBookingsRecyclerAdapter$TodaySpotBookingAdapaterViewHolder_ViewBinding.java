/*
 * Connects the views of one spot booking row to a view holder's fields and later releases them.
 * The constructor looks up each of thirty-one ids in the source view and stores every result on a
 * package-private field of the target, so the holder can use its views as soon as this object
 * exists. unbind clears the stored target first and then nulls the same thirty-one fields, and it
 * may succeed only once per instance.
 */
package com.rallevik.ets.spotbooking.network.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevik.ets.R;

public class SpotBookingsRecyclerAdapter$TodaySpotBookingAdapaterViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets this to null, and that null is how a second unbind
   * is detected.
   */
  private SpotBookingsRecyclerAdapter.TodaySpotBookingAdapaterViewHolder target;

  /**
   * Marked to run on the main thread. Each lookup searches source for one id, so the row layout
   * must contain every id listed here, each bound to a view of the class requested.
   */
  @UiThread
  public SpotBookingsRecyclerAdapter$TodaySpotBookingAdapaterViewHolder_ViewBinding(
      SpotBookingsRecyclerAdapter.TodaySpotBookingAdapaterViewHolder target, View source) {
    this.target = target;

    // The quoted text names the field in the exception ButterKnife throws when the id is absent or
    // the view found is not an ImageView.
    target.mExpandIw = Utils.findRequiredViewAsType(source, R.id.expand_iw, "field 'mExpandIw'", ImageView.class);
    target.mUnExpandView = Utils.findRequiredViewAsType(source, R.id.un_expand_view, "field 'mUnExpandView'", ImageView.class);
    target.mExpandLayout = Utils.findRequiredViewAsType(source, R.id.expand_layout, "field 'mExpandLayout'", LinearLayout.class);
    target.mEditTripLayout = Utils.findRequiredViewAsType(source, R.id.edit_trip_layout, "field 'mEditTripLayout'", RelativeLayout.class);
    target.mEditTripIw = Utils.findRequiredViewAsType(source, R.id.edit_trip_iw, "field 'mEditTripIw'", ImageView.class);
    target.mEditTripTv = Utils.findRequiredViewAsType(source, R.id.edit_trip_tv, "field 'mEditTripTv'", TextView.class);
    target.mCancelTripLayout = Utils.findRequiredViewAsType(source, R.id.cancel_trip_layout, "field 'mCancelTripLayout'", RelativeLayout.class);
    target.mCancelTripIw = Utils.findRequiredViewAsType(source, R.id.cancel_trip_iw, "field 'mCancelTripIw'", ImageView.class);
    target.mCancelTripTv = Utils.findRequiredViewAsType(source, R.id.cancel_trip_tv, "field 'mCancelTripTv'", TextView.class);
    target.mBookingTypeTv = Utils.findRequiredViewAsType(source, R.id.booking_type_tv, "field 'mBookingTypeTv'", TextView.class);
    target.mBookingForTv = Utils.findRequiredViewAsType(source, R.id.booking_for_tv, "field 'mBookingForTv'", TextView.class);
    target.mPickUpAddressTv = Utils.findRequiredViewAsType(source, R.id.pick_up_address_tv, "field 'mPickUpAddressTv'", TextView.class);
    target.mDropAddressTv = Utils.findRequiredViewAsType(source, R.id.drop_address_tv, "field 'mDropAddressTv'", TextView.class);
    target.mCabDetailsTv = Utils.findRequiredViewAsType(source, R.id.cab_details_tv, "field 'mCabDetailsTv'", TextView.class);
    target.mVendorDetailsTv = Utils.findRequiredViewAsType(source, R.id.vendor_details_tv, "field 'mVendorDetailsTv'", TextView.class);
    target.mDriverNameTv = Utils.findRequiredViewAsType(source, R.id.driver_name_tv, "field 'mDriverNameTv'", TextView.class);
    target.mDriverNumberTv = Utils.findRequiredViewAsType(source, R.id.driver_number_tv, "field 'mDriverNumberTv'", TextView.class);
    target.mDateTimeTv = Utils.findRequiredViewAsType(source, R.id.date_time_tv, "field 'mDateTimeTv'", TextView.class);
    target.mTripStatusTv = Utils.findRequiredViewAsType(source, R.id.trip_status_tv, "field 'mTripStatusTv'", TextView.class);
    target.mTrackCabLayout = Utils.findRequiredViewAsType(source, R.id.track_cab_layout, "field 'mTrackCabLayout'", RelativeLayout.class);
    target.mTrackBlingIw = Utils.findRequiredViewAsType(source, R.id.track_bling_iw, "field 'mTrackBlingIw'", ImageView.class);
    target.mTrackCabIw = Utils.findRequiredViewAsType(source, R.id.track_cab_iw, "field 'mTrackCabIw'", ImageView.class);
    target.mTrackCabTv = Utils.findRequiredViewAsType(source, R.id.track_cab_tv, "field 'mTrackCabTv'", TextView.class);
    // The blank view field is declared as a plain View, so no cast is requested, but the lookup
    // still throws if the id is absent; the option divider below works the same way.
    target.mBlankView = Utils.findRequiredView(source, R.id.blank_view, "field 'mBlankView'");
    target.mTripIdTv = Utils.findRequiredViewAsType(source, R.id.trip_id_tv, "field 'mTripIdTv'", TextView.class);
    target.mOptionLayout = Utils.findRequiredViewAsType(source, R.id.option_layout, "field 'mOptionLayout'", LinearLayout.class);
    target.mOptionDivider = Utils.findRequiredView(source, R.id.option_divider, "field 'mOptionDivider'");
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mDataLayout'", LinearLayout.class);
    target.mTravellerNameTv = Utils.findRequiredViewAsType(source, R.id.traveller_name_tv, "field 'mTravellerNameTv'", TextView.class);
    target.mTravellerNumberTv = Utils.findRequiredViewAsType(source, R.id.traveller_number_tv, "field 'mTravellerNumberTv'", TextView.class);
    target.mTravellerDetailsLayout = Utils.findRequiredViewAsType(source, R.id.traveller_details_layout, "field 'mTravellerDetailsLayout'", RelativeLayout.class);
  }

  /**
   * CallSuper means any subclass overriding this must still call it so the fields get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    SpotBookingsRecyclerAdapter.TodaySpotBookingAdapaterViewHolder target = this.target;
    // A repeated call finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding keeps no reference to the holder once
    // this returns.
    this.target = null;

    // Dropping every view reference lets the row's views be collected even if the holder object
    // itself stays reachable.
    target.mExpandIw = null;
    target.mUnExpandView = null;
    target.mExpandLayout = null;
    target.mEditTripLayout = null;
    target.mEditTripIw = null;
    target.mEditTripTv = null;
    target.mCancelTripLayout = null;
    target.mCancelTripIw = null;
    target.mCancelTripTv = null;
    target.mBookingTypeTv = null;
    target.mBookingForTv = null;
    target.mPickUpAddressTv = null;
    target.mDropAddressTv = null;
    target.mCabDetailsTv = null;
    target.mVendorDetailsTv = null;
    target.mDriverNameTv = null;
    target.mDriverNumberTv = null;
    target.mDateTimeTv = null;
    target.mTripStatusTv = null;
    target.mTrackCabLayout = null;
    target.mTrackBlingIw = null;
    target.mTrackCabIw = null;
    target.mTrackCabTv = null;
    target.mBlankView = null;
    target.mTripIdTv = null;
    target.mOptionLayout = null;
    target.mOptionDivider = null;
    target.mDataLayout = null;
    target.mTravellerNameTv = null;
    target.mTravellerNumberTv = null;
    target.mTravellerDetailsLayout = null;
  }
}

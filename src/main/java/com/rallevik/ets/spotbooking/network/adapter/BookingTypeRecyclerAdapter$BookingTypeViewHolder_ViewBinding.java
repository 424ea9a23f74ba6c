/*
 * Connects a BookingTypeViewHolder to the two views in its item layout, and later disconnects
 * them. The constructor looks up booking_type_tv and booking_type_item_layout inside the given
 * source view and stores them in the holder's fields. unbind nulls both fields and drops the held
 * target, so each binding can be cleared once.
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
import com.rallevik.ets.spotbooking.network.adapter.BookingTypeRecyclerAdapter.BookingTypeViewHolder;

public class BookingTypeRecyclerAdapter$BookingTypeViewHolder_ViewBinding implements Unbinder {
  private BookingTypeViewHolder target;

  @UiThread
  public BookingTypeRecyclerAdapter$BookingTypeViewHolder_ViewBinding(
      BookingTypeViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails here if the id is missing or the view is not of the given
    // class, using the quoted field name in its message.
    target.mBookingTypeTv = Utils.findRequiredViewAsType(source, R.id.booking_type_tv, "field 'mBookingTypeTv'", TextView.class);
    target.mBookingTypeItemLayout = Utils.findRequiredViewAsType(source, R.id.booking_type_item_layout, "field 'mBookingTypeItemLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingTypeViewHolder target = this.target;
    // The target is dropped on the first call, so a second unbind finds null and throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBookingTypeTv = null;
    target.mBookingTypeItemLayout = null;
  }
}

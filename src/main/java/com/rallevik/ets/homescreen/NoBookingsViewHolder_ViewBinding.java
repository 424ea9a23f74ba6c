/*
 * Binds the single icon of a no-bookings row to NoBookingsViewHolder by looking it up by id in
 * source, and sets the field back to null in unbind, which may run only once.
 */
package com.rallevik.ets.homescreen;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevik.ets.R;

public class NoBookingsViewHolder_ViewBinding implements Unbinder {
  private NoBookingsViewHolder target;

  public NoBookingsViewHolder_ViewBinding(NoBookingsViewHolder target, View source) {
    this.target = target;

    target.noBookingIcon = Utils.findRequiredViewAsType(source, R.id.noBookingImg_iw, "field 'noBookingIcon'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    NoBookingsViewHolder target = this.target;
    // Because target is set to null just below, a second unbind call throws instead of repeating
    // the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noBookingIcon = null;
  }
}

/*
 * Gives typed access to the three views of the item_booking_shift layout, two AppCompatImageView
 * icons and one TextView, under a RelativeLayout root. inflate builds the tree and passes it to
 * bind, which checks each child before the private constructor stores them, so an instance never
 * has a null field.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ItemBookingShiftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView bookingShiftCabIcon;

  @NonNull
  public final AppCompatImageView bookingShiftPrkingIcon;

  @NonNull
  public final TextView bookingShiftTv;

  private ItemBookingShiftBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView bookingShiftCabIcon,
      @NonNull AppCompatImageView bookingShiftPrkingIcon, @NonNull TextView bookingShiftTv) {
    this.rootView = rootView;
    this.bookingShiftCabIcon = bookingShiftCabIcon;
    this.bookingShiftPrkingIcon = bookingShiftPrkingIcon;
    this.bookingShiftTv = bookingShiftTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the new root. It is added to parent only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_booking_shift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingShiftBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order cab icon, bookingShiftPrkingIcon, text, and the first absent one
    // leaves its ID in id for the message below. A view with the right ID but another class fails
    // with ClassCastException instead.
    missingId: {
      id = R.id.booking_shift_cab_icon;
      AppCompatImageView bookingShiftCabIcon = ViewBindings.findChildViewById(rootView, id);
      if (bookingShiftCabIcon == null) {
        break missingId;
      }

      id = R.id.booking_shift_prking_icon;
      AppCompatImageView bookingShiftPrkingIcon = ViewBindings.findChildViewById(rootView, id);
      if (bookingShiftPrkingIcon == null) {
        break missingId;
      }

      id = R.id.booking_shift_tv;
      TextView bookingShiftTv = ViewBindings.findChildViewById(rootView, id);
      if (bookingShiftTv == null) {
        break missingId;
      }

      return new ItemBookingShiftBinding((RelativeLayout) rootView, bookingShiftCabIcon,
          bookingShiftPrkingIcon, bookingShiftTv);
    }
    // The identifier's resource name goes into the NullPointerException message, so the missing
    // view can be traced in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

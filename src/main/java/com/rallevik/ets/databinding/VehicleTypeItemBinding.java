/*
 * Wraps an already inflated vehicle type item, exposing its background, image and label as typed
 * fields; only bind is offered, so the caller inflates the layout first and passes its root in.
 */
package com.rallevik.ets.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class VehicleTypeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout buttonBg;

  @NonNull
  public final AppCompatImageView ivVehicleType;

  @NonNull
  public final TextView vehicleType;

  private VehicleTypeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonBg, @NonNull AppCompatImageView ivVehicleType,
      @NonNull TextView vehicleType) {
    this.rootView = rootView;
    this.buttonBg = buttonBg;
    this.ivVehicleType = ivVehicleType;
    this.vehicleType = vehicleType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleTypeItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root doubles as the button background, and this cast runs before any lookup, so a root
      // that is not a ConstraintLayout throws ClassCastException rather than the missing-view
      // error below.
      ConstraintLayout buttonBg = (ConstraintLayout) rootView;

      id = R.id.iv_vehicle_type;
      AppCompatImageView ivVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (ivVehicleType == null) {
        break missingId;
      }

      id = R.id.vehicle_type;
      TextView vehicleType = ViewBindings.findChildViewById(rootView, id);
      if (vehicleType == null) {
        break missingId;
      }

      return new VehicleTypeItemBinding((ConstraintLayout) rootView, buttonBg, ivVehicleType,
          vehicleType);
    }
    // The id reaching here is the last one assigned before the break; if the image is absent the
    // text view is never searched, so only the first gap is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the parking_car layout, so callers use fields instead of
 * repeated ID lookups. inflate builds the view tree from R.layout.parking_car, adds it to the
 * parent if asked, and passes the root to bind. bind resolves each child ID, then builds the
 * instance through the private constructor, or throws an exception naming the first ID it could
 * not find. The root must be a ConstraintLayout, because it is returned by getRoot() and is also
 * exposed as buttonBg.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ParkingCarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout buttonBg;

  @NonNull
  public final TextView vehicleType;

  @NonNull
  public final AppCompatImageView vehicleTypeImage;

  private ParkingCarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonBg, @NonNull TextView vehicleType,
      @NonNull AppCompatImageView vehicleTypeImage) {
    this.rootView = rootView;
    this.buttonBg = buttonBg;
    this.vehicleType = vehicleType;
    this.vehicleTypeImage = vehicleTypeImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingCarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only supplies layout parameters and the inflater does not
    // attach the view. Attaching is done by the explicit addView below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.parking_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingCarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // buttonBg is the root itself, not a child found by ID, so this cast runs before any search.
      // A root of another class fails here with ClassCastException, not with the missing-view
      // message.
      ConstraintLayout buttonBg = (ConstraintLayout) rootView;

      id = R.id.vehicle_type;
      TextView vehicleType = ViewBindings.findChildViewById(rootView, id);
      if (vehicleType == null) {
        break missingId;
      }

      id = R.id.vehicle_type_image;
      AppCompatImageView vehicleTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTypeImage == null) {
        break missingId;
      }

      return new ParkingCarBinding((ConstraintLayout) rootView, buttonBg, vehicleType,
          vehicleTypeImage);
    }
    // For example, if vehicle_type_image is absent, id still holds R.id.vehicle_type_image when
    // the block exits. The message then ends with ":id/vehicle_type_image", preceded by the
    // resource package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the vehicle_detail_item layout so callers reach its two labels through typed fields
 * instead of repeated id lookups. inflate builds the view tree and hands its root to bind, which
 * resolves each child once and stores it in a final field; bind can also be called alone on a view
 * inflated elsewhere.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class VehicleDetailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lblVehicleName;

  @NonNull
  public final TextView lblVehicleType;

  @NonNull
  public final LinearLayout vehicleTypeLayout;

  private VehicleDetailItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lblVehicleName, @NonNull TextView lblVehicleType,
      @NonNull LinearLayout vehicleTypeLayout) {
    this.rootView = rootView;
    this.lblVehicleName = lblVehicleName;
    this.lblVehicleType = lblVehicleType;
    this.vehicleTypeLayout = vehicleTypeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, while a non-null parent still supplies
    // layout parameters; attaching is done by hand below, which needs parent to be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.vehicle_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleDetailItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.lbl_vehicle_name;
      TextView lblVehicleName = ViewBindings.findChildViewById(rootView, id);
      if (lblVehicleName == null) {
        break missingId;
      }

      id = R.id.lbl_vehicle_type;
      TextView lblVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (lblVehicleType == null) {
        break missingId;
      }

      // The root is itself the vehicle type container, so this field and rootView refer to the
      // same object; a root that is not a LinearLayout fails here with a ClassCastException.
      LinearLayout vehicleTypeLayout = (LinearLayout) rootView;

      return new VehicleDetailItemBinding((LinearLayout) rootView, lblVehicleName, lblVehicleType,
          vehicleTypeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

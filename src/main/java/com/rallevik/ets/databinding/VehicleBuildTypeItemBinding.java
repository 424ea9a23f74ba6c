/*
 * Binds the vehicle_build_type_item layout, a RelativeLayout holding one AppCompatRadioButton. The
 * class offers only the three-argument inflate and bind, and bind throws, naming rd_vehicle_build,
 * when that id is absent.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class VehicleBuildTypeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatRadioButton rdVehicleBuild;

  private VehicleBuildTypeItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatRadioButton rdVehicleBuild) {
    this.rootView = rootView;
    this.rdVehicleBuild = rdVehicleBuild;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleBuildTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, so bind receives the layout root; a true flag then requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.vehicle_build_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleBuildTypeItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the error path can only ever report rd_vehicle_build.
    missingId: {
      id = R.id.rd_vehicle_build;
      AppCompatRadioButton rdVehicleBuild = ViewBindings.findChildViewById(rootView, id);
      if (rdVehicleBuild == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new VehicleBuildTypeItemBinding((RelativeLayout) rootView, rdVehicleBuild);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the close button, title and list of the vehicle type bottom sheet layout
 * under its ConstraintLayout root. inflate loads the layout detached and passes the root to bind.
 * bind resolves the three children by ID in order and either returns the holder or throws, naming
 * the first missing ID.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

public final class FragmentVehicleTypeBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton ivCross;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final RecyclerView vehicleBuildRv;

  private FragmentVehicleTypeBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton ivCross, @NonNull MaterialTextView title,
      @NonNull RecyclerView vehicleBuildRv) {
    this.rootView = rootView;
    this.ivCross = ivCross;
    this.title = title;
    this.vehicleBuildRv = vehicleBuildRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no one-argument overload, so a caller without a container passes null and false;
   * passing true with a null parent fails in addView.
   */
  @NonNull
  public static FragmentVehicleTypeBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_vehicle_type_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVehicleTypeBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Leaving the block by break skips the return, so only a failed lookup reaches the throw.
    missingId: {
      id = R.id.iv_cross;
      AppCompatImageButton ivCross = ViewBindings.findChildViewById(rootView, id);
      if (ivCross == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vehicle_build_rv;
      RecyclerView vehicleBuildRv = ViewBindings.findChildViewById(rootView, id);
      if (vehicleBuildRv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Binding a different root type
      // throws a ClassCastException here, after all three children were found.
      return new FragmentVehicleTypeBottomSheetBinding((ConstraintLayout) rootView, ivCross, title,
          vehicleBuildRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the vehicle details fragment layout, creating them either
 * by inflating that layout or by binding a root that is already inflated. Both inflate overloads
 * end in bind. bind looks up each required child by ID in a fixed order and wraps the included
 * empty-state view in its own binding. It then either builds the holder or throws, naming the
 * first ID it could not find. An instance only stores what bind found and holds no other state.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

/**
 * Every field is final and set once by the private constructor, so instances come only from bind
 * and never change afterwards.
 */
public final class FragmentVehicleDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AddVehicleEmptyStateLayoutBinding addVehicleEmptyStateLayout;

  @NonNull
  public final AppCompatImageButton btnAddVehicle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView vehicleDetailRv;

  private FragmentVehicleDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull AddVehicleEmptyStateLayoutBinding addVehicleEmptyStateLayout,
      @NonNull AppCompatImageButton btnAddVehicle, @NonNull Toolbar toolbar,
      @NonNull RecyclerView vehicleDetailRv) {
    this.rootView = rootView;
    this.addVehicleEmptyStateLayout = addVehicleEmptyStateLayout;
    this.btnAddVehicle = btnAddVehicle;
    this.toolbar = toolbar;
    this.vehicleDetailRv = vehicleDetailRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVehicleDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVehicleDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is left to the next step. When attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_vehicle_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVehicleDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.add_vehicle_empty_state_layout;
      View addVehicleEmptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (addVehicleEmptyStateLayout == null) {
        break missingId;
      }
      AddVehicleEmptyStateLayoutBinding binding_addVehicleEmptyStateLayout = AddVehicleEmptyStateLayoutBinding.bind(addVehicleEmptyStateLayout);

      id = R.id.btn_add_vehicle;
      AppCompatImageButton btnAddVehicle = ViewBindings.findChildViewById(rootView, id);
      if (btnAddVehicle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vehicle_detail_rv;
      RecyclerView vehicleDetailRv = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDetailRv == null) {
        break missingId;
      }

      return new FragmentVehicleDetailsBinding((RelativeLayout) rootView,
          binding_addVehicleEmptyStateLayout, btnAddVehicle, toolbar, vehicleDetailRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

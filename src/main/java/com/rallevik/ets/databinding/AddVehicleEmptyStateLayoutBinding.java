/*
 * Wraps an already built view tree whose root is a RelativeLayout, giving typed access to an
 * AppCompatButton and two MaterialTextViews. It has no inflate methods, so the caller must obtain
 * the root view elsewhere and pass it to bind. The first missing child aborts with a
 * NullPointerException naming its id.
 */
package com.rallevik.ets.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

public final class AddVehicleEmptyStateLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnAddVehicle;

  @NonNull
  public final MaterialTextView lblAddVehicle;

  @NonNull
  public final MaterialTextView lblDescription;

  private AddVehicleEmptyStateLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnAddVehicle, @NonNull MaterialTextView lblAddVehicle,
      @NonNull MaterialTextView lblDescription) {
    this.rootView = rootView;
    this.btnAddVehicle = btnAddVehicle;
    this.lblAddVehicle = lblAddVehicle;
    this.lblDescription = lblDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddVehicleEmptyStateLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Ids are checked in the order btn_add_vehicle, lbl_add_vehicle, lbl_description; a break
    // carries the id of whichever failed first to the throw below.
    missingId: {
      id = R.id.btn_add_vehicle;
      AppCompatButton btnAddVehicle = ViewBindings.findChildViewById(rootView, id);
      if (btnAddVehicle == null) {
        break missingId;
      }

      id = R.id.lbl_add_vehicle;
      MaterialTextView lblAddVehicle = ViewBindings.findChildViewById(rootView, id);
      if (lblAddVehicle == null) {
        break missingId;
      }

      id = R.id.lbl_description;
      MaterialTextView lblDescription = ViewBindings.findChildViewById(rootView, id);
      if (lblDescription == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the given root is not a RelativeLayout.
      return new AddVehicleEmptyStateLayoutBinding((RelativeLayout) rootView, btnAddVehicle,
          lblAddVehicle, lblDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

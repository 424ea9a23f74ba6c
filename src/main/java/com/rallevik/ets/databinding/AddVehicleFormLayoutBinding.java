/*
 * Binds a vehicle form view tree whose root ConstraintLayout is passed to bind, since there are no
 * inflate methods. Besides plain views it holds three nested bindings: two VehicleTypeItemBinding
 * instances built from the bike_type and car_type children and one
 * VehicleCreationBottomActionsBinding built from bottom_action. bind resolves fourteen child ids
 * in a fixed order, wraps the nested ones as soon as each is found, and throws a
 * NullPointerException naming the first absent id. The root appears twice in the result, as
 * getRoot and as formView.
 */
package com.rallevik.ets.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

public final class AddVehicleFormLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Wraps the bike_type child view; carType wraps car_type with the same binding class.
   */
  @NonNull
  public final VehicleTypeItemBinding bikeType;

  @NonNull
  public final VehicleCreationBottomActionsBinding bottomAction;

  @NonNull
  public final RelativeLayout bottomActionRl;

  @NonNull
  public final VehicleTypeItemBinding carType;

  @NonNull
  public final MaterialTextView editInfoView;

  /**
   * The same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final ConstraintLayout formView;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final MaterialTextView lblRegistrationNumber;

  @NonNull
  public final MaterialTextView lblVehicleBuild;

  @NonNull
  public final MaterialTextView lblVehicleName;

  @NonNull
  public final MaterialTextView lblVehicleType;

  @NonNull
  public final MaterialTextView txtBuildName;

  @NonNull
  public final TextInputEditText txtRegistrationNumber;

  @NonNull
  public final TextInputEditText txtVehicleName;

  @NonNull
  public final LinearLayout vehicleTypeLayout;

  /**
   * Takes the nested bindings rather than their raw views, so bind must wrap them before calling.
   */
  private AddVehicleFormLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull VehicleTypeItemBinding bikeType, @NonNull VehicleCreationBottomActionsBinding bottomAction,
      @NonNull RelativeLayout bottomActionRl, @NonNull VehicleTypeItemBinding carType,
      @NonNull MaterialTextView editInfoView, @NonNull ConstraintLayout formView,
      @NonNull Guideline guideline1, @NonNull MaterialTextView lblRegistrationNumber,
      @NonNull MaterialTextView lblVehicleBuild, @NonNull MaterialTextView lblVehicleName,
      @NonNull MaterialTextView lblVehicleType, @NonNull MaterialTextView txtBuildName,
      @NonNull TextInputEditText txtRegistrationNumber, @NonNull TextInputEditText txtVehicleName,
      @NonNull LinearLayout vehicleTypeLayout) {
    this.rootView = rootView;
    this.bikeType = bikeType;
    this.bottomAction = bottomAction;
    this.bottomActionRl = bottomActionRl;
    this.carType = carType;
    this.editInfoView = editInfoView;
    this.formView = formView;
    this.guideline1 = guideline1;
    this.lblRegistrationNumber = lblRegistrationNumber;
    this.lblVehicleBuild = lblVehicleBuild;
    this.lblVehicleName = lblVehicleName;
    this.lblVehicleType = lblVehicleType;
    this.txtBuildName = txtBuildName;
    this.txtRegistrationNumber = txtRegistrationNumber;
    this.txtVehicleName = txtVehicleName;
    this.vehicleTypeLayout = vehicleTypeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddVehicleFormLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.bike_type;
      // Looked up as a plain View because it only serves as the root handed to
      // VehicleTypeItemBinding.bind just below.
      View bikeType = ViewBindings.findChildViewById(rootView, id);
      if (bikeType == null) {
        break missingId;
      }
      // Wrapped right after the null check; any exception from the nested bind leaves this method
      // before later ids are checked, so the outer missing-id message is not produced for it.
      VehicleTypeItemBinding binding_bikeType = VehicleTypeItemBinding.bind(bikeType);

      id = R.id.bottom_action;
      View bottomAction = ViewBindings.findChildViewById(rootView, id);
      if (bottomAction == null) {
        break missingId;
      }
      // Same pattern as bike_type: find the child, then let the nested binding class bind it.
      VehicleCreationBottomActionsBinding binding_bottomAction = VehicleCreationBottomActionsBinding.bind(bottomAction);

      id = R.id.bottom_action_rl;
      RelativeLayout bottomActionRl = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionRl == null) {
        break missingId;
      }

      id = R.id.car_type;
      View carType = ViewBindings.findChildViewById(rootView, id);
      if (carType == null) {
        break missingId;
      }
      VehicleTypeItemBinding binding_carType = VehicleTypeItemBinding.bind(carType);

      id = R.id.edit_info_view;
      MaterialTextView editInfoView = ViewBindings.findChildViewById(rootView, id);
      if (editInfoView == null) {
        break missingId;
      }

      // The root itself stands for formView, with no child lookup; the cast throws
      // ClassCastException if the root is not a ConstraintLayout, and because it runs before
      // guideline1 is looked up, that failure comes before any later missing id could be reported.
      ConstraintLayout formView = (ConstraintLayout) rootView;

      id = R.id.guideline1;
      // A Guideline is stored like any other view, so the layout must contain one with this id or
      // binding fails.
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.lbl_registration_number;
      MaterialTextView lblRegistrationNumber = ViewBindings.findChildViewById(rootView, id);
      if (lblRegistrationNumber == null) {
        break missingId;
      }

      id = R.id.lbl_vehicle_build;
      MaterialTextView lblVehicleBuild = ViewBindings.findChildViewById(rootView, id);
      if (lblVehicleBuild == null) {
        break missingId;
      }

      id = R.id.lbl_vehicle_name;
      MaterialTextView lblVehicleName = ViewBindings.findChildViewById(rootView, id);
      if (lblVehicleName == null) {
        break missingId;
      }

      id = R.id.lbl_vehicle_type;
      MaterialTextView lblVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (lblVehicleType == null) {
        break missingId;
      }

      id = R.id.txt_build_name;
      MaterialTextView txtBuildName = ViewBindings.findChildViewById(rootView, id);
      if (txtBuildName == null) {
        break missingId;
      }

      id = R.id.txt_registration_number;
      TextInputEditText txtRegistrationNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtRegistrationNumber == null) {
        break missingId;
      }

      id = R.id.txt_vehicle_name;
      TextInputEditText txtVehicleName = ViewBindings.findChildViewById(rootView, id);
      if (txtVehicleName == null) {
        break missingId;
      }

      id = R.id.vehicle_type_layout;
      LinearLayout vehicleTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTypeLayout == null) {
        break missingId;
      }

      // This cast repeats the one made for formView, so it cannot fail at this point.
      return new AddVehicleFormLayoutBinding((ConstraintLayout) rootView, binding_bikeType,
          binding_bottomAction, bottomActionRl, binding_carType, editInfoView, formView, guideline1,
          lblRegistrationNumber, lblVehicleBuild, lblVehicleName, lblVehicleType, txtBuildName,
          txtRegistrationNumber, txtVehicleName, vehicleTypeLayout);
    }
    // The message names the first missing id in package:id/name form, e.g. a missing
    // txt_vehicle_name after all earlier lookups succeed yields a message ending in
    // id/txt_vehicle_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the eleven child views of the vehicle info bottom sheet layout plus its
 * LinearLayout root. inflate loads the layout and hands the root to bind. bind resolves each child
 * by ID in the order the fields are declared, stops at the first one that is absent, and reports
 * it by resource name in a NullPointerException. On success the private constructor stores the
 * views, and the binding does not change after that.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

public final class FragmentVehicleInfoBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final MaterialTextView cancelTxt;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final AppCompatImageView ivVehicleType;

  @NonNull
  public final MaterialTextView lblRegistrationNumber;

  @NonNull
  public final MaterialTextView lblText;

  @NonNull
  public final MaterialTextView lblVehicleBuildType;

  @NonNull
  public final MaterialTextView lblVehicleName;

  @NonNull
  public final TextView lblVehicleType;

  @NonNull
  public final View viewDivider;

  /**
   * Arguments follow the same order as the lookups in bind. Since five of them are
   * MaterialTextView, swapping two would still compile but would attach labels to the wrong
   * fields.
   */
  private FragmentVehicleInfoBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton btnClose, @NonNull MaterialButton btnSave,
      @NonNull MaterialTextView cancelTxt, @NonNull Guideline guideline2,
      @NonNull AppCompatImageView ivVehicleType,
      @NonNull MaterialTextView lblRegistrationNumber, @NonNull MaterialTextView lblText,
      @NonNull MaterialTextView lblVehicleBuildType, @NonNull MaterialTextView lblVehicleName,
      @NonNull TextView lblVehicleType, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSave = btnSave;
    this.cancelTxt = cancelTxt;
    this.guideline2 = guideline2;
    this.ivVehicleType = ivVehicleType;
    this.lblRegistrationNumber = lblRegistrationNumber;
    this.lblText = lblText;
    this.lblVehicleBuildType = lblVehicleBuildType;
    this.lblVehicleName = lblVehicleName;
    this.lblVehicleType = lblVehicleType;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVehicleInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater: the root is inflated detached, takes layout
    // params from parent if one is given, and is added by hand below. With attachToParent true and
    // a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_vehicle_info_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVehicleInfoBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The labeled block stands in for early returns. Every failed lookup breaks out to the throw
    // below, while a full success returns from inside the block, so the code after it runs only
    // when a view is missing.
    missingId: {
      id = R.id.btn_close;
      AppCompatImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_save;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cancel_txt;
      MaterialTextView cancelTxt = ViewBindings.findChildViewById(rootView, id);
      if (cancelTxt == null) {
        break missingId;
      }

      id = R.id.guideline2;
      // A ConstraintLayout Guideline is part of the view hierarchy, so it must be present like any
      // other child; removing it from the layout makes bind fail at this point.
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.iv_vehicle_type;
      AppCompatImageView ivVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (ivVehicleType == null) {
        break missingId;
      }

      id = R.id.lbl_registration_number;
      MaterialTextView lblRegistrationNumber = ViewBindings.findChildViewById(rootView, id);
      if (lblRegistrationNumber == null) {
        break missingId;
      }

      id = R.id.lbl_text;
      MaterialTextView lblText = ViewBindings.findChildViewById(rootView, id);
      if (lblText == null) {
        break missingId;
      }

      id = R.id.lbl_vehicle_build_type;
      MaterialTextView lblVehicleBuildType = ViewBindings.findChildViewById(rootView, id);
      if (lblVehicleBuildType == null) {
        break missingId;
      }

      id = R.id.lbl_vehicle_name;
      MaterialTextView lblVehicleName = ViewBindings.findChildViewById(rootView, id);
      if (lblVehicleName == null) {
        break missingId;
      }

      id = R.id.lbl_vehicle_type;
      TextView lblVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (lblVehicleType == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // Typed as plain View, so any view class carrying this ID satisfies the lookup.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new FragmentVehicleInfoBottomSheetBinding((LinearLayout) rootView, btnClose, btnSave,
          cancelTxt, guideline2, ivVehicleType, lblRegistrationNumber, lblText,
          lblVehicleBuildType, lblVehicleName, lblVehicleType, viewDivider);
    }
    // Example: if lbl_text is absent, id still holds R.id.lbl_text when the block is left, and the
    // message ends with a name of the form package:id/lbl_text. The views after it are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the signin_signout_otp_bottom_sheet layout, a ConstraintLayout root with one ImageButton
 * and several MaterialTextViews. inflate builds the tree and delegates to bind. bind looks up
 * every child by id in a fixed order and stops at the first absent one with a NullPointerException
 * naming it. The otpLayout field is not looked up but is the root itself, so otpLayout and
 * getRoot() refer to the same view.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

public final class SigninSignoutOtpBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton crossBtn;

  @NonNull
  public final MaterialTextView date;

  @NonNull
  public final MaterialTextView endOtp;

  @NonNull
  public final MaterialTextView endTv;

  @NonNull
  public final ConstraintLayout otpLayout;

  @NonNull
  public final MaterialTextView otpWithVehicleNo;

  @NonNull
  public final MaterialTextView shiftType;

  @NonNull
  public final MaterialTextView startOtp;

  @NonNull
  public final MaterialTextView startTv;

  private SigninSignoutOtpBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton crossBtn, @NonNull MaterialTextView date,
      @NonNull MaterialTextView endOtp, @NonNull MaterialTextView endTv,
      @NonNull ConstraintLayout otpLayout, @NonNull MaterialTextView otpWithVehicleNo,
      @NonNull MaterialTextView shiftType, @NonNull MaterialTextView startOtp,
      @NonNull MaterialTextView startTv) {
    this.rootView = rootView;
    this.crossBtn = crossBtn;
    this.date = date;
    this.endOtp = endOtp;
    this.endTv = endTv;
    this.otpLayout = otpLayout;
    this.otpWithVehicleNo = otpWithVehicleNo;
    this.shiftType = shiftType;
    this.startOtp = startOtp;
    this.startTv = startTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SigninSignoutOtpBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. Attaching happens once, through addView, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.signin_signout_otp_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SigninSignoutOtpBottomSheetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The id variable is set before each search so that a break leaves it naming the view that was
    // not found.
    missingId: {
      // Lookups run in the order cross_btn, date, end_otp, endTv, otp_with_vehicle_no, shift_type,
      // start_otp, startTv. If both date and start_otp are missing, only date is reported because
      // its check comes first. A found view of the wrong type fails at the assignment with
      // ClassCastException instead.
      id = R.id.cross_btn;
      ImageButton crossBtn = ViewBindings.findChildViewById(rootView, id);
      if (crossBtn == null) {
        break missingId;
      }

      id = R.id.date;
      MaterialTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.end_otp;
      MaterialTextView endOtp = ViewBindings.findChildViewById(rootView, id);
      if (endOtp == null) {
        break missingId;
      }

      id = R.id.endTv;
      MaterialTextView endTv = ViewBindings.findChildViewById(rootView, id);
      if (endTv == null) {
        break missingId;
      }

      // The root view is reused as otpLayout instead of being searched for, so this step never
      // breaks out. It does require the root to be a ConstraintLayout, or the cast throws
      // ClassCastException.
      ConstraintLayout otpLayout = (ConstraintLayout) rootView;

      id = R.id.otp_with_vehicle_no;
      MaterialTextView otpWithVehicleNo = ViewBindings.findChildViewById(rootView, id);
      if (otpWithVehicleNo == null) {
        break missingId;
      }

      id = R.id.shift_type;
      MaterialTextView shiftType = ViewBindings.findChildViewById(rootView, id);
      if (shiftType == null) {
        break missingId;
      }

      id = R.id.start_otp;
      MaterialTextView startOtp = ViewBindings.findChildViewById(rootView, id);
      if (startOtp == null) {
        break missingId;
      }

      id = R.id.startTv;
      MaterialTextView startTv = ViewBindings.findChildViewById(rootView, id);
      if (startTv == null) {
        break missingId;
      }

      return new SigninSignoutOtpBottomSheetBinding((ConstraintLayout) rootView, crossBtn, date,
          endOtp, endTv, otpLayout, otpWithVehicleNo, shiftType, startOtp, startTv);
    }
    // Converts the failing id into its resource name so the exception text identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

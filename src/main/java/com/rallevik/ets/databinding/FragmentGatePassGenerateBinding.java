/*
 * Holds typed references to the views of the gate pass generate layout, so callers avoid repeated
 * id lookups. inflate builds the view tree from that layout and hands it to bind. bind looks up
 * each of the twenty-one child views by id and stops at the first one that is absent, throwing
 * with that id's resource name. Only when every lookup succeeds does bind call the private
 * constructor, so an instance always has all fields set and getRoot returns the view bind was
 * given.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class FragmentGatePassGenerateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bookingIdTv;

  @NonNull
  public final View dashView;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final ConstraintLayout dateTimeLabel;

  @NonNull
  public final LinearLayout dateTimeLayout;

  @NonNull
  public final LinearLayout digiPassDetailsLl;

  @NonNull
  public final TextView employeeIdTv;

  @NonNull
  public final TextView employeeNameTv;

  @NonNull
  public final LinearLayout floorLayout;

  @NonNull
  public final TextView floorNameTv;

  @NonNull
  public final Toolbar gatePassGeneratToolbar;

  @NonNull
  public final ConstraintLayout gatepassParking;

  @NonNull
  public final TextView gatepassParkingToken;

  @NonNull
  public final TextView officeNameTv;

  /**
   * parentView is a ScrollView found inside the root, not the root itself, which is the
   * ConstraintLayout held in rootView.
   */
  @NonNull
  public final ScrollView parentView;

  @NonNull
  public final AppCompatImageView qrCodeIw;

  @NonNull
  public final TextView qrCodeTimeTv;

  @NonNull
  public final TextView seatNameTv;

  @NonNull
  public final LinearLayout seatNumberLayout;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final TextView validityTv;

  /**
   * Private, so instances come only from bind, after every view has been found non-null; the
   * constructor itself performs no checks.
   */
  private FragmentGatePassGenerateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bookingIdTv, @NonNull View dashView, @NonNull TextView dateLabel,
      @NonNull ConstraintLayout dateTimeLabel, @NonNull LinearLayout dateTimeLayout,
      @NonNull LinearLayout digiPassDetailsLl, @NonNull TextView employeeIdTv,
      @NonNull TextView employeeNameTv, @NonNull LinearLayout floorLayout,
      @NonNull TextView floorNameTv, @NonNull Toolbar gatePassGeneratToolbar,
      @NonNull ConstraintLayout gatepassParking, @NonNull TextView gatepassParkingToken,
      @NonNull TextView officeNameTv, @NonNull ScrollView parentView,
      @NonNull AppCompatImageView qrCodeIw, @NonNull TextView qrCodeTimeTv,
      @NonNull TextView seatNameTv, @NonNull LinearLayout seatNumberLayout,
      @NonNull TextView timeLabel, @NonNull TextView validityTv) {
    this.rootView = rootView;
    this.bookingIdTv = bookingIdTv;
    this.dashView = dashView;
    this.dateLabel = dateLabel;
    this.dateTimeLabel = dateTimeLabel;
    this.dateTimeLayout = dateTimeLayout;
    this.digiPassDetailsLl = digiPassDetailsLl;
    this.employeeIdTv = employeeIdTv;
    this.employeeNameTv = employeeNameTv;
    this.floorLayout = floorLayout;
    this.floorNameTv = floorNameTv;
    this.gatePassGeneratToolbar = gatePassGeneratToolbar;
    this.gatepassParking = gatepassParking;
    this.gatepassParkingToken = gatepassParkingToken;
    this.officeNameTv = officeNameTv;
    this.parentView = parentView;
    this.qrCodeIw = qrCodeIw;
    this.qrCodeTimeTv = qrCodeTimeTv;
    this.seatNameTv = seatNameTv;
    this.seatNumberLayout = seatNumberLayout;
    this.timeLabel = timeLabel;
    this.validityTv = validityTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGatePassGenerateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below keeps attaching under this method's control;
    // when a parent is given, it still supplies layout parameters for the inflated root.
    View root = inflater.inflate(R.layout.fragment_gate_pass_generate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a lookup failure throws with the view already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentGatePassGenerateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup sets id first, then breaks out of this labelled block on null; the code after
    // the block runs only on failure.
    missingId: {
      id = R.id.booking_id_tv;
      // Lookups run in a fixed order, so when several views are absent only the first in this
      // order is reported; if every view is absent, booking_id_tv is named.
      TextView bookingIdTv = ViewBindings.findChildViewById(rootView, id);
      if (bookingIdTv == null) {
        break missingId;
      }

      id = R.id.dash_view;
      // Example: if booking_id_tv is found but dash_view is not, id holds R.id.dash_view when the
      // break happens, and the error names dash_view.
      View dashView = ViewBindings.findChildViewById(rootView, id);
      if (dashView == null) {
        break missingId;
      }

      id = R.id.date_label;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.date_time_label;
      ConstraintLayout dateTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeLabel == null) {
        break missingId;
      }

      id = R.id.date_time_layout;
      LinearLayout dateTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeLayout == null) {
        break missingId;
      }

      id = R.id.digi_pass_details_ll;
      LinearLayout digiPassDetailsLl = ViewBindings.findChildViewById(rootView, id);
      if (digiPassDetailsLl == null) {
        break missingId;
      }

      id = R.id.employee_id_tv;
      TextView employeeIdTv = ViewBindings.findChildViewById(rootView, id);
      if (employeeIdTv == null) {
        break missingId;
      }

      id = R.id.employee_name_tv;
      TextView employeeNameTv = ViewBindings.findChildViewById(rootView, id);
      if (employeeNameTv == null) {
        break missingId;
      }

      id = R.id.floor_layout;
      LinearLayout floorLayout = ViewBindings.findChildViewById(rootView, id);
      if (floorLayout == null) {
        break missingId;
      }

      id = R.id.floor_name_tv;
      TextView floorNameTv = ViewBindings.findChildViewById(rootView, id);
      if (floorNameTv == null) {
        break missingId;
      }

      id = R.id.gate_pass_generat_toolbar;
      Toolbar gatePassGeneratToolbar = ViewBindings.findChildViewById(rootView, id);
      if (gatePassGeneratToolbar == null) {
        break missingId;
      }

      id = R.id.gatepass_parking;
      ConstraintLayout gatepassParking = ViewBindings.findChildViewById(rootView, id);
      if (gatepassParking == null) {
        break missingId;
      }

      id = R.id.gatepass_parking_token;
      TextView gatepassParkingToken = ViewBindings.findChildViewById(rootView, id);
      if (gatepassParkingToken == null) {
        break missingId;
      }

      id = R.id.office_name_tv;
      TextView officeNameTv = ViewBindings.findChildViewById(rootView, id);
      if (officeNameTv == null) {
        break missingId;
      }

      id = R.id.parent_view;
      ScrollView parentView = ViewBindings.findChildViewById(rootView, id);
      if (parentView == null) {
        break missingId;
      }

      id = R.id.qr_code_iw;
      AppCompatImageView qrCodeIw = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeIw == null) {
        break missingId;
      }

      id = R.id.qr_code_time_tv;
      TextView qrCodeTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeTimeTv == null) {
        break missingId;
      }

      id = R.id.seat_name_tv;
      TextView seatNameTv = ViewBindings.findChildViewById(rootView, id);
      if (seatNameTv == null) {
        break missingId;
      }

      id = R.id.seat_number_layout;
      LinearLayout seatNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (seatNumberLayout == null) {
        break missingId;
      }

      id = R.id.time_label;
      TextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      id = R.id.validity_tv;
      TextView validityTv = ViewBindings.findChildViewById(rootView, id);
      if (validityTv == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned non-null; the argument order must match
      // the constructor's parameter order.
      return new FragmentGatePassGenerateBinding((ConstraintLayout) rootView, bookingIdTv, dashView,
          dateLabel, dateTimeLabel, dateTimeLayout, digiPassDetailsLl, employeeIdTv,
          employeeNameTv, floorLayout, floorNameTv, gatePassGeneratToolbar, gatepassParking,
          gatepassParkingToken, officeNameTv, parentView, qrCodeIw, qrCodeTimeTv, seatNameTv,
          seatNumberLayout, timeLabel, validityTv);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

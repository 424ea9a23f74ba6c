/*
 * Binds the views of an already inflated cab detail card, whose root is a MaterialCardView, to
 * typed final fields so callers can reach each child without repeated lookups. The static bind
 * method looks up each required child by ID in a fixed order beneath the given root. It wraps four
 * of them in their own binding classes and passes everything to the private constructor in one
 * call. If any lookup fails, bind stops there and throws, naming the first missing ID, so a
 * returned instance has every field set. This class has no inflate method, so the caller must
 * inflate the layout first and hand its root to bind.
 */
package com.rallevik.ets.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

/**
 * Holds one reference per required view of the card. Instances come only from bind because the
 * constructor is private, and all fields are final, so the set of views is fixed once built.
 */
public final class CabDetailInfoBinding implements ViewBinding {
  /**
   * The card itself, kept private and exposed through getRoot with its MaterialCardView type
   * rather than as a plain View.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnCall;

  /**
   * A nested binding rather than a raw view: bind finds the child with ID escort_view and passes
   * it to EscortViewBinding.bind, so its inner views are reached through this object.
   */
  @NonNull
  public final EscortViewBinding escortView;

  @NonNull
  public final AppCompatImageView imgAirlineSeat;

  @NonNull
  public final ShapeableImageView imgDriver;

  @NonNull
  public final AppCompatImageView imgExpand;

  @NonNull
  public final FrameLayout imgForwardArrow;

  @NonNull
  public final RelativeLayout rlDriverCall;

  @NonNull
  public final RelativeLayout rlPassengersDetails;

  /**
   * A nested binding built from the child with ID row_otp through StartEndOptViewBinding.bind, so
   * its inner views are reached through this field.
   */
  @NonNull
  public final StartEndOptViewBinding rowOtp;

  /**
   * A nested binding built from the child with ID sign_in_adhoc through
   * RowAdhocTrackingBinding.bind.
   */
  @NonNull
  public final RowAdhocTrackingBinding signInAdhoc;

  /**
   * A nested binding built from the child with ID single_otp_view through
   * SingleOtpViewBinding.bind.
   */
  @NonNull
  public final SingleOtpViewBinding singleOtpView;

  @NonNull
  public final MaterialTextView txtCabId;

  @NonNull
  public final MaterialTextView txtCabRegistrationNumber;

  @NonNull
  public final MaterialTextView txtDriverName;

  @NonNull
  public final MaterialTextView txtLastUpdatedTime;

  @NonNull
  public final MaterialTextView txtPassengerPicked;

  @NonNull
  public final MaterialTextView txtPassengerPickedNumber;

  @NonNull
  public final MaterialTextView txtPhysicalId;

  @NonNull
  public final MaterialTextView txtSanitiseTime;

  @NonNull
  public final MaterialTextView txtSeatCapacity;

  @NonNull
  public final MaterialTextView txtSeatCapacityNoPassenger;

  @NonNull
  public final MaterialTextView txtShare;

  @NonNull
  public final MaterialTextView txtShareRideDetails;

  @NonNull
  public final MaterialTextView txtTechnicalError;

  @NonNull
  public final MaterialTextView txtTrackingText;

  /**
   * A plain View found under the ID view; it is typed as View, so widget-specific methods need a
   * cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View viewDashedDivider;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewSeatCapacityDivider;

  /**
   * Only stores its arguments. Every existence check happens in bind before this runs, which is
   * why all parameters can be marked non-null.
   */
  private CabDetailInfoBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton btnCall,
      @NonNull EscortViewBinding escortView, @NonNull AppCompatImageView imgAirlineSeat,
      @NonNull ShapeableImageView imgDriver, @NonNull AppCompatImageView imgExpand,
      @NonNull FrameLayout imgForwardArrow, @NonNull RelativeLayout rlDriverCall,
      @NonNull RelativeLayout rlPassengersDetails, @NonNull StartEndOptViewBinding rowOtp,
      @NonNull RowAdhocTrackingBinding signInAdhoc, @NonNull SingleOtpViewBinding singleOtpView,
      @NonNull MaterialTextView txtCabId, @NonNull MaterialTextView txtCabRegistrationNumber,
      @NonNull MaterialTextView txtDriverName, @NonNull MaterialTextView txtLastUpdatedTime,
      @NonNull MaterialTextView txtPassengerPicked, @NonNull MaterialTextView txtPassengerPickedNumber,
      @NonNull MaterialTextView txtPhysicalId, @NonNull MaterialTextView txtSanitiseTime,
      @NonNull MaterialTextView txtSeatCapacity, @NonNull MaterialTextView txtSeatCapacityNoPassenger,
      @NonNull MaterialTextView txtShare, @NonNull MaterialTextView txtShareRideDetails,
      @NonNull MaterialTextView txtTechnicalError, @NonNull MaterialTextView txtTrackingText,
      @NonNull View view, @NonNull View viewDashedDivider, @NonNull View viewDivider,
      @NonNull View viewSeatCapacityDivider) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.escortView = escortView;
    this.imgAirlineSeat = imgAirlineSeat;
    this.imgDriver = imgDriver;
    this.imgExpand = imgExpand;
    this.imgForwardArrow = imgForwardArrow;
    this.rlDriverCall = rlDriverCall;
    this.rlPassengersDetails = rlPassengersDetails;
    this.rowOtp = rowOtp;
    this.signInAdhoc = signInAdhoc;
    this.singleOtpView = singleOtpView;
    this.txtCabId = txtCabId;
    this.txtCabRegistrationNumber = txtCabRegistrationNumber;
    this.txtDriverName = txtDriverName;
    this.txtLastUpdatedTime = txtLastUpdatedTime;
    this.txtPassengerPicked = txtPassengerPicked;
    this.txtPassengerPickedNumber = txtPassengerPickedNumber;
    this.txtPhysicalId = txtPhysicalId;
    this.txtSanitiseTime = txtSanitiseTime;
    this.txtSeatCapacity = txtSeatCapacity;
    this.txtSeatCapacityNoPassenger = txtSeatCapacityNoPassenger;
    this.txtShare = txtShare;
    this.txtShareRideDetails = txtShareRideDetails;
    this.txtTechnicalError = txtTechnicalError;
    this.txtTrackingText = txtTrackingText;
    this.view = view;
    this.viewDashedDivider = viewDashedDivider;
    this.viewDivider = viewDivider;
    this.viewSeatCapacityDivider = viewSeatCapacityDivider;
  }

  /**
   * Returns the same card instance that was passed to bind, typed as MaterialCardView so callers
   * get card methods without casting.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Resolves every required child beneath rootView with ViewBindings.findChildViewById and checks
   * each result for null right after its lookup. Lookups run in the order the fields are declared,
   * so when several views are missing only the first is reported. For example, if both img_driver
   * and txt_cab_id are absent, id still holds R.id.img_driver at the break and the message names
   * it. rootView must itself be a MaterialCardView, or the cast at the end throws
   * ClassCastException after all lookups have succeeded.
   */
  @NonNull
  public static CabDetailInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // Before each lookup, id is set to the ID about to be searched, so on any break it holds the
    // ID that was not found; the code after the block depends on that.
    missingId: {
      id = R.id.btn_call;
      MaterialButton btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.escort_view;
      // Found as a plain View because only the nested binding works with its concrete type.
      View escortView = ViewBindings.findChildViewById(rootView, id);
      if (escortView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws stops this method
      // before later IDs are checked.
      EscortViewBinding binding_escortView = EscortViewBinding.bind(escortView);

      id = R.id.img_airline_seat;
      AppCompatImageView imgAirlineSeat = ViewBindings.findChildViewById(rootView, id);
      if (imgAirlineSeat == null) {
        break missingId;
      }

      id = R.id.img_driver;
      ShapeableImageView imgDriver = ViewBindings.findChildViewById(rootView, id);
      if (imgDriver == null) {
        break missingId;
      }

      id = R.id.img_expand;
      AppCompatImageView imgExpand = ViewBindings.findChildViewById(rootView, id);
      if (imgExpand == null) {
        break missingId;
      }

      id = R.id.img_forward_arrow;
      FrameLayout imgForwardArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgForwardArrow == null) {
        break missingId;
      }

      id = R.id.rl_driver_call;
      RelativeLayout rlDriverCall = ViewBindings.findChildViewById(rootView, id);
      if (rlDriverCall == null) {
        break missingId;
      }

      id = R.id.rl_passengers_details;
      RelativeLayout rlPassengersDetails = ViewBindings.findChildViewById(rootView, id);
      if (rlPassengersDetails == null) {
        break missingId;
      }

      id = R.id.row_otp;
      View rowOtp = ViewBindings.findChildViewById(rootView, id);
      if (rowOtp == null) {
        break missingId;
      }
      // Same pattern as escort_view: the raw child from row_otp is wrapped, and the constructor
      // receives the wrapper, not the view.
      StartEndOptViewBinding binding_rowOtp = StartEndOptViewBinding.bind(rowOtp);

      id = R.id.sign_in_adhoc;
      View signInAdhoc = ViewBindings.findChildViewById(rootView, id);
      if (signInAdhoc == null) {
        break missingId;
      }
      RowAdhocTrackingBinding binding_signInAdhoc = RowAdhocTrackingBinding.bind(signInAdhoc);

      id = R.id.single_otp_view;
      View singleOtpView = ViewBindings.findChildViewById(rootView, id);
      if (singleOtpView == null) {
        break missingId;
      }
      SingleOtpViewBinding binding_singleOtpView = SingleOtpViewBinding.bind(singleOtpView);

      id = R.id.txt_cab_id;
      MaterialTextView txtCabId = ViewBindings.findChildViewById(rootView, id);
      if (txtCabId == null) {
        break missingId;
      }

      id = R.id.txt_cab_registration_number;
      MaterialTextView txtCabRegistrationNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtCabRegistrationNumber == null) {
        break missingId;
      }

      id = R.id.txt_driver_name;
      MaterialTextView txtDriverName = ViewBindings.findChildViewById(rootView, id);
      if (txtDriverName == null) {
        break missingId;
      }

      id = R.id.txt_last_updated_time;
      MaterialTextView txtLastUpdatedTime = ViewBindings.findChildViewById(rootView, id);
      if (txtLastUpdatedTime == null) {
        break missingId;
      }

      id = R.id.txt_passenger_picked;
      MaterialTextView txtPassengerPicked = ViewBindings.findChildViewById(rootView, id);
      if (txtPassengerPicked == null) {
        break missingId;
      }

      id = R.id.txt_passenger_picked_number;
      MaterialTextView txtPassengerPickedNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtPassengerPickedNumber == null) {
        break missingId;
      }

      id = R.id.txt_physical_id;
      MaterialTextView txtPhysicalId = ViewBindings.findChildViewById(rootView, id);
      if (txtPhysicalId == null) {
        break missingId;
      }

      id = R.id.txt_sanitise_time;
      MaterialTextView txtSanitiseTime = ViewBindings.findChildViewById(rootView, id);
      if (txtSanitiseTime == null) {
        break missingId;
      }

      id = R.id.txt_seat_capacity;
      MaterialTextView txtSeatCapacity = ViewBindings.findChildViewById(rootView, id);
      if (txtSeatCapacity == null) {
        break missingId;
      }

      id = R.id.txt_seat_capacity_no_passenger;
      MaterialTextView txtSeatCapacityNoPassenger = ViewBindings.findChildViewById(rootView, id);
      if (txtSeatCapacityNoPassenger == null) {
        break missingId;
      }

      id = R.id.txt_share;
      MaterialTextView txtShare = ViewBindings.findChildViewById(rootView, id);
      if (txtShare == null) {
        break missingId;
      }

      id = R.id.txt_share_ride_details;
      MaterialTextView txtShareRideDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtShareRideDetails == null) {
        break missingId;
      }

      id = R.id.txt_technical_error;
      MaterialTextView txtTechnicalError = ViewBindings.findChildViewById(rootView, id);
      if (txtTechnicalError == null) {
        break missingId;
      }

      id = R.id.txt_tracking_text;
      MaterialTextView txtTrackingText = ViewBindings.findChildViewById(rootView, id);
      if (txtTrackingText == null) {
        break missingId;
      }

      id = R.id.view;
      // Looked up as a plain View, so any view type with ID view satisfies this check.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view_dashed_divider;
      View viewDashedDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDashedDivider == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.view_seat_capacity_divider;
      View viewSeatCapacityDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewSeatCapacityDivider == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The local views and the four
      // nested bindings go to the constructor in the same order as its parameters.
      return new CabDetailInfoBinding((MaterialCardView) rootView, btnCall, binding_escortView,
          imgAirlineSeat, imgDriver, imgExpand, imgForwardArrow, rlDriverCall, rlPassengersDetails,
          binding_rowOtp, binding_signInAdhoc, binding_singleOtpView, txtCabId,
          txtCabRegistrationNumber, txtDriverName, txtLastUpdatedTime, txtPassengerPicked,
          txtPassengerPickedNumber, txtPhysicalId, txtSanitiseTime, txtSeatCapacity,
          txtSeatCapacityNoPassenger, txtShare, txtShareRideDetails, txtTechnicalError,
          txtTrackingText, view, viewDashedDivider, viewDivider, viewSeatCapacityDivider);
    }
    // Turns the numeric ID left in id into its full resource name for the message. getResourceName
    // throws Resources.NotFoundException if that ID has no name in rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means the layout lacks a view this binding requires; a partially
    // built binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

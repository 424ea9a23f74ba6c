/*
 * Holds typed references to the views of the item_booking_schedule_card layout, so callers can set
 * text, icons and click handlers without looking views up again. Callers get an instance from
 * inflate, which builds the view tree and hands it to bind, or they call bind directly on a tree
 * they already have. bind resolves all twenty child views before the constructor runs, so a
 * finished instance never holds a null field. getRoot returns the RelativeLayout at the top of
 * that tree, which is the view to attach to a parent or list.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ItemBookingScheduleCardBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the passed view to RelativeLayout, so a layout whose root
   * is another type fails with ClassCastException in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is final and set once from bind's lookup results, so every reference
   * stays tied to the one tree passed to bind.
   */
  @NonNull
  public final TextView bookingCabRegTv;

  @NonNull
  public final View bookingTimelineLineView;

  @NonNull
  public final AppCompatImageView bookingTimelineRoundIcon;

  @NonNull
  public final TextView bookingTripStatusTv;

  @NonNull
  public final LinearLayout carbonEmissionLayout;

  @NonNull
  public final TextView carbonEmissionTv;

  @NonNull
  public final TextView cardCabHeader;

  @NonNull
  public final TextView employeeScheduleInOrOut;

  @NonNull
  public final AppCompatImageView infoIw;

  @NonNull
  public final TextView loginBookingTypeTv;

  @NonNull
  public final RelativeLayout loginCabDetailsLayout;

  @NonNull
  public final AppCompatImageView loginCabIcon;

  @NonNull
  public final TextView loginCabNumberHeader;

  @NonNull
  public final RelativeLayout loginCabStatusLayout;

  @NonNull
  public final TextView loginOtpTv;

  @NonNull
  public final TextView loginPickUpTimeHeader;

  @NonNull
  public final TextView loginPickUpTimeTv;

  @NonNull
  public final Button loginTrackCabBt;

  @NonNull
  public final AppCompatImageView loginTripStatusIw;

  @NonNull
  public final RelativeLayout scheduleDataLayout;

  /**
   * Private so that only bind creates instances, which means every argument was checked for null
   * before it is stored.
   */
  private ItemBookingScheduleCardBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bookingCabRegTv, @NonNull View bookingTimelineLineView,
      @NonNull AppCompatImageView bookingTimelineRoundIcon, @NonNull TextView bookingTripStatusTv,
      @NonNull LinearLayout carbonEmissionLayout, @NonNull TextView carbonEmissionTv,
      @NonNull TextView cardCabHeader, @NonNull TextView employeeScheduleInOrOut,
      @NonNull AppCompatImageView infoIw, @NonNull TextView loginBookingTypeTv,
      @NonNull RelativeLayout loginCabDetailsLayout, @NonNull AppCompatImageView loginCabIcon,
      @NonNull TextView loginCabNumberHeader, @NonNull RelativeLayout loginCabStatusLayout,
      @NonNull TextView loginOtpTv, @NonNull TextView loginPickUpTimeHeader,
      @NonNull TextView loginPickUpTimeTv, @NonNull Button loginTrackCabBt,
      @NonNull AppCompatImageView loginTripStatusIw, @NonNull RelativeLayout scheduleDataLayout) {
    this.rootView = rootView;
    this.bookingCabRegTv = bookingCabRegTv;
    this.bookingTimelineLineView = bookingTimelineLineView;
    this.bookingTimelineRoundIcon = bookingTimelineRoundIcon;
    this.bookingTripStatusTv = bookingTripStatusTv;
    this.carbonEmissionLayout = carbonEmissionLayout;
    this.carbonEmissionTv = carbonEmissionTv;
    this.cardCabHeader = cardCabHeader;
    this.employeeScheduleInOrOut = employeeScheduleInOrOut;
    this.infoIw = infoIw;
    this.loginBookingTypeTv = loginBookingTypeTv;
    this.loginCabDetailsLayout = loginCabDetailsLayout;
    this.loginCabIcon = loginCabIcon;
    this.loginCabNumberHeader = loginCabNumberHeader;
    this.loginCabStatusLayout = loginCabStatusLayout;
    this.loginOtpTv = loginOtpTv;
    this.loginPickUpTimeHeader = loginPickUpTimeHeader;
    this.loginPickUpTimeTv = loginPickUpTimeTv;
    this.loginTrackCabBt = loginTrackCabBt;
    this.loginTripStatusIw = loginTripStatusIw;
    this.scheduleDataLayout = scheduleDataLayout;
  }

  /**
   * Satisfies ViewBinding with the narrower RelativeLayout return type, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with attachToParent false even when parent is given, so parent only
   * supplies layout params, and the view is then added by hand. When attachToParent is true,
   * parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static ItemBookingScheduleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout_width and layout_height resolve against it. Passing
    // false keeps the inflater from attaching, which would make it return parent instead of the
    // new root.
    View root = inflater.inflate(R.layout.item_booking_schedule_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view is reported only after the root has already
    // joined parent.
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order and stops at the first one not found. The labeled
   * block lets every check jump to the single error path below, with id still holding the
   * identifier that failed. For example, if both carbon_emission_tv and info_iw were missing, id
   * would stop at carbon_emission_tv, and only that name would appear in the exception.
   */
  @NonNull
  public static ItemBookingScheduleCardBinding bind(@NonNull View rootView) {
    // Declared outside the block so the error path after it can read the last identifier tried.
    int id;
    missingId: {
      id = R.id.booking_cab_reg_tv;
      // findChildViewById searches the root's descendants, not the root itself. It returns null
      // when nothing matches or when rootView is not a ViewGroup, and either case routes to the
      // error path.
      TextView bookingCabRegTv = ViewBindings.findChildViewById(rootView, id);
      if (bookingCabRegTv == null) {
        break missingId;
      }

      id = R.id.booking_timeline_line_view;
      View bookingTimelineLineView = ViewBindings.findChildViewById(rootView, id);
      if (bookingTimelineLineView == null) {
        break missingId;
      }

      id = R.id.booking_timeline_round_icon;
      // The generic result is cast to the declared type at this assignment. A view with this ID
      // but a different class therefore throws ClassCastException here instead of taking the error
      // path.
      AppCompatImageView bookingTimelineRoundIcon = ViewBindings.findChildViewById(rootView, id);
      if (bookingTimelineRoundIcon == null) {
        break missingId;
      }

      id = R.id.booking_trip_status_tv;
      TextView bookingTripStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (bookingTripStatusTv == null) {
        break missingId;
      }

      id = R.id.carbon_emission_layout;
      LinearLayout carbonEmissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (carbonEmissionLayout == null) {
        break missingId;
      }

      id = R.id.carbon_emission_tv;
      TextView carbonEmissionTv = ViewBindings.findChildViewById(rootView, id);
      if (carbonEmissionTv == null) {
        break missingId;
      }

      id = R.id.card_cab_header;
      TextView cardCabHeader = ViewBindings.findChildViewById(rootView, id);
      if (cardCabHeader == null) {
        break missingId;
      }

      id = R.id.employee_schedule_in_or_out;
      TextView employeeScheduleInOrOut = ViewBindings.findChildViewById(rootView, id);
      if (employeeScheduleInOrOut == null) {
        break missingId;
      }

      id = R.id.info_iw;
      AppCompatImageView infoIw = ViewBindings.findChildViewById(rootView, id);
      if (infoIw == null) {
        break missingId;
      }

      id = R.id.login_booking_type_tv;
      TextView loginBookingTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (loginBookingTypeTv == null) {
        break missingId;
      }

      id = R.id.login_cab_details_layout;
      RelativeLayout loginCabDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginCabDetailsLayout == null) {
        break missingId;
      }

      id = R.id.login_cab_icon;
      AppCompatImageView loginCabIcon = ViewBindings.findChildViewById(rootView, id);
      if (loginCabIcon == null) {
        break missingId;
      }

      id = R.id.login_cab_number_header;
      TextView loginCabNumberHeader = ViewBindings.findChildViewById(rootView, id);
      if (loginCabNumberHeader == null) {
        break missingId;
      }

      id = R.id.login_cab_status_layout;
      RelativeLayout loginCabStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginCabStatusLayout == null) {
        break missingId;
      }

      id = R.id.login_otp_tv;
      TextView loginOtpTv = ViewBindings.findChildViewById(rootView, id);
      if (loginOtpTv == null) {
        break missingId;
      }

      id = R.id.login_pick_up_time_header;
      TextView loginPickUpTimeHeader = ViewBindings.findChildViewById(rootView, id);
      if (loginPickUpTimeHeader == null) {
        break missingId;
      }

      id = R.id.login_pick_up_time_tv;
      TextView loginPickUpTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (loginPickUpTimeTv == null) {
        break missingId;
      }

      id = R.id.login_track_cab_bt;
      Button loginTrackCabBt = ViewBindings.findChildViewById(rootView, id);
      if (loginTrackCabBt == null) {
        break missingId;
      }

      id = R.id.login_trip_status_iw;
      AppCompatImageView loginTripStatusIw = ViewBindings.findChildViewById(rootView, id);
      if (loginTripStatusIw == null) {
        break missingId;
      }

      id = R.id.schedule_data_layout;
      RelativeLayout scheduleDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (scheduleDataLayout == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The cast of rootView to RelativeLayout is
      // the one check the missing-ID path does not cover.
      return new ItemBookingScheduleCardBinding((RelativeLayout) rootView, bookingCabRegTv,
          bookingTimelineLineView, bookingTimelineRoundIcon, bookingTripStatusTv,
          carbonEmissionLayout, carbonEmissionTv, cardCabHeader, employeeScheduleInOrOut, infoIw,
          loginBookingTypeTv, loginCabDetailsLayout, loginCabIcon, loginCabNumberHeader,
          loginCabStatusLayout, loginOtpTv, loginPickUpTimeHeader, loginPickUpTimeTv,
          loginTrackCabBt, loginTripStatusIw, scheduleDataLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown at bind time, so the failure surfaces here instead of as a later null dereference on
    // a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

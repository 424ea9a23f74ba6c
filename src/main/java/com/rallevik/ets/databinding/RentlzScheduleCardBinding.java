/*
 * Exposes the 31 required child views of the rentlz_schedule_card layout as typed final fields.
 * inflate builds the layout from its resource and passes the root to bind. bind looks up every
 * child by id, in the same order the constructor takes them, and stops at the first one not found.
 * A complete lookup yields an instance whose fields are all non-null and tied to that one view
 * tree. Otherwise bind throws a NullPointerException carrying the resource name of the missing id.
 * The binding keeps no other state, so each inflated card needs its own instance.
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
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class RentlzScheduleCardBinding implements ViewBinding {
  /**
   * This is the top of the inflated tree, returned by getRoot. It is a different view from
   * scheduleCardRootView, which is a CardView found among its descendants.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomActionsLl;

  /**
   * The lookup casts to the declared type. If the layout used an unrelated widget class under
   * btn_view_booking, bind would fail with a ClassCastException here, not with the missing-view
   * exception.
   */
  @NonNull
  public final Button btnViewBooking;

  @NonNull
  public final LinearLayout centerInfoLl;

  @NonNull
  public final TextView dropAddressTv;

  @NonNull
  public final AppCompatImageView dropIv;

  @NonNull
  public final LinearLayout dropLinearLl;

  /**
   * Typed as plain View, so any widget class carrying the line id satisfies the lookup, but
   * callers see only View methods.
   */
  @NonNull
  public final View line;

  @NonNull
  public final AppCompatImageView marshalIw;

  @NonNull
  public final TextView marshalTv;

  @NonNull
  public final TextView pickupAddressTv;

  @NonNull
  public final RelativeLayout pickupDropRl;

  @NonNull
  public final AppCompatImageView pickupIv;

  @NonNull
  public final RelativeLayout rlMarshal;

  @NonNull
  public final LinearLayout schdeuleCardSecondRootView;

  @NonNull
  public final TextView scheduleCardDateTv;

  @NonNull
  public final LinearLayout scheduleCardDetailsLayout;

  /**
   * Also a plain View: bind checks only that some view has this id, not what kind it is.
   */
  @NonNull
  public final View scheduleCardDirectionIndicator;

  @NonNull
  public final AppCompatImageView scheduleCardDirectionIw;

  @NonNull
  public final TextView scheduleCardDirectionTv;

  @NonNull
  public final TextView scheduleCardOtpTv;

  /**
   * Nested inside rootView rather than being it. Code that changes the card's appearance must go
   * through this field, not getRoot.
   */
  @NonNull
  public final CardView scheduleCardRootView;

  @NonNull
  public final TextView scheduleCardShiftTv;

  @NonNull
  public final AppCompatImageView scheduleCardStartEndLocationJoiner;

  @NonNull
  public final AppCompatImageView scheduleCardStatusIw;

  @NonNull
  public final TextView scheduleCardStatusTv;

  @NonNull
  public final AppCompatImageButton scheduleCollapsedBt;

  @NonNull
  public final TextView stopTv;

  @NonNull
  public final RelativeLayout topInfoRl;

  @NonNull
  public final AppCompatImageView trackIcon;

  @NonNull
  public final ConstraintLayout trackRl;

  @NonNull
  public final TextView trackTextView;

  private RentlzScheduleCardBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomActionsLl, @NonNull Button btnViewBooking,
      @NonNull LinearLayout centerInfoLl, @NonNull TextView dropAddressTv,
      @NonNull AppCompatImageView dropIv, @NonNull LinearLayout dropLinearLl, @NonNull View line,
      @NonNull AppCompatImageView marshalIw, @NonNull TextView marshalTv,
      @NonNull TextView pickupAddressTv, @NonNull RelativeLayout pickupDropRl,
      @NonNull AppCompatImageView pickupIv, @NonNull RelativeLayout rlMarshal,
      @NonNull LinearLayout schdeuleCardSecondRootView, @NonNull TextView scheduleCardDateTv,
      @NonNull LinearLayout scheduleCardDetailsLayout,
      @NonNull View scheduleCardDirectionIndicator,
      @NonNull AppCompatImageView scheduleCardDirectionIw,
      @NonNull TextView scheduleCardDirectionTv, @NonNull TextView scheduleCardOtpTv,
      @NonNull CardView scheduleCardRootView, @NonNull TextView scheduleCardShiftTv,
      @NonNull AppCompatImageView scheduleCardStartEndLocationJoiner,
      @NonNull AppCompatImageView scheduleCardStatusIw, @NonNull TextView scheduleCardStatusTv,
      @NonNull AppCompatImageButton scheduleCollapsedBt, @NonNull TextView stopTv,
      @NonNull RelativeLayout topInfoRl, @NonNull AppCompatImageView trackIcon,
      @NonNull ConstraintLayout trackRl, @NonNull TextView trackTextView) {
    this.rootView = rootView;
    this.bottomActionsLl = bottomActionsLl;
    this.btnViewBooking = btnViewBooking;
    this.centerInfoLl = centerInfoLl;
    this.dropAddressTv = dropAddressTv;
    this.dropIv = dropIv;
    this.dropLinearLl = dropLinearLl;
    this.line = line;
    this.marshalIw = marshalIw;
    this.marshalTv = marshalTv;
    this.pickupAddressTv = pickupAddressTv;
    this.pickupDropRl = pickupDropRl;
    this.pickupIv = pickupIv;
    this.rlMarshal = rlMarshal;
    this.schdeuleCardSecondRootView = schdeuleCardSecondRootView;
    this.scheduleCardDateTv = scheduleCardDateTv;
    this.scheduleCardDetailsLayout = scheduleCardDetailsLayout;
    this.scheduleCardDirectionIndicator = scheduleCardDirectionIndicator;
    this.scheduleCardDirectionIw = scheduleCardDirectionIw;
    this.scheduleCardDirectionTv = scheduleCardDirectionTv;
    this.scheduleCardOtpTv = scheduleCardOtpTv;
    this.scheduleCardRootView = scheduleCardRootView;
    this.scheduleCardShiftTv = scheduleCardShiftTv;
    this.scheduleCardStartEndLocationJoiner = scheduleCardStartEndLocationJoiner;
    this.scheduleCardStatusIw = scheduleCardStatusIw;
    this.scheduleCardStatusTv = scheduleCardStatusTv;
    this.scheduleCollapsedBt = scheduleCollapsedBt;
    this.stopTv = stopTv;
    this.topInfoRl = topInfoRl;
    this.trackIcon = trackIcon;
    this.trackRl = trackRl;
    this.trackTextView = trackTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind received, which is the view inflate may have added to
    // parent.
    return rootView;
  }

  @NonNull
  public static RentlzScheduleCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but is told not to attach. The explicit addView
    // keeps attachment under the caller's flag, and bind runs on the same root in both cases.
    View root = inflater.inflate(R.layout.rentlz_schedule_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RentlzScheduleCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The 31 lookups run in alphabetical order of their id names. If a layout lacked both
      // drop_iv and track_icon, the break would happen at drop_iv and only that id would appear in
      // the message.
      id = R.id.bottom_actions_ll;
      // findChildViewById searches only the children of rootView and their subtrees, never
      // rootView itself. If rootView is not a ViewGroup, this first lookup already returns null
      // and the error names bottom_actions_ll. If two descendants share an id, the one under the
      // earliest child wins.
      LinearLayout bottomActionsLl = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionsLl == null) {
        break missingId;
      }

      id = R.id.btn_view_booking;
      Button btnViewBooking = ViewBindings.findChildViewById(rootView, id);
      if (btnViewBooking == null) {
        break missingId;
      }

      id = R.id.center_info_ll;
      LinearLayout centerInfoLl = ViewBindings.findChildViewById(rootView, id);
      if (centerInfoLl == null) {
        break missingId;
      }

      id = R.id.drop_address_tv;
      TextView dropAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (dropAddressTv == null) {
        break missingId;
      }

      id = R.id.drop_iv;
      AppCompatImageView dropIv = ViewBindings.findChildViewById(rootView, id);
      if (dropIv == null) {
        break missingId;
      }

      id = R.id.drop_linear_ll;
      LinearLayout dropLinearLl = ViewBindings.findChildViewById(rootView, id);
      if (dropLinearLl == null) {
        break missingId;
      }

      // line accepts a view of any class, so renaming or removing that id is the only way this
      // check fails.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.marshal_iw;
      AppCompatImageView marshalIw = ViewBindings.findChildViewById(rootView, id);
      if (marshalIw == null) {
        break missingId;
      }

      id = R.id.marshal_tv;
      TextView marshalTv = ViewBindings.findChildViewById(rootView, id);
      if (marshalTv == null) {
        break missingId;
      }

      id = R.id.pickup_address_tv;
      TextView pickupAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (pickupAddressTv == null) {
        break missingId;
      }

      id = R.id.pickup_drop_rl;
      RelativeLayout pickupDropRl = ViewBindings.findChildViewById(rootView, id);
      if (pickupDropRl == null) {
        break missingId;
      }

      id = R.id.pickup_iv;
      AppCompatImageView pickupIv = ViewBindings.findChildViewById(rootView, id);
      if (pickupIv == null) {
        break missingId;
      }

      id = R.id.rl_marshal;
      RelativeLayout rlMarshal = ViewBindings.findChildViewById(rootView, id);
      if (rlMarshal == null) {
        break missingId;
      }

      // The id is spelled schdeule here and in the field name, while neighbouring ids use
      // schedule. The lookup matches only this exact spelling.
      id = R.id.schdeule_card_second_root_view;
      LinearLayout schdeuleCardSecondRootView = ViewBindings.findChildViewById(rootView, id);
      if (schdeuleCardSecondRootView == null) {
        break missingId;
      }

      id = R.id.schedule_card_date_tv;
      TextView scheduleCardDateTv = ViewBindings.findChildViewById(rootView, id);
      if (scheduleCardDateTv == null) {
        break missingId;
      }

      id = R.id.schedule_card_details_layout;
      LinearLayout scheduleCardDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (scheduleCardDetailsLayout == null) {
        break missingId;
      }

      id = R.id.schedule_card_direction_indicator;
      View scheduleCardDirectionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (scheduleCardDirectionIndicator == null) {
        break missingId;
      }

      id = R.id.schedule_card_direction_iw;
      AppCompatImageView scheduleCardDirectionIw = ViewBindings.findChildViewById(rootView, id);
      if (scheduleCardDirectionIw == null) {
        break missingId;
      }

      id = R.id.schedule_card_direction_tv;
      TextView scheduleCardDirectionTv = ViewBindings.findChildViewById(rootView, id);
      if (scheduleCardDirectionTv == null) {
        break missingId;
      }

      id = R.id.schedule_card_otp_tv;
      TextView scheduleCardOtpTv = ViewBindings.findChildViewById(rootView, id);
      if (scheduleCardOtpTv == null) {
        break missingId;
      }

      // The CardView is searched for below rootView like every other child. The id must therefore
      // sit on a descendant, not on the RelativeLayout root.
      id = R.id.schedule_card_root_view;
      CardView scheduleCardRootView = ViewBindings.findChildViewById(rootView, id);
      if (scheduleCardRootView == null) {
        break missingId;
      }

      id = R.id.schedule_card_shift_tv;
      TextView scheduleCardShiftTv = ViewBindings.findChildViewById(rootView, id);
      if (scheduleCardShiftTv == null) {
        break missingId;
      }

      id = R.id.schedule_card_start_end_location_joiner;
      AppCompatImageView scheduleCardStartEndLocationJoiner = ViewBindings.findChildViewById(rootView, id);
      if (scheduleCardStartEndLocationJoiner == null) {
        break missingId;
      }

      id = R.id.schedule_card_status_iw;
      AppCompatImageView scheduleCardStatusIw = ViewBindings.findChildViewById(rootView, id);
      if (scheduleCardStatusIw == null) {
        break missingId;
      }

      id = R.id.schedule_card_status_tv;
      TextView scheduleCardStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (scheduleCardStatusTv == null) {
        break missingId;
      }

      id = R.id.schedule_collapsed_bt;
      // The declared type is AppCompatImageButton. A layout that puts a plain ImageButton under
      // this id would pass the null check, then fail when the result is cast.
      AppCompatImageButton scheduleCollapsedBt = ViewBindings.findChildViewById(rootView, id);
      if (scheduleCollapsedBt == null) {
        break missingId;
      }

      id = R.id.stop_tv;
      TextView stopTv = ViewBindings.findChildViewById(rootView, id);
      if (stopTv == null) {
        break missingId;
      }

      id = R.id.top_info_rl;
      RelativeLayout topInfoRl = ViewBindings.findChildViewById(rootView, id);
      if (topInfoRl == null) {
        break missingId;
      }

      id = R.id.track_icon;
      AppCompatImageView trackIcon = ViewBindings.findChildViewById(rootView, id);
      if (trackIcon == null) {
        break missingId;
      }

      id = R.id.track_rl;
      ConstraintLayout trackRl = ViewBindings.findChildViewById(rootView, id);
      if (trackRl == null) {
        break missingId;
      }

      id = R.id.track_text_view;
      TextView trackTextView = ViewBindings.findChildViewById(rootView, id);
      if (trackTextView == null) {
        break missingId;
      }

      // Many parameters of the same type sit next to each other, such as the runs of TextView and
      // AppCompatImageView. Swapping two of them in this call would still compile but would wire a
      // field to the wrong view, so the argument order must match the constructor exactly.
      return new RentlzScheduleCardBinding((RelativeLayout) rootView, bottomActionsLl,
          btnViewBooking, centerInfoLl, dropAddressTv, dropIv, dropLinearLl, line, marshalIw,
          marshalTv, pickupAddressTv, pickupDropRl, pickupIv, rlMarshal, schdeuleCardSecondRootView,
          scheduleCardDateTv, scheduleCardDetailsLayout, scheduleCardDirectionIndicator,
          scheduleCardDirectionIw, scheduleCardDirectionTv, scheduleCardOtpTv, scheduleCardRootView,
          scheduleCardShiftTv, scheduleCardStartEndLocationJoiner, scheduleCardStatusIw,
          scheduleCardStatusTv, scheduleCollapsedBt, stopTv, topInfoRl, trackIcon, trackRl,
          trackTextView);
    }
    // The break leaves id equal to the last id assigned, which is the one whose lookup returned
    // null. getResourceName turns it into a package-qualified name, so the message points at the
    // exact view the layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

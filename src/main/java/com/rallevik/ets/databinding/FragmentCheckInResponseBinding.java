/*
 * Binds the fragment_check_in_response_ layout, giving fourteen typed references besides the root:
 * eight text views, two image views, two linear layouts and two nested bindings for included
 * layouts. inflate creates the tree and passes its root to bind. bind searches for each id in
 * field order and wraps the bottom_action_layout and single_action_button views with
 * BottomActionLayoutBinding and SingleButtonActionLayoutBinding. It builds the object only when
 * all fourteen lookups succeed; the first absent id is named in the thrown NullPointerException.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class FragmentCheckInResponseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionLayout;

  /**
   * Nested binding for the included bottom action layout; its own views are read through this
   * object, not through fields here.
   */
  @NonNull
  public final BottomActionLayoutBinding bottomActionLayout;

  @NonNull
  public final AppCompatImageView bullet;

  @NonNull
  public final LinearLayout dateTimeLayout;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView levelTv;

  @NonNull
  public final TextView parkingOfficeNameTv;

  @NonNull
  public final TextView parkingSlotTv;

  @NonNull
  public final TextView parkingStatusDetails;

  @NonNull
  public final AppCompatImageView parkingStatusIw;

  @NonNull
  public final TextView parkingStatusTitle;

  /**
   * Nested binding for the included single-button layout, reached the same way as
   * bottomActionLayout.
   */
  @NonNull
  public final SingleButtonActionLayoutBinding singleActionButton;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView zoneTv;

  /**
   * Private; bind is the only caller, and it passes arguments it has already checked for null.
   */
  private FragmentCheckInResponseBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionLayout, @NonNull BottomActionLayoutBinding bottomActionLayout,
      @NonNull AppCompatImageView bullet, @NonNull LinearLayout dateTimeLayout,
      @NonNull TextView dateTv, @NonNull TextView levelTv, @NonNull TextView parkingOfficeNameTv,
      @NonNull TextView parkingSlotTv, @NonNull TextView parkingStatusDetails,
      @NonNull AppCompatImageView parkingStatusIw, @NonNull TextView parkingStatusTitle,
      @NonNull SingleButtonActionLayoutBinding singleActionButton, @NonNull TextView timeTv,
      @NonNull TextView zoneTv) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.bottomActionLayout = bottomActionLayout;
    this.bullet = bullet;
    this.dateTimeLayout = dateTimeLayout;
    this.dateTv = dateTv;
    this.levelTv = levelTv;
    this.parkingOfficeNameTv = parkingOfficeNameTv;
    this.parkingSlotTv = parkingSlotTv;
    this.parkingStatusDetails = parkingStatusDetails;
    this.parkingStatusIw = parkingStatusIw;
    this.parkingStatusTitle = parkingStatusTitle;
    this.singleActionButton = singleActionButton;
    this.timeTv = timeTv;
    this.zoneTv = zoneTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckInResponseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that parent supplies only layout parameters; with attachToParent
    // true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.fragment_check_in_response_, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckInResponseBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search so that, when a break leaves this block, it still names
    // the view that was not found; fourteen searches run in order, stopping at the first failure.
    missingId: {
      id = R.id.action_layout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.bottom_action_layout;
      // Found as a plain View first, so an absent include is reported under bottom_action_layout;
      // only then is it passed to BottomActionLayoutBinding.bind.
      View bottomActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionLayout == null) {
        break missingId;
      }
      BottomActionLayoutBinding binding_bottomActionLayout = BottomActionLayoutBinding.bind(bottomActionLayout);

      id = R.id.bullet;
      AppCompatImageView bullet = ViewBindings.findChildViewById(rootView, id);
      if (bullet == null) {
        break missingId;
      }

      id = R.id.date_time_layout;
      LinearLayout dateTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeLayout == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.level_tv;
      TextView levelTv = ViewBindings.findChildViewById(rootView, id);
      if (levelTv == null) {
        break missingId;
      }

      id = R.id.parking_office_name_tv;
      TextView parkingOfficeNameTv = ViewBindings.findChildViewById(rootView, id);
      if (parkingOfficeNameTv == null) {
        break missingId;
      }

      id = R.id.parking_slot_tv;
      TextView parkingSlotTv = ViewBindings.findChildViewById(rootView, id);
      if (parkingSlotTv == null) {
        break missingId;
      }

      id = R.id.parking_status_details;
      TextView parkingStatusDetails = ViewBindings.findChildViewById(rootView, id);
      if (parkingStatusDetails == null) {
        break missingId;
      }

      id = R.id.parking_status_iw;
      AppCompatImageView parkingStatusIw = ViewBindings.findChildViewById(rootView, id);
      if (parkingStatusIw == null) {
        break missingId;
      }

      id = R.id.parking_status_title;
      TextView parkingStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (parkingStatusTitle == null) {
        break missingId;
      }

      id = R.id.single_action_button;
      // Handled like bottom_action_layout: a missing include is reported here under
      // single_action_button before SingleButtonActionLayoutBinding.bind sees the view.
      View singleActionButton = ViewBindings.findChildViewById(rootView, id);
      if (singleActionButton == null) {
        break missingId;
      }
      SingleButtonActionLayoutBinding binding_singleActionButton = SingleButtonActionLayoutBinding.bind(singleActionButton);

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.zone_tv;
      TextView zoneTv = ViewBindings.findChildViewById(rootView, id);
      if (zoneTv == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned views; the root cast throws
      // ClassCastException if the top-level view is not a ConstraintLayout.
      return new FragmentCheckInResponseBinding((ConstraintLayout) rootView, actionLayout,
          binding_bottomActionLayout, bullet, dateTimeLayout, dateTv, levelTv, parkingOfficeNameTv,
          parkingSlotTv, parkingStatusDetails, parkingStatusIw, parkingStatusTitle,
          binding_singleActionButton, timeTv, zoneTv);
    }
    // For example, if level_tv is the first id not found, the five earlier lookups have succeeded,
    // id equals R.id.level_tv, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

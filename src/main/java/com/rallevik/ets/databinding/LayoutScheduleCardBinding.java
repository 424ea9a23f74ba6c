/*
 * Gives typed access to the views of the schedule card layout, so callers reach each child without
 * their own ID lookups. inflate builds the view tree from R.layout.layout_schedule_card and passes
 * it to bind. bind looks up every required child by ID in a fixed order and creates an instance
 * only when all of them are found. The first ID that cannot be found stops the search and raises a
 * NullPointerException naming it. An instance holds nothing but these view references, fixed at
 * construction, and getRoot returns the outermost RelativeLayout.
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
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

/**
 * Implementing ViewBinding lets code that only knows the interface call getRoot, for example to
 * pass the card's top view to a container or a list item holder.
 */
public final class LayoutScheduleCardBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as RelativeLayout rather
   * than plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is a view that bind found inside rootView. The fields are final and, because
   * the constructor runs only after every lookup succeeds, none is null in a built instance.
   */
  @NonNull
  public final ConstraintLayout bottomActionsLl;

  @NonNull
  public final TextView cabIdTv;

  @NonNull
  public final RelativeLayout cabInfoRl;

  @NonNull
  public final RelativeLayout cabNumberLayout;

  @NonNull
  public final TextView cabRegIdTv;

  /**
   * Typed AppCompatImageView, as are redirectRl and rescheduleRl, so only image view and View
   * methods apply to them without a cast.
   */
  @NonNull
  public final AppCompatImageView cancelRl;

  @NonNull
  public final TextView carbonEmissionTv;

  @NonNull
  public final LinearLayout centerInfoLl;

  @NonNull
  public final TextView dropAddressTv;

  @NonNull
  public final AppCompatImageView dropIv;

  @NonNull
  public final AppCompatImageView infoIw;

  /**
   * Held as a plain View, as is scheduleCardDirectionIndicator, so only View methods such as
   * visibility or background apply without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView physicalIdTv;

  @NonNull
  public final TextView pickDropTimeHeaderTv;

  @NonNull
  public final TextView pickupAddressTv;

  @NonNull
  public final AppCompatImageView pickupIv;

  @NonNull
  public final TextView plannedPickUpTimeTv;

  @NonNull
  public final AppCompatImageView redirectRl;

  @NonNull
  public final AppCompatImageView rescheduleRl;

  @NonNull
  public final LinearLayout schdeuleCardSecondRootView;

  @NonNull
  public final TextView scheduleCardDateTv;

  @NonNull
  public final LinearLayout scheduleCardDetailsLayout;

  @NonNull
  public final View scheduleCardDirectionIndicator;

  @NonNull
  public final AppCompatImageView scheduleCardDirectionIw;

  @NonNull
  public final TextView scheduleCardDirectionTv;

  @NonNull
  public final TextView scheduleCardOtpTv;

  /**
   * A CardView nested below the root and distinct from rootView, so getRoot never returns this
   * card.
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
  public final TextView seatNumber;

  @NonNull
  public final Button toggleContactLessSigninButton;

  @NonNull
  public final RelativeLayout topInfoRl;

  @NonNull
  public final AppCompatImageView trackIcon;

  @NonNull
  public final ConstraintLayout trackRl;

  @NonNull
  public final TextView trackTextView;

  /**
   * Private, so bind is the only way to build an instance. The argument order here must match the
   * order bind uses in its return statement, because many neighbouring parameters share a type and
   * a swap would still compile.
   */
  private LayoutScheduleCardBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout bottomActionsLl, @NonNull TextView cabIdTv,
      @NonNull RelativeLayout cabInfoRl, @NonNull RelativeLayout cabNumberLayout,
      @NonNull TextView cabRegIdTv, @NonNull AppCompatImageView cancelRl,
      @NonNull TextView carbonEmissionTv, @NonNull LinearLayout centerInfoLl,
      @NonNull TextView dropAddressTv, @NonNull AppCompatImageView dropIv,
      @NonNull AppCompatImageView infoIw, @NonNull View line, @NonNull TextView physicalIdTv,
      @NonNull TextView pickDropTimeHeaderTv, @NonNull TextView pickupAddressTv,
      @NonNull AppCompatImageView pickupIv, @NonNull TextView plannedPickUpTimeTv,
      @NonNull AppCompatImageView redirectRl, @NonNull AppCompatImageView rescheduleRl,
      @NonNull LinearLayout schdeuleCardSecondRootView, @NonNull TextView scheduleCardDateTv,
      @NonNull LinearLayout scheduleCardDetailsLayout,
      @NonNull View scheduleCardDirectionIndicator,
      @NonNull AppCompatImageView scheduleCardDirectionIw, @NonNull TextView scheduleCardDirectionTv,
      @NonNull TextView scheduleCardOtpTv, @NonNull CardView scheduleCardRootView,
      @NonNull TextView scheduleCardShiftTv,
      @NonNull AppCompatImageView scheduleCardStartEndLocationJoiner,
      @NonNull AppCompatImageView scheduleCardStatusIw, @NonNull TextView scheduleCardStatusTv,
      @NonNull AppCompatImageButton scheduleCollapsedBt, @NonNull TextView seatNumber,
      @NonNull Button toggleContactLessSigninButton, @NonNull RelativeLayout topInfoRl,
      @NonNull AppCompatImageView trackIcon, @NonNull ConstraintLayout trackRl,
      @NonNull TextView trackTextView) {
    this.rootView = rootView;
    this.bottomActionsLl = bottomActionsLl;
    this.cabIdTv = cabIdTv;
    this.cabInfoRl = cabInfoRl;
    this.cabNumberLayout = cabNumberLayout;
    this.cabRegIdTv = cabRegIdTv;
    this.cancelRl = cancelRl;
    this.carbonEmissionTv = carbonEmissionTv;
    this.centerInfoLl = centerInfoLl;
    this.dropAddressTv = dropAddressTv;
    this.dropIv = dropIv;
    this.infoIw = infoIw;
    this.line = line;
    this.physicalIdTv = physicalIdTv;
    this.pickDropTimeHeaderTv = pickDropTimeHeaderTv;
    this.pickupAddressTv = pickupAddressTv;
    this.pickupIv = pickupIv;
    this.plannedPickUpTimeTv = plannedPickUpTimeTv;
    this.redirectRl = redirectRl;
    this.rescheduleRl = rescheduleRl;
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
    this.seatNumber = seatNumber;
    this.toggleContactLessSigninButton = toggleContactLessSigninButton;
    this.topInfoRl = topInfoRl;
    this.trackIcon = trackIcon;
    this.trackRl = trackRl;
    this.trackTextView = trackTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout object that was handed to bind, whether it came from inflate
    // or from a caller's own tree.
    return rootView;
  }

  /**
   * Inflates the card and returns its binding. When attachToParent is true, parent must be
   * non-null, because the code calls parent.addView directly.
   */
  @NonNull
  public static LayoutScheduleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while saying false lets the inflater build layout params for the root from
    // parent's type without attaching it yet. Attaching happens separately below.
    View root = inflater.inflate(R.layout.layout_schedule_card, parent, false);
    if (attachToParent) {
      // addView without an index appends the card after parent's existing children.
      parent.addView(root);
    }
    // Binding straight after inflation means a layout missing any required ID fails here, before a
    // caller can touch a half-filled object.
    return bind(root);
  }

  /**
   * Builds a binding from an existing tree, whether it was inflated elsewhere or came from
   * inflate. Every one of the 38 child lookups must succeed. Otherwise the method throws and
   * returns nothing.
   */
  @NonNull
  public static LayoutScheduleCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw at its end. The only way to
    // leave the block normally is the return statement, once every view is found.
    missingId: {
      // id is set before each lookup, so after a break it still holds the ID that failed. For
      // example, if cab_reg_id_tv is absent, the first four lookups succeed, id ends as
      // R.id.cab_reg_id_tv, and the message names that resource.
      id = R.id.bottom_actions_ll;
      // findChildViewById searches below rootView. Its result is cast to the declared local type,
      // so a view of a different class under this ID throws ClassCastException instead of breaking
      // out of the block.
      ConstraintLayout bottomActionsLl = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionsLl == null) {
        break missingId;
      }

      id = R.id.cab_id_tv;
      TextView cabIdTv = ViewBindings.findChildViewById(rootView, id);
      if (cabIdTv == null) {
        break missingId;
      }

      id = R.id.cab_info_rl;
      RelativeLayout cabInfoRl = ViewBindings.findChildViewById(rootView, id);
      if (cabInfoRl == null) {
        break missingId;
      }

      id = R.id.cab_number_layout;
      RelativeLayout cabNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (cabNumberLayout == null) {
        break missingId;
      }

      id = R.id.cab_reg_id_tv;
      TextView cabRegIdTv = ViewBindings.findChildViewById(rootView, id);
      if (cabRegIdTv == null) {
        break missingId;
      }

      id = R.id.cancel_rl;
      AppCompatImageView cancelRl = ViewBindings.findChildViewById(rootView, id);
      if (cancelRl == null) {
        break missingId;
      }

      id = R.id.carbon_emission_tv;
      TextView carbonEmissionTv = ViewBindings.findChildViewById(rootView, id);
      if (carbonEmissionTv == null) {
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

      id = R.id.info_iw;
      AppCompatImageView infoIw = ViewBindings.findChildViewById(rootView, id);
      if (infoIw == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.physicalId_tv;
      TextView physicalIdTv = ViewBindings.findChildViewById(rootView, id);
      if (physicalIdTv == null) {
        break missingId;
      }

      id = R.id.pick_drop_time_header_tv;
      TextView pickDropTimeHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (pickDropTimeHeaderTv == null) {
        break missingId;
      }

      id = R.id.pickup_address_tv;
      TextView pickupAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (pickupAddressTv == null) {
        break missingId;
      }

      id = R.id.pickup_iv;
      AppCompatImageView pickupIv = ViewBindings.findChildViewById(rootView, id);
      if (pickupIv == null) {
        break missingId;
      }

      id = R.id.planned_pick_up_time_tv;
      TextView plannedPickUpTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (plannedPickUpTimeTv == null) {
        break missingId;
      }

      id = R.id.redirect_rl;
      AppCompatImageView redirectRl = ViewBindings.findChildViewById(rootView, id);
      if (redirectRl == null) {
        break missingId;
      }

      id = R.id.reschedule_rl;
      AppCompatImageView rescheduleRl = ViewBindings.findChildViewById(rootView, id);
      if (rescheduleRl == null) {
        break missingId;
      }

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
      AppCompatImageButton scheduleCollapsedBt = ViewBindings.findChildViewById(rootView, id);
      if (scheduleCollapsedBt == null) {
        break missingId;
      }

      id = R.id.seat_number;
      TextView seatNumber = ViewBindings.findChildViewById(rootView, id);
      if (seatNumber == null) {
        break missingId;
      }

      id = R.id.toggle_contact_less_signin_button;
      Button toggleContactLessSigninButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleContactLessSigninButton == null) {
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

      // The cast to RelativeLayout runs only after all lookups pass. If the root is any other
      // type, it throws ClassCastException rather than the missing-ID error.
      return new LayoutScheduleCardBinding((RelativeLayout) rootView, bottomActionsLl, cabIdTv,
          cabInfoRl, cabNumberLayout, cabRegIdTv, cancelRl, carbonEmissionTv, centerInfoLl,
          dropAddressTv, dropIv, infoIw, line, physicalIdTv, pickDropTimeHeaderTv, pickupAddressTv,
          pickupIv, plannedPickUpTimeTv, redirectRl, rescheduleRl, schdeuleCardSecondRootView,
          scheduleCardDateTv, scheduleCardDetailsLayout, scheduleCardDirectionIndicator,
          scheduleCardDirectionIw, scheduleCardDirectionTv, scheduleCardOtpTv, scheduleCardRootView,
          scheduleCardShiftTv, scheduleCardStartEndLocationJoiner, scheduleCardStatusIw,
          scheduleCardStatusTv, scheduleCollapsedBt, seatNumber, toggleContactLessSigninButton,
          topInfoRl, trackIcon, trackRl, trackTextView);
    }
    // Reached only through a break. getResourceName turns the int ID into a readable name of the
    // form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers get either a fully populated binding or an
    // exception, never a partial result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

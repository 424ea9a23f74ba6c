/*
 * Holds typed references to the views of the item_booking_list layout, whose root is a
 * RelativeLayout, so callers can read fields instead of calling findViewById. inflate turns the
 * layout resource into a view tree and passes it to bind. bind looks up every required child by
 * its R.id and stops at the first one that is absent. Otherwise it hands all 61 child references
 * and the root to the private constructor, which stores them in final fields. After that the
 * object never changes which views its fields point to, and getRoot returns the root to attach or
 * display.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.rallevik.ets.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Instances come only
 * from inflate or bind, because the constructor is private and both paths go through bind's
 * checks.
 */
public final class ItemBookingListBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which narrows the return type to RelativeLayout.
   * bind casts the view it is given to that type when it builds the object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is final and set once in the constructor. bind passes a non-null view
   * for every one, so callers can use them without null checks for the life of this object.
   */
  @NonNull
  public final TextView assignedSlot;

  @NonNull
  public final TextView autoApproveTv;

  @NonNull
  public final LinearLayout bookingActionsLayout;

  @NonNull
  public final TextView bookingApprovalStatusTv;

  @NonNull
  public final ImageView bookingCarParkingSlotIcon;

  @NonNull
  public final RelativeLayout bookingCardMealsLayout;

  @NonNull
  public final ConstraintLayout bookingCardParkingLayout;

  @NonNull
  public final TextView bookingDateDayTv;

  @NonNull
  public final TextView bookingDateTv;

  @NonNull
  public final TextView bookingParkingTime;

  @NonNull
  public final AppCompatImageView bookingStatusIcon;

  @NonNull
  public final RelativeLayout bookingStatusLayout;

  @NonNull
  public final TextView bookingStatusTv;

  @NonNull
  public final MaterialButton buttonOtherDetails;

  @NonNull
  public final TextView cafeteriaNameTv;

  @NonNull
  public final RelativeLayout clockInRl;

  @NonNull
  public final AppCompatImageView clockIv;

  /**
   * Typed as the framework Button rather than MaterialButton. Only Button methods are reachable
   * through this field, even if the inflated view is a subclass.
   */
  @NonNull
  public final Button clockOutActionBt;

  @NonNull
  public final RelativeLayout clockOutRl;

  @NonNull
  public final TextView clockedinLabel;

  @NonNull
  public final TextView clockedinTv;

  @NonNull
  public final TextView clockedoutLabel;

  @NonNull
  public final TextView clockedoutTv;

  @NonNull
  public final AppCompatImageView digiPassIcon;

  @NonNull
  public final TextView digiPassText;

  @NonNull
  public final RelativeLayout gatePassLayout;

  @NonNull
  public final AppCompatImageView getDirectionIv;

  @NonNull
  public final TextView lastSanitizeTimeTv;

  @NonNull
  public final TextView lastScannedTv;

  @NonNull
  public final RelativeLayout mealTypeLayout;

  @NonNull
  public final TextView mealTypesTv;

  @NonNull
  public final TextView mealsHeader;

  @NonNull
  public final AppCompatImageView meetingArrowIw;

  @NonNull
  public final ConstraintLayout meetingCardLayout;

  @NonNull
  public final TextView meetingHeader;

  @NonNull
  public final AppCompatImageView meetingIconIw;

  /**
   * Its declared type is AppCompatImageView, so only image view methods are available through this
   * field, whatever its name suggests.
   */
  @NonNull
  public final AppCompatImageView moreActionsLayout;

  @NonNull
  public final LinearLayout officeAndParkingLayout;

  @NonNull
  public final RelativeLayout officeDetailsLayout;

  @NonNull
  public final TextView officeFirstAddressTv;

  @NonNull
  public final RelativeLayout officeFirstDetailsLayout;

  @NonNull
  public final AppCompatImageView officeFirstIw;

  @NonNull
  public final TextView officeHeader;

  @NonNull
  public final TextView officeSecondAddressTv;

  @NonNull
  public final RelativeLayout officeSecondDetailsLayout;

  @NonNull
  public final AppCompatImageView officeSecondIconIw;

  @NonNull
  public final TextView parkingArea;

  /**
   * A ConstraintLayout Group draws nothing itself. Setting its visibility also sets the visibility
   * of every view it references in the layout, so changing this one field can show or hide several
   * views together and may override visibility set on them one by one.
   */
  @NonNull
  public final Group parkingDetailGroup;

  @NonNull
  public final TextView parkingHeader;

  @NonNull
  public final AppCompatImageView parkingStatus;

  @NonNull
  public final TextView parkingToken;

  /**
   * The edit text and its surrounding TextInputLayout are separate fields. Entered text is read
   * from this one, while hint and error text are normally set on rejectionReasonLayout.
   */
  @NonNull
  public final TextInputEditText rejectReasonEt;

  @NonNull
  public final TextInputLayout rejectionReasonLayout;

  @NonNull
  public final NestedScrollView scheduleNestedView;

  /**
   * Nothing in this class sets an adapter or layout manager on this list. The code holding the
   * binding must do that before any rows appear.
   */
  @NonNull
  public final RecyclerView scheduleRecyclerView;

  @NonNull
  public final TextView shiftDurationTimeTv;

  @NonNull
  public final TextView timezone;

  /**
   * Typed as a ConstraintLayout container, not a text view. This class records no link between it
   * and parkingToken or any other field, so which views sit inside it is decided only by the
   * layout resource.
   */
  @NonNull
  public final ConstraintLayout token;

  @NonNull
  public final TextView totalMeetingTv;

  @NonNull
  public final TextView waitlistTag;

  @NonNull
  public final RelativeLayout wfoAttendanceRl;

  private ItemBookingListBinding(@NonNull RelativeLayout rootView, @NonNull TextView assignedSlot,
      @NonNull TextView autoApproveTv, @NonNull LinearLayout bookingActionsLayout,
      @NonNull TextView bookingApprovalStatusTv, @NonNull ImageView bookingCarParkingSlotIcon,
      @NonNull RelativeLayout bookingCardMealsLayout,
      @NonNull ConstraintLayout bookingCardParkingLayout, @NonNull TextView bookingDateDayTv,
      @NonNull TextView bookingDateTv, @NonNull TextView bookingParkingTime,
      @NonNull AppCompatImageView bookingStatusIcon, @NonNull RelativeLayout bookingStatusLayout,
      @NonNull TextView bookingStatusTv, @NonNull MaterialButton buttonOtherDetails,
      @NonNull TextView cafeteriaNameTv, @NonNull RelativeLayout clockInRl,
      @NonNull AppCompatImageView clockIv, @NonNull Button clockOutActionBt,
      @NonNull RelativeLayout clockOutRl, @NonNull TextView clockedinLabel,
      @NonNull TextView clockedinTv, @NonNull TextView clockedoutLabel,
      @NonNull TextView clockedoutTv, @NonNull AppCompatImageView digiPassIcon,
      @NonNull TextView digiPassText, @NonNull RelativeLayout gatePassLayout,
      @NonNull AppCompatImageView getDirectionIv, @NonNull TextView lastSanitizeTimeTv,
      @NonNull TextView lastScannedTv, @NonNull RelativeLayout mealTypeLayout,
      @NonNull TextView mealTypesTv, @NonNull TextView mealsHeader,
      @NonNull AppCompatImageView meetingArrowIw, @NonNull ConstraintLayout meetingCardLayout,
      @NonNull TextView meetingHeader, @NonNull AppCompatImageView meetingIconIw,
      @NonNull AppCompatImageView moreActionsLayout, @NonNull LinearLayout officeAndParkingLayout,
      @NonNull RelativeLayout officeDetailsLayout, @NonNull TextView officeFirstAddressTv,
      @NonNull RelativeLayout officeFirstDetailsLayout, @NonNull AppCompatImageView officeFirstIw,
      @NonNull TextView officeHeader, @NonNull TextView officeSecondAddressTv,
      @NonNull RelativeLayout officeSecondDetailsLayout,
      @NonNull AppCompatImageView officeSecondIconIw, @NonNull TextView parkingArea,
      @NonNull Group parkingDetailGroup, @NonNull TextView parkingHeader,
      @NonNull AppCompatImageView parkingStatus, @NonNull TextView parkingToken,
      @NonNull TextInputEditText rejectReasonEt, @NonNull TextInputLayout rejectionReasonLayout,
      @NonNull NestedScrollView scheduleNestedView, @NonNull RecyclerView scheduleRecyclerView,
      @NonNull TextView shiftDurationTimeTv, @NonNull TextView timezone, @NonNull ConstraintLayout token,
      @NonNull TextView totalMeetingTv, @NonNull TextView waitlistTag,
      @NonNull RelativeLayout wfoAttendanceRl) {
    // Each assignment copies one reference into its final field. No view is created, copied or
    // changed here, so the binding and the view tree share the same objects.
    this.rootView = rootView;
    this.assignedSlot = assignedSlot;
    this.autoApproveTv = autoApproveTv;
    this.bookingActionsLayout = bookingActionsLayout;
    this.bookingApprovalStatusTv = bookingApprovalStatusTv;
    this.bookingCarParkingSlotIcon = bookingCarParkingSlotIcon;
    this.bookingCardMealsLayout = bookingCardMealsLayout;
    this.bookingCardParkingLayout = bookingCardParkingLayout;
    this.bookingDateDayTv = bookingDateDayTv;
    this.bookingDateTv = bookingDateTv;
    this.bookingParkingTime = bookingParkingTime;
    this.bookingStatusIcon = bookingStatusIcon;
    this.bookingStatusLayout = bookingStatusLayout;
    this.bookingStatusTv = bookingStatusTv;
    this.buttonOtherDetails = buttonOtherDetails;
    this.cafeteriaNameTv = cafeteriaNameTv;
    this.clockInRl = clockInRl;
    this.clockIv = clockIv;
    this.clockOutActionBt = clockOutActionBt;
    this.clockOutRl = clockOutRl;
    this.clockedinLabel = clockedinLabel;
    this.clockedinTv = clockedinTv;
    this.clockedoutLabel = clockedoutLabel;
    this.clockedoutTv = clockedoutTv;
    this.digiPassIcon = digiPassIcon;
    this.digiPassText = digiPassText;
    this.gatePassLayout = gatePassLayout;
    this.getDirectionIv = getDirectionIv;
    this.lastSanitizeTimeTv = lastSanitizeTimeTv;
    this.lastScannedTv = lastScannedTv;
    this.mealTypeLayout = mealTypeLayout;
    this.mealTypesTv = mealTypesTv;
    this.mealsHeader = mealsHeader;
    this.meetingArrowIw = meetingArrowIw;
    this.meetingCardLayout = meetingCardLayout;
    this.meetingHeader = meetingHeader;
    this.meetingIconIw = meetingIconIw;
    this.moreActionsLayout = moreActionsLayout;
    this.officeAndParkingLayout = officeAndParkingLayout;
    this.officeDetailsLayout = officeDetailsLayout;
    this.officeFirstAddressTv = officeFirstAddressTv;
    this.officeFirstDetailsLayout = officeFirstDetailsLayout;
    this.officeFirstIw = officeFirstIw;
    this.officeHeader = officeHeader;
    this.officeSecondAddressTv = officeSecondAddressTv;
    this.officeSecondDetailsLayout = officeSecondDetailsLayout;
    this.officeSecondIconIw = officeSecondIconIw;
    this.parkingArea = parkingArea;
    this.parkingDetailGroup = parkingDetailGroup;
    this.parkingHeader = parkingHeader;
    this.parkingStatus = parkingStatus;
    this.parkingToken = parkingToken;
    this.rejectReasonEt = rejectReasonEt;
    this.rejectionReasonLayout = rejectionReasonLayout;
    this.scheduleNestedView = scheduleNestedView;
    this.scheduleRecyclerView = scheduleRecyclerView;
    this.shiftDurationTimeTv = shiftDurationTimeTv;
    this.timezone = timezone;
    this.token = token;
    this.totalMeetingTv = totalMeetingTv;
    this.waitlistTag = waitlistTag;
    this.wfoAttendanceRl = wfoAttendanceRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds it in one step. When attachToParent is true, parent must not be
   * null, because addView is then called on it.
   */
  @NonNull
  public static ItemBookingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater would return the parent instead
    // of the inflated root, and bind would then look up ids under the wrong view. Passing parent
    // still lets the inflater build layout params for the root, and when parent is null the root
    // gets none from a parent.
    View root = inflater.inflate(R.layout.item_booking_list, parent, false);
    // Attaching by hand keeps root pointing at the layout's own RelativeLayout while still meeting
    // the caller's request to add it to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // A new binding is returned on every call, so two inflations give two independent objects over
    // two separate view trees.
    return bind(root);
  }

  /**
   * Works on any view inflated from item_booking_list, or on one with the same ids and compatible
   * view types. Lookups run in a fixed order and end at the first missing id. rootView must be a
   * RelativeLayout, or the cast in the return statement throws ClassCastException, and that cast
   * happens only after all lookups succeed.
   */
  @NonNull
  public static ItemBookingListBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives a break and still names the
    // view that was not found.
    int id;
    // Any break missingId skips the return and falls through to the exception after the block. The
    // block cannot end normally, because its last statement is a return.
    missingId: {
      // id is set before each lookup, never after, so on failure it holds the id just searched.
      // Each lookup takes its result type from the variable it is assigned to. If a view with this
      // id exists but has another class, the implicit cast throws ClassCastException instead of
      // breaking.
      id = R.id.assigned_slot;
      TextView assignedSlot = ViewBindings.findChildViewById(rootView, id);
      if (assignedSlot == null) {
        break missingId;
      }

      id = R.id.auto_approve_tv;
      TextView autoApproveTv = ViewBindings.findChildViewById(rootView, id);
      if (autoApproveTv == null) {
        break missingId;
      }

      id = R.id.booking_actions_layout;
      LinearLayout bookingActionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookingActionsLayout == null) {
        break missingId;
      }

      id = R.id.booking_approval_status_tv;
      TextView bookingApprovalStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (bookingApprovalStatusTv == null) {
        break missingId;
      }

      id = R.id.booking_car_parking_slot_icon;
      ImageView bookingCarParkingSlotIcon = ViewBindings.findChildViewById(rootView, id);
      if (bookingCarParkingSlotIcon == null) {
        break missingId;
      }

      id = R.id.booking_card_meals_layout;
      RelativeLayout bookingCardMealsLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookingCardMealsLayout == null) {
        break missingId;
      }

      id = R.id.booking_card_parking_layout;
      ConstraintLayout bookingCardParkingLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookingCardParkingLayout == null) {
        break missingId;
      }

      id = R.id.booking_date_day_tv;
      TextView bookingDateDayTv = ViewBindings.findChildViewById(rootView, id);
      if (bookingDateDayTv == null) {
        break missingId;
      }

      id = R.id.booking_date_tv;
      TextView bookingDateTv = ViewBindings.findChildViewById(rootView, id);
      if (bookingDateTv == null) {
        break missingId;
      }

      id = R.id.booking_parking_time;
      TextView bookingParkingTime = ViewBindings.findChildViewById(rootView, id);
      if (bookingParkingTime == null) {
        break missingId;
      }

      id = R.id.booking_status_icon;
      AppCompatImageView bookingStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (bookingStatusIcon == null) {
        break missingId;
      }

      id = R.id.booking_status_layout;
      RelativeLayout bookingStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookingStatusLayout == null) {
        break missingId;
      }

      id = R.id.booking_status_tv;
      TextView bookingStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (bookingStatusTv == null) {
        break missingId;
      }

      id = R.id.button_other_details;
      MaterialButton buttonOtherDetails = ViewBindings.findChildViewById(rootView, id);
      if (buttonOtherDetails == null) {
        break missingId;
      }

      id = R.id.cafeteria_name_tv;
      TextView cafeteriaNameTv = ViewBindings.findChildViewById(rootView, id);
      if (cafeteriaNameTv == null) {
        break missingId;
      }

      id = R.id.clock_in_rl;
      RelativeLayout clockInRl = ViewBindings.findChildViewById(rootView, id);
      if (clockInRl == null) {
        break missingId;
      }

      // Example: if every view up to clock_in_rl is found but clock_iv is absent, the break leaves
      // id equal to R.id.clock_iv. The lookups for clock_out_action_bt and every later id never
      // run.
      id = R.id.clock_iv;
      AppCompatImageView clockIv = ViewBindings.findChildViewById(rootView, id);
      if (clockIv == null) {
        break missingId;
      }

      id = R.id.clock_out_action_bt;
      Button clockOutActionBt = ViewBindings.findChildViewById(rootView, id);
      if (clockOutActionBt == null) {
        break missingId;
      }

      id = R.id.clock_out_rl;
      RelativeLayout clockOutRl = ViewBindings.findChildViewById(rootView, id);
      if (clockOutRl == null) {
        break missingId;
      }

      id = R.id.clockedin_label;
      TextView clockedinLabel = ViewBindings.findChildViewById(rootView, id);
      if (clockedinLabel == null) {
        break missingId;
      }

      id = R.id.clockedin_tv;
      TextView clockedinTv = ViewBindings.findChildViewById(rootView, id);
      if (clockedinTv == null) {
        break missingId;
      }

      id = R.id.clockedout_label;
      TextView clockedoutLabel = ViewBindings.findChildViewById(rootView, id);
      if (clockedoutLabel == null) {
        break missingId;
      }

      id = R.id.clockedout_tv;
      TextView clockedoutTv = ViewBindings.findChildViewById(rootView, id);
      if (clockedoutTv == null) {
        break missingId;
      }

      id = R.id.digi_pass_icon;
      AppCompatImageView digiPassIcon = ViewBindings.findChildViewById(rootView, id);
      if (digiPassIcon == null) {
        break missingId;
      }

      id = R.id.digi_pass_text;
      TextView digiPassText = ViewBindings.findChildViewById(rootView, id);
      if (digiPassText == null) {
        break missingId;
      }

      id = R.id.gate_pass_layout;
      RelativeLayout gatePassLayout = ViewBindings.findChildViewById(rootView, id);
      if (gatePassLayout == null) {
        break missingId;
      }

      id = R.id.get_direction_iv;
      AppCompatImageView getDirectionIv = ViewBindings.findChildViewById(rootView, id);
      if (getDirectionIv == null) {
        break missingId;
      }

      id = R.id.last_sanitize_time_tv;
      TextView lastSanitizeTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (lastSanitizeTimeTv == null) {
        break missingId;
      }

      id = R.id.last_scanned_tv;
      TextView lastScannedTv = ViewBindings.findChildViewById(rootView, id);
      if (lastScannedTv == null) {
        break missingId;
      }

      id = R.id.meal_type_layout;
      RelativeLayout mealTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (mealTypeLayout == null) {
        break missingId;
      }

      id = R.id.meal_types_tv;
      TextView mealTypesTv = ViewBindings.findChildViewById(rootView, id);
      if (mealTypesTv == null) {
        break missingId;
      }

      id = R.id.meals_header;
      TextView mealsHeader = ViewBindings.findChildViewById(rootView, id);
      if (mealsHeader == null) {
        break missingId;
      }

      id = R.id.meeting_arrow_iw;
      AppCompatImageView meetingArrowIw = ViewBindings.findChildViewById(rootView, id);
      if (meetingArrowIw == null) {
        break missingId;
      }

      id = R.id.meeting_card_layout;
      ConstraintLayout meetingCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (meetingCardLayout == null) {
        break missingId;
      }

      id = R.id.meeting_header;
      TextView meetingHeader = ViewBindings.findChildViewById(rootView, id);
      if (meetingHeader == null) {
        break missingId;
      }

      id = R.id.meeting_icon_iw;
      AppCompatImageView meetingIconIw = ViewBindings.findChildViewById(rootView, id);
      if (meetingIconIw == null) {
        break missingId;
      }

      id = R.id.more_actions_layout;
      AppCompatImageView moreActionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreActionsLayout == null) {
        break missingId;
      }

      id = R.id.office_and_parking_layout;
      LinearLayout officeAndParkingLayout = ViewBindings.findChildViewById(rootView, id);
      if (officeAndParkingLayout == null) {
        break missingId;
      }

      id = R.id.office_details_layout;
      RelativeLayout officeDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (officeDetailsLayout == null) {
        break missingId;
      }

      id = R.id.office_first_address_tv;
      TextView officeFirstAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (officeFirstAddressTv == null) {
        break missingId;
      }

      id = R.id.office_first_details_layout;
      RelativeLayout officeFirstDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (officeFirstDetailsLayout == null) {
        break missingId;
      }

      id = R.id.office_first_iw;
      AppCompatImageView officeFirstIw = ViewBindings.findChildViewById(rootView, id);
      if (officeFirstIw == null) {
        break missingId;
      }

      id = R.id.office_header;
      TextView officeHeader = ViewBindings.findChildViewById(rootView, id);
      if (officeHeader == null) {
        break missingId;
      }

      id = R.id.office_second_address_tv;
      TextView officeSecondAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (officeSecondAddressTv == null) {
        break missingId;
      }

      id = R.id.office_second_details_layout;
      RelativeLayout officeSecondDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (officeSecondDetailsLayout == null) {
        break missingId;
      }

      id = R.id.office_second_icon_iw;
      AppCompatImageView officeSecondIconIw = ViewBindings.findChildViewById(rootView, id);
      if (officeSecondIconIw == null) {
        break missingId;
      }

      id = R.id.parking_area;
      TextView parkingArea = ViewBindings.findChildViewById(rootView, id);
      if (parkingArea == null) {
        break missingId;
      }

      // A Group is itself a View in the hierarchy, so it is found by id like the other children
      // even though it has no visible content.
      id = R.id.parking_detail_group;
      Group parkingDetailGroup = ViewBindings.findChildViewById(rootView, id);
      if (parkingDetailGroup == null) {
        break missingId;
      }

      id = R.id.parking_header;
      TextView parkingHeader = ViewBindings.findChildViewById(rootView, id);
      if (parkingHeader == null) {
        break missingId;
      }

      id = R.id.parking_status;
      AppCompatImageView parkingStatus = ViewBindings.findChildViewById(rootView, id);
      if (parkingStatus == null) {
        break missingId;
      }

      id = R.id.parking_token;
      TextView parkingToken = ViewBindings.findChildViewById(rootView, id);
      if (parkingToken == null) {
        break missingId;
      }

      id = R.id.reject_reason_et;
      TextInputEditText rejectReasonEt = ViewBindings.findChildViewById(rootView, id);
      if (rejectReasonEt == null) {
        break missingId;
      }

      id = R.id.rejection_reason_layout;
      TextInputLayout rejectionReasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (rejectionReasonLayout == null) {
        break missingId;
      }

      id = R.id.schedule_nested_view;
      NestedScrollView scheduleNestedView = ViewBindings.findChildViewById(rootView, id);
      if (scheduleNestedView == null) {
        break missingId;
      }

      id = R.id.schedule_recycler_view;
      RecyclerView scheduleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (scheduleRecyclerView == null) {
        break missingId;
      }

      id = R.id.shift_duration_time_tv;
      TextView shiftDurationTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (shiftDurationTimeTv == null) {
        break missingId;
      }

      id = R.id.timezone;
      TextView timezone = ViewBindings.findChildViewById(rootView, id);
      if (timezone == null) {
        break missingId;
      }

      // This id shares its name with the field name token. The lookup expects a ConstraintLayout,
      // so any other view class under this id fails the cast.
      id = R.id.token;
      ConstraintLayout token = ViewBindings.findChildViewById(rootView, id);
      if (token == null) {
        break missingId;
      }

      id = R.id.total_meeting_tv;
      TextView totalMeetingTv = ViewBindings.findChildViewById(rootView, id);
      if (totalMeetingTv == null) {
        break missingId;
      }

      id = R.id.waitlist_tag;
      TextView waitlistTag = ViewBindings.findChildViewById(rootView, id);
      if (waitlistTag == null) {
        break missingId;
      }

      // Last lookup. If it succeeds, id keeps this value, but the value is no longer read because
      // control goes straight to the return.
      id = R.id.wfo_attendance_rl;
      RelativeLayout wfoAttendanceRl = ViewBindings.findChildViewById(rootView, id);
      if (wfoAttendanceRl == null) {
        break missingId;
      }

      // Reached only when all 61 lookups returned views. The argument list follows the
      // constructor's parameter order one to one, with the root cast first.
      return new ItemBookingListBinding((RelativeLayout) rootView, assignedSlot, autoApproveTv,
          bookingActionsLayout, bookingApprovalStatusTv, bookingCarParkingSlotIcon,
          bookingCardMealsLayout, bookingCardParkingLayout, bookingDateDayTv, bookingDateTv,
          bookingParkingTime, bookingStatusIcon, bookingStatusLayout, bookingStatusTv,
          buttonOtherDetails, cafeteriaNameTv, clockInRl, clockIv, clockOutActionBt, clockOutRl,
          clockedinLabel, clockedinTv, clockedoutLabel, clockedoutTv, digiPassIcon, digiPassText,
          gatePassLayout, getDirectionIv, lastSanitizeTimeTv, lastScannedTv, mealTypeLayout,
          mealTypesTv, mealsHeader, meetingArrowIw, meetingCardLayout, meetingHeader, meetingIconIw,
          moreActionsLayout, officeAndParkingLayout, officeDetailsLayout, officeFirstAddressTv,
          officeFirstDetailsLayout, officeFirstIw, officeHeader, officeSecondAddressTv,
          officeSecondDetailsLayout, officeSecondIconIw, parkingArea, parkingDetailGroup,
          parkingHeader, parkingStatus, parkingToken, rejectReasonEt, rejectionReasonLayout,
          scheduleNestedView, scheduleRecyclerView, shiftDurationTimeTv, timezone, token,
          totalMeetingTv, waitlistTag, wfoAttendanceRl);
    }
    // Turns the numeric id into its full resource name, in the form package:id/entry, for the
    // message. Continuing the clock_iv example, the message ends with the name whose entry part is
    // clock_iv.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so a layout missing a required view fails here with a named
    // id, instead of later when a field would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds direct references to the views of the item_wfh layout, so callers can read and set them
 * without repeated lookups. A caller either calls inflate, which creates the layout and then calls
 * bind, or hands an existing view tree straight to bind. bind looks up all 32 child views by ID in
 * a fixed order and stops at the first one it cannot find, throwing a NullPointerException that
 * names that ID. Otherwise it builds an instance whose fields never change afterwards. The root of
 * the tree must be a RelativeLayout, because bind casts it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.rallevik.ets.R;

/**
 * Instances exist only through bind, so every instance holds a non-null reference for each view
 * the class declares. The fields are final, so a view that is later replaced in the tree is not
 * reflected here.
 */
public final class ItemWfhBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView autoApproveTv;

  @NonNull
  public final TextView bookingApprovalStatusTv;

  @NonNull
  public final TextView bookingDateDayTv;

  @NonNull
  public final TextView bookingDateTv;

  @NonNull
  public final TextView bookingReasonTv;

  @NonNull
  public final AppCompatImageView bookingStatusIcon;

  @NonNull
  public final RelativeLayout bookingStatusLayout;

  @NonNull
  public final TextView bookingStatusTv;

  @NonNull
  public final AppCompatImageView cancelIw;

  @NonNull
  public final RelativeLayout clockInRl;

  @NonNull
  public final AppCompatImageView clockIv;

  @NonNull
  public final TextView clockedinLabel;

  @NonNull
  public final TextView clockedinTv;

  @NonNull
  public final TextView clockedoutLabel;

  @NonNull
  public final TextView clockedoutTv;

  /**
   * Declared as Button, so bind needs the view under clockin_tv to be a Button or a subclass of
   * it. A plain TextView there fails with a ClassCastException in bind rather than with the
   * missing-ID error.
   */
  @NonNull
  public final Button clockinTv;

  @NonNull
  public final RelativeLayout detailsLayout;

  @NonNull
  public final AppCompatImageView editIw;

  @NonNull
  public final TextView header;

  @NonNull
  public final AppCompatImageView meetingArrowIw;

  /**
   * The only ConstraintLayout among the fields; the view under meeting_card_layout must be one,
   * for the same cast reason as clockinTv.
   */
  @NonNull
  public final ConstraintLayout meetingCardLayout;

  @NonNull
  public final TextView meetingHeader;

  @NonNull
  public final AppCompatImageView meetingIconIw;

  @NonNull
  public final AppCompatImageView moreActionsBt;

  @NonNull
  public final AppCompatImageView officeIconIw;

  @NonNull
  public final AppCompatImageView reasonIconIw;

  @NonNull
  public final TextInputEditText rejectReasonEt;

  @NonNull
  public final TextInputLayout rejectionReasonLayout;

  @NonNull
  public final TextView shiftDurationTimeTv;

  @NonNull
  public final TextView totalMeetingTv;

  @NonNull
  public final LinearLayout wfhActionsLayout;

  @NonNull
  public final RelativeLayout wfoAttendanceRl;

  /**
   * Only bind calls this. Many parameters share the type TextView or AppCompatImageView, so two of
   * them passed in swapped order would still compile and would silently bind each field to the
   * other's view. When adding a view, keep the field, this parameter, its assignment, its lookup
   * in bind and its argument in bind's return in the same position.
   */
  private ItemWfhBinding(@NonNull RelativeLayout rootView, @NonNull TextView autoApproveTv,
      @NonNull TextView bookingApprovalStatusTv, @NonNull TextView bookingDateDayTv,
      @NonNull TextView bookingDateTv, @NonNull TextView bookingReasonTv,
      @NonNull AppCompatImageView bookingStatusIcon, @NonNull RelativeLayout bookingStatusLayout,
      @NonNull TextView bookingStatusTv, @NonNull AppCompatImageView cancelIw,
      @NonNull RelativeLayout clockInRl, @NonNull AppCompatImageView clockIv,
      @NonNull TextView clockedinLabel, @NonNull TextView clockedinTv,
      @NonNull TextView clockedoutLabel, @NonNull TextView clockedoutTv, @NonNull Button clockinTv,
      @NonNull RelativeLayout detailsLayout, @NonNull AppCompatImageView editIw,
      @NonNull TextView header, @NonNull AppCompatImageView meetingArrowIw,
      @NonNull ConstraintLayout meetingCardLayout, @NonNull TextView meetingHeader,
      @NonNull AppCompatImageView meetingIconIw, @NonNull AppCompatImageView moreActionsBt,
      @NonNull AppCompatImageView officeIconIw, @NonNull AppCompatImageView reasonIconIw,
      @NonNull TextInputEditText rejectReasonEt, @NonNull TextInputLayout rejectionReasonLayout,
      @NonNull TextView shiftDurationTimeTv, @NonNull TextView totalMeetingTv,
      @NonNull LinearLayout wfhActionsLayout, @NonNull RelativeLayout wfoAttendanceRl) {
    this.rootView = rootView;
    this.autoApproveTv = autoApproveTv;
    this.bookingApprovalStatusTv = bookingApprovalStatusTv;
    this.bookingDateDayTv = bookingDateDayTv;
    this.bookingDateTv = bookingDateTv;
    this.bookingReasonTv = bookingReasonTv;
    this.bookingStatusIcon = bookingStatusIcon;
    this.bookingStatusLayout = bookingStatusLayout;
    this.bookingStatusTv = bookingStatusTv;
    this.cancelIw = cancelIw;
    this.clockInRl = clockInRl;
    this.clockIv = clockIv;
    this.clockedinLabel = clockedinLabel;
    this.clockedinTv = clockedinTv;
    this.clockedoutLabel = clockedoutLabel;
    this.clockedoutTv = clockedoutTv;
    this.clockinTv = clockinTv;
    this.detailsLayout = detailsLayout;
    this.editIw = editIw;
    this.header = header;
    this.meetingArrowIw = meetingArrowIw;
    this.meetingCardLayout = meetingCardLayout;
    this.meetingHeader = meetingHeader;
    this.meetingIconIw = meetingIconIw;
    this.moreActionsBt = moreActionsBt;
    this.officeIconIw = officeIconIw;
    this.reasonIconIw = reasonIconIw;
    this.rejectReasonEt = rejectReasonEt;
    this.rejectionReasonLayout = rejectionReasonLayout;
    this.shiftDurationTimeTv = shiftDurationTimeTv;
    this.totalMeetingTv = totalMeetingTv;
    this.wfhActionsLayout = wfhActionsLayout;
    this.wfoAttendanceRl = wfoAttendanceRl;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, matching the cast in bind, so
   * callers need no cast of their own.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Gives the same result as inflating item_wfh yourself and passing its root to bind.
   */
  @NonNull
  public static ItemWfhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false so the inflater can build layout params for the
    // root from parent while attaching is left to the check below. The returned view is therefore
    // the layout's own root, not parent.
    View root = inflater.inflate(R.layout.item_wfh, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    // The view is added before bind runs, so if bind throws, the root stays attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks each required ID in turn and either returns a complete binding or throws. It never
   * returns null and never returns a binding with a view missing.
   */
  @NonNull
  public static ItemWfhBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed.
    int id;
    // Any break out of this labeled block skips the return at its end and falls through to the
    // error code after it.
    missingId: {
      // id is set before each lookup, never after, so when a break happens it names the view that
      // was being searched for.
      id = R.id.auto_approve_tv;
      // findChildViewById searches the views below rootView and returns null when none has the ID.
      // The result is cast to the variable's declared type on assignment, so a view with the right
      // ID but a different class throws a ClassCastException here instead of the missing-ID error.
      TextView autoApproveTv = ViewBindings.findChildViewById(rootView, id);
      if (autoApproveTv == null) {
        break missingId;
      }

      id = R.id.booking_approval_status_tv;
      TextView bookingApprovalStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (bookingApprovalStatusTv == null) {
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

      id = R.id.booking_reason_tv;
      TextView bookingReasonTv = ViewBindings.findChildViewById(rootView, id);
      if (bookingReasonTv == null) {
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

      id = R.id.cancel_iw;
      AppCompatImageView cancelIw = ViewBindings.findChildViewById(rootView, id);
      if (cancelIw == null) {
        break missingId;
      }

      id = R.id.clock_in_rl;
      RelativeLayout clockInRl = ViewBindings.findChildViewById(rootView, id);
      if (clockInRl == null) {
        break missingId;
      }

      id = R.id.clock_iv;
      AppCompatImageView clockIv = ViewBindings.findChildViewById(rootView, id);
      if (clockIv == null) {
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

      id = R.id.clockin_tv;
      Button clockinTv = ViewBindings.findChildViewById(rootView, id);
      if (clockinTv == null) {
        break missingId;
      }

      id = R.id.details_layout;
      RelativeLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.edit_iw;
      AppCompatImageView editIw = ViewBindings.findChildViewById(rootView, id);
      if (editIw == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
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

      id = R.id.more_actions_bt;
      AppCompatImageView moreActionsBt = ViewBindings.findChildViewById(rootView, id);
      if (moreActionsBt == null) {
        break missingId;
      }

      id = R.id.office_icon_iw;
      AppCompatImageView officeIconIw = ViewBindings.findChildViewById(rootView, id);
      if (officeIconIw == null) {
        break missingId;
      }

      id = R.id.reason_icon_iw;
      AppCompatImageView reasonIconIw = ViewBindings.findChildViewById(rootView, id);
      if (reasonIconIw == null) {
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

      id = R.id.shift_duration_time_tv;
      TextView shiftDurationTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (shiftDurationTimeTv == null) {
        break missingId;
      }

      id = R.id.total_meeting_tv;
      TextView totalMeetingTv = ViewBindings.findChildViewById(rootView, id);
      if (totalMeetingTv == null) {
        break missingId;
      }

      id = R.id.wfh_actions_layout;
      LinearLayout wfhActionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (wfhActionsLayout == null) {
        break missingId;
      }

      id = R.id.wfo_attendance_rl;
      RelativeLayout wfoAttendanceRl = ViewBindings.findChildViewById(rootView, id);
      if (wfoAttendanceRl == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every child has been found. A tree with all
      // 32 IDs but a root of another class therefore fails here with a ClassCastException. The
      // arguments must follow the constructor's parameter order exactly.
      return new ItemWfhBinding((RelativeLayout) rootView, autoApproveTv,
          bookingApprovalStatusTv, bookingDateDayTv, bookingDateTv, bookingReasonTv,
          bookingStatusIcon, bookingStatusLayout, bookingStatusTv, cancelIw, clockInRl, clockIv,
          clockedinLabel, clockedinTv, clockedoutLabel, clockedoutTv, clockinTv, detailsLayout,
          editIw, header, meetingArrowIw, meetingCardLayout, meetingHeader, meetingIconIw,
          moreActionsBt, officeIconIw, reasonIconIw, rejectReasonEt, rejectionReasonLayout,
          shiftDurationTimeTv, totalMeetingTv, wfhActionsLayout, wfoAttendanceRl);
    }
    // id still holds the value from the failed step. For example, if booking_date_tv is absent,
    // the first four lookups succeed and the fifth breaks with id set to R.id.booking_date_tv.
    // getResourceName then turns that into a name of the form package:id/booking_date_tv. Only the
    // first absent ID is reported, because later ones are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name, so callers
    // that catch exceptions from bind must expect this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

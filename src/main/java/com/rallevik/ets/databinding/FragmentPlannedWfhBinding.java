/*
 * Binds the fragment_planned_wfh layout, the largest set here: twenty-two views under a
 * LinearLayout root. Nine are TextViews, four AppCompatImageViews, six RelativeLayouts, and one
 * each a ConstraintLayout, Button and CheckBox. inflate builds the tree and calls bind. bind looks
 * up each view by ID in field order and either passes all of them to the private constructor or
 * throws a NullPointerException naming the first ID not found. Callers read and write the widgets
 * directly through the final fields; the binding stores no values of its own.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class FragmentPlannedWfhBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot as a LinearLayout; bind casts to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView approvalFlowTv;

  @NonNull
  public final AppCompatImageView bookingDateIcon;

  @NonNull
  public final AppCompatImageView bookingReasonIw;

  @NonNull
  public final RelativeLayout bookingReasonLayout;

  @NonNull
  public final TextView bookingSelectedReasonTv;

  @NonNull
  public final RelativeLayout clockinRl;

  @NonNull
  public final TextView clockinTv;

  @NonNull
  public final RelativeLayout clockoutRl;

  @NonNull
  public final TextView clockoutTv;

  @NonNull
  public final RelativeLayout dateSelectionLayout;

  @NonNull
  public final AppCompatImageView infoNextDayShift;

  /**
   * Held as a ConstraintLayout, so callers get container methods here, not TextView ones.
   */
  @NonNull
  public final ConstraintLayout nextDayShiftTv;

  @NonNull
  public final TextView reasonHeader;

  @NonNull
  public final TextView selectedClockinTv;

  @NonNull
  public final TextView selectedClockoutTv;

  @NonNull
  public final TextView selectedDateTv;

  @NonNull
  public final Button submitBt;

  @NonNull
  public final RelativeLayout submitLayout;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final AppCompatImageView timeIcon;

  @NonNull
  public final RelativeLayout timeSelectionLayout;

  /**
   * Only the widget is bound; its checked state lives in the CheckBox itself and is read from it.
   */
  @NonNull
  public final CheckBox updatePreferenceCheckBox;

  /**
   * Arguments are positional and nine share the TextView type, so swapping two of them still
   * compiles but wires the wrong views to fields; the order must match the call in bind.
   */
  private FragmentPlannedWfhBinding(@NonNull LinearLayout rootView,
      @NonNull TextView approvalFlowTv, @NonNull AppCompatImageView bookingDateIcon,
      @NonNull AppCompatImageView bookingReasonIw, @NonNull RelativeLayout bookingReasonLayout,
      @NonNull TextView bookingSelectedReasonTv, @NonNull RelativeLayout clockinRl,
      @NonNull TextView clockinTv, @NonNull RelativeLayout clockoutRl,
      @NonNull TextView clockoutTv, @NonNull RelativeLayout dateSelectionLayout,
      @NonNull AppCompatImageView infoNextDayShift, @NonNull ConstraintLayout nextDayShiftTv,
      @NonNull TextView reasonHeader, @NonNull TextView selectedClockinTv,
      @NonNull TextView selectedClockoutTv, @NonNull TextView selectedDateTv,
      @NonNull Button submitBt, @NonNull RelativeLayout submitLayout, @NonNull TextView textView6,
      @NonNull AppCompatImageView timeIcon, @NonNull RelativeLayout timeSelectionLayout,
      @NonNull CheckBox updatePreferenceCheckBox) {
    this.rootView = rootView;
    this.approvalFlowTv = approvalFlowTv;
    this.bookingDateIcon = bookingDateIcon;
    this.bookingReasonIw = bookingReasonIw;
    this.bookingReasonLayout = bookingReasonLayout;
    this.bookingSelectedReasonTv = bookingSelectedReasonTv;
    this.clockinRl = clockinRl;
    this.clockinTv = clockinTv;
    this.clockoutRl = clockoutRl;
    this.clockoutTv = clockoutTv;
    this.dateSelectionLayout = dateSelectionLayout;
    this.infoNextDayShift = infoNextDayShift;
    this.nextDayShiftTv = nextDayShiftTv;
    this.reasonHeader = reasonHeader;
    this.selectedClockinTv = selectedClockinTv;
    this.selectedClockoutTv = selectedClockoutTv;
    this.selectedDateTv = selectedDateTv;
    this.submitBt = submitBt;
    this.submitLayout = submitLayout;
    this.textView6 = textView6;
    this.timeIcon = timeIcon;
    this.timeSelectionLayout = timeSelectionLayout;
    this.updatePreferenceCheckBox = updatePreferenceCheckBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlannedWfhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, using parent only for layout params; when attachToParent is
    // true, addView adds the root and parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_planned_wfh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlannedWfhBinding bind(@NonNull View rootView) {
    int id;
    // Every step first stores its ID in id, then searches; a null result breaks out, leaving id on
    // that ID for the error message. Later lookups are skipped, so only the first missing view is
    // reported.
    missingId: {
      id = R.id.approval_flow_tv;
      TextView approvalFlowTv = ViewBindings.findChildViewById(rootView, id);
      if (approvalFlowTv == null) {
        break missingId;
      }

      id = R.id.booking_date_icon;
      AppCompatImageView bookingDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (bookingDateIcon == null) {
        break missingId;
      }

      id = R.id.booking_reason_iw;
      AppCompatImageView bookingReasonIw = ViewBindings.findChildViewById(rootView, id);
      if (bookingReasonIw == null) {
        break missingId;
      }

      id = R.id.booking_reason_layout;
      // The six RelativeLayout lookups like this one need the view at that ID to be a
      // RelativeLayout or subclass, or the assignment throws ClassCastException instead of
      // reaching the missing-view error.
      RelativeLayout bookingReasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookingReasonLayout == null) {
        break missingId;
      }

      id = R.id.booking_selected_reason_tv;
      TextView bookingSelectedReasonTv = ViewBindings.findChildViewById(rootView, id);
      if (bookingSelectedReasonTv == null) {
        break missingId;
      }

      id = R.id.clockin_rl;
      RelativeLayout clockinRl = ViewBindings.findChildViewById(rootView, id);
      if (clockinRl == null) {
        break missingId;
      }

      id = R.id.clockin_tv;
      TextView clockinTv = ViewBindings.findChildViewById(rootView, id);
      if (clockinTv == null) {
        break missingId;
      }

      id = R.id.clockout_rl;
      RelativeLayout clockoutRl = ViewBindings.findChildViewById(rootView, id);
      if (clockoutRl == null) {
        break missingId;
      }

      id = R.id.clockout_tv;
      TextView clockoutTv = ViewBindings.findChildViewById(rootView, id);
      if (clockoutTv == null) {
        break missingId;
      }

      id = R.id.date_selection_layout;
      RelativeLayout dateSelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateSelectionLayout == null) {
        break missingId;
      }

      id = R.id.info_next_day_shift;
      AppCompatImageView infoNextDayShift = ViewBindings.findChildViewById(rootView, id);
      if (infoNextDayShift == null) {
        break missingId;
      }

      id = R.id.next_day_shift_tv;
      // The view at next_day_shift_tv must be a ConstraintLayout or subclass for this typed lookup
      // to succeed.
      ConstraintLayout nextDayShiftTv = ViewBindings.findChildViewById(rootView, id);
      if (nextDayShiftTv == null) {
        break missingId;
      }

      id = R.id.reason_header;
      TextView reasonHeader = ViewBindings.findChildViewById(rootView, id);
      if (reasonHeader == null) {
        break missingId;
      }

      id = R.id.selected_clockin_tv;
      TextView selectedClockinTv = ViewBindings.findChildViewById(rootView, id);
      if (selectedClockinTv == null) {
        break missingId;
      }

      id = R.id.selected_clockout_tv;
      TextView selectedClockoutTv = ViewBindings.findChildViewById(rootView, id);
      if (selectedClockoutTv == null) {
        break missingId;
      }

      id = R.id.selected_date_tv;
      TextView selectedDateTv = ViewBindings.findChildViewById(rootView, id);
      if (selectedDateTv == null) {
        break missingId;
      }

      id = R.id.submit_bt;
      // A subclass of Button placed at submit_bt in the layout also satisfies this lookup, since
      // only the Button type is required.
      Button submitBt = ViewBindings.findChildViewById(rootView, id);
      if (submitBt == null) {
        break missingId;
      }

      id = R.id.submit_layout;
      RelativeLayout submitLayout = ViewBindings.findChildViewById(rootView, id);
      if (submitLayout == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.time_icon;
      AppCompatImageView timeIcon = ViewBindings.findChildViewById(rootView, id);
      if (timeIcon == null) {
        break missingId;
      }

      id = R.id.time_selection_layout;
      RelativeLayout timeSelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeSelectionLayout == null) {
        break missingId;
      }

      id = R.id.update_preference_check_box;
      // Last check; reaching the return below means all twenty-two lookups returned non-null.
      CheckBox updatePreferenceCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (updatePreferenceCheckBox == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout, even after every child
      // was found.
      return new FragmentPlannedWfhBinding((LinearLayout) rootView, approvalFlowTv,
          bookingDateIcon, bookingReasonIw, bookingReasonLayout, bookingSelectedReasonTv, clockinRl,
          clockinTv, clockoutRl, clockoutTv, dateSelectionLayout, infoNextDayShift, nextDayShiftTv,
          reasonHeader, selectedClockinTv, selectedClockoutTv, selectedDateTv, submitBt,
          submitLayout, textView6, timeIcon, timeSelectionLayout, updatePreferenceCheckBox);
    }
    // Only reached by a break. For example, if approval_flow_tv exists but booking_date_icon does
    // not, id is R.id.booking_date_icon and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

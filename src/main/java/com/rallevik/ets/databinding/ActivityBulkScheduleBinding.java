/*
 * Gives typed access to the calendar, date-type checkboxes, next-day switch, dividers, labels and
 * proceed button of the activity_bulk_schedule layout, plus a nested binding for one included
 * sub-layout. inflate creates the tree and passes its root to bind. bind looks up sixteen
 * descendants by id in field order and wraps the included one with LoginLogoutLayoutBinding.bind
 * before moving on. It then stores everything with the root in an immutable instance. The first
 * view not found ends bind with a NullPointerException naming its resource id, so no field of a
 * built instance is null.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.rallevik.ets.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public final class ActivityBulkScheduleBinding implements ViewBinding {
  /**
   * Root of the tree. bind casts the view it receives to ConstraintLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView calendarScrollView;

  @NonNull
  public final MaterialCalendarView calendarView;

  @NonNull
  public final Toolbar createBookingToolbar;

  @NonNull
  public final CheckBox dateRangeBt;

  @NonNull
  public final ConstraintLayout dateSelectionType;

  /**
   * Divider fields are typed as plain View, so any widget with the matching id satisfies bind.
   */
  @NonNull
  public final View dateTypeDivider;

  @NonNull
  public final View divider2;

  @NonNull
  public final View loginLogoutDivider;

  @NonNull
  public final RelativeLayout nextDayToggleLayout;

  @NonNull
  public final MaterialSwitch nextDayToggleSwitch;

  @NonNull
  public final TextView numberOfDays;

  @NonNull
  public final View numberOfDaysDivider;

  /**
   * Holds the nested binding for the included layout, not the raw view. The included layout's own
   * views are reached through this object.
   */
  @NonNull
  public final LoginLogoutLayoutBinding parentLoginLogoutLayout;

  @NonNull
  public final Button proceedLayout;

  @NonNull
  public final CheckBox specificDateBt;

  @NonNull
  public final TextView weeklyOffTv;

  private ActivityBulkScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView calendarScrollView, @NonNull MaterialCalendarView calendarView,
      @NonNull Toolbar createBookingToolbar, @NonNull CheckBox dateRangeBt,
      @NonNull ConstraintLayout dateSelectionType, @NonNull View dateTypeDivider,
      @NonNull View divider2, @NonNull View loginLogoutDivider,
      @NonNull RelativeLayout nextDayToggleLayout, @NonNull MaterialSwitch nextDayToggleSwitch,
      @NonNull TextView numberOfDays, @NonNull View numberOfDaysDivider,
      @NonNull LoginLogoutLayoutBinding parentLoginLogoutLayout, @NonNull Button proceedLayout,
      @NonNull CheckBox specificDateBt, @NonNull TextView weeklyOffTv) {
    this.rootView = rootView;
    this.calendarScrollView = calendarScrollView;
    this.calendarView = calendarView;
    this.createBookingToolbar = createBookingToolbar;
    this.dateRangeBt = dateRangeBt;
    this.dateSelectionType = dateSelectionType;
    this.dateTypeDivider = dateTypeDivider;
    this.divider2 = divider2;
    this.loginLogoutDivider = loginLogoutDivider;
    this.nextDayToggleLayout = nextDayToggleLayout;
    this.nextDayToggleSwitch = nextDayToggleSwitch;
    this.numberOfDays = numberOfDays;
    this.numberOfDaysDivider = numberOfDaysDivider;
    this.parentLoginLogoutLayout = parentLoginLogoutLayout;
    this.proceedLayout = proceedLayout;
    this.specificDateBt = specificDateBt;
    this.weeklyOffTv = weeklyOffTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBulkScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is detached and its layout_ attributes are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBulkScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root by hand only on request. bind therefore
    // always receives the layout root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_bulk_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBulkScheduleBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id still set.
    int id;
    missingId: {
      // Sixteen lookups run in field order, and the first absent one ends the block. For example,
      // with both calendar_scroll_view and calendarView missing, the error names
      // calendar_scroll_view.
      id = R.id.calendar_scroll_view;
      ScrollView calendarScrollView = ViewBindings.findChildViewById(rootView, id);
      if (calendarScrollView == null) {
        break missingId;
      }

      id = R.id.calendarView;
      MaterialCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.create_booking_toolbar;
      Toolbar createBookingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (createBookingToolbar == null) {
        break missingId;
      }

      id = R.id.date_range_bt;
      CheckBox dateRangeBt = ViewBindings.findChildViewById(rootView, id);
      if (dateRangeBt == null) {
        break missingId;
      }

      id = R.id.date_selection_type;
      ConstraintLayout dateSelectionType = ViewBindings.findChildViewById(rootView, id);
      if (dateSelectionType == null) {
        break missingId;
      }

      id = R.id.date_type_divider;
      View dateTypeDivider = ViewBindings.findChildViewById(rootView, id);
      if (dateTypeDivider == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.login_logout_divider;
      View loginLogoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (loginLogoutDivider == null) {
        break missingId;
      }

      id = R.id.next_day_toggle_layout;
      RelativeLayout nextDayToggleLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextDayToggleLayout == null) {
        break missingId;
      }

      id = R.id.next_day_toggle_switch;
      MaterialSwitch nextDayToggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (nextDayToggleSwitch == null) {
        break missingId;
      }

      id = R.id.number_of_days;
      TextView numberOfDays = ViewBindings.findChildViewById(rootView, id);
      if (numberOfDays == null) {
        break missingId;
      }

      id = R.id.number_of_days_divider;
      View numberOfDaysDivider = ViewBindings.findChildViewById(rootView, id);
      if (numberOfDaysDivider == null) {
        break missingId;
      }

      id = R.id.parent_login_logout_layout;
      // Fetched as a plain View because only its presence is checked here. The typed wrapper comes
      // from the next step.
      View parentLoginLogoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLoginLogoutLayout == null) {
        break missingId;
      }
      // The included layout is bound right after its presence check and before the remaining
      // lookups. So this call runs even if a later view, such as proceed_layout, then turns out to
      // be missing.
      LoginLogoutLayoutBinding binding_parentLoginLogoutLayout = LoginLogoutLayoutBinding.bind(parentLoginLogoutLayout);

      id = R.id.proceed_layout;
      Button proceedLayout = ViewBindings.findChildViewById(rootView, id);
      if (proceedLayout == null) {
        break missingId;
      }

      id = R.id.specific_date_bt;
      CheckBox specificDateBt = ViewBindings.findChildViewById(rootView, id);
      if (specificDateBt == null) {
        break missingId;
      }

      id = R.id.weekly_off_tv;
      TextView weeklyOffTv = ViewBindings.findChildViewById(rootView, id);
      if (weeklyOffTv == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed. The constructor receives the nested binding
      // in place of the raw included view.
      return new ActivityBulkScheduleBinding((ConstraintLayout) rootView, calendarScrollView,
          calendarView, createBookingToolbar, dateRangeBt, dateSelectionType, dateTypeDivider,
          divider2, loginLogoutDivider, nextDayToggleLayout, nextDayToggleSwitch, numberOfDays,
          numberOfDaysDivider, binding_parentLoginLogoutLayout, proceedLayout, specificDateBt,
          weeklyOffTv);
    }
    // getResourceName expands the int id of the failed lookup into its package:id/name form. For
    // example, a missing weekly_off_tv, checked last, yields a name ending in id/weekly_off_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

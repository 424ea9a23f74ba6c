/*
 * Holds typed references to the views of the booking-cancel layout that this class lists, so
 * callers reach them as fields instead of repeating id lookups. A caller either uses inflate,
 * which builds the tree from R.layout.fragment_booking_cancel and hands it to bind, or calls bind
 * directly on an existing tree. bind resolves each id in a fixed order and constructs the object
 * only when every lookup succeeds. The first absent id ends the lookups and becomes a
 * NullPointerException naming that resource. The bottom action area is exposed as its own
 * BottomActionLayoutBinding rather than as a raw view.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

/**
 * Immutable after construction: all fields are final and set once by the private constructor, so
 * an instance can only be obtained through inflate or bind.
 */
public final class FragmentBookingCancelBinding implements ViewBinding {
  /**
   * The top-level view of the layout, kept private and exposed through getRoot; bind casts the
   * view it receives to RelativeLayout, so a root of another type fails with ClassCastException,
   * and only after all child lookups have succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bookingCancelDateTv;

  @NonNull
  public final LinearLayout bookingCancelOnlyLayout;

  @NonNull
  public final TextView bookingCancelTime;

  @NonNull
  public final LinearLayout bookingCancelWithOtherOptionsLayout;

  /**
   * Unlike the other fields this is a binding, not a view: it wraps the view found at
   * R.id.cancel_actions_layout, so its children are reached through it rather than directly here.
   */
  @NonNull
  public final BottomActionLayoutBinding cancelActionsLayout;

  @NonNull
  public final TextView cancelBookingDate;

  @NonNull
  public final RelativeLayout cancelEntireBookingLayout;

  @NonNull
  public final RelativeLayout cancelParkingLayout;

  @NonNull
  public final TextView entireBookingHeader;

  @NonNull
  public final TextView entireBookingTimeTv;

  @NonNull
  public final TextView loginBookingHeader;

  @NonNull
  public final RelativeLayout loginCancelLayout;

  @NonNull
  public final AppCompatImageView loginIw;

  @NonNull
  public final TextView loginTimeTv;

  @NonNull
  public final TextView logoutCancelHeader;

  @NonNull
  public final RelativeLayout logoutCancelLayout;

  @NonNull
  public final AppCompatImageView logoutIw;

  @NonNull
  public final TextView logoutTimeTv;

  @NonNull
  public final TextView mealCancelHeader;

  @NonNull
  public final AppCompatImageView mealIw;

  @NonNull
  public final RelativeLayout mealLayout;

  @NonNull
  public final TextView parkingCancelHeader;

  @NonNull
  public final AppCompatImageView parkingIw;

  @NonNull
  public final TextView parkingTimeTv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatSpinner recurringCancel;

  @NonNull
  public final ConstraintLayout recurringCancelLayout;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final AppCompatImageView wholeBookingIw;

  /**
   * Private so that instances come only from bind, which passes arguments in the same order as the
   * fields; swapping two parameters of the same type would still compile but would wire the wrong
   * views.
   */
  private FragmentBookingCancelBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bookingCancelDateTv, @NonNull LinearLayout bookingCancelOnlyLayout,
      @NonNull TextView bookingCancelTime,
      @NonNull LinearLayout bookingCancelWithOtherOptionsLayout,
      @NonNull BottomActionLayoutBinding cancelActionsLayout,
      @NonNull TextView cancelBookingDate, @NonNull RelativeLayout cancelEntireBookingLayout,
      @NonNull RelativeLayout cancelParkingLayout, @NonNull TextView entireBookingHeader,
      @NonNull TextView entireBookingTimeTv, @NonNull TextView loginBookingHeader,
      @NonNull RelativeLayout loginCancelLayout, @NonNull AppCompatImageView loginIw,
      @NonNull TextView loginTimeTv, @NonNull TextView logoutCancelHeader,
      @NonNull RelativeLayout logoutCancelLayout, @NonNull AppCompatImageView logoutIw,
      @NonNull TextView logoutTimeTv, @NonNull TextView mealCancelHeader,
      @NonNull AppCompatImageView mealIw, @NonNull RelativeLayout mealLayout,
      @NonNull TextView parkingCancelHeader, @NonNull AppCompatImageView parkingIw,
      @NonNull TextView parkingTimeTv, @NonNull ProgressBar progressBar,
      @NonNull AppCompatSpinner recurringCancel, @NonNull ConstraintLayout recurringCancelLayout,
      @NonNull TextView textView13, @NonNull AppCompatImageView wholeBookingIw) {
    this.rootView = rootView;
    this.bookingCancelDateTv = bookingCancelDateTv;
    this.bookingCancelOnlyLayout = bookingCancelOnlyLayout;
    this.bookingCancelTime = bookingCancelTime;
    this.bookingCancelWithOtherOptionsLayout = bookingCancelWithOtherOptionsLayout;
    this.cancelActionsLayout = cancelActionsLayout;
    this.cancelBookingDate = cancelBookingDate;
    this.cancelEntireBookingLayout = cancelEntireBookingLayout;
    this.cancelParkingLayout = cancelParkingLayout;
    this.entireBookingHeader = entireBookingHeader;
    this.entireBookingTimeTv = entireBookingTimeTv;
    this.loginBookingHeader = loginBookingHeader;
    this.loginCancelLayout = loginCancelLayout;
    this.loginIw = loginIw;
    this.loginTimeTv = loginTimeTv;
    this.logoutCancelHeader = logoutCancelHeader;
    this.logoutCancelLayout = logoutCancelLayout;
    this.logoutIw = logoutIw;
    this.logoutTimeTv = logoutTimeTv;
    this.mealCancelHeader = mealCancelHeader;
    this.mealIw = mealIw;
    this.mealLayout = mealLayout;
    this.parkingCancelHeader = parkingCancelHeader;
    this.parkingIw = parkingIw;
    this.parkingTimeTv = parkingTimeTv;
    this.progressBar = progressBar;
    this.recurringCancel = recurringCancel;
    this.recurringCancelLayout = recurringCancelLayout;
    this.textView13 = textView13;
    this.wholeBookingIw = wholeBookingIw;
  }

  /**
   * Returns the same view object that bind received, which for inflate is the freshly inflated
   * tree.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the tree from R.layout.fragment_booking_cancel and binds it; parent may be null only
   * when attachToParent is false, since attaching dereferences it.
   */
  @NonNull
  public static FragmentBookingCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here: parent, when given, only supplies layout parameters for the
    // root, and attaching is done separately below so that root is always the inflated layout
    // itself rather than the parent.
    View root = inflater.inflate(R.layout.fragment_booking_cancel, parent, false);
    // Adding after inflation keeps the returned binding rooted at the new tree; the view is
    // appended after parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child of rootView by id in a fixed order and returns a new binding only
   * if every lookup succeeds.
   */
  @NonNull
  public static FragmentBookingCancelBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; each step assigns it before searching, so when a lookup fails
    // it still names the missing view for the error message after the block.
    int id;
    // A labeled block used as a jump target: any failed lookup breaks out to the error path below,
    // while full success returns from inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.booking_cancel_date_tv;
      // The result type is inferred from the variable, so a view with this id but of another class
      // fails with ClassCastException here rather than through the missing-id path.
      TextView bookingCancelDateTv = ViewBindings.findChildViewById(rootView, id);
      if (bookingCancelDateTv == null) {
        break missingId;
      }

      id = R.id.booking_cancel_only_layout;
      LinearLayout bookingCancelOnlyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookingCancelOnlyLayout == null) {
        break missingId;
      }

      id = R.id.booking_cancel_time;
      TextView bookingCancelTime = ViewBindings.findChildViewById(rootView, id);
      if (bookingCancelTime == null) {
        break missingId;
      }

      id = R.id.booking_cancel_with_other_options_layout;
      LinearLayout bookingCancelWithOtherOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookingCancelWithOtherOptionsLayout == null) {
        break missingId;
      }

      id = R.id.cancel_actions_layout;
      // Looked up as a plain View because it is not stored directly; only this null check guards
      // against it being absent.
      View cancelActionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelActionsLayout == null) {
        break missingId;
      }
      // Wraps the found view in its own binding; this runs before the remaining lookups, so the
      // nested bind happens even if a later id turns out to be missing.
      BottomActionLayoutBinding binding_cancelActionsLayout = BottomActionLayoutBinding.bind(cancelActionsLayout);

      id = R.id.cancel_booking_date;
      TextView cancelBookingDate = ViewBindings.findChildViewById(rootView, id);
      if (cancelBookingDate == null) {
        break missingId;
      }

      id = R.id.cancel_entire_booking_layout;
      RelativeLayout cancelEntireBookingLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelEntireBookingLayout == null) {
        break missingId;
      }

      id = R.id.cancel_parking_layout;
      RelativeLayout cancelParkingLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelParkingLayout == null) {
        break missingId;
      }

      id = R.id.entire_booking_header;
      TextView entireBookingHeader = ViewBindings.findChildViewById(rootView, id);
      if (entireBookingHeader == null) {
        break missingId;
      }

      id = R.id.entire_booking_time_tv;
      TextView entireBookingTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (entireBookingTimeTv == null) {
        break missingId;
      }

      id = R.id.login_booking_header;
      TextView loginBookingHeader = ViewBindings.findChildViewById(rootView, id);
      if (loginBookingHeader == null) {
        break missingId;
      }

      id = R.id.login_cancel_layout;
      RelativeLayout loginCancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginCancelLayout == null) {
        break missingId;
      }

      id = R.id.login_iw;
      AppCompatImageView loginIw = ViewBindings.findChildViewById(rootView, id);
      if (loginIw == null) {
        break missingId;
      }

      id = R.id.login_time_tv;
      TextView loginTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (loginTimeTv == null) {
        break missingId;
      }

      id = R.id.logout_cancel_header;
      TextView logoutCancelHeader = ViewBindings.findChildViewById(rootView, id);
      if (logoutCancelHeader == null) {
        break missingId;
      }

      id = R.id.logout_cancel_layout;
      RelativeLayout logoutCancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoutCancelLayout == null) {
        break missingId;
      }

      id = R.id.logout_iw;
      AppCompatImageView logoutIw = ViewBindings.findChildViewById(rootView, id);
      if (logoutIw == null) {
        break missingId;
      }

      id = R.id.logout_time_tv;
      TextView logoutTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (logoutTimeTv == null) {
        break missingId;
      }

      id = R.id.meal_cancel_header;
      TextView mealCancelHeader = ViewBindings.findChildViewById(rootView, id);
      if (mealCancelHeader == null) {
        break missingId;
      }

      id = R.id.meal_iw;
      AppCompatImageView mealIw = ViewBindings.findChildViewById(rootView, id);
      if (mealIw == null) {
        break missingId;
      }

      id = R.id.meal_layout;
      RelativeLayout mealLayout = ViewBindings.findChildViewById(rootView, id);
      if (mealLayout == null) {
        break missingId;
      }

      id = R.id.parking_cancel_header;
      TextView parkingCancelHeader = ViewBindings.findChildViewById(rootView, id);
      if (parkingCancelHeader == null) {
        break missingId;
      }

      id = R.id.parking_iw;
      AppCompatImageView parkingIw = ViewBindings.findChildViewById(rootView, id);
      if (parkingIw == null) {
        break missingId;
      }

      id = R.id.parking_time_tv;
      TextView parkingTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (parkingTimeTv == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recurring_cancel;
      AppCompatSpinner recurringCancel = ViewBindings.findChildViewById(rootView, id);
      if (recurringCancel == null) {
        break missingId;
      }

      id = R.id.recurring_cancel_layout;
      ConstraintLayout recurringCancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (recurringCancelLayout == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.whole_booking_iw;
      AppCompatImageView wholeBookingIw = ViewBindings.findChildViewById(rootView, id);
      if (wholeBookingIw == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; rootView itself becomes the stored root, cast
      // here to the layout's top-level type.
      return new FragmentBookingCancelBinding((RelativeLayout) rootView, bookingCancelDateTv,
          bookingCancelOnlyLayout, bookingCancelTime, bookingCancelWithOtherOptionsLayout,
          binding_cancelActionsLayout, cancelBookingDate, cancelEntireBookingLayout,
          cancelParkingLayout, entireBookingHeader, entireBookingTimeTv, loginBookingHeader,
          loginCancelLayout, loginIw, loginTimeTv, logoutCancelHeader, logoutCancelLayout, logoutIw,
          logoutTimeTv, mealCancelHeader, mealIw, mealLayout, parkingCancelHeader, parkingIw,
          parkingTimeTv, progressBar, recurringCancel, recurringCancelLayout, textView13,
          wholeBookingIw);
    }
    // Converts the recorded numeric id into its resource name in package:id/name form, so the
    // message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, so callers catching other exception types
    // will not intercept a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the twenty-one views of activity_edit_schedule_time_grey, found once
 * in bind so callers never search the hierarchy again. The inflate overloads build the layout and
 * delegate to bind. bind checks the ids in a fixed order and stops at the first missing view,
 * throwing a NullPointerException with its resource name. Otherwise it constructs the binding with
 * the root cast to LinearLayout. The root itself is reachable only through getRoot, not through a
 * public field.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

public final class ActivityEditScheduleTimeGreyBinding implements ViewBinding {
  /**
   * The root view given to bind, cast to LinearLayout. getRoot is the only way to reach it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView addReasonTv;

  @NonNull
  public final MaterialTextView adhocReasonTitle;

  @NonNull
  public final LinearLayout adhocReasonsLL;

  @NonNull
  public final TextView adhocTimingHeaderTv;

  @NonNull
  public final RelativeLayout adhocTimingsLayout;

  /**
   * Guideline is a layout helper rather than visible content, yet it is still required: bind
   * throws if either guideline is absent.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final AppCompatImageView icNoShift;

  @NonNull
  public final LinearLayout linearLayoutBackgroundHeader;

  @NonNull
  public final TextView messageTv;

  /**
   * A Group sets the visibility of the views it references together. It is fetched like any other
   * child and must exist for bind to succeed.
   */
  @NonNull
  public final Group noShiftGroup;

  @NonNull
  public final ConstraintLayout noShiftLayout;

  @NonNull
  public final TextView noShiftMessageTv;

  @NonNull
  public final RecyclerView rvShifts;

  @NonNull
  public final TextView seeWhyTv;

  /**
   * This is android.widget.Switch. The layout element must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Switch switchAdHoc;

  @NonNull
  public final TextView textViewCancel;

  /**
   * textViewDate and tripDirectionTv are MaterialTextView, while several other text views here are
   * plain TextView. Each layout element must match its declared type for bind to succeed.
   */
  @NonNull
  public final MaterialTextView textViewDate;

  @NonNull
  public final TextView textViewLoginTime;

  @NonNull
  public final TextView textViewOK;

  @NonNull
  public final MaterialTextView tripDirectionTv;

  /**
   * Private. Only bind calls it, after confirming that all twenty-one children exist.
   */
  private ActivityEditScheduleTimeGreyBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView addReasonTv, @NonNull MaterialTextView adhocReasonTitle,
      @NonNull LinearLayout adhocReasonsLL, @NonNull TextView adhocTimingHeaderTv,
      @NonNull RelativeLayout adhocTimingsLayout, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull AppCompatImageView icNoShift,
      @NonNull LinearLayout linearLayoutBackgroundHeader, @NonNull TextView messageTv,
      @NonNull Group noShiftGroup, @NonNull ConstraintLayout noShiftLayout,
      @NonNull TextView noShiftMessageTv, @NonNull RecyclerView rvShifts, @NonNull TextView seeWhyTv,
      @NonNull Switch switchAdHoc, @NonNull TextView textViewCancel,
      @NonNull MaterialTextView textViewDate, @NonNull TextView textViewLoginTime,
      @NonNull TextView textViewOK, @NonNull MaterialTextView tripDirectionTv) {
    this.rootView = rootView;
    this.addReasonTv = addReasonTv;
    this.adhocReasonTitle = adhocReasonTitle;
    this.adhocReasonsLL = adhocReasonsLL;
    this.adhocTimingHeaderTv = adhocTimingHeaderTv;
    this.adhocTimingsLayout = adhocTimingsLayout;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.icNoShift = icNoShift;
    this.linearLayoutBackgroundHeader = linearLayoutBackgroundHeader;
    this.messageTv = messageTv;
    this.noShiftGroup = noShiftGroup;
    this.noShiftLayout = noShiftLayout;
    this.noShiftMessageTv = noShiftMessageTv;
    this.rvShifts = rvShifts;
    this.seeWhyTv = seeWhyTv;
    this.switchAdHoc = switchAdHoc;
    this.textViewCancel = textViewCancel;
    this.textViewDate = textViewDate;
    this.textViewLoginTime = textViewLoginTime;
    this.textViewOK = textViewOK;
    this.tripDirectionTv = tripDirectionTv;
  }

  /**
   * Returns the same LinearLayout that bind received and cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no LayoutParams are built from the root's layout_ attributes, and
   * the view is not attached.
   */
  @NonNull
  public static ActivityEditScheduleTimeGreyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies the root's LayoutParams during inflation. Because attachToRoot is false,
   * inflate returns the new root rather than parent, which is the view bind needs. When
   * attachToParent is true, parent must be non-null, or addView throws.
   */
  @NonNull
  public static ActivityEditScheduleTimeGreyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_schedule_time_grey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores its id in id before the lookup, so a null result followed by the break leaves
   * id naming the failed view. The lookups run in the order below, and when several views are
   * missing only the first is reported. For example, a layout lacking both see_why_tv and
   * switchAdHoc reports see_why_tv.
   */
  @NonNull
  public static ActivityEditScheduleTimeGreyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches only within rootView. A view with this id elsewhere in the
      // window is not found and counts as missing.
      id = R.id.add_reason_tv;
      MaterialTextView addReasonTv = ViewBindings.findChildViewById(rootView, id);
      if (addReasonTv == null) {
        break missingId;
      }

      id = R.id.adhoc_reason_title;
      MaterialTextView adhocReasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (adhocReasonTitle == null) {
        break missingId;
      }

      id = R.id.adhocReasonsLL;
      LinearLayout adhocReasonsLL = ViewBindings.findChildViewById(rootView, id);
      if (adhocReasonsLL == null) {
        break missingId;
      }

      id = R.id.adhoc_timing_header_tv;
      TextView adhocTimingHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (adhocTimingHeaderTv == null) {
        break missingId;
      }

      id = R.id.adhocTimingsLayout;
      RelativeLayout adhocTimingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (adhocTimingsLayout == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.ic_no_shift;
      AppCompatImageView icNoShift = ViewBindings.findChildViewById(rootView, id);
      if (icNoShift == null) {
        break missingId;
      }

      id = R.id.linearLayoutBackgroundHeader;
      LinearLayout linearLayoutBackgroundHeader = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutBackgroundHeader == null) {
        break missingId;
      }

      id = R.id.message_tv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.no_shift_group;
      Group noShiftGroup = ViewBindings.findChildViewById(rootView, id);
      if (noShiftGroup == null) {
        break missingId;
      }

      id = R.id.no_shift_layout;
      ConstraintLayout noShiftLayout = ViewBindings.findChildViewById(rootView, id);
      if (noShiftLayout == null) {
        break missingId;
      }

      id = R.id.no_shift_message_tv;
      TextView noShiftMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (noShiftMessageTv == null) {
        break missingId;
      }

      id = R.id.rv_shifts;
      RecyclerView rvShifts = ViewBindings.findChildViewById(rootView, id);
      if (rvShifts == null) {
        break missingId;
      }

      id = R.id.see_why_tv;
      TextView seeWhyTv = ViewBindings.findChildViewById(rootView, id);
      if (seeWhyTv == null) {
        break missingId;
      }

      id = R.id.switchAdHoc;
      Switch switchAdHoc = ViewBindings.findChildViewById(rootView, id);
      if (switchAdHoc == null) {
        break missingId;
      }

      id = R.id.textViewCancel;
      TextView textViewCancel = ViewBindings.findChildViewById(rootView, id);
      if (textViewCancel == null) {
        break missingId;
      }

      id = R.id.textViewDate;
      MaterialTextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewLoginTime;
      TextView textViewLoginTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewLoginTime == null) {
        break missingId;
      }

      id = R.id.textViewOK;
      TextView textViewOK = ViewBindings.findChildViewById(rootView, id);
      if (textViewOK == null) {
        break missingId;
      }

      id = R.id.trip_direction_tv;
      MaterialTextView tripDirectionTv = ViewBindings.findChildViewById(rootView, id);
      if (tripDirectionTv == null) {
        break missingId;
      }

      // The root cast comes after every lookup. A root that is not a LinearLayout therefore passes
      // all the id checks and then throws ClassCastException here.
      return new ActivityEditScheduleTimeGreyBinding((LinearLayout) rootView, addReasonTv,
          adhocReasonTitle, adhocReasonsLL, adhocTimingHeaderTv, adhocTimingsLayout, guideline1,
          guideline2, icNoShift, linearLayoutBackgroundHeader, messageTv, noShiftGroup,
          noShiftLayout, noShiftMessageTv, rvShifts, seeWhyTv, switchAdHoc, textViewCancel,
          textViewDate, textViewLoginTime, textViewOK, tripDirectionTv);
    }
    // Only reached via break missingId. Converts the int id into a resource name such as
    // com.rallevik.ets:id/rv_shifts for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

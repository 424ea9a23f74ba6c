/*
 * Maps the 25 required children of the activity_shift_selection layout onto public final fields
 * whose types must match the classes declared in the layout. Both inflate overloads build the tree
 * and pass it to bind. bind checks the ids one at a time in field order and calls the private
 * constructor only after all are found. The first absent id aborts binding with a
 * NullPointerException naming it, so a layout edit that drops or renames a view fails at bind
 * time, not at first use of a field. Instances hold view references only and keep no other state.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

public final class ActivityShiftSelectionBinding implements ViewBinding {
  /**
   * The same view object that was passed to bind, cast to ConstraintLayout and returned unchanged
   * by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView addReasonTv;

  @NonNull
  public final MaterialTextView adhocReasonTitle;

  @NonNull
  public final LinearLayout adhocReasonsLL;

  @NonNull
  public final MaterialTextView adhocTimingHeaderTv;

  @NonNull
  public final RelativeLayout adhocTimingsLayout;

  @NonNull
  public final LinearLayout bottomActionLl;

  /**
   * A Guideline is a zero-size positioning helper for ConstraintLayout, yet it carries an id and
   * is required here like any visible child.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final LinearLayout headerLl;

  @NonNull
  public final AppCompatImageView icNoShift;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final ConstraintLayout noShiftGroup;

  @NonNull
  public final TextView noShiftMessageTv;

  @NonNull
  public final MaterialTextView seatTv;

  @NonNull
  public final TextView seeWhyTv;

  @NonNull
  public final MaterialTextView selectedDate;

  /**
   * Typed as plain View, so any widget class that carries this id in the layout satisfies the
   * lookup.
   */
  @NonNull
  public final View seperator;

  @NonNull
  public final RecyclerView shiftRv;

  @NonNull
  public final LinearLayout shiftSelectionHeader;

  @NonNull
  public final MaterialTextView shiftTv;

  /**
   * Declared as the framework Switch, so the layout must use that class or a subclass; any other
   * widget with this id fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final Switch switchAdHoc;

  @NonNull
  public final TextView textViewCancel;

  @NonNull
  public final TextView textViewOK;

  @NonNull
  public final MaterialTextView travelTimeTv;

  @NonNull
  public final MaterialTextView tripDirectionTv;

  /**
   * Private, so instances come only from bind, once each of the 25 lookups has returned non-null.
   * It only stores the references it receives.
   */
  private ActivityShiftSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView addReasonTv, @NonNull MaterialTextView adhocReasonTitle,
      @NonNull LinearLayout adhocReasonsLL, @NonNull MaterialTextView adhocTimingHeaderTv,
      @NonNull RelativeLayout adhocTimingsLayout, @NonNull LinearLayout bottomActionLl,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2, @NonNull LinearLayout headerLl,
      @NonNull AppCompatImageView icNoShift, @NonNull TextView messageTv,
      @NonNull ConstraintLayout noShiftGroup, @NonNull TextView noShiftMessageTv,
      @NonNull MaterialTextView seatTv, @NonNull TextView seeWhyTv,
      @NonNull MaterialTextView selectedDate, @NonNull View seperator, @NonNull RecyclerView shiftRv,
      @NonNull LinearLayout shiftSelectionHeader, @NonNull MaterialTextView shiftTv,
      @NonNull Switch switchAdHoc, @NonNull TextView textViewCancel, @NonNull TextView textViewOK,
      @NonNull MaterialTextView travelTimeTv, @NonNull MaterialTextView tripDirectionTv) {
    this.rootView = rootView;
    this.addReasonTv = addReasonTv;
    this.adhocReasonTitle = adhocReasonTitle;
    this.adhocReasonsLL = adhocReasonsLL;
    this.adhocTimingHeaderTv = adhocTimingHeaderTv;
    this.adhocTimingsLayout = adhocTimingsLayout;
    this.bottomActionLl = bottomActionLl;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.headerLl = headerLl;
    this.icNoShift = icNoShift;
    this.messageTv = messageTv;
    this.noShiftGroup = noShiftGroup;
    this.noShiftMessageTv = noShiftMessageTv;
    this.seatTv = seatTv;
    this.seeWhyTv = seeWhyTv;
    this.selectedDate = selectedDate;
    this.seperator = seperator;
    this.shiftRv = shiftRv;
    this.shiftSelectionHeader = shiftSelectionHeader;
    this.shiftTv = shiftTv;
    this.switchAdHoc = switchAdHoc;
    this.textViewCancel = textViewCancel;
    this.textViewOK = textViewOK;
    this.travelTimeTv = travelTimeTv;
    this.tripDirectionTv = tripDirectionTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShiftSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent layout params and stays detached until the
    // caller adds it, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShiftSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the inflater never attaches the view itself, but a non-null parent still
    // supplies layout params. Attachment, if any, happens in the next step.
    View root = inflater.inflate(R.layout.activity_shift_selection, parent, false);
    if (attachToParent) {
      // The attachment step dereferences parent, so attachToParent true with a null parent throws
      // here before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShiftSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives one exit for every failed lookup. A break skips the return and drops
    // into the error path below, with id still holding the id that failed.
    missingId: {
      id = R.id.add_reason_tv;
      // ViewBindings.findChildViewById searches the subtrees under rootView, not rootView itself,
      // and yields null when rootView is not a ViewGroup, so such a root fails at this first id.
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
      MaterialTextView adhocTimingHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (adhocTimingHeaderTv == null) {
        break missingId;
      }

      id = R.id.adhocTimingsLayout;
      RelativeLayout adhocTimingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (adhocTimingsLayout == null) {
        break missingId;
      }

      id = R.id.bottom_action_ll;
      LinearLayout bottomActionLl = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionLl == null) {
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

      id = R.id.header_ll;
      LinearLayout headerLl = ViewBindings.findChildViewById(rootView, id);
      if (headerLl == null) {
        break missingId;
      }

      id = R.id.ic_no_shift;
      AppCompatImageView icNoShift = ViewBindings.findChildViewById(rootView, id);
      if (icNoShift == null) {
        break missingId;
      }

      id = R.id.message_tv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      // This nested ConstraintLayout is found by id like any other child; the cast at the end
      // applies only to rootView.
      id = R.id.no_shift_group;
      ConstraintLayout noShiftGroup = ViewBindings.findChildViewById(rootView, id);
      if (noShiftGroup == null) {
        break missingId;
      }

      id = R.id.no_shift_message_tv;
      TextView noShiftMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (noShiftMessageTv == null) {
        break missingId;
      }

      id = R.id.seat_tv;
      MaterialTextView seatTv = ViewBindings.findChildViewById(rootView, id);
      if (seatTv == null) {
        break missingId;
      }

      id = R.id.see_why_tv;
      TextView seeWhyTv = ViewBindings.findChildViewById(rootView, id);
      if (seeWhyTv == null) {
        break missingId;
      }

      id = R.id.selected_date;
      MaterialTextView selectedDate = ViewBindings.findChildViewById(rootView, id);
      if (selectedDate == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.shift_rv;
      RecyclerView shiftRv = ViewBindings.findChildViewById(rootView, id);
      if (shiftRv == null) {
        break missingId;
      }

      id = R.id.shift_selection_header;
      LinearLayout shiftSelectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (shiftSelectionHeader == null) {
        break missingId;
      }

      id = R.id.shift_tv;
      MaterialTextView shiftTv = ViewBindings.findChildViewById(rootView, id);
      if (shiftTv == null) {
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

      id = R.id.textViewOK;
      TextView textViewOK = ViewBindings.findChildViewById(rootView, id);
      if (textViewOK == null) {
        break missingId;
      }

      id = R.id.travel_time_tv;
      MaterialTextView travelTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (travelTimeTv == null) {
        break missingId;
      }

      id = R.id.trip_direction_tv;
      MaterialTextView tripDirectionTv = ViewBindings.findChildViewById(rootView, id);
      if (tripDirectionTv == null) {
        break missingId;
      }

      // Reached only if every lookup above succeeded. The cast requires a ConstraintLayout layout
      // root; any other root throws ClassCastException here.
      return new ActivityShiftSelectionBinding((ConstraintLayout) rootView, addReasonTv,
          adhocReasonTitle, adhocReasonsLL, adhocTimingHeaderTv, adhocTimingsLayout,
          bottomActionLl, guideline1, guideline2, headerLl, icNoShift, messageTv, noShiftGroup,
          noShiftMessageTv, seatTv, seeWhyTv, selectedDate, seperator, shiftRv, shiftSelectionHeader,
          shiftTv, switchAdHoc, textViewCancel, textViewOK, travelTimeTv, tripDirectionTv);
    }
    // Turns the saved id into its full resource name. For example, if the layout lacks the switch,
    // the checks stop at R.id.switchAdHoc and the name takes the form package:id/switchAdHoc.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need no try block; the message joins the fixed prefix with the
    // resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

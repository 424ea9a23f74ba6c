/*
 * Binds a shift card under a ConstraintLayout root. It holds a nested top section, text views for
 * shift time, travel time, seat count, a faster note and recommendations, plus a car seat icon, a
 * progress bar and a RecyclerView for a list. inflate creates the card and passes it to bind. bind
 * resolves nine children by ID, reuses the root itself as the shiftLayout field, and returns the
 * binding only when every child exists. A missing child ends construction with a
 * NullPointerException naming the first absent ID. The class exposes references only: it sets no
 * adapter, text or visibility, so list setup and progress-bar toggling belong to the caller.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

public final class ShiftLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView carSeatIcon;

  @NonNull
  public final MaterialTextView fasterTv;

  /**
   * This class only stores the progress bar; it never shows or hides it.
   */
  @NonNull
  public final ProgressBar reasonListProgressBar;

  /**
   * No adapter or layout manager is set here; the caller must attach both before the list can show
   * items.
   */
  @NonNull
  public final RecyclerView recommendationRv;

  @NonNull
  public final MaterialTextView recommendationTv;

  @NonNull
  public final MaterialTextView seatCountTv;

  /**
   * This is the same object as rootView, not a child view, because bind passes the cast root for
   * both.
   */
  @NonNull
  public final ConstraintLayout shiftLayout;

  @NonNull
  public final MaterialTextView shiftTimeTv;

  /**
   * This is a nested ConstraintLayout found by its own ID, separate from both the root and
   * shiftLayout.
   */
  @NonNull
  public final ConstraintLayout topShiftLayout;

  @NonNull
  public final MaterialTextView travelTimeTv;

  /**
   * Arguments must follow this exact order. Three of them are ConstraintLayouts and five are
   * MaterialTextViews, so swapping two of the same type would still compile but bind the wrong
   * views.
   */
  private ShiftLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView carSeatIcon, @NonNull MaterialTextView fasterTv,
      @NonNull ProgressBar reasonListProgressBar, @NonNull RecyclerView recommendationRv,
      @NonNull MaterialTextView recommendationTv, @NonNull MaterialTextView seatCountTv,
      @NonNull ConstraintLayout shiftLayout, @NonNull MaterialTextView shiftTimeTv,
      @NonNull ConstraintLayout topShiftLayout, @NonNull MaterialTextView travelTimeTv) {
    this.rootView = rootView;
    this.carSeatIcon = carSeatIcon;
    this.fasterTv = fasterTv;
    this.reasonListProgressBar = reasonListProgressBar;
    this.recommendationRv = recommendationRv;
    this.recommendationTv = recommendationTv;
    this.seatCountTv = seatCountTv;
    this.shiftLayout = shiftLayout;
    this.shiftTimeTv = shiftTimeTv;
    this.topShiftLayout = topShiftLayout;
    this.travelTimeTv = travelTimeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflation is always detached first. The root is added to parent only when attachToParent is
   * true, and is then bound.
   */
  @NonNull
  public static ShiftLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shift_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShiftLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the exception names the check that failed. For example, if
    // recommendation_rv and travel_time_tv are both absent, recommendation_rv is reported, because
    // it is checked earlier.
    missingId: {
      id = R.id.car_seat_icon;
      AppCompatImageView carSeatIcon = ViewBindings.findChildViewById(rootView, id);
      if (carSeatIcon == null) {
        break missingId;
      }

      id = R.id.faster_tv;
      MaterialTextView fasterTv = ViewBindings.findChildViewById(rootView, id);
      if (fasterTv == null) {
        break missingId;
      }

      id = R.id.reason_list_progress_bar;
      ProgressBar reasonListProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (reasonListProgressBar == null) {
        break missingId;
      }

      id = R.id.recommendation_rv;
      RecyclerView recommendationRv = ViewBindings.findChildViewById(rootView, id);
      if (recommendationRv == null) {
        break missingId;
      }

      id = R.id.recommendation_tv;
      MaterialTextView recommendationTv = ViewBindings.findChildViewById(rootView, id);
      if (recommendationTv == null) {
        break missingId;
      }

      id = R.id.seat_count_tv;
      MaterialTextView seatCountTv = ViewBindings.findChildViewById(rootView, id);
      if (seatCountTv == null) {
        break missingId;
      }

      // The root is cast between the seat_count_tv and shift_time_tv lookups. A wrong root type
      // therefore throws ClassCastException only after the first six children were found; if one
      // of those is missing, the NullPointerException comes first.
      ConstraintLayout shiftLayout = (ConstraintLayout) rootView;

      id = R.id.shift_time_tv;
      MaterialTextView shiftTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (shiftTimeTv == null) {
        break missingId;
      }

      id = R.id.top_shift_layout;
      ConstraintLayout topShiftLayout = ViewBindings.findChildViewById(rootView, id);
      if (topShiftLayout == null) {
        break missingId;
      }

      id = R.id.travel_time_tv;
      MaterialTextView travelTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (travelTimeTv == null) {
        break missingId;
      }

      // rootView is cast again here, so the rootView and shiftLayout fields end up holding one and
      // the same object.
      return new ShiftLayoutBinding((ConstraintLayout) rootView, carSeatIcon, fasterTv,
          reasonListProgressBar, recommendationRv, recommendationTv, seatCountTv, shiftLayout,
          shiftTimeTv, topShiftLayout, travelTimeTv);
    }
    // The resource name of the last id set is used, which is the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the five child views of the parking_waiting_list_row layout and to its
 * ConstraintLayout root. inflate builds the layout from R.layout.parking_waiting_list_row, adds it
 * to the parent when asked, and hands the root to bind. bind looks up clear, imageView,
 * parking_level_tv, parking_text and waiting_list_text in that order, sharing one id variable
 * across the lookups. When all five are present it calls the private constructor. Otherwise the
 * variable's last value is turned into the resource name carried by the thrown exception.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ParkingWaitingListRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clear and imageView share the type AppCompatImageView, and three TextView fields follow.
   * Because constructor arguments are matched by position, a swap among same-typed arguments would
   * compile and bind the wrong view.
   */
  @NonNull
  public final AppCompatImageView clear;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final TextView parkingLevelTv;

  @NonNull
  public final TextView parkingText;

  @NonNull
  public final TextView waitingListText;

  private ParkingWaitingListRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView clear, @NonNull AppCompatImageView imageView,
      @NonNull TextView parkingLevelTv, @NonNull TextView parkingText,
      @NonNull TextView waitingListText) {
    this.rootView = rootView;
    this.clear = clear;
    this.imageView = imageView;
    this.parkingLevelTv = parkingLevelTv;
    this.parkingText = parkingText;
    this.waitingListText = waitingListText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingWaitingListRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, so it is added at most once, through the
    // addView below.
    View root = inflater.inflate(R.layout.parking_waiting_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingWaitingListRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step sets id before searching, so a break leaves id naming the view that was not
      // found. Later IDs are not searched after the first miss.
      id = R.id.clear;
      AppCompatImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.parking_level_tv;
      TextView parkingLevelTv = ViewBindings.findChildViewById(rootView, id);
      if (parkingLevelTv == null) {
        break missingId;
      }

      id = R.id.parking_text;
      TextView parkingText = ViewBindings.findChildViewById(rootView, id);
      if (parkingText == null) {
        break missingId;
      }

      id = R.id.waiting_list_text;
      TextView waitingListText = ViewBindings.findChildViewById(rootView, id);
      if (waitingListText == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed. A root of another class that holds
      // every child fails here with ClassCastException.
      return new ParkingWaitingListRowBinding((ConstraintLayout) rootView, clear, imageView,
          parkingLevelTv, parkingText, waitingListText);
    }
    // For example, if parking_level_tv is absent, id holds R.id.parking_level_tv and the message
    // ends with ":id/parking_level_tv". parking_text and waiting_list_text are never checked in
    // that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

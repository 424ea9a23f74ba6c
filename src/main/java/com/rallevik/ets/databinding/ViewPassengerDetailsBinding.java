/*
 * Binds the passenger details layout: a circular text badge, a pick-up and drop image, a name and
 * a pick-up status text. inflate builds the tree and passes its root to bind, which checks the
 * four children in order and returns an instance whose public fields reach them directly.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

public final class ViewPassengerDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView circularTextView;

  @NonNull
  public final AppCompatImageView imagePickUpAndDrop;

  @NonNull
  public final AppCompatTextView txtName;

  @NonNull
  public final AppCompatTextView txtPickUpStatus;

  /**
   * Every argument has already been checked by bind, so callers can read the fields without null
   * checks.
   */
  private ViewPassengerDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView circularTextView, @NonNull AppCompatImageView imagePickUpAndDrop,
      @NonNull AppCompatTextView txtName, @NonNull AppCompatTextView txtPickUpStatus) {
    this.rootView = rootView;
    this.circularTextView = circularTextView;
    this.imagePickUpAndDrop = imagePickUpAndDrop;
    this.txtName = txtName;
    this.txtPickUpStatus = txtPickUpStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPassengerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets its layout parameters; attaching happens once,
    // below, and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_passenger_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPassengerDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step overwrites id before its lookup, which is what lets the code after the block
      // report the exact view that failed.
      id = R.id.circular_text_view;
      MaterialTextView circularTextView = ViewBindings.findChildViewById(rootView, id);
      if (circularTextView == null) {
        break missingId;
      }

      id = R.id.image_pick_up_and_drop;
      AppCompatImageView imagePickUpAndDrop = ViewBindings.findChildViewById(rootView, id);
      if (imagePickUpAndDrop == null) {
        break missingId;
      }

      id = R.id.txt_name;
      AppCompatTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_pick_up_status;
      AppCompatTextView txtPickUpStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtPickUpStatus == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups, so a root that is not a
      // ConstraintLayout passes the checks and then fails with ClassCastException.
      return new ViewPassengerDetailsBinding((ConstraintLayout) rootView, circularTextView,
          imagePickUpAndDrop, txtName, txtPickUpStatus);
    }
    // For example, with txt_name absent the block breaks after three assignments, id equals
    // R.id.txt_name, and the exception names txt_name while txt_pick_up_status goes unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a ConstraintLayout tree with two AppCompatImageViews, two MaterialTextViews and a plain
 * View to typed fields. Only bind is offered, so it works on a view tree the caller has already
 * built. bind searches for the five children in a fixed order and stops at the first absent one.
 * It then throws a NullPointerException carrying that view's resource name. The startEndLocationEt
 * field is the root itself, so it always matches getRoot().
 */
package com.rallevik.ets.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

public final class StartEndLocationLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ellipse;

  @NonNull
  public final MaterialTextView etEndLoc;

  @NonNull
  public final MaterialTextView etStartLoc;

  @NonNull
  public final View line;

  @NonNull
  public final AppCompatImageView rectangle;

  @NonNull
  public final ConstraintLayout startEndLocationEt;

  private StartEndLocationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ellipse, @NonNull MaterialTextView etEndLoc,
      @NonNull MaterialTextView etStartLoc, @NonNull View line,
      @NonNull AppCompatImageView rectangle, @NonNull ConstraintLayout startEndLocationEt) {
    this.rootView = rootView;
    this.ellipse = ellipse;
    this.etEndLoc = etEndLoc;
    this.etStartLoc = etStartLoc;
    this.line = line;
    this.rectangle = rectangle;
    this.startEndLocationEt = startEndLocationEt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartEndLocationLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The search order is ellipse, et_end_loc, et_start_loc, line, rectangle. If et_start_loc and
    // rectangle are both missing, the break happens at et_start_loc and rectangle is never
    // checked.
    missingId: {
      id = R.id.ellipse;
      AppCompatImageView ellipse = ViewBindings.findChildViewById(rootView, id);
      if (ellipse == null) {
        break missingId;
      }

      id = R.id.et_end_loc;
      MaterialTextView etEndLoc = ViewBindings.findChildViewById(rootView, id);
      if (etEndLoc == null) {
        break missingId;
      }

      id = R.id.et_start_loc;
      MaterialTextView etStartLoc = ViewBindings.findChildViewById(rootView, id);
      if (etStartLoc == null) {
        break missingId;
      }

      id = R.id.line;
      // line is looked up as a plain View, so any view class with this id is accepted.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rectangle;
      AppCompatImageView rectangle = ViewBindings.findChildViewById(rootView, id);
      if (rectangle == null) {
        break missingId;
      }

      // No lookup is done for this field; the root is reused, so this step cannot break out. It
      // requires a ConstraintLayout root, otherwise the cast throws ClassCastException.
      ConstraintLayout startEndLocationEt = (ConstraintLayout) rootView;

      return new StartEndLocationLayoutBinding((ConstraintLayout) rootView, ellipse, etEndLoc,
          etStartLoc, line, rectangle, startEndLocationEt);
    }
    // Resolves the id held at the break into its resource name, which becomes the tail of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

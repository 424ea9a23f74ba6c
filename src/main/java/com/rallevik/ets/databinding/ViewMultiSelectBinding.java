/*
 * Binds the multi-select layout: a label, a drop-down container with an arrow image, the selection
 * text and a badge text. Callers go through inflate or pass an existing root to bind; either way
 * all five children must be present, and the returned instance keeps direct references so later
 * updates need no further lookups.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ViewMultiSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dropDown;

  @NonNull
  public final ImageView imageDown;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final AppCompatTextView txtBadge;

  @NonNull
  public final AppCompatTextView txtMultiSelect;

  private ViewMultiSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dropDown, @NonNull ImageView imageDown,
      @NonNull AppCompatTextView label, @NonNull AppCompatTextView txtBadge,
      @NonNull AppCompatTextView txtMultiSelect) {
    this.rootView = rootView;
    this.dropDown = dropDown;
    this.imageDown = imageDown;
    this.label = label;
    this.txtBadge = txtBadge;
    this.txtMultiSelect = txtMultiSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMultiSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take parent's layout parameters;
    // the optional addView then attaches it exactly once.
    View root = inflater.inflate(R.layout.view_multi_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMultiSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // dropDown is a nested ConstraintLayout found by id, unlike the root, which is cast
      // directly; a view of another type under this id fails with ClassCastException at the
      // assignment.
      id = R.id.dropDown;
      ConstraintLayout dropDown = ViewBindings.findChildViewById(rootView, id);
      if (dropDown == null) {
        break missingId;
      }

      id = R.id.image_down;
      ImageView imageDown = ViewBindings.findChildViewById(rootView, id);
      if (imageDown == null) {
        break missingId;
      }

      id = R.id.label;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Five lookups mean five possible failure points; the exception names only the first missing
      // one, so fixing it may reveal the next on a later run.
      id = R.id.txtBadge;
      AppCompatTextView txtBadge = ViewBindings.findChildViewById(rootView, id);
      if (txtBadge == null) {
        break missingId;
      }

      id = R.id.txtMultiSelect;
      AppCompatTextView txtMultiSelect = ViewBindings.findChildViewById(rootView, id);
      if (txtMultiSelect == null) {
        break missingId;
      }

      return new ViewMultiSelectBinding((ConstraintLayout) rootView, dropDown, imageDown, label,
          txtBadge, txtMultiSelect);
    }
    // id holds whichever constant was assigned last before the break, e.g. R.id.txtBadge when
    // label was found but txtBadge was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

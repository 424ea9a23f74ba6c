/*
 * Binds an existing ConstraintLayout tree to typed fields for its proceed Button and a plain View
 * with id view. Only bind is offered, so callers must create the view tree themselves and pass its
 * root.
 */
package com.rallevik.ets.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class SingleButtonActionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button proceed;

  @NonNull
  public final View view;

  private SingleButtonActionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button proceed, @NonNull View view) {
    this.rootView = rootView;
    this.proceed = proceed;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleButtonActionLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // proceed is checked before view, and the id left after a break names whichever is missing
    // first. If both are absent, the message names proceed.
    missingId: {
      id = R.id.proceed;
      Button proceed = ViewBindings.findChildViewById(rootView, id);
      if (proceed == null) {
        break missingId;
      }

      id = R.id.view;
      // Typed as a plain View, so any view class carrying this id is accepted.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other type throws
      // ClassCastException even when both children were found.
      return new SingleButtonActionLayoutBinding((ConstraintLayout) rootView, proceed, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

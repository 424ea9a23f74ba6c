/*
 * Wraps a layout whose root is itself a single MaterialTextView, so bind needs no child lookup. It
 * casts the root and stores it twice, as the root and as shiftItem. inflate builds the view and
 * passes it to bind.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

public final class ShuttleShiftTimeBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView shiftItem;

  private ShuttleShiftTimeBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView shiftItem) {
    this.rootView = rootView;
    this.shiftItem = shiftItem;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShuttleShiftTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that addView below is the only attach step, while parent still
    // supplies the layout params.
    View root = inflater.inflate(R.layout.shuttle_shift_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShuttleShiftTimeBinding bind(@NonNull View rootView) {
    // A null view fails here with a NullPointerException whose message is just "rootView", before
    // the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a MaterialTextView; any other view type makes this cast throw
    // ClassCastException. Both fields end up referring to the same object.
    MaterialTextView shiftItem = (MaterialTextView) rootView;
    return new ShuttleShiftTimeBinding((MaterialTextView) rootView, shiftItem);
  }
}

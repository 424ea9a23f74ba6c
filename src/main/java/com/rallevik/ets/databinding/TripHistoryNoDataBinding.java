/*
 * Binds the trip history empty-state layout, a LinearLayout root with one image and one text view,
 * from a root the caller already has; there is no inflate method.
 */
package com.rallevik.ets.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

public final class TripHistoryNoDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imageView4;

  @NonNull
  public final MaterialTextView textView11;

  private TripHistoryNoDataBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imageView4, @NonNull MaterialTextView textView11) {
    this.rootView = rootView;
    this.imageView4 = imageView4;
    this.textView11 = textView11;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripHistoryNoDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // imageView4 is checked before textView11, so when both are absent the exception names
      // imageView4.
      id = R.id.imageView4;
      AppCompatImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.textView11;
      MaterialTextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      // Both children have been found at this point; only a root that is not a LinearLayout can
      // still fail, with a ClassCastException.
      return new TripHistoryNoDataBinding((LinearLayout) rootView, imageView4, textView11);
    }
    // Reached only through a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

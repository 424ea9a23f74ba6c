/*
 * Wraps the item_date layout, whose root view is itself a DateView. rootView and dateView refer to
 * that same object, so bind has no children to look up.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rallevik.ets.R;
import com.rallevik.ets.custom.dynamicfields.DateView;

public final class ItemDateBinding implements ViewBinding {
  @NonNull
  private final DateView rootView;

  @NonNull
  public final DateView dateView;

  private ItemDateBinding(@NonNull DateView rootView, @NonNull DateView dateView) {
    this.rootView = rootView;
    this.dateView = dateView;
  }

  @Override
  @NonNull
  public DateView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDateBinding bind(@NonNull View rootView) {
    // The explicit null check gives a named NullPointerException before the cast. A non-null view
    // that is not a DateView fails with ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    DateView dateView = (DateView) rootView;

    return new ItemDateBinding((DateView) rootView, dateView);
  }
}

/*
 * Binds the item_multi_select layout, whose root is itself a MultiSelectView with no required
 * children. bind therefore does no id lookups; it casts the root and stores it as both the root
 * and multiSelectView.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rallevik.ets.R;
import com.rallevik.ets.custom.dynamicfields.MultiSelectView;

public final class ItemMultiSelectBinding implements ViewBinding {
  @NonNull
  private final MultiSelectView rootView;

  @NonNull
  public final MultiSelectView multiSelectView;

  private ItemMultiSelectBinding(@NonNull MultiSelectView rootView,
      @NonNull MultiSelectView multiSelectView) {
    this.rootView = rootView;
    this.multiSelectView = multiSelectView;
  }

  @Override
  @NonNull
  public MultiSelectView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As elsewhere, inflate returns the root only because attach is false; addView attaches it and
    // needs parent non-null.
    View root = inflater.inflate(R.layout.item_multi_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiSelectBinding bind(@NonNull View rootView) {
    // Because no lookup runs, a null argument is rejected explicitly here and not left to a later
    // call.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields receive the same object, and a root of any other type throws ClassCastException.
    MultiSelectView multiSelectView = (MultiSelectView) rootView;

    return new ItemMultiSelectBinding((MultiSelectView) rootView, multiSelectView);
  }
}

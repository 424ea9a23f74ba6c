/*
 * Wraps the item_filter_check_box layout and exposes its check box and count text view as fields.
 * inflate produces the tree and bind fills the fields. bind can also be called alone on a tree
 * that was inflated elsewhere, provided that tree holds both ids.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

public final class ItemFilterCheckBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox checkBoxFilter;

  @NonNull
  public final MaterialTextView textViewCount;

  private ItemFilterCheckBoxBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox checkBoxFilter, @NonNull MaterialTextView textViewCount) {
    this.rootView = rootView;
    this.checkBoxFilter = checkBoxFilter;
    this.textViewCount = textViewCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the inflated root rather than parent only because attach is false here; the
    // optional attach is then done by addView.
    View root = inflater.inflate(R.layout.item_filter_check_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterCheckBoxBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // checkBoxFilter is checked first, so a tree that lacks both views reports checkBoxFilter.
      id = R.id.checkBoxFilter;
      MaterialCheckBox checkBoxFilter = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxFilter == null) {
        break missingId;
      }

      id = R.id.textViewCount;
      MaterialTextView textViewCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewCount == null) {
        break missingId;
      }

      return new ItemFilterCheckBoxBinding((ConstraintLayout) rootView, checkBoxFilter,
          textViewCount);
    }
    // id still holds the id whose lookup failed, and getResourceName turns it into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

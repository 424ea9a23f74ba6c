/*
 * Binds the item_filter_category layout. inflate creates the ConstraintLayout tree and bind fills
 * four view fields from it. bind searches in a fixed order and stops at the first id it cannot
 * find, so a binding it returns never holds a null field.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ItemFilterCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomBorder;

  @NonNull
  public final TextView categoryTv;

  @NonNull
  public final View sideBorder;

  @NonNull
  public final View statusV;

  private ItemFilterCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBorder, @NonNull TextView categoryTv, @NonNull View sideBorder,
      @NonNull View statusV) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.categoryTv = categoryTv;
    this.sideBorder = sideBorder;
    this.statusV = statusV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so that it returns the new root and not the parent. addView below
    // does the attaching, and it throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_filter_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterCategoryBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The order only decides which id is reported. If both sideBorder and statusV are absent,
      // sideBorder is named and statusV is never searched for.
      id = R.id.bottomBorder;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.categoryTv;
      TextView categoryTv = ViewBindings.findChildViewById(rootView, id);
      if (categoryTv == null) {
        break missingId;
      }

      id = R.id.sideBorder;
      View sideBorder = ViewBindings.findChildViewById(rootView, id);
      if (sideBorder == null) {
        break missingId;
      }

      id = R.id.statusV;
      View statusV = ViewBindings.findChildViewById(rootView, id);
      if (statusV == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type ends in
      // ClassCastException instead of the missing-view error.
      return new ItemFilterCategoryBinding((ConstraintLayout) rootView, bottomBorder, categoryTv,
          sideBorder, statusV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the fragment_filter layout, a ConstraintLayout root with a toolbar, two RecyclerViews, a
 * subcategory title, apply and clear buttons and a border view, in typed fields. inflate builds
 * the tree, optionally adds it to a parent, and passes the root to bind. bind resolves the seven
 * children in a fixed order and returns a new instance when all are present; otherwise it throws a
 * NullPointerException naming the first one absent.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.rallevik.ets.R;

public final class FragmentFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonApply;

  @NonNull
  public final MaterialButton buttonClearFilter;

  @NonNull
  public final RecyclerView recyclerviewFilterCategory;

  @NonNull
  public final RecyclerView recyclerviewFilterSubCategory;

  @NonNull
  public final TextView textViewSubCategoryTitle;

  @NonNull
  public final MaterialToolbar toolBarFilter;

  /**
   * Kept as a plain View, so any view class carrying the viewBorder id satisfies bind.
   */
  @NonNull
  public final View viewBorder;

  private FragmentFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonApply, @NonNull MaterialButton buttonClearFilter,
      @NonNull RecyclerView recyclerviewFilterCategory,
      @NonNull RecyclerView recyclerviewFilterSubCategory,
      @NonNull TextView textViewSubCategoryTitle, @NonNull MaterialToolbar toolBarFilter,
      @NonNull View viewBorder) {
    this.rootView = rootView;
    this.buttonApply = buttonApply;
    this.buttonClearFilter = buttonClearFilter;
    this.recyclerviewFilterCategory = recyclerviewFilterCategory;
    this.recyclerviewFilterSubCategory = recyclerviewFilterSubCategory;
    this.textViewSubCategoryTitle = textViewSubCategoryTitle;
    this.toolBarFilter = toolBarFilter;
    this.viewBorder = viewBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params for that parent;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterBinding bind(@NonNull View rootView) {
    // id holds the view that was looked up last, so a missing one can be named in the error.
    int id;
    missingId: {
      // Checks run in the field order below, and the first null ends the search, so only the
      // earliest missing view is reported.
      id = R.id.buttonApply;
      // The generic lookup is cast to MaterialButton at this assignment, so a plain Button under
      // this id throws ClassCastException rather than the missing-view error.
      MaterialButton buttonApply = ViewBindings.findChildViewById(rootView, id);
      if (buttonApply == null) {
        break missingId;
      }

      id = R.id.buttonClearFilter;
      MaterialButton buttonClearFilter = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearFilter == null) {
        break missingId;
      }

      id = R.id.recyclerviewFilterCategory;
      RecyclerView recyclerviewFilterCategory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewFilterCategory == null) {
        break missingId;
      }

      id = R.id.recyclerviewFilterSubCategory;
      RecyclerView recyclerviewFilterSubCategory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewFilterSubCategory == null) {
        break missingId;
      }

      id = R.id.textViewSubCategoryTitle;
      TextView textViewSubCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubCategoryTitle == null) {
        break missingId;
      }

      id = R.id.toolBarFilter;
      MaterialToolbar toolBarFilter = ViewBindings.findChildViewById(rootView, id);
      if (toolBarFilter == null) {
        break missingId;
      }

      id = R.id.viewBorder;
      View viewBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewBorder == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another top view type fails here
      // with ClassCastException.
      return new FragmentFilterBinding((ConstraintLayout) rootView, buttonApply, buttonClearFilter,
          recyclerviewFilterCategory, recyclerviewFilterSubCategory, textViewSubCategoryTitle,
          toolBarFilter, viewBorder);
    }
    // With buttonApply found but buttonClearFilter absent, id is still R.id.buttonClearFilter and
    // the message ends with id/buttonClearFilter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

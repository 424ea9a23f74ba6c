/*
 * Holds typed references to the seven required children of the fragment_trip_history_filter
 * layout, together with its ConstraintLayout root. Either inflate overload creates the tree and
 * passes it to bind; the one-argument form has no parent and never attaches. bind resolves the
 * views one at a time in a fixed order and throws at the first failed lookup, so a returned
 * binding has every field set. The fields are final, so a binding stays tied to the views it was
 * built from.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.rallevik.ets.R;

public final class FragmentTripHistoryFilterBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonApply;

  @NonNull
  public final MaterialButton buttonClearFilter;

  @NonNull
  public final RecyclerView recyclerviewFilterCategory;

  @NonNull
  public final RecyclerView recyclerviewFilterCategoryList;

  @NonNull
  public final TextView textViewFilterListTitle;

  @NonNull
  public final Toolbar toolBarFilter;

  @NonNull
  public final View viewBorder;

  private FragmentTripHistoryFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonApply, @NonNull MaterialButton buttonClearFilter,
      @NonNull RecyclerView recyclerviewFilterCategory,
      @NonNull RecyclerView recyclerviewFilterCategoryList,
      @NonNull TextView textViewFilterListTitle, @NonNull Toolbar toolBarFilter,
      @NonNull View viewBorder) {
    this.rootView = rootView;
    this.buttonApply = buttonApply;
    this.buttonClearFilter = buttonClearFilter;
    this.recyclerviewFilterCategory = recyclerviewFilterCategory;
    this.recyclerviewFilterCategoryList = recyclerviewFilterCategoryList;
    this.textViewFilterListTitle = textViewFilterListTitle;
    this.toolBarFilter = toolBarFilter;
    this.viewBorder = viewBorder;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripHistoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, and passing false keeps the
    // null parent from reaching addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripHistoryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps the inflated root as the value passed to
    // bind, rather than the parent that an attached inflate would return.
    View root = inflater.inflate(R.layout.fragment_trip_history_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripHistoryFilterBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // id is set before each lookup, so after a break it still holds the ID that failed. For
    // example, if buttonApply and buttonClearFilter are found but recyclerview_filter_category is
    // not, the exception names recyclerview_filter_category and the later views are never
    // searched.
    missingId: {
      id = R.id.buttonApply;
      MaterialButton buttonApply = ViewBindings.findChildViewById(rootView, id);
      if (buttonApply == null) {
        break missingId;
      }

      id = R.id.buttonClearFilter;
      MaterialButton buttonClearFilter = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearFilter == null) {
        break missingId;
      }

      id = R.id.recyclerview_filter_category;
      RecyclerView recyclerviewFilterCategory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewFilterCategory == null) {
        break missingId;
      }

      id = R.id.recyclerview_filter_category_list;
      RecyclerView recyclerviewFilterCategoryList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewFilterCategoryList == null) {
        break missingId;
      }

      id = R.id.textViewFilterListTitle;
      TextView textViewFilterListTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewFilterListTitle == null) {
        break missingId;
      }

      id = R.id.toolBarFilter;
      Toolbar toolBarFilter = ViewBindings.findChildViewById(rootView, id);
      if (toolBarFilter == null) {
        break missingId;
      }

      // view_border is bound as a plain View, so a view of any type with that ID is accepted.
      id = R.id.view_border;
      View viewBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewBorder == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new FragmentTripHistoryFilterBinding((ConstraintLayout) rootView, buttonApply,
          buttonClearFilter, recyclerviewFilterCategory, recyclerviewFilterCategoryList,
          textViewFilterListTitle, toolBarFilter, viewBorder);
    }
    // Runs only after a break; the full resource name, in package:type/entry form, is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

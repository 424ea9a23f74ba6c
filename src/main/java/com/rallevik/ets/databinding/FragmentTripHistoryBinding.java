/*
 * Binds the fragment_trip_history layout, whose LinearLayout root holds a RecyclerView plus two
 * included layouts that are wrapped in their own binding classes. inflate creates the layout and
 * passes its root to bind. bind looks up the three children in order, hands each included root to
 * the nested binding's bind, and throws naming the first id not found.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class FragmentTripHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewTripHistory;

  /**
   * Nested binding for an included layout; the views inside it are reached through this object,
   * not as direct fields of this class.
   */
  @NonNull
  public final ToolbarTripHistoryBinding toolBarTripHistory;

  @NonNull
  public final TripHistoryNoDataBinding tripHistoryNoData;

  private FragmentTripHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewTripHistory,
      @NonNull ToolbarTripHistoryBinding toolBarTripHistory,
      @NonNull TripHistoryNoDataBinding tripHistoryNoData) {
    this.rootView = rootView;
    this.recyclerViewTripHistory = recyclerViewTripHistory;
    this.toolBarTripHistory = toolBarTripHistory;
    this.tripHistoryNoData = tripHistoryNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets this layout's root rather than parent; attaching,
    // when requested, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_trip_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerViewTripHistory;
      RecyclerView recyclerViewTripHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTripHistory == null) {
        break missingId;
      }

      id = R.id.toolBarTripHistory;
      // Looked up as a plain View because only its presence is checked here; the found view is
      // treated as the root of the included layout and passed to ToolbarTripHistoryBinding.bind,
      // which resolves the views inside it.
      View toolBarTripHistory = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTripHistory == null) {
        break missingId;
      }
      // Runs before the next lookup, so the nested bind is done on the toolbar even if
      // tripHistoryNoData later turns out to be missing.
      ToolbarTripHistoryBinding binding_toolBarTripHistory = ToolbarTripHistoryBinding.bind(toolBarTripHistory);

      id = R.id.tripHistoryNoData;
      View tripHistoryNoData = ViewBindings.findChildViewById(rootView, id);
      if (tripHistoryNoData == null) {
        break missingId;
      }
      TripHistoryNoDataBinding binding_tripHistoryNoData = TripHistoryNoDataBinding.bind(tripHistoryNoData);

      // The LinearLayout cast runs only after all three children are found, so a root of another
      // class fails here with ClassCastException.
      return new FragmentTripHistoryBinding((LinearLayout) rootView, recyclerViewTripHistory,
          binding_toolBarTripHistory, binding_tripHistoryNoData);
    }
    // id still holds the lookup that broke, so the message names the first of the three children
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Ties each required child of the activity_select_bus_stop layout to a typed final field, so
 * callers use the list, image and text field without their own id lookups. Either inflate overload
 * builds the view tree and hands it to bind. bind finds every child by id before the private
 * constructor runs, so an instance only ever holds non-null views. A missing child stops
 * construction with an exception that names its id.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ActivitySelectBusStopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView busStopsRv;

  @NonNull
  public final AppCompatImageView cancelIv;

  @NonNull
  public final EditText searchBar;

  private ActivitySelectBusStopBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView busStopsRv, @NonNull AppCompatImageView cancelIv,
      @NonNull EditText searchBar) {
    this.rootView = rootView;
    this.busStopsRv = busStopsRv;
    this.cancelIv = cancelIv;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectBusStopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectBusStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, while a non-null parent still
    // supplies layout params. Attaching happens below only when asked, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_bus_stop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectBusStopBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first child not
    // found, checked in field order.
    missingId: {
      id = R.id.bus_stops_rv;
      RecyclerView busStopsRv = ViewBindings.findChildViewById(rootView, id);
      if (busStopsRv == null) {
        break missingId;
      }

      id = R.id.cancel_iv;
      AppCompatImageView cancelIv = ViewBindings.findChildViewById(rootView, id);
      if (cancelIv == null) {
        break missingId;
      }

      id = R.id.search_bar;
      EditText searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      // The cast requires a LinearLayout layout root; any other root type fails here with
      // ClassCastException instead of the missing-view error.
      return new ActivitySelectBusStopBinding((LinearLayout) rootView, busStopsRv, cancelIv,
          searchBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

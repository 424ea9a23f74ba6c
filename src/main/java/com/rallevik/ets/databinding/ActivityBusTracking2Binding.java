/*
 * Wraps the bus-tracking screen's view tree in one object whose public fields point straight at
 * its thirteen named child views, so callers need no further id lookups. Both inflate overloads
 * build the tree from R.layout.activity_bus_tracking_2 and pass its root to bind. bind resolves
 * every child before it calls the private constructor, so an instance exists only when all
 * thirteen views were found. The object holds only references into that one tree, which getRoot
 * exposes.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ActivityBusTracking2Binding implements ViewBinding {
  /**
   * Top of the layout, kept private and reachable only through getRoot; every public field below
   * is a descendant of this view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView arrivalTime;

  @NonNull
  public final LinearLayout bottomSheetBusLl;

  @NonNull
  public final LinearLayout busCardTopRow;

  @NonNull
  public final TextView busNumber;

  @NonNull
  public final RecyclerView busStopsRecyclerView;

  @NonNull
  public final TextView busTrackDropAddr;

  @NonNull
  public final TextView busTrackPickupAddr;

  @NonNull
  public final Button currentLocBt;

  @NonNull
  public final TextView dropTime;

  @NonNull
  public final Button mapCenteredBt;

  @NonNull
  public final TextView routeNumber;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SwitchCompat trafficSwitch;

  /**
   * Private, so bind is the only way to get an instance and every argument has already been
   * checked for null there; each one is stored unchanged in its matching field.
   */
  private ActivityBusTracking2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView arrivalTime, @NonNull LinearLayout bottomSheetBusLl,
      @NonNull LinearLayout busCardTopRow, @NonNull TextView busNumber,
      @NonNull RecyclerView busStopsRecyclerView, @NonNull TextView busTrackDropAddr,
      @NonNull TextView busTrackPickupAddr, @NonNull Button currentLocBt,
      @NonNull TextView dropTime, @NonNull Button mapCenteredBt, @NonNull TextView routeNumber,
      @NonNull Toolbar toolbar, @NonNull SwitchCompat trafficSwitch) {
    this.rootView = rootView;
    this.arrivalTime = arrivalTime;
    this.bottomSheetBusLl = bottomSheetBusLl;
    this.busCardTopRow = busCardTopRow;
    this.busNumber = busNumber;
    this.busStopsRecyclerView = busStopsRecyclerView;
    this.busTrackDropAddr = busTrackDropAddr;
    this.busTrackPickupAddr = busTrackPickupAddr;
    this.currentLocBt = currentLocBt;
    this.dropTime = dropTime;
    this.mapCenteredBt = mapCenteredBt;
    this.routeNumber = routeNumber;
    this.toolbar = toolbar;
    this.trafficSwitch = trafficSwitch;
  }

  /**
   * Returns the same CoordinatorLayout object bind received, so attaching it to a window or parent
   * brings every bound child along.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds getRoot() somewhere.
   */
  @NonNull
  public static ActivityBusTracking2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBusTracking2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing parent to the inflater with attachToRoot false lets it build layout params for that
    // parent but still return the layout's own root rather than the parent. bind therefore always
    // receives the CoordinatorLayout.
    View root = inflater.inflate(R.layout.activity_bus_tracking_2, parent, false);
    // The root is attached by hand only after inflation; attachToParent true with a null parent
    // throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's CoordinatorLayout, since it is cast without a check in the
   * return statement and any other root type ends in ClassCastException after all lookups succeed.
   */
  @NonNull
  public static ActivityBusTracking2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // Lookups run in alphabetical order of field name. If both drop_time and toolbar were
      // absent, the exception would name only drop_time.
      id = R.id.arrival_time;
      TextView arrivalTime = ViewBindings.findChildViewById(rootView, id);
      if (arrivalTime == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_bus_ll;
      LinearLayout bottomSheetBusLl = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetBusLl == null) {
        break missingId;
      }

      id = R.id.bus_card_top_row;
      LinearLayout busCardTopRow = ViewBindings.findChildViewById(rootView, id);
      if (busCardTopRow == null) {
        break missingId;
      }

      id = R.id.bus_number;
      TextView busNumber = ViewBindings.findChildViewById(rootView, id);
      if (busNumber == null) {
        break missingId;
      }

      id = R.id.bus_stops_recycler_view;
      RecyclerView busStopsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (busStopsRecyclerView == null) {
        break missingId;
      }

      id = R.id.bus_track_drop_addr;
      TextView busTrackDropAddr = ViewBindings.findChildViewById(rootView, id);
      if (busTrackDropAddr == null) {
        break missingId;
      }

      id = R.id.bus_track_pickup_addr;
      TextView busTrackPickupAddr = ViewBindings.findChildViewById(rootView, id);
      if (busTrackPickupAddr == null) {
        break missingId;
      }

      id = R.id.current_loc_bt;
      Button currentLocBt = ViewBindings.findChildViewById(rootView, id);
      if (currentLocBt == null) {
        break missingId;
      }

      id = R.id.drop_time;
      TextView dropTime = ViewBindings.findChildViewById(rootView, id);
      if (dropTime == null) {
        break missingId;
      }

      id = R.id.map_centered_bt;
      Button mapCenteredBt = ViewBindings.findChildViewById(rootView, id);
      if (mapCenteredBt == null) {
        break missingId;
      }

      id = R.id.route_number;
      TextView routeNumber = ViewBindings.findChildViewById(rootView, id);
      if (routeNumber == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.traffic_switch;
      SwitchCompat trafficSwitch = ViewBindings.findChildViewById(rootView, id);
      if (trafficSwitch == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned non-null, which is what makes every
      // field's NonNull mark hold.
      return new ActivityBusTracking2Binding((CoordinatorLayout) rootView, arrivalTime,
          bottomSheetBusLl, busCardTopRow, busNumber, busStopsRecyclerView, busTrackDropAddr,
          busTrackPickupAddr, currentLocBt, dropTime, mapCenteredBt, routeNumber, toolbar,
          trafficSwitch);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message says
    // which view the layout lacks rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

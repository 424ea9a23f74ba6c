/*
 * Binds the activity_tracking layout, whose root is a CoordinatorLayout, to a holder of seventeen
 * views plus a nested CabDetailInfoBinding. Bind walks the lookups in a fixed order, takes one
 * field straight from the root itself, hands one subtree to CabDetailInfoBinding.bind, and throws
 * on the first view it cannot find. Inflate always creates the tree detached, attaches it by hand
 * on request, and ends in bind.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

public final class ActivityTrackingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout bottomSheetLayout;

  @NonNull
  public final CoordinatorLayout cabDetailLayout;

  @NonNull
  public final CoordinatorLayout cabTrackingRootLayout;

  @NonNull
  public final FragmentContainerView frDriverProfile;

  @NonNull
  public final FragmentContainerView frSosLayout;

  @NonNull
  public final FrameLayout frSosWidgetContainer;

  @NonNull
  public final FloatingActionButton imgBackTracking;

  @NonNull
  public final LinearLayout llVoipCallBar;

  @NonNull
  public final FloatingActionButton locationFab;

  @NonNull
  public final RelativeLayout mapLayout;

  @NonNull
  public final MaterialTextView textVehicleLocationUpdateTime;

  @NonNull
  public final CabDetailInfoBinding trackCabDetails;

  @NonNull
  public final RelativeLayout trackingApBar;

  @NonNull
  public final FragmentContainerView trackingMap;

  @NonNull
  public final FloatingActionButton trafficFab;

  @NonNull
  public final MaterialTextView txtPassengerDetails;

  @NonNull
  public final LinearLayout vehicleLocAtLayout;

  @NonNull
  public final ExtendedFloatingActionButton viewEtaFab;

  /**
   * Takes the nested binding rather than its root view, so callers reach views inside that subtree
   * through trackCabDetails.
   */
  private ActivityTrackingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout bottomSheetLayout, @NonNull CoordinatorLayout cabDetailLayout,
      @NonNull CoordinatorLayout cabTrackingRootLayout,
      @NonNull FragmentContainerView frDriverProfile, @NonNull FragmentContainerView frSosLayout,
      @NonNull FrameLayout frSosWidgetContainer, @NonNull FloatingActionButton imgBackTracking,
      @NonNull LinearLayout llVoipCallBar, @NonNull FloatingActionButton locationFab,
      @NonNull RelativeLayout mapLayout,
      @NonNull MaterialTextView textVehicleLocationUpdateTime,
      @NonNull CabDetailInfoBinding trackCabDetails, @NonNull RelativeLayout trackingApBar,
      @NonNull FragmentContainerView trackingMap, @NonNull FloatingActionButton trafficFab,
      @NonNull MaterialTextView txtPassengerDetails,
      @NonNull LinearLayout vehicleLocAtLayout,
      @NonNull ExtendedFloatingActionButton viewEtaFab) {
    this.rootView = rootView;
    this.bottomSheetLayout = bottomSheetLayout;
    this.cabDetailLayout = cabDetailLayout;
    this.cabTrackingRootLayout = cabTrackingRootLayout;
    this.frDriverProfile = frDriverProfile;
    this.frSosLayout = frSosLayout;
    this.frSosWidgetContainer = frSosWidgetContainer;
    this.imgBackTracking = imgBackTracking;
    this.llVoipCallBar = llVoipCallBar;
    this.locationFab = locationFab;
    this.mapLayout = mapLayout;
    this.textVehicleLocationUpdateTime = textVehicleLocationUpdateTime;
    this.trackCabDetails = trackCabDetails;
    this.trackingApBar = trackingApBar;
    this.trackingMap = trackingMap;
    this.trafficFab = trafficFab;
    this.txtPassengerDetails = txtPassengerDetails;
    this.vehicleLocAtLayout = vehicleLocAtLayout;
    this.viewEtaFab = viewEtaFab;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Same object as cabTrackingRootLayout, since bind sets both from rootView.
    return rootView;
  }

  @NonNull
  public static ActivityTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so inflate returns the new CoordinatorLayout and not the parent; the addView
    // below does the attaching and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tracking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break leaves id naming the lookup that failed; the return at the end is reached only
    // when all seventeen lookups succeed.
    missingId: {
      id = R.id.bottom_sheet_layout;
      LinearLayout bottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLayout == null) {
        break missingId;
      }

      id = R.id.cab_detail_layout;
      // Found among the root's descendants, so this is a different view from the root even though
      // both are CoordinatorLayouts.
      CoordinatorLayout cabDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (cabDetailLayout == null) {
        break missingId;
      }

      // No lookup here: this field is the root itself, because findChildViewById searches only
      // below the root and could never return it. This step cannot report a missing view, so id is
      // not updated, but a root of another type throws ClassCastException here, before the later
      // lookups run.
      CoordinatorLayout cabTrackingRootLayout = (CoordinatorLayout) rootView;

      id = R.id.fr_driver_profile;
      FragmentContainerView frDriverProfile = ViewBindings.findChildViewById(rootView, id);
      if (frDriverProfile == null) {
        break missingId;
      }

      id = R.id.fr_sos_layout;
      FragmentContainerView frSosLayout = ViewBindings.findChildViewById(rootView, id);
      if (frSosLayout == null) {
        break missingId;
      }

      id = R.id.fr_sos_widget_container;
      FrameLayout frSosWidgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (frSosWidgetContainer == null) {
        break missingId;
      }

      id = R.id.img_back_tracking;
      FloatingActionButton imgBackTracking = ViewBindings.findChildViewById(rootView, id);
      if (imgBackTracking == null) {
        break missingId;
      }

      id = R.id.ll_voip_call_bar;
      LinearLayout llVoipCallBar = ViewBindings.findChildViewById(rootView, id);
      if (llVoipCallBar == null) {
        break missingId;
      }

      id = R.id.location_fab;
      FloatingActionButton locationFab = ViewBindings.findChildViewById(rootView, id);
      if (locationFab == null) {
        break missingId;
      }

      id = R.id.map_layout;
      RelativeLayout mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }

      id = R.id.text_vehicle_location_update_time;
      MaterialTextView textVehicleLocationUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (textVehicleLocationUpdateTime == null) {
        break missingId;
      }

      id = R.id.track_cab_details;
      // Fetched as a plain View because it is handed to CabDetailInfoBinding.bind, which resolves
      // the views inside it; anything that call throws passes straight out of this method,
      // bypassing the missingId message below.
      View trackCabDetails = ViewBindings.findChildViewById(rootView, id);
      if (trackCabDetails == null) {
        break missingId;
      }
      // Bound before the remaining lookups, so a failure inside this subtree surfaces before a
      // later missing view such as tracking_map is reported.
      CabDetailInfoBinding binding_trackCabDetails = CabDetailInfoBinding.bind(trackCabDetails);

      id = R.id.tracking_ap_bar;
      RelativeLayout trackingApBar = ViewBindings.findChildViewById(rootView, id);
      if (trackingApBar == null) {
        break missingId;
      }

      id = R.id.tracking_map;
      FragmentContainerView trackingMap = ViewBindings.findChildViewById(rootView, id);
      if (trackingMap == null) {
        break missingId;
      }

      id = R.id.traffic_fab;
      FloatingActionButton trafficFab = ViewBindings.findChildViewById(rootView, id);
      if (trafficFab == null) {
        break missingId;
      }

      id = R.id.txt_passenger_details;
      MaterialTextView txtPassengerDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtPassengerDetails == null) {
        break missingId;
      }

      id = R.id.vehicle_loc_at_layout;
      LinearLayout vehicleLocAtLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehicleLocAtLayout == null) {
        break missingId;
      }

      id = R.id.view_eta_fab;
      ExtendedFloatingActionButton viewEtaFab = ViewBindings.findChildViewById(rootView, id);
      if (viewEtaFab == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters exactly: three
      // FragmentContainerViews, three FloatingActionButtons, three LinearLayouts and two
      // RelativeLayouts sit among them, and a swap between any of these would still compile.
      return new ActivityTrackingBinding((CoordinatorLayout) rootView, bottomSheetLayout,
          cabDetailLayout, cabTrackingRootLayout, frDriverProfile, frSosLayout, frSosWidgetContainer,
          imgBackTracking, llVoipCallBar, locationFab, mapLayout, textVehicleLocationUpdateTime,
          binding_trackCabDetails, trackingApBar, trackingMap, trafficFab, txtPassengerDetails,
          vehicleLocAtLayout, viewEtaFab);
    }
    // For example, a layout without traffic_fab produces a message ending in id/traffic_fab, and
    // txt_passenger_details and the later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

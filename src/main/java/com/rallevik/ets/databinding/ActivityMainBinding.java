/*
 * Binds the main screen layout, rooted at a DrawerLayout. It exposes fragment containers, a
 * toolbar, a frame layout, the navigation drawer, an overlay and four included sub-layouts, each
 * wrapped in its own binding. inflate inflates the layout and passes the root to bind. bind casts
 * the root, then looks up the children in a fixed order, building each nested binding as soon as
 * its view is found. The first id whose lookup returns null stops the process and is reported in a
 * NullPointerException.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.rallevik.ets.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; drawer is the same object.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final FragmentContainerView fabWidgetContainer;

  @NonNull
  public final FragmentContainerView frSosLayout;

  @NonNull
  public final FragmentContainerView frSosWidgetContainer;

  @NonNull
  public final Toolbar homeToolBar;

  /**
   * Four fields, this one and the other three typed as ...Binding, hold nested bindings built from
   * included layouts rather than the raw included views.
   */
  @NonNull
  public final AppUpdateLayoutBinding layoutAppUpdate;

  @NonNull
  public final FilterCancelledBookingToggleLayoutBinding layoutFilterCancelledBookingToggle;

  @NonNull
  public final FrameLayout mainFrameLayout;

  @NonNull
  public final FragmentContainerView navigationFragment;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final NoShowBannerLayoutBinding noShowBanner;

  @NonNull
  public final LinearLayout overlayLL;

  @NonNull
  public final LayoutTransportPolicyBsBinding transportPolicyBsLayout;

  /**
   * Private, so instances come only from bind, after every view and nested binding has been found
   * or built.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawer,
      @NonNull FragmentContainerView fabWidgetContainer,
      @NonNull FragmentContainerView frSosLayout,
      @NonNull FragmentContainerView frSosWidgetContainer, @NonNull Toolbar homeToolBar,
      @NonNull AppUpdateLayoutBinding layoutAppUpdate,
      @NonNull FilterCancelledBookingToggleLayoutBinding layoutFilterCancelledBookingToggle,
      @NonNull FrameLayout mainFrameLayout,
      @NonNull FragmentContainerView navigationFragment, @NonNull NavigationView navigationView,
      @NonNull NoShowBannerLayoutBinding noShowBanner, @NonNull LinearLayout overlayLL,
      @NonNull LayoutTransportPolicyBsBinding transportPolicyBsLayout) {
    this.rootView = rootView;
    this.drawer = drawer;
    this.fabWidgetContainer = fabWidgetContainer;
    this.frSosLayout = frSosLayout;
    this.frSosWidgetContainer = frSosWidgetContainer;
    this.homeToolBar = homeToolBar;
    this.layoutAppUpdate = layoutAppUpdate;
    this.layoutFilterCancelledBookingToggle = layoutFilterCancelledBookingToggle;
    this.mainFrameLayout = mainFrameLayout;
    this.navigationFragment = navigationFragment;
    this.navigationView = navigationView;
    this.noShowBanner = noShowBanner;
    this.overlayLL = overlayLL;
    this.transportPolicyBsLayout = transportPolicyBsLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately after inflation; with attachToParent true, a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than found, because findChildViewById looks only below rootView. A
      // root that is not a DrawerLayout throws ClassCastException before any lookup.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.fab_widget_container;
      FragmentContainerView fabWidgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (fabWidgetContainer == null) {
        break missingId;
      }

      id = R.id.fr_sos_layout;
      FragmentContainerView frSosLayout = ViewBindings.findChildViewById(rootView, id);
      if (frSosLayout == null) {
        break missingId;
      }

      id = R.id.fr_sos_widget_container;
      FragmentContainerView frSosWidgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (frSosWidgetContainer == null) {
        break missingId;
      }

      id = R.id.home_tool_bar;
      Toolbar homeToolBar = ViewBindings.findChildViewById(rootView, id);
      if (homeToolBar == null) {
        break missingId;
      }

      id = R.id.layout_app_update;
      // Only the presence of the included layout's root is checked here; its own children are
      // checked by AppUpdateLayoutBinding.bind on the next step.
      View layoutAppUpdate = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppUpdate == null) {
        break missingId;
      }
      // Built right after its view is found, so anything it throws surfaces before lookups further
      // down the list have run.
      AppUpdateLayoutBinding binding_layoutAppUpdate = AppUpdateLayoutBinding.bind(layoutAppUpdate);

      id = R.id.layout_filter_cancelled_booking_toggle;
      View layoutFilterCancelledBookingToggle = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilterCancelledBookingToggle == null) {
        break missingId;
      }
      // Same pattern: the view found for the included toggle layout is handed straight to that
      // layout's bind before the remaining lookups.
      FilterCancelledBookingToggleLayoutBinding binding_layoutFilterCancelledBookingToggle = FilterCancelledBookingToggleLayoutBinding.bind(layoutFilterCancelledBookingToggle);

      id = R.id.main_frame_layout;
      FrameLayout mainFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainFrameLayout == null) {
        break missingId;
      }

      // The navigation fragment container and the three other FragmentContainerView fields are
      // only checked to exist; which fragments they host is not set here.
      id = R.id.navigation_fragment;
      FragmentContainerView navigationFragment = ViewBindings.findChildViewById(rootView, id);
      if (navigationFragment == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.no_show_banner;
      View noShowBanner = ViewBindings.findChildViewById(rootView, id);
      if (noShowBanner == null) {
        break missingId;
      }
      // Built before overlayLL and the transport policy layout are looked up, so a missing view
      // further on is reported only after this nested bind has run.
      NoShowBannerLayoutBinding binding_noShowBanner = NoShowBannerLayoutBinding.bind(noShowBanner);

      id = R.id.overlayLL;
      LinearLayout overlayLL = ViewBindings.findChildViewById(rootView, id);
      if (overlayLL == null) {
        break missingId;
      }

      id = R.id.transport_policy_bs_layout;
      View transportPolicyBsLayout = ViewBindings.findChildViewById(rootView, id);
      if (transportPolicyBsLayout == null) {
        break missingId;
      }
      // The last nested binding; once it is built, every required id has been found.
      LayoutTransportPolicyBsBinding binding_transportPolicyBsLayout = LayoutTransportPolicyBsBinding.bind(transportPolicyBsLayout);

      // rootView and drawer are passed as the same DrawerLayout instance, once cast and once
      // reused.
      return new ActivityMainBinding((DrawerLayout) rootView, drawer, fabWidgetContainer,
          frSosLayout, frSosWidgetContainer, homeToolBar, binding_layoutAppUpdate,
          binding_layoutFilterCancelledBookingToggle, mainFrameLayout, navigationFragment,
          navigationView, binding_noShowBanner, overlayLL, binding_transportPolicyBsLayout);
    }
    // id holds the lookup that broke out of the block; for example, a missing overlay yields a
    // message ending in ":id/overlayLL".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

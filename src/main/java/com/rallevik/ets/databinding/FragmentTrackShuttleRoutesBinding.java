/*
 * Binds the views of the shuttle route tracking screen to final, typed fields. Two included
 * sub-layouts are wrapped in their own binding classes instead of being held as plain views. The
 * inflate overloads build the tree from R.layout.fragment_track_shuttle_routes and pass the root
 * to bind. bind looks up thirteen views in a fixed order, and each included layout is bound right
 * after its root is found. Only when every lookup succeeds does bind call the private constructor.
 * A missing view here makes bind throw with this layout's missing ID, while a missing view inside
 * an include fails within that include's own bind.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

public final class FragmentTrackShuttleRoutesBinding implements ViewBinding {
  /**
   * The root is exposed through getRoot and must be a ConstraintLayout, since bind casts it to
   * that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnViewRoutes;

  @NonNull
  public final View divider1;

  /**
   * This holds a binding object for the included layout rather than a view. Its own fields reach
   * that layout's views, and its getRoot gives the included root.
   */
  @NonNull
  public final LoginLogoutLayoutBinding includedLoginLogoutLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvShifts;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View shiftsDividerView;

  /**
   * Like includedLoginLogoutLayout, this is a nested binding. It is built by
   * StartEndLocationLayoutBinding.bind on the view found under start_end_location_layout.
   */
  @NonNull
  public final StartEndLocationLayoutBinding startEndLocationLayout;

  @NonNull
  public final View stopShiftDivider;

  @NonNull
  public final View topDividerViewRoutes;

  @NonNull
  public final MaterialToolbar trackShuttleRouteAppBar;

  @NonNull
  public final MaterialTextView tvRetry;

  @NonNull
  public final MaterialTextView tvViewOtherShift;

  /**
   * The constructor is private, so both nested bindings and all plain views have already been
   * resolved by bind.
   */
  private FragmentTrackShuttleRoutesBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnViewRoutes, @NonNull View divider1,
      @NonNull LoginLogoutLayoutBinding includedLoginLogoutLayout,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvShifts,
      @NonNull ScrollView scrollView, @NonNull View shiftsDividerView,
      @NonNull StartEndLocationLayoutBinding startEndLocationLayout,
      @NonNull View stopShiftDivider, @NonNull View topDividerViewRoutes,
      @NonNull MaterialToolbar trackShuttleRouteAppBar, @NonNull MaterialTextView tvRetry,
      @NonNull MaterialTextView tvViewOtherShift) {
    this.rootView = rootView;
    this.btnViewRoutes = btnViewRoutes;
    this.divider1 = divider1;
    this.includedLoginLogoutLayout = includedLoginLogoutLayout;
    this.progressBar = progressBar;
    this.rvShifts = rvShifts;
    this.scrollView = scrollView;
    this.shiftsDividerView = shiftsDividerView;
    this.startEndLocationLayout = startEndLocationLayout;
    this.stopShiftDivider = stopShiftDivider;
    this.topDividerViewRoutes = topDividerViewRoutes;
    this.trackShuttleRouteAppBar = trackShuttleRouteAppBar;
    this.tvRetry = tvRetry;
    this.tvViewOtherShift = tvViewOtherShift;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Detached shortcut: null parent and false, so no parent layout params and no attachment.
   */
  @NonNull
  public static FragmentTrackShuttleRoutesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackShuttleRoutesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, as bind expects. parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_track_shuttle_routes, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackShuttleRoutesBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks to the throw below with id set to the ID just searched. The message
    // therefore names the first absent view of this layout in lookup order.
    missingId: {
      id = R.id.btn_view_routes;
      MaterialButton btnViewRoutes = ViewBindings.findChildViewById(rootView, id);
      if (btnViewRoutes == null) {
        break missingId;
      }

      id = R.id.divider_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.included_login_logout_layout;
      // The include's root is first found as a plain View under the include's ID, then wrapped by
      // the binding on the next lines.
      View includedLoginLogoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLoginLogoutLayout == null) {
        break missingId;
      }
      // This nested bind runs before the later lookups. If a view inside the include is absent,
      // its own bind throws here, even when a later view of this layout, such as progress_bar, is
      // also missing.
      LoginLogoutLayoutBinding binding_includedLoginLogoutLayout = LoginLogoutLayoutBinding.bind(includedLoginLogoutLayout);

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_shifts;
      RecyclerView rvShifts = ViewBindings.findChildViewById(rootView, id);
      if (rvShifts == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shifts_divider_view;
      View shiftsDividerView = ViewBindings.findChildViewById(rootView, id);
      if (shiftsDividerView == null) {
        break missingId;
      }

      id = R.id.start_end_location_layout;
      View startEndLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (startEndLocationLayout == null) {
        break missingId;
      }
      // Same pattern as the other include. Any failure inside StartEndLocationLayoutBinding.bind
      // throws from that class, so id and the message below are not used for it.
      StartEndLocationLayoutBinding binding_startEndLocationLayout = StartEndLocationLayoutBinding.bind(startEndLocationLayout);

      id = R.id.stop_shift_divider;
      View stopShiftDivider = ViewBindings.findChildViewById(rootView, id);
      if (stopShiftDivider == null) {
        break missingId;
      }

      id = R.id.top_divider_view_routes;
      View topDividerViewRoutes = ViewBindings.findChildViewById(rootView, id);
      if (topDividerViewRoutes == null) {
        break missingId;
      }

      id = R.id.track_shuttle_route_appBar;
      MaterialToolbar trackShuttleRouteAppBar = ViewBindings.findChildViewById(rootView, id);
      if (trackShuttleRouteAppBar == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      MaterialTextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.tv_view_other_shift;
      MaterialTextView tvViewOtherShift = ViewBindings.findChildViewById(rootView, id);
      if (tvViewOtherShift == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded and both nested bindings were built. The
      // cast fails for a root that is not a ConstraintLayout.
      return new FragmentTrackShuttleRoutesBinding((ConstraintLayout) rootView, btnViewRoutes,
          divider1, binding_includedLoginLogoutLayout, progressBar, rvShifts, scrollView,
          shiftsDividerView, binding_startEndLocationLayout, stopShiftDivider, topDividerViewRoutes,
          trackShuttleRouteAppBar, tvRetry, tvViewOtherShift);
    }
    // Example: if tv_retry is absent, the lookups through track_shuttle_route_appBar pass, id is
    // R.id.tv_retry, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

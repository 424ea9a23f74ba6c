/*
 * Keeps typed references to the views of a row layout whose root is a ConstraintLayout, so callers
 * can reach a sign-in button and two text views without repeated lookups. The static bind method
 * is the only way to build an instance. It finds each required child by ID, reuses the root itself
 * for the layout field, and either returns a fully populated object or throws, naming the first
 * absent view. Because bind starts from a View, the caller must inflate the layout before calling
 * it.
 */
package com.rallevik.ets.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

public final class RowAdhocTrackingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSignInAdhocTracking;

  /**
   * This is the same object as rootView, not a child, because bind assigns the cast root to both
   * fields.
   */
  @NonNull
  public final ConstraintLayout rlAdhocTrackingSign;

  @NonNull
  public final MaterialTextView txAdhocTrackingRoute;

  @NonNull
  public final MaterialTextView txtSignInAdhocTracking;

  private RowAdhocTrackingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSignInAdhocTracking, @NonNull ConstraintLayout rlAdhocTrackingSign,
      @NonNull MaterialTextView txAdhocTrackingRoute,
      @NonNull MaterialTextView txtSignInAdhocTracking) {
    this.rootView = rootView;
    this.btnSignInAdhocTracking = btnSignInAdhocTracking;
    this.rlAdhocTrackingSign = rlAdhocTrackingSign;
    this.txAdhocTrackingRoute = txAdhocTrackingRoute;
    this.txtSignInAdhocTracking = txtSignInAdhocTracking;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAdhocTrackingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so after a break it still names the view that was not found.
    // The checks run in a fixed order: if both the route text and the sign-in text are absent, the
    // message names tx_adhoc_tracking_route.
    missingId: {
      id = R.id.btn_sign_in_adhoc_tracking;
      MaterialButton btnSignInAdhocTracking = ViewBindings.findChildViewById(rootView, id);
      if (btnSignInAdhocTracking == null) {
        break missingId;
      }

      // The root's own ID is never looked up; the root is cast instead. The cast throws
      // ClassCastException if the given view is not a ConstraintLayout, but only after the button
      // lookup has succeeded.
      ConstraintLayout rlAdhocTrackingSign = (ConstraintLayout) rootView;

      id = R.id.tx_adhoc_tracking_route;
      MaterialTextView txAdhocTrackingRoute = ViewBindings.findChildViewById(rootView, id);
      if (txAdhocTrackingRoute == null) {
        break missingId;
      }

      id = R.id.txt_sign_in_adhoc_tracking;
      MaterialTextView txtSignInAdhocTracking = ViewBindings.findChildViewById(rootView, id);
      if (txtSignInAdhocTracking == null) {
        break missingId;
      }

      return new RowAdhocTrackingBinding((ConstraintLayout) rootView, btnSignInAdhocTracking,
          rlAdhocTrackingSign, txAdhocTrackingRoute, txtSignInAdhocTracking);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the confirmation dialog's content: a header, a sub-header and four choice text views (in
 * vehicle, not travelling, reached and cancel) under a LinearLayout root. inflate creates the
 * content view, optionally without a parent, and passes it to bind. bind locates all six text
 * views by ID and returns the binding, or throws a NullPointerException naming the first absent
 * one. Click handling and text changes are left to whoever holds the binding; this class only
 * exposes the views.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

public final class SafeReachConfirmationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView cancelTv;

  /**
   * Each of the four choice views is a MaterialTextView, not a button, so clicks must be wired on
   * the text views themselves.
   */
  @NonNull
  public final MaterialTextView inVehicleTv;

  @NonNull
  public final MaterialTextView notTravellingTv;

  @NonNull
  public final MaterialTextView reachedTv;

  @NonNull
  public final MaterialTextView safeReachHeader;

  @NonNull
  public final MaterialTextView subHeaderTv;

  private SafeReachConfirmationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView cancelTv, @NonNull MaterialTextView inVehicleTv,
      @NonNull MaterialTextView notTravellingTv, @NonNull MaterialTextView reachedTv,
      @NonNull MaterialTextView safeReachHeader, @NonNull MaterialTextView subHeaderTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.inVehicleTv = inVehicleTv;
    this.notTravellingTv = notTravellingTv;
    this.reachedTv = reachedTv;
    this.safeReachHeader = safeReachHeader;
    this.subHeaderTv = subHeaderTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null, for example when the view becomes a dialog's content. In that case
   * attachToParent must be false, because a true value calls addView on parent.
   */
  @NonNull
  public static SafeReachConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.safe_reach_confirmation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafeReachConfirmationDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the field order, cancel_tv through sub_header_tv, and id is updated before
    // each one. The first absent view stops the search and is the one reported.
    missingId: {
      id = R.id.cancel_tv;
      MaterialTextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.in_vehicle_tv;
      MaterialTextView inVehicleTv = ViewBindings.findChildViewById(rootView, id);
      if (inVehicleTv == null) {
        break missingId;
      }

      id = R.id.not_travelling_tv;
      MaterialTextView notTravellingTv = ViewBindings.findChildViewById(rootView, id);
      if (notTravellingTv == null) {
        break missingId;
      }

      id = R.id.reached_tv;
      MaterialTextView reachedTv = ViewBindings.findChildViewById(rootView, id);
      if (reachedTv == null) {
        break missingId;
      }

      id = R.id.safe_reach_header;
      MaterialTextView safeReachHeader = ViewBindings.findChildViewById(rootView, id);
      if (safeReachHeader == null) {
        break missingId;
      }

      id = R.id.sub_header_tv;
      MaterialTextView subHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderTv == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all six views resolved. A different root type
      // fails here with ClassCastException.
      return new SafeReachConfirmationDialogBinding((LinearLayout) rootView, cancelTv, inVehicleTv,
          notTravellingTv, reachedTv, safeReachHeader, subHeaderTv);
    }
    // getResourceName converts the stored ID into its resource name, so the exception identifies
    // the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a layout whose only view is an AppCompatTextView and exposes that view both as the root
 * and as txtHeader; inflate creates the layout and hands it to bind, which does no child lookup.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.rallevik.ets.R;

public final class HeaderRecommendedShuttleRouteBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView txtHeader;

  private HeaderRecommendedShuttleRouteBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView txtHeader) {
    this.rootView = rootView;
    this.txtHeader = txtHeader;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderRecommendedShuttleRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_recommended_shuttle_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderRecommendedShuttleRouteBinding bind(@NonNull View rootView) {
    // With no child to search for, this explicit check stands in for a missing-id path; a null
    // root fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // txtHeader and rootView end up as the same object; a root of any other class fails at this
    // cast.
    AppCompatTextView txtHeader = (AppCompatTextView) rootView;

    return new HeaderRecommendedShuttleRouteBinding((AppCompatTextView) rootView, txtHeader);
  }
}

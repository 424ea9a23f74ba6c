/*
 * Binds the activity_track_shuttle_routes layout, whose root is itself the single
 * FragmentContainerView exposed, so bind performs no child lookup. Inflate produces the root
 * without attaching it, optionally adds it to the parent, and bind wraps it.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.rallevik.ets.R;

public final class ActivityTrackShuttleRoutesBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView locationSelectionContainer;

  private ActivityTrackShuttleRoutesBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView locationSelectionContainer) {
    this.rootView = rootView;
    this.locationSelectionContainer = locationSelectionContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackShuttleRoutesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackShuttleRoutesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_track_shuttle_routes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackShuttleRoutesBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this check is the only validation; a null root throws
    // here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and locationSelectionContainer are the same object, so getRoot() and this field are
    // interchangeable; a root of any other type throws ClassCastException.
    FragmentContainerView locationSelectionContainer = (FragmentContainerView) rootView;

    return new ActivityTrackShuttleRoutesBinding((FragmentContainerView) rootView,
        locationSelectionContainer);
  }
}

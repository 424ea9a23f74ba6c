/*
 * Binds activity_indemnification, whose whole layout is a single FragmentContainerView. bind
 * therefore performs no child lookups and cannot report a missing view.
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

public final class ActivityIndemnificationBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  /**
   * The same object as rootView. The layout root is the container itself, so there is no separate
   * child view.
   */
  @NonNull
  public final FragmentContainerView fragmentContainerView;

  private ActivityIndemnificationBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentContainerView) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndemnificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndemnificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_indemnification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndemnificationBinding bind(@NonNull View rootView) {
    // A null rootView would otherwise pass the cast below and produce a binding holding nulls.
    // This check throws a NullPointerException naming the argument instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    FragmentContainerView fragmentContainerView = (FragmentContainerView) rootView;

    return new ActivityIndemnificationBinding((FragmentContainerView) rootView,
        fragmentContainerView);
  }
}

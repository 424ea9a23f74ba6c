/*
 * Binds R.layout.activity_wfh: bind finds a FrameLayout and a Toolbar below a RelativeLayout root
 * and keeps them as final fields, while inflate builds the layout first and then delegates to
 * bind. The first id not found aborts with a NullPointerException naming it, so both fields are
 * set on every returned instance.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ActivityWfhBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainerFl;

  @NonNull
  public final Toolbar wfhToolbar;

  private ActivityWfhBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentContainerFl, @NonNull Toolbar wfhToolbar) {
    this.rootView = rootView;
    this.fragmentContainerFl = fragmentContainerFl;
    this.wfhToolbar = wfhToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWfhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWfhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the layout root; parent only contributes
    // layout params, and addView below does any attaching.
    View root = inflater.inflate(R.layout.activity_wfh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWfhBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // If fragment_container_fl is present but wfh_toolbar is not, id still holds R.id.wfh_toolbar
    // when the block is left, and that name is reported.
    missingId: {
      id = R.id.fragment_container_fl;
      FrameLayout fragmentContainerFl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerFl == null) {
        break missingId;
      }

      id = R.id.wfh_toolbar;
      Toolbar wfhToolbar = ViewBindings.findChildViewById(rootView, id);
      if (wfhToolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a RelativeLayout.
      return new ActivityWfhBinding((RelativeLayout) rootView, fragmentContainerFl, wfhToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the check-in screen's view tree, a LinearLayout root holding a frame container and a
 * toolbar, in one object with direct field access. inflate builds the tree from
 * R.layout.activity_check_in and hands it to bind. bind resolves both children and builds the
 * instance only if both exist.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ActivityCheckInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout checkInFrameLayout;

  @NonNull
  public final Toolbar checkInToolbar;

  /**
   * Private, so only bind creates instances, after confirming both children are non-null.
   */
  private ActivityCheckInBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout checkInFrameLayout, @NonNull Toolbar checkInToolbar) {
    this.rootView = rootView;
    this.checkInFrameLayout = checkInFrameLayout;
    this.checkInToolbar = checkInToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's LinearLayout, not the parent;
    // parent only shapes layout params. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's LinearLayout, since the final cast is unchecked and any other
   * root type throws ClassCastException.
   */
  @NonNull
  public static ActivityCheckInBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // Checked before the toolbar, so if both are absent the message names check_in_frame_layout.
      id = R.id.check_in_frame_layout;
      FrameLayout checkInFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkInFrameLayout == null) {
        break missingId;
      }

      id = R.id.check_in_toolbar;
      Toolbar checkInToolbar = ViewBindings.findChildViewById(rootView, id);
      if (checkInToolbar == null) {
        break missingId;
      }

      return new ActivityCheckInBinding((LinearLayout) rootView, checkInFrameLayout,
          checkInToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

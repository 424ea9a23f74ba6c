/*
 * Wraps a layout with no named child views and keeps only its LinearLayout root; both inflate
 * overloads end in bind, which casts that root.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rallevik.ets.R;

public final class CopassangerMarkerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CopassangerMarkerViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CopassangerMarkerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut with no parent and no attaching, so the root gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CopassangerMarkerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.copassanger_marker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CopassangerMarkerViewBinding bind(@NonNull View rootView) {
    // With no child lookups there is no ID to report, so a null root is rejected here by name
    // instead of failing later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CopassangerMarkerViewBinding((LinearLayout) rootView);
  }
}

/*
 * Wraps the fragment_face_mask_detection_failed layout, whose LinearLayout root holds a single
 * required confirm button. inflate builds the tree, optionally adds it to a parent, then calls
 * bind. bind looks the button up and either returns a new instance or throws with the button's
 * resource name.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class FragmentFaceMaskDetectionFailedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmFaceMaskButton;

  private FragmentFaceMaskDetectionFailedBinding(@NonNull LinearLayout rootView,
      @NonNull Button confirmFaceMaskButton) {
    this.rootView = rootView;
    this.confirmFaceMaskButton = confirmFaceMaskButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaceMaskDetectionFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_face_mask_detection_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaceMaskDetectionFailedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.confirm_face_mask_button;
      Button confirmFaceMaskButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmFaceMaskButton == null) {
        break missingId;
      }

      // A root of another type fails this cast with ClassCastException rather than with the
      // missing-view error.
      return new FragmentFaceMaskDetectionFailedBinding((LinearLayout) rootView,
          confirmFaceMaskButton);
    }
    // getResourceName returns the package:type/entry form, so a missing button gives a message
    // ending in id/confirm_face_mask_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

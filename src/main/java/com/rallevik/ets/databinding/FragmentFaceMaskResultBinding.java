/*
 * Wraps the fragment_face_mask_result layout, a RelativeLayout root holding a result image and a
 * result text view, in typed fields. inflate builds the tree, optionally adds it to a parent, and
 * passes the root to bind. bind resolves both children in order and returns a new instance, or
 * throws naming the first one it could not find.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class FragmentFaceMaskResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView faceMaskResultIw;

  @NonNull
  public final TextView faceMaskResultTv;

  private FragmentFaceMaskResultBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView faceMaskResultIw, @NonNull TextView faceMaskResultTv) {
    this.rootView = rootView;
    this.faceMaskResultIw = faceMaskResultIw;
    this.faceMaskResultTv = faceMaskResultTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaceMaskResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_face_mask_result, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaceMaskResultBinding bind(@NonNull View rootView) {
    // id holds the view that was looked up last, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.face_mask_result_iw;
      AppCompatImageView faceMaskResultIw = ViewBindings.findChildViewById(rootView, id);
      if (faceMaskResultIw == null) {
        break missingId;
      }

      // This lookup runs only when the image was found, so if both views are absent the error
      // names face_mask_result_iw, not this one.
      id = R.id.face_mask_result_tv;
      TextView faceMaskResultTv = ViewBindings.findChildViewById(rootView, id);
      if (faceMaskResultTv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException here.
      return new FragmentFaceMaskResultBinding((RelativeLayout) rootView, faceMaskResultIw,
          faceMaskResultTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

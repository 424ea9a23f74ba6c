/*
 * Binds the fragment_authentication layout: a FrameLayout root holding a close image button and an
 * error TextView. Both inflate overloads end in bind. bind finds both views and builds the
 * binding, or throws a NullPointerException naming the first id it could not find.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class FragmentAuthenticationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageButton closeBt;

  @NonNull
  public final TextView errorTv;

  private FragmentAuthenticationBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton closeBt, @NonNull TextView errorTv) {
    this.rootView = rootView;
    this.closeBt = closeBt;
    this.errorTv = errorTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and does not attach, so the layout's root params are not resolved against any
   * parent, and the root comes back detached.
   */
  @NonNull
  public static FragmentAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_authentication, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthenticationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.close_bt;
      AppCompatImageButton closeBt = ViewBindings.findChildViewById(rootView, id);
      if (closeBt == null) {
        break missingId;
      }

      id = R.id.error_tv;
      TextView errorTv = ViewBindings.findChildViewById(rootView, id);
      if (errorTv == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. The root must be a FrameLayout, or the cast
      // throws ClassCastException.
      return new FragmentAuthenticationBinding((FrameLayout) rootView, closeBt, errorTv);
    }
    // If close_bt is missing, id still holds close_bt and error_tv is never looked up. If only
    // error_tv is missing, the message names error_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

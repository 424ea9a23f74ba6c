/*
 * Binds blank_layout, whose root ConstraintLayout has no child views looked up by id, so the
 * binding carries only the root. inflate still creates the tree and hands it to bind, the same as
 * in the other layout bindings.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rallevik.ets.R;

public final class BlankLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private BlankLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlankLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.blank_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlankLayoutBinding bind(@NonNull View rootView) {
    // With no children to look up, this check turns a null root into a NullPointerException
    // labelled rootView. Otherwise the cast below is the only step that can fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BlankLayoutBinding((ConstraintLayout) rootView);
  }
}

/*
 * Wraps the launch layout, whose root is itself a Lottie animation view, so bind looks up no
 * children and only casts the view it is given. rootView and splashScreenView end up pointing at
 * the same object.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.rallevik.ets.R;

public final class ActivityLaunchBinding implements ViewBinding {
  @NonNull
  private final LottieAnimationView rootView;

  @NonNull
  public final LottieAnimationView splashScreenView;

  private ActivityLaunchBinding(@NonNull LottieAnimationView rootView,
      @NonNull LottieAnimationView splashScreenView) {
    this.rootView = rootView;
    this.splashScreenView = splashScreenView;
  }

  @Override
  @NonNull
  public LottieAnimationView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, attaching is done separately, and parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaunchBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would be stored in both
    // fields instead of failing here with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LottieAnimationView.
    LottieAnimationView splashScreenView = (LottieAnimationView) rootView;

    return new ActivityLaunchBinding((LottieAnimationView) rootView, splashScreenView);
  }
}

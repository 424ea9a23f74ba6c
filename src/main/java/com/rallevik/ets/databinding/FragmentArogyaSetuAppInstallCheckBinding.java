/*
 * Gives typed access to the two views of the fragment_arogya_setu_app_install_check layout, a
 * TextView and a Button, under a FrameLayout root. inflate inflates the layout and passes the root
 * to bind. bind looks up both views in turn and builds the binding only when both exist; otherwise
 * it throws a NullPointerException that names the missing id.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class FragmentArogyaSetuAppInstallCheckBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView arogyaSetuNotInstallBt;

  @NonNull
  public final Button installArogyaSetuAppBt;

  private FragmentArogyaSetuAppInstallCheckBinding(@NonNull FrameLayout rootView,
      @NonNull TextView arogyaSetuNotInstallBt, @NonNull Button installArogyaSetuAppBt) {
    this.rootView = rootView;
    this.arogyaSetuNotInstallBt = arogyaSetuNotInstallBt;
    this.installArogyaSetuAppBt = installArogyaSetuAppBt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArogyaSetuAppInstallCheckBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached here. When attachToParent is true it is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_arogya_setu_app_install_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArogyaSetuAppInstallCheckBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.arogya_setu_not_install_bt;
      TextView arogyaSetuNotInstallBt = ViewBindings.findChildViewById(rootView, id);
      if (arogyaSetuNotInstallBt == null) {
        break missingId;
      }

      id = R.id.install_arogya_setu_app_bt;
      Button installArogyaSetuAppBt = ViewBindings.findChildViewById(rootView, id);
      if (installArogyaSetuAppBt == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a FrameLayout.
      return new FragmentArogyaSetuAppInstallCheckBinding((FrameLayout) rootView,
          arogyaSetuNotInstallBt, installArogyaSetuAppBt);
    }
    // id holds the id of the lookup that broke out. If the TextView is missing, id is
    // arogya_setu_not_install_bt, and the Button is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

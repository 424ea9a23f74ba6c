/*
 * Binds the two-factor verification screen, a CoordinatorLayout root holding a FrameLayout
 * container, an included OTP dialog box and a FragmentContainerView. inflate loads the layout and
 * calls bind. bind finds the three children in order and wraps the included dialog in
 * OtpDialogBoxBinding. It then returns the binding or throws naming the first missing ID.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class TwoFactorVerifiactionMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout frSosWidgetContainer;

  @NonNull
  public final OtpDialogBoxBinding tfaLayout;

  @NonNull
  public final FragmentContainerView webViewSsoContainer;

  private TwoFactorVerifiactionMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout frSosWidgetContainer, @NonNull OtpDialogBoxBinding tfaLayout,
      @NonNull FragmentContainerView webViewSsoContainer) {
    this.rootView = rootView;
    this.frSosWidgetContainer = frSosWidgetContainer;
    this.tfaLayout = tfaLayout;
    this.webViewSsoContainer = webViewSsoContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoFactorVerifiactionMainBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes a null parent and no attachment, so the returned root is
    // detached and the caller must attach it, for example as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoFactorVerifiactionMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.two_factor_verifiaction_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoFactorVerifiactionMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fr_sos_widget_container;
      FrameLayout frSosWidgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (frSosWidgetContainer == null) {
        break missingId;
      }

      id = R.id.tfaLayout;
      View tfaLayout = ViewBindings.findChildViewById(rootView, id);
      if (tfaLayout == null) {
        break missingId;
      }
      // The included layout is bound right after it is found, so any exception from
      // OtpDialogBoxBinding.bind propagates before web_view_sso_container is checked.
      OtpDialogBoxBinding binding_tfaLayout = OtpDialogBoxBinding.bind(tfaLayout);

      id = R.id.web_view_sso_container;
      FragmentContainerView webViewSsoContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewSsoContainer == null) {
        break missingId;
      }

      return new TwoFactorVerifiactionMainBinding((CoordinatorLayout) rootView,
          frSosWidgetContainer, binding_tfaLayout, webViewSsoContainer);
    }
    // id still holds the lookup that failed: fr_sos_widget_container, tfaLayout or
    // web_view_sso_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

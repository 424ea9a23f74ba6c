/*
 * Gives typed access to the web loading layout under a FrameLayout root: a WebView, a progress
 * bar, a fragment container, and an included section wrapped in its own
 * ActivitySingleSignOnBinding. Both inflate overloads feed bind. bind resolves the views by ID in
 * order and stops with a NullPointerException at the first one missing.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class FragmentWebLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView frSosLayout;

  @NonNull
  public final ProgressBar progressBarWebLoading;

  /**
   * A nested binding object rather than a view, built in bind from the included view.
   */
  @NonNull
  public final ActivitySingleSignOnBinding ssoSuccessLayout;

  @NonNull
  public final WebView webViewMainForUrlLoading;

  private FragmentWebLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView frSosLayout, @NonNull ProgressBar progressBarWebLoading,
      @NonNull ActivitySingleSignOnBinding ssoSuccessLayout,
      @NonNull WebView webViewMainForUrlLoading) {
    this.rootView = rootView;
    this.frSosLayout = frSosLayout;
    this.progressBarWebLoading = progressBarWebLoading;
    this.ssoSuccessLayout = ssoSuccessLayout;
    this.webViewMainForUrlLoading = webViewMainForUrlLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no container: the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation rather than passed to the inflater, so a true flag
    // with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_web_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebLoadingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fr_sos_layout;
      FragmentContainerView frSosLayout = ViewBindings.findChildViewById(rootView, id);
      if (frSosLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar_web_loading;
      ProgressBar progressBarWebLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressBarWebLoading == null) {
        break missingId;
      }

      id = R.id.sso_success_layout;
      View ssoSuccessLayout = ViewBindings.findChildViewById(rootView, id);
      if (ssoSuccessLayout == null) {
        break missingId;
      }
      // The included view is wrapped before the WebView lookup, so any exception from the nested
      // bind surfaces ahead of a missing-WebView report.
      ActivitySingleSignOnBinding binding_ssoSuccessLayout = ActivitySingleSignOnBinding.bind(ssoSuccessLayout);

      id = R.id.web_view_main_for_url_loading;
      WebView webViewMainForUrlLoading = ViewBindings.findChildViewById(rootView, id);
      if (webViewMainForUrlLoading == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root; another root type throws ClassCastException after all
      // the lookups have passed.
      return new FragmentWebLoadingBinding((FrameLayout) rootView, frSosLayout,
          progressBarWebLoading, binding_ssoSuccessLayout, webViewMainForUrlLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

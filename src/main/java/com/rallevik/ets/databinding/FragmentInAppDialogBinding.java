/*
 * Binds the in-app dialog layout's web view, progress bar and inner RelativeLayout to typed
 * fields, with the root also a RelativeLayout. bind looks up the three ids in order and throws on
 * the first absent one, naming it; inflate inflates the layout, optionally adds it to parent, then
 * calls bind.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class FragmentInAppDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView inAppPopWebView;

  @NonNull
  public final ProgressBar inAppPopupProgressBar;

  /**
   * A child found by id inside the root, separate from rootView even though both are
   * RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout webViewLayout;

  private FragmentInAppDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView inAppPopWebView, @NonNull ProgressBar inAppPopupProgressBar,
      @NonNull RelativeLayout webViewLayout) {
    this.rootView = rootView;
    this.inAppPopWebView = inAppPopWebView;
    this.inAppPopupProgressBar = inAppPopupProgressBar;
    this.webViewLayout = webViewLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_in_app_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding, so a failed lookup leaves the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentInAppDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.in_app_pop_web_view;
      WebView inAppPopWebView = ViewBindings.findChildViewById(rootView, id);
      if (inAppPopWebView == null) {
        break missingId;
      }

      id = R.id.in_app_popup_progress_bar;
      ProgressBar inAppPopupProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (inAppPopupProgressBar == null) {
        break missingId;
      }

      id = R.id.web_view_layout;
      RelativeLayout webViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (webViewLayout == null) {
        break missingId;
      }

      // rootView itself is cast here, so it must be a RelativeLayout; webViewLayout is a different
      // view found beneath it.
      return new FragmentInAppDialogBinding((RelativeLayout) rootView, inAppPopWebView,
          inAppPopupProgressBar, webViewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

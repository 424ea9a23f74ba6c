/*
 * Wraps the consent-form screen's view tree in one object whose public fields reach its ten named
 * child views. These include a WebView, a progress bar, a RecyclerView and error widgets under a
 * RelativeLayout root. inflate builds the tree from R.layout.activity_consent_form and hands the
 * root to bind. bind resolves all ten children and only then calls the private constructor, so
 * every field is non-null once an instance exists.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ActivityConsentFormBinding implements ViewBinding {
  /**
   * Private top-level RelativeLayout that getRoot returns; webViewLayout is a separate
   * RelativeLayout found inside it, not this root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnAccept;

  @NonNull
  public final ProgressBar consentProgressBar;

  @NonNull
  public final ImageView img;

  @NonNull
  public final AppCompatImageView imgError;

  @NonNull
  public final LinearLayout llAgree;

  @NonNull
  public final RecyclerView recView;

  @NonNull
  public final TextView txtError;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final RelativeLayout webViewLayout;

  @NonNull
  public final WebView webviewConsentForm;

  /**
   * Private so only bind, after its null checks, can build an instance; each argument is stored
   * unchanged.
   */
  private ActivityConsentFormBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnAccept, @NonNull ProgressBar consentProgressBar,
      @NonNull ImageView img, @NonNull AppCompatImageView imgError, @NonNull LinearLayout llAgree,
      @NonNull RecyclerView recView, @NonNull TextView txtError, @NonNull TextView txtTitle,
      @NonNull RelativeLayout webViewLayout, @NonNull WebView webviewConsentForm) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.consentProgressBar = consentProgressBar;
    this.img = img;
    this.imgError = imgError;
    this.llAgree = llAgree;
    this.recView = recView;
    this.txtError = txtError;
    this.txtTitle = txtTitle;
    this.webViewLayout = webViewLayout;
    this.webviewConsentForm = webviewConsentForm;
  }

  /**
   * Returns the exact RelativeLayout bind received, so attaching it brings the WebView and all
   * other bound children with it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving the root detached and without container layout params until
   * the caller adds it.
   */
  @NonNull
  public static ActivityConsentFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsentFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout's RelativeLayout rather than the
    // parent, while still using parent to build layout params.
    View root = inflater.inflate(R.layout.activity_consent_form, parent, false);
    // Attached by hand after inflation; a true flag with a null parent throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's RelativeLayout. It is cast unchecked in the return, so a wrong
   * root type throws ClassCastException only after all ten lookups pass.
   */
  @NonNull
  public static ActivityConsentFormBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // Children are checked alphabetically by field name. If both ll_agree and
      // webview_consent_form were absent, the message would name ll_agree.
      id = R.id.btn_accept;
      AppCompatButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.consent_progress_bar;
      ProgressBar consentProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (consentProgressBar == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_error;
      AppCompatImageView imgError = ViewBindings.findChildViewById(rootView, id);
      if (imgError == null) {
        break missingId;
      }

      id = R.id.ll_agree;
      LinearLayout llAgree = ViewBindings.findChildViewById(rootView, id);
      if (llAgree == null) {
        break missingId;
      }

      id = R.id.rec_view;
      RecyclerView recView = ViewBindings.findChildViewById(rootView, id);
      if (recView == null) {
        break missingId;
      }

      id = R.id.txt_error;
      TextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.web_view_layout;
      RelativeLayout webViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (webViewLayout == null) {
        break missingId;
      }

      id = R.id.webview_consent_form;
      // The generic lookup result is cast to WebView on assignment; a view of another class under
      // this id throws ClassCastException instead of the missing-view exception.
      WebView webviewConsentForm = ViewBindings.findChildViewById(rootView, id);
      if (webviewConsentForm == null) {
        break missingId;
      }

      // Only reached when all ten lookups succeeded, which is what keeps every NonNull field mark
      // true.
      return new ActivityConsentFormBinding((RelativeLayout) rootView, btnAccept,
          consentProgressBar, img, imgError, llAgree, recView, txtError, txtTitle, webViewLayout,
          webviewConsentForm);
    }
    // Turns the failing int id into its full package:type/entry name so the exception shows which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

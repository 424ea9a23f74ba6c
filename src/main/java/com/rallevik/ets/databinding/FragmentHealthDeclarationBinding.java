/*
 * Binds the five named child views of the health declaration layout (a button, a bottom layout, a
 * text view, a web view and its progress bar) to typed fields under a RelativeLayout root. inflate
 * creates the tree and passes it to bind, which checks each id in turn and throws, naming the
 * first absent one; only a full match reaches the private constructor.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class FragmentHealthDeclarationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button acceptActionBt;

  @NonNull
  public final RelativeLayout bottomActionLayout;

  @NonNull
  public final TextView dismissTv;

  @NonNull
  public final WebView gatePassDeclarationWebView;

  @NonNull
  public final ProgressBar gatePassDeclarationWebViewProgressBar;

  private FragmentHealthDeclarationBinding(@NonNull RelativeLayout rootView,
      @NonNull Button acceptActionBt, @NonNull RelativeLayout bottomActionLayout,
      @NonNull TextView dismissTv, @NonNull WebView gatePassDeclarationWebView,
      @NonNull ProgressBar gatePassDeclarationWebViewProgressBar) {
    this.rootView = rootView;
    this.acceptActionBt = acceptActionBt;
    this.bottomActionLayout = bottomActionLayout;
    this.dismissTv = dismissTv;
    this.gatePassDeclarationWebView = gatePassDeclarationWebView;
    this.gatePassDeclarationWebViewProgressBar = gatePassDeclarationWebViewProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHealthDeclarationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; the addView below attaches it only on request, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.fragment_health_declaration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHealthDeclarationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // id is updated before each lookup, so the error code after this block reports the view that
    // caused the break.
    missingId: {
      id = R.id.accept_action_bt;
      Button acceptActionBt = ViewBindings.findChildViewById(rootView, id);
      if (acceptActionBt == null) {
        break missingId;
      }

      id = R.id.bottom_action_layout;
      RelativeLayout bottomActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionLayout == null) {
        break missingId;
      }

      id = R.id.dismiss_tv;
      TextView dismissTv = ViewBindings.findChildViewById(rootView, id);
      if (dismissTv == null) {
        break missingId;
      }

      id = R.id.gate_pass_declaration_web_view;
      WebView gatePassDeclarationWebView = ViewBindings.findChildViewById(rootView, id);
      if (gatePassDeclarationWebView == null) {
        break missingId;
      }

      id = R.id.gate_pass_declaration_web_view_progress_bar;
      // This is the last lookup; if only the progress bar is absent, id holds
      // R.id.gate_pass_declaration_web_view_progress_bar and that name appears in the error.
      ProgressBar gatePassDeclarationWebViewProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (gatePassDeclarationWebViewProgressBar == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; otherwise ClassCastException is
      // thrown even though every child was found.
      return new FragmentHealthDeclarationBinding((RelativeLayout) rootView, acceptActionBt,
          bottomActionLayout, dismissTv, gatePassDeclarationWebView,
          gatePassDeclarationWebViewProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the sso_dialog layout: a CardView root and twelve required children, namely one
 * LinearLayout, three RelativeLayout rows, three image views and five text views. inflate creates
 * the tree unattached, adds it to parent only when asked, and passes it to bind. bind searches for
 * each child in a fixed order, recording the current ID before each search. It then either builds
 * the binding with all twelve views or throws a NullPointerException naming the first absent ID.
 * Every field is final and non-null once a binding exists, so callers can use the fields without
 * null checks.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class SsoDialogBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Each field's declared type must match the view in the layout; bind assigns the looked-up view
   * to this type, so a mismatch throws ClassCastException there rather than at use.
   */
  @NonNull
  public final LinearLayout llOr;

  @NonNull
  public final RelativeLayout rlSsoGoogle;

  @NonNull
  public final RelativeLayout rlSsoMicrosoft;

  @NonNull
  public final RelativeLayout rlSsoSocgen;

  @NonNull
  public final AppCompatImageView ssoLogo;

  @NonNull
  public final AppCompatImageView ssoLogoGoogle;

  @NonNull
  public final AppCompatImageView ssoLogoMicrosoft;

  @NonNull
  public final TextView txtContinueWithOtp;

  @NonNull
  public final TextView txtLoginViaGoogle;

  @NonNull
  public final TextView txtLoginViaMicrosoft;

  @NonNull
  public final TextView txtLoginViaSocgen;

  @NonNull
  public final TextView txtOr;

  /**
   * Private, so instances come only from bind, which has already found every argument.
   */
  private SsoDialogBinding(@NonNull CardView rootView, @NonNull LinearLayout llOr,
      @NonNull RelativeLayout rlSsoGoogle, @NonNull RelativeLayout rlSsoMicrosoft,
      @NonNull RelativeLayout rlSsoSocgen, @NonNull AppCompatImageView ssoLogo,
      @NonNull AppCompatImageView ssoLogoGoogle, @NonNull AppCompatImageView ssoLogoMicrosoft,
      @NonNull TextView txtContinueWithOtp, @NonNull TextView txtLoginViaGoogle,
      @NonNull TextView txtLoginViaMicrosoft, @NonNull TextView txtLoginViaSocgen,
      @NonNull TextView txtOr) {
    this.rootView = rootView;
    this.llOr = llOr;
    this.rlSsoGoogle = rlSsoGoogle;
    this.rlSsoMicrosoft = rlSsoMicrosoft;
    this.rlSsoSocgen = rlSsoSocgen;
    this.ssoLogo = ssoLogo;
    this.ssoLogoGoogle = ssoLogoGoogle;
    this.ssoLogoMicrosoft = ssoLogoMicrosoft;
    this.txtContinueWithOtp = txtContinueWithOtp;
    this.txtLoginViaGoogle = txtLoginViaGoogle;
    this.txtLoginViaMicrosoft = txtLoginViaMicrosoft;
    this.txtLoginViaSocgen = txtLoginViaSocgen;
    this.txtOr = txtOr;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SsoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new CardView rather than parent; the optional
    // attach follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.sso_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsoDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // Lookups run in field order, so if several views are missing only the first, counting from
      // ll_or, is reported. Fixing it can reveal the next one on a later run.
      id = R.id.ll_or;
      LinearLayout llOr = ViewBindings.findChildViewById(rootView, id);
      if (llOr == null) {
        break missingId;
      }

      id = R.id.rl_sso_google;
      RelativeLayout rlSsoGoogle = ViewBindings.findChildViewById(rootView, id);
      if (rlSsoGoogle == null) {
        break missingId;
      }

      id = R.id.rl_sso_microsoft;
      RelativeLayout rlSsoMicrosoft = ViewBindings.findChildViewById(rootView, id);
      if (rlSsoMicrosoft == null) {
        break missingId;
      }

      id = R.id.rl_sso_socgen;
      RelativeLayout rlSsoSocgen = ViewBindings.findChildViewById(rootView, id);
      if (rlSsoSocgen == null) {
        break missingId;
      }

      id = R.id.sso_logo;
      // The three image views are AppCompatImageView; a plain ImageView under these IDs would fail
      // the assignment with a ClassCastException.
      AppCompatImageView ssoLogo = ViewBindings.findChildViewById(rootView, id);
      if (ssoLogo == null) {
        break missingId;
      }

      id = R.id.sso_logo_google;
      AppCompatImageView ssoLogoGoogle = ViewBindings.findChildViewById(rootView, id);
      if (ssoLogoGoogle == null) {
        break missingId;
      }

      id = R.id.sso_logo_microsoft;
      AppCompatImageView ssoLogoMicrosoft = ViewBindings.findChildViewById(rootView, id);
      if (ssoLogoMicrosoft == null) {
        break missingId;
      }

      id = R.id.txt_continue_with_otp;
      TextView txtContinueWithOtp = ViewBindings.findChildViewById(rootView, id);
      if (txtContinueWithOtp == null) {
        break missingId;
      }

      id = R.id.txt_login_via_google;
      TextView txtLoginViaGoogle = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginViaGoogle == null) {
        break missingId;
      }

      id = R.id.txt_login_via_microsoft;
      TextView txtLoginViaMicrosoft = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginViaMicrosoft == null) {
        break missingId;
      }

      id = R.id.txt_login_via_socgen;
      TextView txtLoginViaSocgen = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginViaSocgen == null) {
        break missingId;
      }

      id = R.id.txt_or;
      TextView txtOr = ViewBindings.findChildViewById(rootView, id);
      if (txtOr == null) {
        break missingId;
      }

      // All twelve children were found; only the CardView cast of the root can still fail.
      return new SsoDialogBinding((CardView) rootView, llOr, rlSsoGoogle, rlSsoMicrosoft, rlSsoSocgen,
          ssoLogo, ssoLogoGoogle, ssoLogoMicrosoft, txtContinueWithOtp, txtLoginViaGoogle,
          txtLoginViaMicrosoft, txtLoginViaSocgen, txtOr);
    }
    // For example, if every view through txt_login_via_microsoft exists but txt_login_via_socgen
    // does not, id still equals that ID here and txt_or is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

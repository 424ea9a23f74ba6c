/*
 * Binds the activity_ris_login layout, which has a ScrollView at its root, to typed fields for its
 * thirteen child views. Inflating goes through bind, which checks each required id in turn and
 * only then calls the private constructor, so a returned binding never holds a null field. A
 * layout lacking any of these views makes bind throw, naming the first id it could not find.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ActivityRisLoginBinding implements ViewBinding {
  /**
   * Top view of the layout, kept private and returned by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView countryCodeTv;

  @NonNull
  public final LinearLayout countryLl;

  @NonNull
  public final TextView flagTv;

  /**
   * Typed as AppCompatImageView, so the view found under img_back must be that class or a
   * subclass, otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final EditText phoneEmailEt;

  @NonNull
  public final TextView phoneErrorTv;

  @NonNull
  public final TextView piiTv;

  @NonNull
  public final TextView txtLoginHeader;

  @NonNull
  public final Button verifyBt;

  @NonNull
  public final View viewBackground;

  @NonNull
  public final TextView whyTv;

  @NonNull
  public final AppCompatImageView wisLogoIw;

  /**
   * Only bind calls this, after its null checks; the constructor stores the arguments as given.
   */
  private ActivityRisLoginBinding(@NonNull ScrollView rootView, @NonNull TextView countryCodeTv,
      @NonNull LinearLayout countryLl, @NonNull TextView flagTv,
      @NonNull AppCompatImageView imgBack, @NonNull LinearLayout ll, @NonNull EditText phoneEmailEt,
      @NonNull TextView phoneErrorTv, @NonNull TextView piiTv, @NonNull TextView txtLoginHeader,
      @NonNull Button verifyBt, @NonNull View viewBackground, @NonNull TextView whyTv,
      @NonNull AppCompatImageView wisLogoIw) {
    this.rootView = rootView;
    this.countryCodeTv = countryCodeTv;
    this.countryLl = countryLl;
    this.flagTv = flagTv;
    this.imgBack = imgBack;
    this.ll = ll;
    this.phoneEmailEt = phoneEmailEt;
    this.phoneErrorTv = phoneErrorTv;
    this.piiTv = piiTv;
    this.txtLoginHeader = txtLoginHeader;
    this.verifyBt = verifyBt;
    this.viewBackground = viewBackground;
    this.whyTv = whyTv;
    this.wisLogoIw = wisLogoIw;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRisLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is then called on it.
   */
  @NonNull
  public static ActivityRisLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the inflater returns the layout root that
    // bind expects instead of the parent.
    View root = inflater.inflate(R.layout.activity_ris_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the ScrollView that tops this layout; lookups search only below it, and a root of
   * another type fails at the cast in the return.
   */
  @NonNull
  public static ActivityRisLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids are checked in the listed order and the first missing one ends the search; if only
      // why_tv were absent, the eleven ids before it pass and id holds R.id.why_tv when the block
      // exits.
      id = R.id.country_code_tv;
      TextView countryCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeTv == null) {
        break missingId;
      }

      id = R.id.country_ll;
      LinearLayout countryLl = ViewBindings.findChildViewById(rootView, id);
      if (countryLl == null) {
        break missingId;
      }

      id = R.id.flag_tv;
      TextView flagTv = ViewBindings.findChildViewById(rootView, id);
      if (flagTv == null) {
        break missingId;
      }

      id = R.id.img_back;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.phone_email_et;
      EditText phoneEmailEt = ViewBindings.findChildViewById(rootView, id);
      if (phoneEmailEt == null) {
        break missingId;
      }

      id = R.id.phone_error_tv;
      TextView phoneErrorTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneErrorTv == null) {
        break missingId;
      }

      id = R.id.pii_tv;
      TextView piiTv = ViewBindings.findChildViewById(rootView, id);
      if (piiTv == null) {
        break missingId;
      }

      id = R.id.txt_login_header;
      TextView txtLoginHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginHeader == null) {
        break missingId;
      }

      id = R.id.verify_bt;
      Button verifyBt = ViewBindings.findChildViewById(rootView, id);
      if (verifyBt == null) {
        break missingId;
      }

      id = R.id.view_background;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      id = R.id.why_tv;
      TextView whyTv = ViewBindings.findChildViewById(rootView, id);
      if (whyTv == null) {
        break missingId;
      }

      id = R.id.wis_logo_iw;
      AppCompatImageView wisLogoIw = ViewBindings.findChildViewById(rootView, id);
      if (wisLogoIw == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null views.
      return new ActivityRisLoginBinding((ScrollView) rootView, countryCodeTv, countryLl, flagTv,
          imgBack, ll, phoneEmailEt, phoneErrorTv, piiTv, txtLoginHeader, verifyBt, viewBackground,
          whyTv, wisLogoIw);
    }
    // Converts the id to its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the login-choice screen's view tree in one object: a ConstraintLayout root, three buttons
 * and two Material text views reached through public fields. Both inflate overloads build the tree
 * from R.layout.activity_choose_login_option and pass the root to bind. bind finds all five
 * children before the private constructor runs, so no field is ever null.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

public final class ActivityChooseLoginOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLoginViaEmail;

  @NonNull
  public final Button btnLoginViaPhone;

  @NonNull
  public final Button btnLoginViaSso;

  @NonNull
  public final MaterialTextView logoTv;

  @NonNull
  public final MaterialTextView textViewSubtitle;

  /**
   * Private, so bind is the only route to an instance; arguments are stored as given.
   */
  private ActivityChooseLoginOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnLoginViaEmail, @NonNull Button btnLoginViaPhone,
      @NonNull Button btnLoginViaSso, @NonNull MaterialTextView logoTv,
      @NonNull MaterialTextView textViewSubtitle) {
    this.rootView = rootView;
    this.btnLoginViaEmail = btnLoginViaEmail;
    this.btnLoginViaPhone = btnLoginViaPhone;
    this.btnLoginViaSso = btnLoginViaSso;
    this.logoTv = logoTv;
    this.textViewSubtitle = textViewSubtitle;
  }

  /**
   * Returns the same ConstraintLayout bind received; attaching it carries all five bound children
   * with it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseLoginOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseLoginOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root and uses parent only for
    // layout params. The manual addView then attaches it, which fails with a NullPointerException
    // if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_choose_login_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the ConstraintLayout at the top of this layout, since it is cast unchecked
   * once all five lookups succeed.
   */
  @NonNull
  public static ActivityChooseLoginOptionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // Lookups run alphabetically by field name. If both btn_login_via_sso and textViewSubtitle
      // were absent, only btn_login_via_sso would be reported.
      id = R.id.btn_login_via_email;
      Button btnLoginViaEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginViaEmail == null) {
        break missingId;
      }

      id = R.id.btn_login_via_phone;
      Button btnLoginViaPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginViaPhone == null) {
        break missingId;
      }

      id = R.id.btn_login_via_sso;
      Button btnLoginViaSso = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginViaSso == null) {
        break missingId;
      }

      id = R.id.logo_tv;
      // The generic lookup is cast to MaterialTextView on assignment, so a plain TextView under
      // this id throws ClassCastException rather than the missing-view exception.
      MaterialTextView logoTv = ViewBindings.findChildViewById(rootView, id);
      if (logoTv == null) {
        break missingId;
      }

      id = R.id.textViewSubtitle;
      MaterialTextView textViewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubtitle == null) {
        break missingId;
      }

      return new ActivityChooseLoginOptionBinding((ConstraintLayout) rootView, btnLoginViaEmail,
          btnLoginViaPhone, btnLoginViaSso, logoTv, textViewSubtitle);
    }
    // getResourceName gives the full package:type/entry name for the int id, making the failure
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

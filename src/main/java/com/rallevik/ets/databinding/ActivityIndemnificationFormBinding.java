/*
 * Holds direct references to the views of the indemnification form layout, so callers can reach
 * them without repeated id lookups. An instance comes from inflate, which inflates the layout and
 * passes its root to bind, or from calling bind on a view that is already inflated. bind looks up
 * fourteen children by id in a fixed order and builds the object only when every one is found. If
 * a child is missing, bind stops at it and throws a NullPointerException that names it by resource
 * name. All fields are final and set once in the private constructor.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.rallevik.ets.R;

public final class ActivityIndemnificationFormBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; its type is LinearLayout because bind casts the
   * bound root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView indemCancelTv;

  @NonNull
  public final RelativeLayout indemEndDateLayout;

  @NonNull
  public final TextView indemEndDateTv;

  @NonNull
  public final Spinner indemLoginSpinner;

  @NonNull
  public final Spinner indemLogoutSpinner;

  @NonNull
  public final Spinner indemReasonSpinner;

  @NonNull
  public final RelativeLayout indemStartDateLayout;

  @NonNull
  public final TextView indemStartDateTv;

  @NonNull
  public final RelativeLayout indemSubmitLayout;

  @NonNull
  public final TextView indemSubmitTv;

  @NonNull
  public final CheckBox indemTnsCheckbox;

  @NonNull
  public final TextView indemTnsHeaderTv;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already rejected a null for every
   * argument.
   */
  private ActivityIndemnificationFormBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull TextView indemCancelTv,
      @NonNull RelativeLayout indemEndDateLayout, @NonNull TextView indemEndDateTv,
      @NonNull Spinner indemLoginSpinner, @NonNull Spinner indemLogoutSpinner,
      @NonNull Spinner indemReasonSpinner, @NonNull RelativeLayout indemStartDateLayout,
      @NonNull TextView indemStartDateTv, @NonNull RelativeLayout indemSubmitLayout,
      @NonNull TextView indemSubmitTv, @NonNull CheckBox indemTnsCheckbox,
      @NonNull TextView indemTnsHeaderTv, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.indemCancelTv = indemCancelTv;
    this.indemEndDateLayout = indemEndDateLayout;
    this.indemEndDateTv = indemEndDateTv;
    this.indemLoginSpinner = indemLoginSpinner;
    this.indemLogoutSpinner = indemLogoutSpinner;
    this.indemReasonSpinner = indemReasonSpinner;
    this.indemStartDateLayout = indemStartDateLayout;
    this.indemStartDateTv = indemStartDateTv;
    this.indemSubmitLayout = indemSubmitLayout;
    this.indemSubmitTv = indemSubmitTv;
    this.indemTnsCheckbox = indemTnsCheckbox;
    this.indemTnsHeaderTv = indemTnsHeaderTv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndemnificationFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params from a parent are applied and the caller must
    // attach getRoot itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndemnificationFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to it, but attaching is always
    // left to the check below. When attachToParent is true, parent must be non-null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_indemnification_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndemnificationFormBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; a failed lookup breaks out with id still set to it,
    // and the code after the block turns it into the error message.
    int id;
    // Each lookup breaks out of this labeled block on null and so skips the return. Lookups run in
    // order, so if both the cancel text and the toolbar are missing, only the cancel text id is
    // reported.
    missingId: {
      id = R.id.appbar;
      // ViewBindings.findChildViewById searches the children of rootView but not rootView itself,
      // and it returns null when rootView is not a ViewGroup. In that case this first lookup fails
      // and appbar is reported.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.indem_cancel_tv;
      TextView indemCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (indemCancelTv == null) {
        break missingId;
      }

      id = R.id.indem_end_date_layout;
      RelativeLayout indemEndDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (indemEndDateLayout == null) {
        break missingId;
      }

      id = R.id.indem_end_date_tv;
      TextView indemEndDateTv = ViewBindings.findChildViewById(rootView, id);
      if (indemEndDateTv == null) {
        break missingId;
      }

      id = R.id.indem_login_spinner;
      Spinner indemLoginSpinner = ViewBindings.findChildViewById(rootView, id);
      if (indemLoginSpinner == null) {
        break missingId;
      }

      id = R.id.indem_logout_spinner;
      Spinner indemLogoutSpinner = ViewBindings.findChildViewById(rootView, id);
      if (indemLogoutSpinner == null) {
        break missingId;
      }

      id = R.id.indem_reason_spinner;
      Spinner indemReasonSpinner = ViewBindings.findChildViewById(rootView, id);
      if (indemReasonSpinner == null) {
        break missingId;
      }

      id = R.id.indem_start_date_layout;
      RelativeLayout indemStartDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (indemStartDateLayout == null) {
        break missingId;
      }

      id = R.id.indem_start_date_tv;
      TextView indemStartDateTv = ViewBindings.findChildViewById(rootView, id);
      if (indemStartDateTv == null) {
        break missingId;
      }

      id = R.id.indem_submit_layout;
      RelativeLayout indemSubmitLayout = ViewBindings.findChildViewById(rootView, id);
      if (indemSubmitLayout == null) {
        break missingId;
      }

      id = R.id.indem_submit_tv;
      TextView indemSubmitTv = ViewBindings.findChildViewById(rootView, id);
      if (indemSubmitTv == null) {
        break missingId;
      }

      id = R.id.indem_tns_checkbox;
      CheckBox indemTnsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (indemTnsCheckbox == null) {
        break missingId;
      }

      id = R.id.indem_tns_header_tv;
      TextView indemTnsHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (indemTnsHeaderTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all fourteen lookups succeed. A root of another
      // class throws ClassCastException here instead of the missing-id exception.
      return new ActivityIndemnificationFormBinding((LinearLayout) rootView, appbar, indemCancelTv,
          indemEndDateLayout, indemEndDateTv, indemLoginSpinner, indemLogoutSpinner,
          indemReasonSpinner, indemStartDateLayout, indemStartDateTv, indemSubmitLayout,
          indemSubmitTv, indemTnsCheckbox, indemTnsHeaderTv, toolbar);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing toolbar
    // produces a message ending in "com.rallevik.ets:id/toolbar". An id unknown to the resources
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

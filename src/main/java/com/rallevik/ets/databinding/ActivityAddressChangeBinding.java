/*
 * Holds typed references to the views of the activity_address_change layout, so callers can reach
 * them without their own id lookups. inflate builds the view tree and hands its root to bind,
 * which finds 41 child views by id in a fixed order and stops at the first one absent, throwing
 * with that id's resource name. Only when all are found does bind call the private constructor,
 * which just stores the references. The binding keeps no other state and never changes the views
 * it holds.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * each bind call repeats all 41 lookups and returns a new instance.
 */
public final class ActivityAddressChangeBinding implements ViewBinding {
  /**
   * Typed RelativeLayout because bind casts the passed view to it; it is reachable only through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is final and is filled by bind from the id whose snake_case spelling
   * matches its name, for example shuttleTv from R.id.shuttle_tv.
   */
  @NonNull
  public final Toolbar addressChangeToolbar;

  @NonNull
  public final EditText landmarkEtP;

  @NonNull
  public final EditText landmarkEtS;

  @NonNull
  public final AppCompatImageView loginShuttleEditIv;

  @NonNull
  public final TextView loginShuttleLabel;

  @NonNull
  public final RelativeLayout loginShuttleRl;

  @NonNull
  public final TextView loginShuttleTv;

  @NonNull
  public final AppCompatImageView logoutShuttleEditIv;

  @NonNull
  public final TextView logoutShuttleLabel;

  @NonNull
  public final RelativeLayout logoutShuttleRl;

  @NonNull
  public final TextView logoutShuttleTv;

  @NonNull
  public final TextView nodalPointP;

  @NonNull
  public final AppCompatImageView nodalPointPEdit;

  @NonNull
  public final TextView nodalPointS;

  @NonNull
  public final AppCompatImageView nodalPointSEdit;

  @NonNull
  public final AppCompatImageView pAddEditIc;

  @NonNull
  public final AppCompatImageView pLandmarkIc;

  @NonNull
  public final LinearLayout primaryAddLl;

  @NonNull
  public final TextView primaryAddTv;

  @NonNull
  public final TextView primaryAddressHeaderTv;

  @NonNull
  public final AppCompatImageView sAddEditIc;

  @NonNull
  public final AppCompatImageView sLandmarkIc;

  /**
   * The s-prefixed fields have their own ids, separate from the unprefixed login, logout and
   * shuttle fields, so they reference different views.
   */
  @NonNull
  public final AppCompatImageView sLoginShuttleEditIv;

  @NonNull
  public final TextView sLoginShuttleLabel;

  @NonNull
  public final RelativeLayout sLoginShuttleRl;

  @NonNull
  public final TextView sLoginShuttleTv;

  @NonNull
  public final AppCompatImageView sLogoutShuttleEditIv;

  @NonNull
  public final TextView sLogoutShuttleLabel;

  @NonNull
  public final RelativeLayout sLogoutShuttleRl;

  @NonNull
  public final TextView sLogoutShuttleTv;

  @NonNull
  public final TextView sShuttleLabel;

  @NonNull
  public final RelativeLayout sShuttleRl;

  @NonNull
  public final TextView sShuttleTv;

  @NonNull
  public final CardView secondaryAddCv;

  @NonNull
  public final Button secondaryAddRequest;

  @NonNull
  public final TextView secondaryAddressHeaderTv;

  @NonNull
  public final TextView secondaryAddressTv;

  @NonNull
  public final AppCompatImageView shuttleEditIv;

  @NonNull
  public final TextView shuttleLabel;

  @NonNull
  public final RelativeLayout shuttleRl;

  @NonNull
  public final TextView shuttleTv;

  /**
   * Performs no checks and stores whatever bind passes; bind has already rejected nulls, and its
   * final argument list must match this parameter order exactly.
   */
  private ActivityAddressChangeBinding(@NonNull RelativeLayout rootView,
      @NonNull Toolbar addressChangeToolbar, @NonNull EditText landmarkEtP,
      @NonNull EditText landmarkEtS, @NonNull AppCompatImageView loginShuttleEditIv,
      @NonNull TextView loginShuttleLabel, @NonNull RelativeLayout loginShuttleRl,
      @NonNull TextView loginShuttleTv, @NonNull AppCompatImageView logoutShuttleEditIv,
      @NonNull TextView logoutShuttleLabel, @NonNull RelativeLayout logoutShuttleRl,
      @NonNull TextView logoutShuttleTv, @NonNull TextView nodalPointP,
      @NonNull AppCompatImageView nodalPointPEdit, @NonNull TextView nodalPointS,
      @NonNull AppCompatImageView nodalPointSEdit, @NonNull AppCompatImageView pAddEditIc,
      @NonNull AppCompatImageView pLandmarkIc, @NonNull LinearLayout primaryAddLl,
      @NonNull TextView primaryAddTv, @NonNull TextView primaryAddressHeaderTv,
      @NonNull AppCompatImageView sAddEditIc, @NonNull AppCompatImageView sLandmarkIc,
      @NonNull AppCompatImageView sLoginShuttleEditIv, @NonNull TextView sLoginShuttleLabel,
      @NonNull RelativeLayout sLoginShuttleRl, @NonNull TextView sLoginShuttleTv,
      @NonNull AppCompatImageView sLogoutShuttleEditIv, @NonNull TextView sLogoutShuttleLabel,
      @NonNull RelativeLayout sLogoutShuttleRl, @NonNull TextView sLogoutShuttleTv,
      @NonNull TextView sShuttleLabel, @NonNull RelativeLayout sShuttleRl,
      @NonNull TextView sShuttleTv, @NonNull CardView secondaryAddCv,
      @NonNull Button secondaryAddRequest, @NonNull TextView secondaryAddressHeaderTv,
      @NonNull TextView secondaryAddressTv, @NonNull AppCompatImageView shuttleEditIv,
      @NonNull TextView shuttleLabel, @NonNull RelativeLayout shuttleRl, @NonNull TextView shuttleTv) {
    this.rootView = rootView;
    this.addressChangeToolbar = addressChangeToolbar;
    this.landmarkEtP = landmarkEtP;
    this.landmarkEtS = landmarkEtS;
    this.loginShuttleEditIv = loginShuttleEditIv;
    this.loginShuttleLabel = loginShuttleLabel;
    this.loginShuttleRl = loginShuttleRl;
    this.loginShuttleTv = loginShuttleTv;
    this.logoutShuttleEditIv = logoutShuttleEditIv;
    this.logoutShuttleLabel = logoutShuttleLabel;
    this.logoutShuttleRl = logoutShuttleRl;
    this.logoutShuttleTv = logoutShuttleTv;
    this.nodalPointP = nodalPointP;
    this.nodalPointPEdit = nodalPointPEdit;
    this.nodalPointS = nodalPointS;
    this.nodalPointSEdit = nodalPointSEdit;
    this.pAddEditIc = pAddEditIc;
    this.pLandmarkIc = pLandmarkIc;
    this.primaryAddLl = primaryAddLl;
    this.primaryAddTv = primaryAddTv;
    this.primaryAddressHeaderTv = primaryAddressHeaderTv;
    this.sAddEditIc = sAddEditIc;
    this.sLandmarkIc = sLandmarkIc;
    this.sLoginShuttleEditIv = sLoginShuttleEditIv;
    this.sLoginShuttleLabel = sLoginShuttleLabel;
    this.sLoginShuttleRl = sLoginShuttleRl;
    this.sLoginShuttleTv = sLoginShuttleTv;
    this.sLogoutShuttleEditIv = sLogoutShuttleEditIv;
    this.sLogoutShuttleLabel = sLogoutShuttleLabel;
    this.sLogoutShuttleRl = sLogoutShuttleRl;
    this.sLogoutShuttleTv = sLogoutShuttleTv;
    this.sShuttleLabel = sShuttleLabel;
    this.sShuttleRl = sShuttleRl;
    this.sShuttleTv = sShuttleTv;
    this.secondaryAddCv = secondaryAddCv;
    this.secondaryAddRequest = secondaryAddRequest;
    this.secondaryAddressHeaderTv = secondaryAddressHeaderTv;
    this.secondaryAddressTv = secondaryAddressTv;
    this.shuttleEditIv = shuttleEditIv;
    this.shuttleLabel = shuttleLabel;
    this.shuttleRl = shuttleRl;
    this.shuttleTv = shuttleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view given to bind, so after inflate with attachToParent true it is the
    // view already added to parent.
    return rootView;
  }

  @NonNull
  public static ActivityAddressChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from the XML are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true LayoutInflater would return the parent,
    // not the inflated root that bind needs; a non-null parent still supplies layout parameters
    // for the root.
    View root = inflater.inflate(R.layout.activity_address_change, parent, false);
    if (attachToParent) {
      // Attaching happens only after inflation, with addView placing the root after parent's
      // existing children; attachToParent true with a null parent throws NullPointerException
      // here.
      parent.addView(root);
    }
    // A missing view is reported only after the root may already have been added to parent, so a
    // failed bind can leave it attached.
    return bind(root);
  }

  /**
   * Precondition: rootView must itself be a RelativeLayout with all 41 required views beneath it;
   * a root of another type passes every lookup and then throws ClassCastException at the
   * constructor call.
   */
  @NonNull
  public static ActivityAddressChangeBinding bind(@NonNull View rootView) {
    // Looks up every required view in order; the first missing one is reported by its id.
    int id;
    // Any break leaves this block with id still holding the lookup that failed, skipping the
    // return and reaching the error code below; for example, if landmark_et_p is absent, id equals
    // R.id.landmark_et_p when the break runs, and the message names that id.
    missingId: {
      // Lookups follow the alphabetical order of id names, not layout order, so when several views
      // are missing only the alphabetically earliest is reported, and the next appears only after
      // that one is fixed.
      id = R.id.address_change_toolbar;
      // findChildViewById returns the view with this id beneath rootView, or null; assigning the
      // result to a typed local casts it, so a view of the wrong class throws ClassCastException
      // here instead of producing the missing-view report.
      Toolbar addressChangeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (addressChangeToolbar == null) {
        break missingId;
      }

      id = R.id.landmark_et_p;
      EditText landmarkEtP = ViewBindings.findChildViewById(rootView, id);
      if (landmarkEtP == null) {
        break missingId;
      }

      id = R.id.landmark_et_s;
      EditText landmarkEtS = ViewBindings.findChildViewById(rootView, id);
      if (landmarkEtS == null) {
        break missingId;
      }

      id = R.id.login_shuttle_edit_iv;
      AppCompatImageView loginShuttleEditIv = ViewBindings.findChildViewById(rootView, id);
      if (loginShuttleEditIv == null) {
        break missingId;
      }

      id = R.id.login_shuttle_label;
      TextView loginShuttleLabel = ViewBindings.findChildViewById(rootView, id);
      if (loginShuttleLabel == null) {
        break missingId;
      }

      id = R.id.login_shuttle_rl;
      RelativeLayout loginShuttleRl = ViewBindings.findChildViewById(rootView, id);
      if (loginShuttleRl == null) {
        break missingId;
      }

      id = R.id.login_shuttle_tv;
      TextView loginShuttleTv = ViewBindings.findChildViewById(rootView, id);
      if (loginShuttleTv == null) {
        break missingId;
      }

      id = R.id.logout_shuttle_edit_iv;
      AppCompatImageView logoutShuttleEditIv = ViewBindings.findChildViewById(rootView, id);
      if (logoutShuttleEditIv == null) {
        break missingId;
      }

      id = R.id.logout_shuttle_label;
      TextView logoutShuttleLabel = ViewBindings.findChildViewById(rootView, id);
      if (logoutShuttleLabel == null) {
        break missingId;
      }

      id = R.id.logout_shuttle_rl;
      RelativeLayout logoutShuttleRl = ViewBindings.findChildViewById(rootView, id);
      if (logoutShuttleRl == null) {
        break missingId;
      }

      id = R.id.logout_shuttle_tv;
      TextView logoutShuttleTv = ViewBindings.findChildViewById(rootView, id);
      if (logoutShuttleTv == null) {
        break missingId;
      }

      id = R.id.nodal_point_p;
      TextView nodalPointP = ViewBindings.findChildViewById(rootView, id);
      if (nodalPointP == null) {
        break missingId;
      }

      id = R.id.nodal_point_p_edit;
      AppCompatImageView nodalPointPEdit = ViewBindings.findChildViewById(rootView, id);
      if (nodalPointPEdit == null) {
        break missingId;
      }

      id = R.id.nodal_point_s;
      TextView nodalPointS = ViewBindings.findChildViewById(rootView, id);
      if (nodalPointS == null) {
        break missingId;
      }

      id = R.id.nodal_point_s_edit;
      AppCompatImageView nodalPointSEdit = ViewBindings.findChildViewById(rootView, id);
      if (nodalPointSEdit == null) {
        break missingId;
      }

      id = R.id.p_add_edit_ic;
      AppCompatImageView pAddEditIc = ViewBindings.findChildViewById(rootView, id);
      if (pAddEditIc == null) {
        break missingId;
      }

      id = R.id.p_landmark_ic;
      AppCompatImageView pLandmarkIc = ViewBindings.findChildViewById(rootView, id);
      if (pLandmarkIc == null) {
        break missingId;
      }

      // primary_add_ll must resolve to a LinearLayout; if the layout uses another ViewGroup for
      // that id, the cast fails at this assignment.
      id = R.id.primary_add_ll;
      LinearLayout primaryAddLl = ViewBindings.findChildViewById(rootView, id);
      if (primaryAddLl == null) {
        break missingId;
      }

      id = R.id.primary_add_tv;
      TextView primaryAddTv = ViewBindings.findChildViewById(rootView, id);
      if (primaryAddTv == null) {
        break missingId;
      }

      id = R.id.primary_address_header_tv;
      TextView primaryAddressHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (primaryAddressHeaderTv == null) {
        break missingId;
      }

      id = R.id.s_add_edit_ic;
      AppCompatImageView sAddEditIc = ViewBindings.findChildViewById(rootView, id);
      if (sAddEditIc == null) {
        break missingId;
      }

      id = R.id.s_landmark_ic;
      AppCompatImageView sLandmarkIc = ViewBindings.findChildViewById(rootView, id);
      if (sLandmarkIc == null) {
        break missingId;
      }

      // The s-prefixed lookups are independent of the unprefixed ones further down, so a layout
      // holding only one of the two sets still fails.
      id = R.id.s_login_shuttle_edit_iv;
      AppCompatImageView sLoginShuttleEditIv = ViewBindings.findChildViewById(rootView, id);
      if (sLoginShuttleEditIv == null) {
        break missingId;
      }

      id = R.id.s_login_shuttle_label;
      TextView sLoginShuttleLabel = ViewBindings.findChildViewById(rootView, id);
      if (sLoginShuttleLabel == null) {
        break missingId;
      }

      id = R.id.s_login_shuttle_rl;
      RelativeLayout sLoginShuttleRl = ViewBindings.findChildViewById(rootView, id);
      if (sLoginShuttleRl == null) {
        break missingId;
      }

      id = R.id.s_login_shuttle_tv;
      TextView sLoginShuttleTv = ViewBindings.findChildViewById(rootView, id);
      if (sLoginShuttleTv == null) {
        break missingId;
      }

      id = R.id.s_logout_shuttle_edit_iv;
      AppCompatImageView sLogoutShuttleEditIv = ViewBindings.findChildViewById(rootView, id);
      if (sLogoutShuttleEditIv == null) {
        break missingId;
      }

      id = R.id.s_logout_shuttle_label;
      TextView sLogoutShuttleLabel = ViewBindings.findChildViewById(rootView, id);
      if (sLogoutShuttleLabel == null) {
        break missingId;
      }

      id = R.id.s_logout_shuttle_rl;
      RelativeLayout sLogoutShuttleRl = ViewBindings.findChildViewById(rootView, id);
      if (sLogoutShuttleRl == null) {
        break missingId;
      }

      id = R.id.s_logout_shuttle_tv;
      TextView sLogoutShuttleTv = ViewBindings.findChildViewById(rootView, id);
      if (sLogoutShuttleTv == null) {
        break missingId;
      }

      id = R.id.s_shuttle_label;
      TextView sShuttleLabel = ViewBindings.findChildViewById(rootView, id);
      if (sShuttleLabel == null) {
        break missingId;
      }

      id = R.id.s_shuttle_rl;
      RelativeLayout sShuttleRl = ViewBindings.findChildViewById(rootView, id);
      if (sShuttleRl == null) {
        break missingId;
      }

      id = R.id.s_shuttle_tv;
      TextView sShuttleTv = ViewBindings.findChildViewById(rootView, id);
      if (sShuttleTv == null) {
        break missingId;
      }

      id = R.id.secondary_add_cv;
      CardView secondaryAddCv = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAddCv == null) {
        break missingId;
      }

      id = R.id.secondary_add_request;
      // The local is typed Button, so the view with this id may be a Button or any subclass of it,
      // such as an AppCompat or Material button.
      Button secondaryAddRequest = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAddRequest == null) {
        break missingId;
      }

      id = R.id.secondary_address_header_tv;
      TextView secondaryAddressHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAddressHeaderTv == null) {
        break missingId;
      }

      id = R.id.secondary_address_tv;
      TextView secondaryAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAddressTv == null) {
        break missingId;
      }

      id = R.id.shuttle_edit_iv;
      AppCompatImageView shuttleEditIv = ViewBindings.findChildViewById(rootView, id);
      if (shuttleEditIv == null) {
        break missingId;
      }

      id = R.id.shuttle_label;
      TextView shuttleLabel = ViewBindings.findChildViewById(rootView, id);
      if (shuttleLabel == null) {
        break missingId;
      }

      id = R.id.shuttle_rl;
      RelativeLayout shuttleRl = ViewBindings.findChildViewById(rootView, id);
      if (shuttleRl == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all 41 views were found, which is
      // what makes every field non-null.
      id = R.id.shuttle_tv;
      TextView shuttleTv = ViewBindings.findChildViewById(rootView, id);
      if (shuttleTv == null) {
        break missingId;
      }

      // Arguments are positional and many share a type, so swapping two TextViews here or in the
      // constructor would still compile but fill the wrong fields; the rootView cast is the only
      // type check on the root.
      return new ActivityAddressChangeBinding((RelativeLayout) rootView, addressChangeToolbar,
          landmarkEtP, landmarkEtS, loginShuttleEditIv, loginShuttleLabel, loginShuttleRl,
          loginShuttleTv, logoutShuttleEditIv, logoutShuttleLabel, logoutShuttleRl,
          logoutShuttleTv, nodalPointP, nodalPointPEdit, nodalPointS, nodalPointSEdit, pAddEditIc,
          pLandmarkIc, primaryAddLl, primaryAddTv, primaryAddressHeaderTv, sAddEditIc, sLandmarkIc,
          sLoginShuttleEditIv, sLoginShuttleLabel, sLoginShuttleRl, sLoginShuttleTv,
          sLogoutShuttleEditIv, sLogoutShuttleLabel, sLogoutShuttleRl, sLogoutShuttleTv,
          sShuttleLabel, sShuttleRl, sShuttleTv, secondaryAddCv, secondaryAddRequest,
          secondaryAddressHeaderTv, secondaryAddressTv, shuttleEditIv, shuttleLabel, shuttleRl,
          shuttleTv);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full name in the
    // form package:id/entry, for example ending in id/shuttle_tv when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported; no binding has been created, and rootView itself is
    // not modified.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

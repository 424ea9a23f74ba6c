/*
 * Gives typed access to the activity_nodal_point_selection layout, whose RelativeLayout root holds
 * seven required children: a toolbar and its title, two text views, an update LinearLayout, a
 * cancel image and a submit button. inflate creates the tree without attaching it, optionally adds
 * it to a parent, and then passes the root to bind. bind looks up each child in a fixed order and
 * stops at the first one it cannot find. A returned binding therefore never holds a null field,
 * and callers can use the fields without checks.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ActivityNodalPointSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cancelPopupIv;

  @NonNull
  public final TextView locationTv;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final Button submitBt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final LinearLayout updateLl;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has
   * succeeded.
   */
  private ActivityNodalPointSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cancelPopupIv, @NonNull TextView locationTv, @NonNull TextView messageTv,
      @NonNull Button submitBt, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull LinearLayout updateLl) {
    this.rootView = rootView;
    this.cancelPopupIv = cancelPopupIv;
    this.locationTv = locationTv;
    this.messageTv = messageTv;
    this.submitBt = submitBt;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.updateLl = updateLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNodalPointSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNodalPointSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then calls addView only when asked, so a null parent works
    // only with attachToParent false.
    View root = inflater.inflate(R.layout.activity_nodal_point_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNodalPointSelectionBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so on failure it names the first missing child. For
    // example, if cancel_popup_iv is found but location_tv is not, id is R.id.location_tv when the
    // break fires, and the exception reports that name.
    int id;
    missingId: {
      id = R.id.cancel_popup_iv;
      ImageView cancelPopupIv = ViewBindings.findChildViewById(rootView, id);
      if (cancelPopupIv == null) {
        break missingId;
      }

      id = R.id.location_tv;
      TextView locationTv = ViewBindings.findChildViewById(rootView, id);
      if (locationTv == null) {
        break missingId;
      }

      id = R.id.message_tv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.submit_bt;
      Button submitBt = ViewBindings.findChildViewById(rootView, id);
      if (submitBt == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.update_ll;
      LinearLayout updateLl = ViewBindings.findChildViewById(rootView, id);
      if (updateLl == null) {
        break missingId;
      }

      // The cast expects the layout root to be a RelativeLayout; any other type throws
      // ClassCastException.
      return new ActivityNodalPointSelectionBinding((RelativeLayout) rootView, cancelPopupIv,
          locationTv, messageTv, submitBt, toolbar, toolbarTitle, updateLl);
    }
    // getResourceName turns the numeric id into its full resource name, which makes the exception
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

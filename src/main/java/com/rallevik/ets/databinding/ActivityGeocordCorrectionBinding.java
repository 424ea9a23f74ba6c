/*
 * Binds activity_geocord_correction, whose root is a RelativeLayout, to eight typed view fields.
 * inflate creates the hierarchy and passes it to bind, which requires all eight ids. bind reports
 * the first missing id by resource name in a NullPointerException and otherwise returns a holder
 * whose fields are set once.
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

public final class ActivityGeocordCorrectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cancelPopupIv;

  @NonNull
  public final ImageView locationIv;

  @NonNull
  public final TextView locationTv;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final Button saveLocationBt;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar. A layout element of the
   * platform class would make the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout updateLl;

  /**
   * Declared as plain View, so bind accepts any view type for this id. Callers must cast to use
   * anything beyond View methods.
   */
  @NonNull
  public final View view;

  /**
   * Private, and reached only from bind after every argument has been found.
   */
  private ActivityGeocordCorrectionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cancelPopupIv, @NonNull ImageView locationIv, @NonNull TextView locationTv,
      @NonNull TextView messageTv, @NonNull Button saveLocationBt, @NonNull Toolbar toolbar,
      @NonNull LinearLayout updateLl, @NonNull View view) {
    this.rootView = rootView;
    this.cancelPopupIv = cancelPopupIv;
    this.locationIv = locationIv;
    this.locationTv = locationTv;
    this.messageTv = messageTv;
    this.saveLocationBt = saveLocationBt;
    this.toolbar = toolbar;
    this.updateLl = updateLl;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGeocordCorrectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the call returns the RelativeLayout root rather than
   * parent. Attaching, when asked for, happens afterwards through addView, which needs a non-null
   * parent.
   */
  @NonNull
  public static ActivityGeocordCorrectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_geocord_correction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id tracks the lookup under way, so breaking out of missingId leaves it set to the view that
   * was not found. The checks run from cancel_popup_iv through to view.
   */
  @NonNull
  public static ActivityGeocordCorrectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_popup_iv;
      ImageView cancelPopupIv = ViewBindings.findChildViewById(rootView, id);
      if (cancelPopupIv == null) {
        break missingId;
      }

      id = R.id.location_iv;
      ImageView locationIv = ViewBindings.findChildViewById(rootView, id);
      if (locationIv == null) {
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

      id = R.id.save_location_bt;
      Button saveLocationBt = ViewBindings.findChildViewById(rootView, id);
      if (saveLocationBt == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.update_ll;
      LinearLayout updateLl = ViewBindings.findChildViewById(rootView, id);
      if (updateLl == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root cast happens only after all eight lookups succeed. A root of another type throws
      // ClassCastException here.
      return new ActivityGeocordCorrectionBinding((RelativeLayout) rootView, cancelPopupIv,
          locationIv, locationTv, messageTv, saveLocationBt, toolbar, updateLl, view);
    }
    // Converts the failing id to its resource name, e.g. com.rallevik.ets:id/toolbar, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the app update banner views: an action text, an image and a message text
 * inside a RelativeLayout root. Only bind is offered, so callers must already hold an inflated
 * tree of this shape. bind either returns a complete binding or throws, naming the first child id
 * it could not find.
 */
package com.rallevik.ets.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class AppUpdateLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appUpdateActionTv;

  @NonNull
  public final AppCompatImageView appUpdateIw;

  @NonNull
  public final RelativeLayout appUpdateLayout;

  @NonNull
  public final TextView appUpdateMessageTv;

  private AppUpdateLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView appUpdateActionTv, @NonNull AppCompatImageView appUpdateIw,
      @NonNull RelativeLayout appUpdateLayout, @NonNull TextView appUpdateMessageTv) {
    this.rootView = rootView;
    this.appUpdateActionTv = appUpdateActionTv;
    this.appUpdateIw = appUpdateIw;
    this.appUpdateLayout = appUpdateLayout;
    this.appUpdateMessageTv = appUpdateMessageTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in this order: action text, image, message text. The root cast happens between
   * them but cannot break out, so only the three searched ids can appear in the error.
   */
  @NonNull
  public static AppUpdateLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.app_update_action_tv;
      TextView appUpdateActionTv = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateActionTv == null) {
        break missingId;
      }

      id = R.id.app_update_iw;
      AppCompatImageView appUpdateIw = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateIw == null) {
        break missingId;
      }

      // appUpdateLayout and getRoot() return the same RelativeLayout, since the root is cast
      // rather than searched for.
      RelativeLayout appUpdateLayout = (RelativeLayout) rootView;

      id = R.id.app_update_message_tv;
      TextView appUpdateMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateMessageTv == null) {
        break missingId;
      }

      return new AppUpdateLayoutBinding((RelativeLayout) rootView, appUpdateActionTv, appUpdateIw,
          appUpdateLayout, appUpdateMessageTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

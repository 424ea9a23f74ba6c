/*
 * Holds the accept button and the dismiss text of a bottom action bar, both under a RelativeLayout
 * root. bind is the only factory: it finds the button first and the text second. It returns a
 * binding only if both exist; otherwise it throws with the resource name of the missing id.
 */
package com.rallevik.ets.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class BottomActionLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton acceptActionBt;

  @NonNull
  public final TextView dismissTv;

  private BottomActionLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton acceptActionBt, @NonNull TextView dismissTv) {
    this.rootView = rootView;
    this.acceptActionBt = acceptActionBt;
    this.dismissTv = dismissTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomActionLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.accept_action_bt;
      AppCompatButton acceptActionBt = ViewBindings.findChildViewById(rootView, id);
      if (acceptActionBt == null) {
        break missingId;
      }

      id = R.id.dismiss_tv;
      TextView dismissTv = ViewBindings.findChildViewById(rootView, id);
      if (dismissTv == null) {
        break missingId;
      }

      // Both children were found, so the cast root and the two views fill every final field. A
      // root that is not a RelativeLayout throws ClassCastException here.
      return new BottomActionLayoutBinding((RelativeLayout) rootView, acceptActionBt, dismissTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the activity_notification_reply layout: a RelativeLayout root with cancel
 * and submit buttons, an EditText pin_et, a TextView phone_error_tv and a LinearLayout ll1.
 * inflate creates the tree, attaches it only when asked, and then calls bind. bind looks up the
 * five children in order and throws a NullPointerException naming the first missing one. Otherwise
 * it returns a binding whose fields are all non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ActivityNotificationReplyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelBt;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final TextView phoneErrorTv;

  @NonNull
  public final EditText pinEt;

  @NonNull
  public final Button submitBt;

  private ActivityNotificationReplyBinding(@NonNull RelativeLayout rootView,
      @NonNull Button cancelBt, @NonNull LinearLayout ll1, @NonNull TextView phoneErrorTv,
      @NonNull EditText pinEt, @NonNull Button submitBt) {
    this.rootView = rootView;
    this.cancelBt = cancelBt;
    this.ll1 = ll1;
    this.phoneErrorTv = phoneErrorTv;
    this.pinEt = pinEt;
    this.submitBt = submitBt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to the parent afterwards only if attachToParent is
    // true; that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_notification_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationReplyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, and id always holds the id being searched, so a break leaves the first
    // missing id in it for the message below.
    missingId: {
      id = R.id.cancel_bt;
      Button cancelBt = ViewBindings.findChildViewById(rootView, id);
      if (cancelBt == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.phone_error_tv;
      TextView phoneErrorTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneErrorTv == null) {
        break missingId;
      }

      id = R.id.pin_et;
      EditText pinEt = ViewBindings.findChildViewById(rootView, id);
      if (pinEt == null) {
        break missingId;
      }

      id = R.id.submit_bt;
      // findChildViewById searches only below rootView, so the submit_bt id resolves within this
      // layout alone, even if other layouts use the same id.
      Button submitBt = ViewBindings.findChildViewById(rootView, id);
      if (submitBt == null) {
        break missingId;
      }

      // The cast expects a RelativeLayout root; any other root type throws ClassCastException.
      return new ActivityNotificationReplyBinding((RelativeLayout) rootView, cancelBt, ll1,
          phoneErrorTv, pinEt, submitBt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

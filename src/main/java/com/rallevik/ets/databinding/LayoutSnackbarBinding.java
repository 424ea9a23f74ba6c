/*
 * Gives typed access to the message text, action text and retry container in the snackbar layout.
 * The inflate overloads build the tree and hand it to bind, which requires all three IDs and
 * throws a NullPointerException naming the first one it cannot find.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class LayoutSnackbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actionTv;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final RelativeLayout retryRl;

  private LayoutSnackbarBinding(@NonNull RelativeLayout rootView, @NonNull TextView actionTv,
      @NonNull TextView messageTv, @NonNull RelativeLayout retryRl) {
    this.rootView = rootView;
    this.actionTv = actionTv;
    this.messageTv = messageTv;
    this.retryRl = retryRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params from, so the root's layout
   * attributes from the XML are not applied. The caller must set params when it attaches the view.
   */
  @NonNull
  public static LayoutSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Attaching is done below by addView, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSnackbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it names the view that was not found.
      // For example, a missing message_tv leaves id at R.id.message_tv.
      id = R.id.action_tv;
      TextView actionTv = ViewBindings.findChildViewById(rootView, id);
      if (actionTv == null) {
        break missingId;
      }

      id = R.id.message_tv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.retry_rl;
      RelativeLayout retryRl = ViewBindings.findChildViewById(rootView, id);
      if (retryRl == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException once all three
      // children are found.
      return new LayoutSnackbarBinding((RelativeLayout) rootView, actionTv, messageTv, retryRl);
    }
    // Reached only by a break, with id holding the first ID that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the seven required children of the activity_shuttle_point_selection
 * layout, rooted in a RelativeLayout. The inflate overloads create the tree and delegate to bind.
 * bind confirms each id in field order before the private constructor stores the references, so
 * every public field of an instance is non-null. The first missing view ends binding with an
 * exception that names its id.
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

public final class ActivityShuttlePointSelectionBinding implements ViewBinding {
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
   * Private, so instances come only from bind, once all seven lookups have returned non-null.
   */
  private ActivityShuttlePointSelectionBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityShuttlePointSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShuttlePointSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so a non-null parent only supplies layout params. The explicit
    // addView that follows needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_shuttle_point_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShuttlePointSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup records its id first, so breaking out leaves id pointing at the first view not
    // found.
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
      // The field is the AppCompat Toolbar, which is not a subclass of the framework Toolbar, so
      // the layout must declare the AppCompat class or this assignment fails with
      // ClassCastException.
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

      // Runs only after all seven views are found; a root other than RelativeLayout fails this
      // cast with ClassCastException.
      return new ActivityShuttlePointSelectionBinding((RelativeLayout) rootView, cancelPopupIv,
          locationTv, messageTv, submitBt, toolbar, toolbarTitle, updateLl);
    }
    // Converts the recorded id to a full resource name of the form package:id/entry, for example
    // ending in id/update_ll when the last lookup fails, so the error names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the sos_widget layout, whose LinearLayout root holds a CardView and two TextViews. inflate
 * creates the tree and calls bind. bind resolves fabSOS, txt_keep_pressing and txt_sos by id in
 * that order and reuses the root as the ll field. It throws a NullPointerException naming the
 * first id it cannot find.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class SosWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView fabSOS;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView txtKeepPressing;

  @NonNull
  public final TextView txtSos;

  private SosWidgetBinding(@NonNull LinearLayout rootView, @NonNull CardView fabSOS,
      @NonNull LinearLayout ll, @NonNull TextView txtKeepPressing, @NonNull TextView txtSos) {
    this.rootView = rootView;
    this.fabSOS = fabSOS;
    this.ll = ll;
    this.txtKeepPressing = txtKeepPressing;
    this.txtSos = txtSos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SosWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the following addView is the only attach, with parent still supplying
    // layout params.
    View root = inflater.inflate(R.layout.sos_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SosWidgetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fabSOS;
      CardView fabSOS = ViewBindings.findChildViewById(rootView, id);
      if (fabSOS == null) {
        break missingId;
      }

      // ll is the root itself rather than a searched child, so ll and getRoot() are the same view.
      // This step cannot trigger the missing-id exception, but it does need a LinearLayout root.
      LinearLayout ll = (LinearLayout) rootView;

      id = R.id.txt_keep_pressing;
      TextView txtKeepPressing = ViewBindings.findChildViewById(rootView, id);
      if (txtKeepPressing == null) {
        break missingId;
      }

      // Reached only if fabSOS and txt_keep_pressing were both found, so a missing txt_sos is
      // reported only when it is the sole absent view.
      id = R.id.txt_sos;
      TextView txtSos = ViewBindings.findChildViewById(rootView, id);
      if (txtSos == null) {
        break missingId;
      }

      return new SosWidgetBinding((LinearLayout) rootView, fabSOS, ll, txtKeepPressing, txtSos);
    }
    // Looks up the resource name of whichever id was current at the break, so the message names
    // the missing view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to a submit Button and a TextView inside a RelativeLayout root. bind is the
 * only entry point, so callers must supply an already inflated tree. bind fails with a
 * NullPointerException naming the first missing ID.
 */
package com.rallevik.ets.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class LayoutTransportPolicyBsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button submitLayout;

  @NonNull
  public final TextView tpTv;

  private LayoutTransportPolicyBsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button submitLayout, @NonNull TextView tpTv) {
    this.rootView = rootView;
    this.submitLayout = submitLayout;
    this.tpTv = tpTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no inflate method, callers pass a view they inflated themselves. Both children must be
   * present below it, or the method throws.
   */
  @NonNull
  public static LayoutTransportPolicyBsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup, so a missing tp_tv leaves it at R.id.tp_tv for the message
      // after the block.
      id = R.id.submit_layout;
      Button submitLayout = ViewBindings.findChildViewById(rootView, id);
      if (submitLayout == null) {
        break missingId;
      }

      id = R.id.tp_tv;
      TextView tpTv = ViewBindings.findChildViewById(rootView, id);
      if (tpTv == null) {
        break missingId;
      }

      // Built only when both lookups succeed. The cast throws ClassCastException if the supplied
      // root is not a RelativeLayout.
      return new LayoutTransportPolicyBsBinding((RelativeLayout) rootView, submitLayout, tpTv);
    }
    // Runs only after a break, turning the failing ID into a resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

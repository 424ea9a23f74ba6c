/*
 * Wraps the activity_tns layout, whose root is a RelativeLayout, holding a close image button, two
 * text views and a progress bar found beneath that root. Inflate creates the tree without
 * attaching it, optionally adds it to the parent, and passes it to bind. Bind resolves the four
 * views in order and throws on the first absent one.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ActivityTnsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton tnsCloseIw;

  @NonNull
  public final TextView tnsHeadingTv;

  @NonNull
  public final ProgressBar tnsProgressBar;

  @NonNull
  public final TextView tnsTv;

  private ActivityTnsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton tnsCloseIw, @NonNull TextView tnsHeadingTv,
      @NonNull ProgressBar tnsProgressBar, @NonNull TextView tnsTv) {
    this.rootView = rootView;
    this.tnsCloseIw = tnsCloseIw;
    this.tnsHeadingTv = tnsHeadingTv;
    this.tnsProgressBar = tnsProgressBar;
    this.tnsTv = tnsTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTnsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root rather than the parent; addView below
    // performs any requested attachment and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_tns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTnsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tns_close_iw;
      // Lookups search the root's descendants and not the root itself, so an id placed on the
      // RelativeLayout root would not be found here.
      AppCompatImageButton tnsCloseIw = ViewBindings.findChildViewById(rootView, id);
      if (tnsCloseIw == null) {
        break missingId;
      }

      id = R.id.tns_heading_tv;
      TextView tnsHeadingTv = ViewBindings.findChildViewById(rootView, id);
      if (tnsHeadingTv == null) {
        break missingId;
      }

      id = R.id.tns_progress_bar;
      ProgressBar tnsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (tnsProgressBar == null) {
        break missingId;
      }

      id = R.id.tns_tv;
      TextView tnsTv = ViewBindings.findChildViewById(rootView, id);
      if (tnsTv == null) {
        break missingId;
      }

      return new ActivityTnsBinding((RelativeLayout) rootView, tnsCloseIw, tnsHeadingTv,
          tnsProgressBar, tnsTv);
    }
    // Reached only through a break; getResourceName gives the package:type/entry form, so a
    // missing tns_tv yields a message ending in id/tns_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

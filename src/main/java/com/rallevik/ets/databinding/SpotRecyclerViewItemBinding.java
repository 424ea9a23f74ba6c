/*
 * Binds the spot_recycler_view_item layout, whose FrameLayout root holds a RelativeLayout
 * itemLayout and a TextView itemNameTv. inflate creates the tree without attaching, adds it to
 * parent if asked, then defers to bind. bind finds both children or throws, naming the first one
 * missing.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class SpotRecyclerViewItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView itemNameTv;

  private SpotRecyclerViewItemBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout itemLayout, @NonNull TextView itemNameTv) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.itemNameTv = itemNameTv;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpotRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the returned binding always wraps the inflated root.
    // Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.spot_recycler_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpotRecyclerViewItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.itemLayout;
      RelativeLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      // Searched from rootView, not from itemLayout, so the TextView is found wherever it sits
      // below the root.
      id = R.id.itemNameTv;
      TextView itemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemNameTv == null) {
        break missingId;
      }

      return new SpotRecyclerViewItemBinding((FrameLayout) rootView, itemLayout, itemNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

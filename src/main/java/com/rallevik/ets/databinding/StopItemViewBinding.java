/*
 * Binds the stop list item layout, a RelativeLayout holding a count TextView and a stop-name
 * TextView. The caller either binds a view it already has with bind, or calls inflate, which loads
 * the layout and then calls bind. bind throws a NullPointerException naming the first missing ID
 * instead of returning a partial binding.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class StopItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final TextView stopName;

  private StopItemViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView countTv,
      @NonNull TextView stopName) {
    this.rootView = rootView;
    this.countTv = countTv;
    this.stopName = stopName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return the new item root rather than
    // the parent, while still using the parent to build its layout params; the view is added by
    // hand only when the caller asks.
    View root = inflater.inflate(R.layout.stop_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.count_tv;
      TextView countTv = ViewBindings.findChildViewById(rootView, id);
      if (countTv == null) {
        break missingId;
      }

      id = R.id.stop_name;
      TextView stopName = ViewBindings.findChildViewById(rootView, id);
      if (stopName == null) {
        break missingId;
      }

      return new StopItemViewBinding((RelativeLayout) rootView, countTv, stopName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

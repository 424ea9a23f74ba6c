/*
 * Holds the single text view of the item_wfh_shift layout. inflate creates the layout and passes
 * its root to bind. bind looks up wfh_shift_tv under that root and either returns a binding or
 * throws a NullPointerException naming the ID.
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

public final class ItemWfhShiftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView wfhShiftTv;

  private ItemWfhShiftBinding(@NonNull RelativeLayout rootView, @NonNull TextView wfhShiftTv) {
    this.rootView = rootView;
    this.wfhShiftTv = wfhShiftTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWfhShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is left to the check below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_wfh_shift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWfhShiftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.wfh_shift_tv;
      TextView wfhShiftTv = ViewBindings.findChildViewById(rootView, id);
      if (wfhShiftTv == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only once the child is found, so a root of another
      // class fails here with a ClassCastException.
      return new ItemWfhShiftBinding((RelativeLayout) rootView, wfhShiftTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

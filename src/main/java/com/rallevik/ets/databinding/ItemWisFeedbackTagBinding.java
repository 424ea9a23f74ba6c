/*
 * Binds the item_wis_feedback_tag layout: an image view and a text view under a RelativeLayout
 * root. bind looks them up in the order selected_iw, then wis_feedback_tab_tv, so when both are
 * absent only selected_iw is named in the thrown NullPointerException. When both exist, it casts
 * the root and builds the binding.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ItemWisFeedbackTagBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView selectedIw;

  @NonNull
  public final TextView wisFeedbackTabTv;

  private ItemWisFeedbackTagBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView selectedIw, @NonNull TextView wisFeedbackTabTv) {
    this.rootView = rootView;
    this.selectedIw = selectedIw;
    this.wisFeedbackTabTv = wisFeedbackTabTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWisFeedbackTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root comes back as the layout's own RelativeLayout.
    // Passing attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_wis_feedback_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWisFeedbackTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.selected_iw;
      AppCompatImageView selectedIw = ViewBindings.findChildViewById(rootView, id);
      if (selectedIw == null) {
        break missingId;
      }

      id = R.id.wis_feedback_tab_tv;
      TextView wisFeedbackTabTv = ViewBindings.findChildViewById(rootView, id);
      if (wisFeedbackTabTv == null) {
        break missingId;
      }

      return new ItemWisFeedbackTagBinding((RelativeLayout) rootView, selectedIw, wisFeedbackTabTv);
    }
    // id holds whichever of the two IDs failed. getResourceName converts it to its package:id/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the three TextViews of the layout_country_item layout beneath a
 * RelativeLayout root. inflate builds the tree from that layout, optionally attaches it to a
 * parent, and hands its root to bind, which looks up the three views by id and throws if any is
 * absent; the private constructor only stores what bind found.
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

public final class LayoutCountryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView countryNameTv;

  @NonNull
  public final TextView dialcodeTv;

  @NonNull
  public final TextView flagTv;

  private LayoutCountryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView countryNameTv, @NonNull TextView dialcodeTv, @NonNull TextView flagTv) {
    this.rootView = rootView;
    this.countryNameTv = countryNameTv;
    this.dialcodeTv = dialcodeTv;
    this.flagTv = flagTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCountryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately from inflation so bind gets the item's own root; a null parent
    // with attachToParent true throws on addView.
    View root = inflater.inflate(R.layout.layout_country_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCountryItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still naming it, so the exception reports the first
    // missing view in the order country_name_tv, dialcode_tv, flag_tv.
    missingId: {
      id = R.id.country_name_tv;
      TextView countryNameTv = ViewBindings.findChildViewById(rootView, id);
      if (countryNameTv == null) {
        break missingId;
      }

      id = R.id.dialcode_tv;
      TextView dialcodeTv = ViewBindings.findChildViewById(rootView, id);
      if (dialcodeTv == null) {
        break missingId;
      }

      id = R.id.flag_tv;
      TextView flagTv = ViewBindings.findChildViewById(rootView, id);
      if (flagTv == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three children were found, so a wrong
      // root type shows up as ClassCastException, not as a missing-view error.
      return new LayoutCountryItemBinding((RelativeLayout) rootView, countryNameTv, dialcodeTv,
          flagTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

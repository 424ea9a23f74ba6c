/*
 * Binds the item_all_other_details layout: a ConstraintLayout root with a dot image and a
 * MaterialTextView, both found by id in bind, either after inflate or on an existing root.
 * Construction succeeds only when both views exist; otherwise the first missing id is reported.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

public final class ItemAllOtherDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgDot;

  @NonNull
  public final MaterialTextView txtDetails;

  private ItemAllOtherDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgDot, @NonNull MaterialTextView txtDetails) {
    this.rootView = rootView;
    this.imgDot = imgDot;
    this.txtDetails = txtDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllOtherDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_all_other_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllOtherDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // img_dot is looked up first, so when both views are missing the exception names img_dot and
      // txtDetails is never searched.
      id = R.id.img_dot;
      AppCompatImageView imgDot = ViewBindings.findChildViewById(rootView, id);
      if (imgDot == null) {
        break missingId;
      }

      id = R.id.txtDetails;
      // The inferred type means a view under txtDetails that is not a MaterialTextView fails with
      // a ClassCastException rather than the missing-id message.
      MaterialTextView txtDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtDetails == null) {
        break missingId;
      }

      return new ItemAllOtherDetailsBinding((ConstraintLayout) rootView, imgDot, txtDetails);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the item_fab layout. inflate builds the view tree and passes
 * its root to bind. bind looks up each required child by id and returns a binding only when every
 * child is found; otherwise it throws with the name of the first missing id. The RelativeLayout
 * root is returned by getRoot and is also stored as fabView, so both point to the same object.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rallevik.ets.R;

public final class ItemFabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabButton;

  @NonNull
  public final LinearLayout fabLayout;

  @NonNull
  public final TextView fabText;

  @NonNull
  public final RelativeLayout fabView;

  private ItemFabBinding(@NonNull RelativeLayout rootView, @NonNull FloatingActionButton fabButton,
      @NonNull LinearLayout fabLayout, @NonNull TextView fabText,
      @NonNull RelativeLayout fabView) {
    this.rootView = rootView;
    this.fabButton = fabButton;
    this.fabLayout = fabLayout;
    this.fabText = fabText;
    this.fabView = fabView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root instead of parent, and that root is what
    // bind needs. parent can still supply layout params. The attach is done by hand next, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_fab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFabBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.fab_button;
      FloatingActionButton fabButton = ViewBindings.findChildViewById(rootView, id);
      if (fabButton == null) {
        break missingId;
      }

      id = R.id.fab_layout;
      LinearLayout fabLayout = ViewBindings.findChildViewById(rootView, id);
      if (fabLayout == null) {
        break missingId;
      }

      id = R.id.fab_text;
      TextView fabText = ViewBindings.findChildViewById(rootView, id);
      if (fabText == null) {
        break missingId;
      }

      // findChildViewById searches only beneath the root, so the root's own view is taken by cast.
      // A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout fabView = (RelativeLayout) rootView;

      return new ItemFabBinding((RelativeLayout) rootView, fabButton, fabLayout, fabText, fabView);
    }
    // getResourceName returns the package:type/entry form, so a missing fab_text gives "Missing
    // required view with ID: com.rallevik.ets:id/fab_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one row of the item_copassanger_list_adapter layout, holding its RelativeLayout root and
 * the child views for the name, the status images, the status text, the line view and the nested
 * layout stored as copassengerCurrentUserTv. inflate builds the row, adds it to parent if asked,
 * and passes it to bind. bind looks up the children in order and throws on the first one that is
 * absent. copassengerItemRootLayout is not looked up; it is set to the root itself, so it and
 * getRoot() refer to the same view.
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
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ItemCopassangerListAdapterBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view with this ID must be a RelativeLayout, or the assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout copassengerCurrentUserTv;

  /**
   * Same object as rootView; bind fills it from the root rather than from a child lookup.
   */
  @NonNull
  public final RelativeLayout copassengerItemRootLayout;

  @NonNull
  public final TextView copassengerNameTv;

  @NonNull
  public final AppCompatImageView copassengerStatusIw;

  @NonNull
  public final AppCompatImageView trackingCopassangerStatusIw;

  @NonNull
  public final TextView trackingCopassangerStatusTv;

  @NonNull
  public final View trackingCopassengerLineView;

  private ItemCopassangerListAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout copassengerCurrentUserTv,
      @NonNull RelativeLayout copassengerItemRootLayout, @NonNull TextView copassengerNameTv,
      @NonNull AppCompatImageView copassengerStatusIw,
      @NonNull AppCompatImageView trackingCopassangerStatusIw,
      @NonNull TextView trackingCopassangerStatusTv, @NonNull View trackingCopassengerLineView) {
    this.rootView = rootView;
    this.copassengerCurrentUserTv = copassengerCurrentUserTv;
    this.copassengerItemRootLayout = copassengerItemRootLayout;
    this.copassengerNameTv = copassengerNameTv;
    this.copassengerStatusIw = copassengerStatusIw;
    this.trackingCopassangerStatusIw = trackingCopassangerStatusIw;
    this.trackingCopassangerStatusTv = trackingCopassangerStatusTv;
    this.trackingCopassengerLineView = trackingCopassengerLineView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCopassangerListAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here; when attachToParent is true it must be non-null,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.item_copassanger_list_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCopassangerListAdapterBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.copassengerCurrentUserTv;
      RelativeLayout copassengerCurrentUserTv = ViewBindings.findChildViewById(rootView, id);
      if (copassengerCurrentUserTv == null) {
        break missingId;
      }

      // Taken from the root without a search, so this step cannot fail and leaves id unchanged;
      // the cast fails only if the root is not a RelativeLayout.
      RelativeLayout copassengerItemRootLayout = (RelativeLayout) rootView;

      id = R.id.copassengerNameTv;
      TextView copassengerNameTv = ViewBindings.findChildViewById(rootView, id);
      if (copassengerNameTv == null) {
        break missingId;
      }

      id = R.id.copassengerStatusIw;
      AppCompatImageView copassengerStatusIw = ViewBindings.findChildViewById(rootView, id);
      if (copassengerStatusIw == null) {
        break missingId;
      }

      id = R.id.trackingCopassangerStatusIw;
      AppCompatImageView trackingCopassangerStatusIw = ViewBindings.findChildViewById(rootView, id);
      if (trackingCopassangerStatusIw == null) {
        break missingId;
      }

      id = R.id.trackingCopassangerStatusTv;
      TextView trackingCopassangerStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (trackingCopassangerStatusTv == null) {
        break missingId;
      }

      id = R.id.trackingCopassengerLineView;
      View trackingCopassengerLineView = ViewBindings.findChildViewById(rootView, id);
      if (trackingCopassengerLineView == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as copassengerItemRootLayout.
      return new ItemCopassangerListAdapterBinding((RelativeLayout) rootView,
          copassengerCurrentUserTv, copassengerItemRootLayout, copassengerNameTv,
          copassengerStatusIw, trackingCopassangerStatusIw, trackingCopassangerStatusTv,
          trackingCopassengerLineView);
    }
    // id holds the ID of the lookup that broke out. For example, it is trackingCopassangerStatusTv
    // if the four lookups before it succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

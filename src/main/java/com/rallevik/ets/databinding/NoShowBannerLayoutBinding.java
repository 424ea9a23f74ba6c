/*
 * Wraps an already-inflated banner view and exposes its button, two image views, two text views
 * and its root as typed fields. `bind` looks up each child in a fixed order and stops at the first
 * id it cannot find, throwing with that id's resource name. When every lookup succeeds, it casts
 * the root to ConstraintLayout and passes all views to the private constructor, so a built binding
 * holds only non-null references.
 */
package com.rallevik.ets.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class NoShowBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnRequest;

  @NonNull
  public final AppCompatImageView dismissIv;

  @NonNull
  public final TextView noShowDescription;

  @NonNull
  public final AppCompatImageView noShowIv;

  /**
   * Filled in `bind` from the root itself rather than by lookup, so it is the same object that
   * `getRoot` returns.
   */
  @NonNull
  public final ConstraintLayout noShowLayout;

  @NonNull
  public final TextView noShowTitle;

  /**
   * Reached only from `bind`, which has already checked every argument for null.
   */
  private NoShowBannerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnRequest, @NonNull AppCompatImageView dismissIv,
      @NonNull TextView noShowDescription, @NonNull AppCompatImageView noShowIv,
      @NonNull ConstraintLayout noShowLayout, @NonNull TextView noShowTitle) {
    this.rootView = rootView;
    this.btnRequest = btnRequest;
    this.dismissIv = dismissIv;
    this.noShowDescription = noShowDescription;
    this.noShowIv = noShowIv;
    this.noShowLayout = noShowLayout;
    this.noShowTitle = noShowTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoShowBannerLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_request;
      AppCompatButton btnRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnRequest == null) {
        break missingId;
      }

      id = R.id.dismiss_iv;
      AppCompatImageView dismissIv = ViewBindings.findChildViewById(rootView, id);
      if (dismissIv == null) {
        break missingId;
      }

      id = R.id.no_show_description;
      TextView noShowDescription = ViewBindings.findChildViewById(rootView, id);
      if (noShowDescription == null) {
        break missingId;
      }

      id = R.id.no_show_iv;
      AppCompatImageView noShowIv = ViewBindings.findChildViewById(rootView, id);
      if (noShowIv == null) {
        break missingId;
      }

      // The root is the banner layout itself, so it is cast instead of searched for. The cast
      // throws ClassCastException if the root is some other view type.
      ConstraintLayout noShowLayout = (ConstraintLayout) rootView;

      id = R.id.no_show_title;
      TextView noShowTitle = ViewBindings.findChildViewById(rootView, id);
      if (noShowTitle == null) {
        break missingId;
      }

      return new NoShowBannerLayoutBinding((ConstraintLayout) rootView, btnRequest, dismissIv,
          noShowDescription, noShowIv, noShowLayout, noShowTitle);
    }
    // `id` still holds the failed lookup, so `getResourceName` gives its full package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

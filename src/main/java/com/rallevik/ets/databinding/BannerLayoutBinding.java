/*
 * Binds the banner_layout tree to typed fields: a RelativeLayout root with a close image and a
 * right-hand image. inflate creates the tree and passes it to bind. bind resolves the two images
 * by id and reuses the root itself as bannerRootLayout. It throws if either image is absent.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class BannerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView bannerCrossIw;

  @NonNull
  public final AppCompatImageView bannerRightIw;

  @NonNull
  public final RelativeLayout bannerRootLayout;

  private BannerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView bannerCrossIw, @NonNull AppCompatImageView bannerRightIw,
      @NonNull RelativeLayout bannerRootLayout) {
    this.rootView = rootView;
    this.bannerCrossIw = bannerCrossIw;
    this.bannerRightIw = bannerRightIw;
    this.bannerRootLayout = bannerRootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards means bind always runs on
    // the finished tree. If attachToParent is true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.banner_cross_iw;
      AppCompatImageView bannerCrossIw = ViewBindings.findChildViewById(rootView, id);
      if (bannerCrossIw == null) {
        break missingId;
      }

      id = R.id.banner_right_iw;
      AppCompatImageView bannerRightIw = ViewBindings.findChildViewById(rootView, id);
      if (bannerRightIw == null) {
        break missingId;
      }

      // The root is not searched for, because findChildViewById looks only below it. The cast
      // means both root fields point at one view.
      RelativeLayout bannerRootLayout = (RelativeLayout) rootView;

      return new BannerLayoutBinding((RelativeLayout) rootView, bannerCrossIw, bannerRightIw,
          bannerRootLayout);
    }
    // id still holds whichever of the two image ids failed, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

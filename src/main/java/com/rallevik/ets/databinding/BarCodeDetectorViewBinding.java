/*
 * Exposes the barcode scanner views as typed fields over a RelativeLayout root: three corner
 * images, an animation layout and the BarcodeView scanner surface. Only bind exists here, so the
 * caller supplies an already inflated tree. bind looks up the five children in order. It either
 * returns a binding whose fields are all non-null or throws, naming the first missing id.
 */
package com.rallevik.ets.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.BarcodeView;
import com.rallevik.ets.R;

public final class BarCodeDetectorViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView leftBottomIw;

  @NonNull
  public final AppCompatImageView leftMostIw;

  @NonNull
  public final AppCompatImageView rightMostIw;

  @NonNull
  public final RelativeLayout scannerAnimationLayout;

  @NonNull
  public final BarcodeView scannerSurfaceView;

  private BarCodeDetectorViewBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView leftBottomIw, @NonNull AppCompatImageView leftMostIw,
      @NonNull AppCompatImageView rightMostIw, @NonNull RelativeLayout scannerAnimationLayout,
      @NonNull BarcodeView scannerSurfaceView) {
    this.rootView = rootView;
    this.leftBottomIw = leftBottomIw;
    this.leftMostIw = leftMostIw;
    this.rightMostIw = rightMostIw;
    this.scannerAnimationLayout = scannerAnimationLayout;
    this.scannerSurfaceView = scannerSurfaceView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarCodeDetectorViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.left_bottom_iw;
      AppCompatImageView leftBottomIw = ViewBindings.findChildViewById(rootView, id);
      if (leftBottomIw == null) {
        break missingId;
      }

      id = R.id.left_most_iw;
      AppCompatImageView leftMostIw = ViewBindings.findChildViewById(rootView, id);
      if (leftMostIw == null) {
        break missingId;
      }

      id = R.id.right_most_iw;
      AppCompatImageView rightMostIw = ViewBindings.findChildViewById(rootView, id);
      if (rightMostIw == null) {
        break missingId;
      }

      // The animation layout is a separate RelativeLayout found below the root. No public field
      // stands for the root itself, so getRoot() is the only way to reach it.
      id = R.id.scanner_animation_layout;
      RelativeLayout scannerAnimationLayout = ViewBindings.findChildViewById(rootView, id);
      if (scannerAnimationLayout == null) {
        break missingId;
      }

      // This lookup runs last, so a missing scanner surface is reported only when the four views
      // before it all resolved.
      id = R.id.scanner_surface_view;
      BarcodeView scannerSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (scannerSurfaceView == null) {
        break missingId;
      }

      return new BarCodeDetectorViewBinding((RelativeLayout) rootView, leftBottomIw, leftMostIw,
          rightMostIw, scannerAnimationLayout, scannerSurfaceView);
    }
    // This line is reached only after a break. getResourceName converts the stored int id into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

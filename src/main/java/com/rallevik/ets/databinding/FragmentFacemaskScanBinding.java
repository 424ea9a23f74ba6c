/*
 * Wraps the fragment_facemask_scan layout, a RelativeLayout root with thirteen required children:
 * a camera preview, a scanning overlay, image views, text views, a button and four
 * RelativeLayouts. inflate builds the tree, optionally adds it to a parent, and passes the root to
 * bind. bind resolves every child in a fixed order and returns a new instance only when all
 * thirteen are present. The first absent child stops the search and is named in a
 * NullPointerException. Instances come only from bind, so every public field is set and non-null
 * for the binding's lifetime.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;
import com.rallevik.ets.workinsync.custom.ScanningOverlay;

import io.fotoapparat.view.CameraView;

public final class FragmentFacemaskScanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cameraPermissionErrorTv;

  /**
   * Typed as the fotoapparat CameraView, so the layout's camera_view must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final RelativeLayout capturePictureLayout;

  @NonNull
  public final AppCompatImageView employeeCapturedPicIw;

  @NonNull
  public final RelativeLayout faceMaskDetectLayout;

  @NonNull
  public final RelativeLayout faceMaskDetectSuccessLayout;

  @NonNull
  public final ImageView faceMaskPictureIw;

  @NonNull
  public final TextView faceMaskScanProgressTv;

  @NonNull
  public final Button faceMaskSuccessBt;

  @NonNull
  public final AppCompatImageView faceMaskSuccessIw;

  /**
   * Typed as ScanningOverlay rather than a plain layout, so the face_scanner_layout id must
   * resolve to that class.
   */
  @NonNull
  public final ScanningOverlay faceScannerLayout;

  @NonNull
  public final AppCompatImageView pictureCaptureIw;

  @NonNull
  public final RelativeLayout picturePreviewLayout;

  /**
   * The constructor is private, so bind is the only way to build one, and bind passes each
   * argument only after its null check.
   */
  private FragmentFacemaskScanBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cameraPermissionErrorTv, @NonNull CameraView cameraView,
      @NonNull RelativeLayout capturePictureLayout,
      @NonNull AppCompatImageView employeeCapturedPicIw,
      @NonNull RelativeLayout faceMaskDetectLayout,
      @NonNull RelativeLayout faceMaskDetectSuccessLayout, @NonNull ImageView faceMaskPictureIw,
      @NonNull TextView faceMaskScanProgressTv, @NonNull Button faceMaskSuccessBt,
      @NonNull AppCompatImageView faceMaskSuccessIw, @NonNull ScanningOverlay faceScannerLayout,
      @NonNull AppCompatImageView pictureCaptureIw,
      @NonNull RelativeLayout picturePreviewLayout) {
    this.rootView = rootView;
    this.cameraPermissionErrorTv = cameraPermissionErrorTv;
    this.cameraView = cameraView;
    this.capturePictureLayout = capturePictureLayout;
    this.employeeCapturedPicIw = employeeCapturedPicIw;
    this.faceMaskDetectLayout = faceMaskDetectLayout;
    this.faceMaskDetectSuccessLayout = faceMaskDetectSuccessLayout;
    this.faceMaskPictureIw = faceMaskPictureIw;
    this.faceMaskScanProgressTv = faceMaskScanProgressTv;
    this.faceMaskSuccessBt = faceMaskSuccessBt;
    this.faceMaskSuccessIw = faceMaskSuccessIw;
    this.faceScannerLayout = faceScannerLayout;
    this.pictureCaptureIw = pictureCaptureIw;
    this.picturePreviewLayout = picturePreviewLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFacemaskScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching, so the code below decides; with
    // attachToParent true, a non-null parent is required.
    View root = inflater.inflate(R.layout.fragment_facemask_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFacemaskScanBinding bind(@NonNull View rootView) {
    // id holds the view that was looked up last, so a missing one can be named in the error.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null, so when several views are absent
      // only the earliest in this sequence is reported.
      id = R.id.camera_permission_error_tv;
      TextView cameraPermissionErrorTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraPermissionErrorTv == null) {
        break missingId;
      }

      id = R.id.camera_view;
      // findChildViewById is generic, so its result is cast to CameraView at this assignment; a
      // view of another class under this id throws ClassCastException instead of reaching the null
      // check.
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.capture_picture_layout;
      RelativeLayout capturePictureLayout = ViewBindings.findChildViewById(rootView, id);
      if (capturePictureLayout == null) {
        break missingId;
      }

      id = R.id.employee_captured_pic_iw;
      AppCompatImageView employeeCapturedPicIw = ViewBindings.findChildViewById(rootView, id);
      if (employeeCapturedPicIw == null) {
        break missingId;
      }

      id = R.id.face_mask_detect_layout;
      RelativeLayout faceMaskDetectLayout = ViewBindings.findChildViewById(rootView, id);
      if (faceMaskDetectLayout == null) {
        break missingId;
      }

      id = R.id.face_mask_detect_success_layout;
      RelativeLayout faceMaskDetectSuccessLayout = ViewBindings.findChildViewById(rootView, id);
      if (faceMaskDetectSuccessLayout == null) {
        break missingId;
      }

      id = R.id.face_mask_picture_iw;
      ImageView faceMaskPictureIw = ViewBindings.findChildViewById(rootView, id);
      if (faceMaskPictureIw == null) {
        break missingId;
      }

      id = R.id.face_mask_scan_progress_tv;
      TextView faceMaskScanProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (faceMaskScanProgressTv == null) {
        break missingId;
      }

      id = R.id.face_mask_success_bt;
      Button faceMaskSuccessBt = ViewBindings.findChildViewById(rootView, id);
      if (faceMaskSuccessBt == null) {
        break missingId;
      }

      id = R.id.face_mask_success_iw;
      AppCompatImageView faceMaskSuccessIw = ViewBindings.findChildViewById(rootView, id);
      if (faceMaskSuccessIw == null) {
        break missingId;
      }

      id = R.id.face_scanner_layout;
      ScanningOverlay faceScannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (faceScannerLayout == null) {
        break missingId;
      }

      id = R.id.picture_capture_iw;
      AppCompatImageView pictureCaptureIw = ViewBindings.findChildViewById(rootView, id);
      if (pictureCaptureIw == null) {
        break missingId;
      }

      // This is the last check; once it passes, the constructor below receives no null argument.
      id = R.id.picture_preview_layout;
      RelativeLayout picturePreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (picturePreviewLayout == null) {
        break missingId;
      }

      // All thirteen lookups succeeded here; the root cast requires the layout's top view to be a
      // RelativeLayout.
      return new FragmentFacemaskScanBinding((RelativeLayout) rootView, cameraPermissionErrorTv,
          cameraView, capturePictureLayout, employeeCapturedPicIw, faceMaskDetectLayout,
          faceMaskDetectSuccessLayout, faceMaskPictureIw, faceMaskScanProgressTv, faceMaskSuccessBt,
          faceMaskSuccessIw, faceScannerLayout, pictureCaptureIw, picturePreviewLayout);
    }
    // id still holds the failed lookup: if camera_view is missing, the message ends with
    // id/camera_view from the package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

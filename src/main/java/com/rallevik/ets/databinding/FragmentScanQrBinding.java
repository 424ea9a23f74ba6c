/*
 * Binds the QR-scan layout, rooted at a FrameLayout, to a data container, a flash button, an error
 * text view and a nested binding for the scanner child. inflate creates the tree from
 * R.layout.fragment_scan_qr and passes its root to bind. bind resolves four ids in order. For the
 * last one, it wraps the found view in BarCodeDetectorViewBinding instead of storing the view
 * itself.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class FragmentScanQrBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout dataLayout;

  @NonNull
  public final ImageButton flashBtn;

  @NonNull
  public final TextView qrCodeScanErrorTv;

  /**
   * This field holds a binding rather than a View: the child with id qr_scan_layout is passed to
   * BarCodeDetectorViewBinding.bind, and the result is stored here.
   */
  @NonNull
  public final BarCodeDetectorViewBinding qrScanLayout;

  private FragmentScanQrBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout dataLayout, @NonNull ImageButton flashBtn,
      @NonNull TextView qrCodeScanErrorTv, @NonNull BarCodeDetectorViewBinding qrScanLayout) {
    this.rootView = rootView;
    this.dataLayout = dataLayout;
    this.flashBtn = flashBtn;
    this.qrCodeScanErrorTv = qrCodeScanErrorTv;
    this.qrScanLayout = qrScanLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_scan_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanQrBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.data_layout;
      LinearLayout dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.flash_btn;
      ImageButton flashBtn = ViewBindings.findChildViewById(rootView, id);
      if (flashBtn == null) {
        break missingId;
      }

      id = R.id.qr_code_scan_error_tv;
      TextView qrCodeScanErrorTv = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeScanErrorTv == null) {
        break missingId;
      }

      id = R.id.qr_scan_layout;
      // The child is looked up as a plain View, since only its presence is checked here before it
      // goes to the nested bind below.
      View qrScanLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrScanLayout == null) {
        break missingId;
      }
      // This runs only after qr_scan_layout was found. Anything thrown by this nested bind is not
      // caught here and does not go through the missing-id message below.
      BarCodeDetectorViewBinding binding_qrScanLayout = BarCodeDetectorViewBinding.bind(qrScanLayout);

      return new FragmentScanQrBinding((FrameLayout) rootView, dataLayout, flashBtn,
          qrCodeScanErrorTv, binding_qrScanLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

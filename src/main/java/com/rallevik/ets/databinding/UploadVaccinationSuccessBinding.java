/*
 * Binds the six views of the upload_vaccination_success layout, whose root is a ConstraintLayout,
 * to typed fields. The inflate overloads build that layout and pass its root to bind. bind
 * requires all six ids and throws, naming the first one it cannot find.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class UploadVaccinationSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView successRequest;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView uploadAgain;

  @NonNull
  public final TextView waitingForApproval;

  /**
   * Reached only from bind, after all six views have been found; it stores them without further
   * checks.
   */
  private UploadVaccinationSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView successRequest,
      @NonNull TextView textView10, @NonNull TextView textView9, @NonNull TextView uploadAgain,
      @NonNull TextView waitingForApproval) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.successRequest = successRequest;
    this.textView10 = textView10;
    this.textView9 = textView9;
    this.uploadAgain = uploadAgain;
    this.waitingForApproval = waitingForApproval;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadVaccinationSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params, and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadVaccinationSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, so the returned view is the layout root that bind casts,
    // while parent still decides the type of the layout params.
    View root = inflater.inflate(R.layout.upload_vaccination_success, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadVaccinationSuccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Checks run from imageView through waiting_for_approval and stop at the first gap. A layout
      // lacking both textView10 and uploadAgain is reported as missing textView10 only.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.successRequest;
      TextView successRequest = ViewBindings.findChildViewById(rootView, id);
      if (successRequest == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.uploadAgain;
      TextView uploadAgain = ViewBindings.findChildViewById(rootView, id);
      if (uploadAgain == null) {
        break missingId;
      }

      id = R.id.waiting_for_approval;
      TextView waitingForApproval = ViewBindings.findChildViewById(rootView, id);
      if (waitingForApproval == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root class throws ClassCastException
      // even when every child id was found.
      return new UploadVaccinationSuccessBinding((ConstraintLayout) rootView, imageView,
          successRequest, textView10, textView9, uploadAgain, waitingForApproval);
    }
    // id still holds the last id tried, which is the one that failed, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

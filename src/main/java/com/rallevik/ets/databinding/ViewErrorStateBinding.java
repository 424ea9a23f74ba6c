/*
 * Binds the error-state layout, giving callers typed access to a retry control, an error image and
 * a message text. inflate and bind both end in the same id checks, and the resulting instance
 * keeps fixed references to the views it found.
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

public final class ViewErrorStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView btnRetry;

  @NonNull
  public final AppCompatImageView imgError;

  @NonNull
  public final MaterialTextView txtErrorMessage;

  private ViewErrorStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView btnRetry, @NonNull AppCompatImageView imgError,
      @NonNull MaterialTextView txtErrorMessage) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.imgError = imgError;
    this.txtErrorMessage = txtErrorMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewErrorStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation alone never attaches the view, so attachToParent true with a null parent ends in a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_error_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewErrorStateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order, retry, then image, then message; the first one that comes
      // back null decides which id the exception names.
      id = R.id.btn_retry;
      MaterialTextView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.img_error;
      AppCompatImageView imgError = ViewBindings.findChildViewById(rootView, id);
      if (imgError == null) {
        break missingId;
      }

      id = R.id.txt_error_message;
      MaterialTextView txtErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorMessage == null) {
        break missingId;
      }

      return new ViewErrorStateBinding((ConstraintLayout) rootView, btnRetry, imgError,
          txtErrorMessage);
    }
    // getResourceName turns the numeric id into a readable name; for instance, if btn_retry and
    // img_error exist but txt_error_message does not, the message ends with the full name of
    // txt_error_message in the package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

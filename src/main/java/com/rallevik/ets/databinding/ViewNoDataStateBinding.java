/*
 * Binds the no-data layout, which uses the same image and message ids as the error-state layout
 * but offers a MaterialButton as its primary action. inflate creates the tree and delegates to
 * bind, which resolves the three children once and keeps them in final fields.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

public final class ViewNoDataStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnPrimary;

  @NonNull
  public final AppCompatImageView imgError;

  @NonNull
  public final MaterialTextView txtErrorMessage;

  /**
   * Private so that instances come only from bind, after all three views have been checked for
   * null.
   */
  private ViewNoDataStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnPrimary, @NonNull AppCompatImageView imgError,
      @NonNull MaterialTextView txtErrorMessage) {
    this.rootView = rootView;
    this.btnPrimary = btnPrimary;
    this.imgError = imgError;
    this.txtErrorMessage = txtErrorMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoDataStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Without attachToParent the caller must add getRoot() to a container itself; with it, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.view_no_data_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoDataStateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_primary;
      // findChildViewById looks the id up below rootView and returns null when it is absent; the
      // result is assigned straight to MaterialButton, so a view of another type under this id
      // would fail with ClassCastException.
      MaterialButton btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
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

      return new ViewNoDataStateBinding((ConstraintLayout) rootView, btnPrimary, imgError,
          txtErrorMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the api_message_layout view tree in one object with typed fields: a ConstraintLayout root
 * holding an image, an inner error layout and two message texts. Callers can inflate it standalone
 * with the one-argument inflate, inflate it into a parent, or bind a tree they already have. All
 * three routes end in bind, which resolves the four children by id. bind fails fast with a
 * NullPointerException naming the first absent child.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ApiMessageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView3;

  @NonNull
  public final ConstraintLayout errorLayout;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView waitingMessage;

  private ApiMessageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView3, @NonNull ConstraintLayout errorLayout,
      @NonNull TextView errorMessage, @NonNull TextView waitingMessage) {
    this.rootView = rootView;
    this.appCompatImageView3 = appCompatImageView3;
    this.errorLayout = errorLayout;
    this.errorMessage = errorMessage;
    this.waitingMessage = waitingMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApiMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // In this standalone form the parent is null, so the layout root gets no parent layout params
    // and nothing is attached. The caller then adds getRoot() wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApiMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.api_message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApiMessageLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.appCompatImageView3;
      AppCompatImageView appCompatImageView3 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView3 == null) {
        break missingId;
      }

      // errorLayout is a nested ConstraintLayout found by searching below the root. The root
      // itself is never looked up, only cast.
      id = R.id.error_layout;
      ConstraintLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.waiting_message;
      TextView waitingMessage = ViewBindings.findChildViewById(rootView, id);
      if (waitingMessage == null) {
        break missingId;
      }

      return new ApiMessageLayoutBinding((ConstraintLayout) rootView, appCompatImageView3,
          errorLayout, errorMessage, waitingMessage);
    }
    // This line is reached only through a break, so id holds the id of the failed lookup.
    // getResourceName turns that int into the full package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

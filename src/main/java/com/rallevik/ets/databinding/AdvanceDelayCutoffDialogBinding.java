/*
 * Holds typed references to the five views of the advance_delay_cutoff_dialog layout, whose root
 * is a ConstraintLayout. A caller either lets inflate create the view tree and bind it, or passes
 * an existing tree to bind directly. bind looks up the header, the divider view, the loader image,
 * the message text and the proceed button in that order. It returns a binding only when all five
 * are present, so every public field is non-null once construction succeeds.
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

import com.google.android.material.button.MaterialButton;
import com.rallevik.ets.R;

public final class AdvanceDelayCutoffDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headerTv;

  @NonNull
  public final View line2;

  @NonNull
  public final AppCompatImageView loaderIc;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final MaterialButton proceed;

  private AdvanceDelayCutoffDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headerTv, @NonNull View line2, @NonNull AppCompatImageView loaderIc,
      @NonNull TextView messageTv, @NonNull MaterialButton proceed) {
    this.rootView = rootView;
    this.headerTv = headerTv;
    this.line2 = line2;
    this.loaderIc = loaderIc;
    this.messageTv = messageTv;
    this.proceed = proceed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdvanceDelayCutoffDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.advance_delay_cutoff_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdvanceDelayCutoffDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id set for the error below.
    int id;
    // Each step stores the id before searching. If message_tv is absent while the three ids before
    // it resolve, the break leaves id equal to R.id.message_tv and the error names that resource;
    // the ids after it are never searched.
    missingId: {
      id = R.id.header_tv;
      TextView headerTv = ViewBindings.findChildViewById(rootView, id);
      if (headerTv == null) {
        break missingId;
      }

      id = R.id.line_2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.loader_ic;
      AppCompatImageView loaderIc = ViewBindings.findChildViewById(rootView, id);
      if (loaderIc == null) {
        break missingId;
      }

      id = R.id.message_tv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.proceed;
      MaterialButton proceed = ViewBindings.findChildViewById(rootView, id);
      if (proceed == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout fails here with
      // ClassCastException even after every child was found.
      return new AdvanceDelayCutoffDialogBinding((ConstraintLayout) rootView, headerTv, line2,
          loaderIc, messageTv, proceed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a confirmation layout with a ConstraintLayout root, a TextView and a Button used for
 * cancel and confirm, a label and a plain View. The two `inflate` overloads create the tree, and
 * `bind` resolves the four children in order. `bind` either returns a binding whose fields are all
 * non-null or throws naming the first missing id.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class OrphanSignOutConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelSignout;

  @NonNull
  public final Button confirmSignout;

  @NonNull
  public final TextView textView20;

  /**
   * Typed only as View, so any widget class with id `view5` satisfies the lookup.
   */
  @NonNull
  public final View view5;

  /**
   * Private; instances come only from `bind`, after every child has been found.
   */
  private OrphanSignOutConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelSignout, @NonNull Button confirmSignout,
      @NonNull TextView textView20, @NonNull View view5) {
    this.rootView = rootView;
    this.cancelSignout = cancelSignout;
    this.confirmSignout = confirmSignout;
    this.textView20 = textView20;
    this.view5 = view5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrphanSignOutConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToParent false returns the layout's own root for `bind` to cast. The
   * manual `addView` runs only when attachToParent is true, and then the parent must be non-null.
   */
  @NonNull
  public static OrphanSignOutConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.orphan_sign_out_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrphanSignOutConfirmationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cancel_signout;
      TextView cancelSignout = ViewBindings.findChildViewById(rootView, id);
      if (cancelSignout == null) {
        break missingId;
      }

      id = R.id.confirm_signout;
      Button confirmSignout = ViewBindings.findChildViewById(rootView, id);
      if (confirmSignout == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four children are found.
      return new OrphanSignOutConfirmationBinding((ConstraintLayout) rootView, cancelSignout,
          confirmSignout, textView20, view5);
    }
    // `id` keeps the failed lookup's value, so the message names the exact absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

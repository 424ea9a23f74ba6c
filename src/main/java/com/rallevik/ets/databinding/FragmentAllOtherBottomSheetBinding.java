/*
 * Gives typed access to the views of the fragment_all_other_bottom_sheet layout: a button, a
 * divider, a close image, a RecyclerView and a title, all under a ConstraintLayout root. Callers
 * either call inflate, which inflates the layout and passes its root to bind, or call bind on a
 * view tree they already have. bind looks up each id and only then calls the private constructor.
 * So a binding exists only when all five views were found, and its public fields can be read
 * without null checks.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

public final class FragmentAllOtherBottomSheetBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonOkay;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialTextView txtTitle;

  private FragmentAllOtherBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonOkay, @NonNull View divider,
      @NonNull AppCompatImageView imgClose, @NonNull RecyclerView recyclerView,
      @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.buttonOkay = buttonOkay;
    this.divider = divider;
    this.imgClose = imgClose;
    this.recyclerView = recyclerView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllOtherBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params from the layout's
    // attributes, but the root is not attached here; attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_all_other_bottom_sheet, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllOtherBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.buttonOkay;
      MaterialButton buttonOkay = ViewBindings.findChildViewById(rootView, id);
      if (buttonOkay == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      MaterialTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast requires the root to be a
      // ConstraintLayout, otherwise it throws ClassCastException.
      return new FragmentAllOtherBottomSheetBinding((ConstraintLayout) rootView, buttonOkay,
          divider, imgClose, recyclerView, txtTitle);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null. For
    // example, if buttonOkay is found but divider is not, the message names the divider id, and
    // the last three ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

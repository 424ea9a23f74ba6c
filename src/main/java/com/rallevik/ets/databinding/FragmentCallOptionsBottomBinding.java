/*
 * Binds the fragment_call_options_bottom layout: a header text and two buttons found by id, plus
 * callOptionsLayout, which is the root view itself rather than a searched child. bind checks the
 * three ids in order and builds the object only when all exist; inflate creates the tree and
 * defers to bind.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

public final class FragmentCallOptionsBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView callDriverHeader;

  /**
   * Same object that getRoot returns; no lookup is done for it.
   */
  @NonNull
  public final ConstraintLayout callOptionsLayout;

  @NonNull
  public final Button freeCallBt;

  @NonNull
  public final Button normalCallBt;

  private FragmentCallOptionsBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView callDriverHeader, @NonNull ConstraintLayout callOptionsLayout,
      @NonNull Button freeCallBt, @NonNull Button normalCallBt) {
    this.rootView = rootView;
    this.callDriverHeader = callDriverHeader;
    this.callOptionsLayout = callOptionsLayout;
    this.freeCallBt = freeCallBt;
    this.normalCallBt = normalCallBt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallOptionsBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_call_options_bottom, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallOptionsBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.call_driver_header;
      MaterialTextView callDriverHeader = ViewBindings.findChildViewById(rootView, id);
      if (callDriverHeader == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of a search, and id is not updated here, so a later
      // failure still reports the button that was missing. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      ConstraintLayout callOptionsLayout = (ConstraintLayout) rootView;

      id = R.id.free_call_bt;
      Button freeCallBt = ViewBindings.findChildViewById(rootView, id);
      if (freeCallBt == null) {
        break missingId;
      }

      id = R.id.normal_call_bt;
      Button normalCallBt = ViewBindings.findChildViewById(rootView, id);
      if (normalCallBt == null) {
        break missingId;
      }

      return new FragmentCallOptionsBottomBinding((ConstraintLayout) rootView, callDriverHeader,
          callOptionsLayout, freeCallBt, normalCallBt);
    }
    // id holds the last id tried, which is the one whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

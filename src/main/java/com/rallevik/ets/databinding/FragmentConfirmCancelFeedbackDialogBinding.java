/*
 * Holds typed references to the views of the fragment_confirm_cancel_feedback_dialog layout: a
 * Button, three TextViews and a plain View under a ConstraintLayout root. Both inflate overloads
 * build the hierarchy detached and end in bind. bind finds each child by resource id in a fixed
 * order and throws a NullPointerException naming the first one it cannot find. A successful bind
 * therefore leaves every public field non-null.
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

public final class FragmentConfirmCancelFeedbackDialogBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot(), which returns it as a ConstraintLayout
   * rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backToEditing;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final View line;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView23;

  private FragmentConfirmCancelFeedbackDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button backToEditing, @NonNull TextView cancel, @NonNull View line,
      @NonNull TextView textView22, @NonNull TextView textView23) {
    this.rootView = rootView;
    this.backToEditing = backToEditing;
    this.cancel = cancel;
    this.line = line;
    this.textView22 = textView22;
    this.textView23 = textView23;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmCancelFeedbackDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no layout params from a parent, and the
    // caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmCancelFeedbackDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because LayoutInflater would otherwise return the parent instead of
    // the layout's root, and bind needs the root; when attachToParent is true the parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_confirm_cancel_feedback_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmCancelFeedbackDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // id is reassigned before every lookup so it still holds the failing id after a break; for
      // example, a layout without cancel stops with id equal to R.id.cancel, and the message ends
      // in a name of the form package:id/cancel.
      id = R.id.back_to_editing;
      Button backToEditing = ViewBindings.findChildViewById(rootView, id);
      if (backToEditing == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // after all five lookups have passed.
      return new FragmentConfirmCancelFeedbackDialogBinding((ConstraintLayout) rootView,
          backToEditing, cancel, line, textView22, textView23);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

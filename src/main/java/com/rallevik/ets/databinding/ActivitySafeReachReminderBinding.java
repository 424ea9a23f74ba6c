/*
 * Wraps the activity_safe_reach_reminder layout: a FrameLayout root holding a single included
 * section, exposed as a nested SafeReachConfirmationDialogBinding rather than as a View. bind
 * finds that section by id, binds it, and throws naming safe_reach_dialog if it is absent.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ActivitySafeReachReminderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child reference; its views are reached through the nested binding's fields.
   */
  @NonNull
  public final SafeReachConfirmationDialogBinding safeReachDialog;

  private ActivitySafeReachReminderBinding(@NonNull FrameLayout rootView,
      @NonNull SafeReachConfirmationDialogBinding safeReachDialog) {
    this.rootView = rootView;
    this.safeReachDialog = safeReachDialog;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySafeReachReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySafeReachReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so bind gets the FrameLayout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_safe_reach_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySafeReachReminderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.safe_reach_dialog;
      View safeReachDialog = ViewBindings.findChildViewById(rootView, id);
      if (safeReachDialog == null) {
        break missingId;
      }
      // Builds the nested binding from the found view; any requirement that call places on its own
      // children applies to this bind as well.
      SafeReachConfirmationDialogBinding binding_safeReachDialog = SafeReachConfirmationDialogBinding.bind(safeReachDialog);

      return new ActivitySafeReachReminderBinding((FrameLayout) rootView, binding_safeReachDialog);
    }
    // Only one id is checked, so this message can only name safe_reach_dialog.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

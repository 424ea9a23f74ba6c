/*
 * Wraps the activity_notification_trampoline layout, which exposes no child views, so the binding
 * holds only its ConstraintLayout root. inflate builds the tree, optionally attaches it, and
 * passes it to bind, which checks for null and wraps it.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rallevik.ets.R;

public final class ActivityNotificationTrampolineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityNotificationTrampolineBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationTrampolineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationTrampolineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added with addView only when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_notification_trampoline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationTrampolineBinding bind(@NonNull View rootView) {
    // @NonNull does not stop a null argument at runtime, and there is no child lookup to fail
    // here, so bind checks for null itself and throws with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast expects a ConstraintLayout root; any other type throws ClassCastException.
    return new ActivityNotificationTrampolineBinding((ConstraintLayout) rootView);
  }
}

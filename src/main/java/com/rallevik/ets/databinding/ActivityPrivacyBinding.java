/*
 * Gives typed access to the activity_privacy layout: a ConstraintLayout root with a toolbar
 * privacy_toolbar and a RecyclerView settings_rv. inflate creates the tree, attaches it only when
 * asked, and then calls bind. bind resolves both children and returns a binding with non-null
 * fields, or throws a NullPointerException naming the missing id.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ActivityPrivacyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar privacyToolbar;

  @NonNull
  public final RecyclerView settingsRv;

  private ActivityPrivacyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar privacyToolbar, @NonNull RecyclerView settingsRv) {
    this.rootView = rootView;
    this.privacyToolbar = privacyToolbar;
    this.settingsRv = settingsRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added with addView only if attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. If privacy_toolbar is found but settings_rv is not, id is
    // R.id.settings_rv when the break fires, so the message names settings_rv.
    missingId: {
      id = R.id.privacy_toolbar;
      Toolbar privacyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (privacyToolbar == null) {
        break missingId;
      }

      id = R.id.settings_rv;
      RecyclerView settingsRv = ViewBindings.findChildViewById(rootView, id);
      if (settingsRv == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root; any other type throws ClassCastException.
      return new ActivityPrivacyBinding((ConstraintLayout) rootView, privacyToolbar, settingsRv);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

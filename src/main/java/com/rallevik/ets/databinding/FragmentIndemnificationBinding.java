/*
 * Holds typed references to the views of the fragment_indemnification layout, so callers can reach
 * them without repeated ID lookups. Both inflate overloads create the layout and hand its root to
 * bind. bind looks up the eight child views by ID and either builds the holder or throws, naming
 * the first view it could not find. Every reference is final and set once in the private
 * constructor, so one binding describes exactly one inflated tree.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.rallevik.ets.R;
import com.rallevik.ets.custom.ErrorStateView;
import com.rallevik.ets.custom.NoDataStateView;

/**
 * Instances are created only through bind, so every field is non-null and belongs to the same
 * inflated tree.
 */
public final class FragmentIndemnificationBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the supplied root to ConstraintLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialButton buttonCreate;

  @NonNull
  public final AppCompatImageView imageViewFilter;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ErrorStateView viewErrorState;

  @NonNull
  public final NoDataStateView viewNoData;

  private FragmentIndemnificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull MaterialButton buttonCreate,
      @NonNull AppCompatImageView imageViewFilter, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar,
      @NonNull ErrorStateView viewErrorState, @NonNull NoDataStateView viewNoData) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.buttonCreate = buttonCreate;
    this.imageViewFilter = imageViewFilter;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.viewErrorState = viewErrorState;
    this.viewNoData = viewNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndemnificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndemnificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself rather than the parent,
    // while a non-null parent still supplies layout params; any attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_indemnification, parent, false);
    // Passing attachToParent true with a null parent fails at addView, so a caller passing true
    // must also pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndemnificationBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break out of the labeled block, it still holds
    // the ID of the view that was not found.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.button_create;
      MaterialButton buttonCreate = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreate == null) {
        break missingId;
      }

      id = R.id.imageViewFilter;
      AppCompatImageView imageViewFilter = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFilter == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_error_state;
      ErrorStateView viewErrorState = ViewBindings.findChildViewById(rootView, id);
      if (viewErrorState == null) {
        break missingId;
      }

      id = R.id.view_no_data;
      NoDataStateView viewNoData = ViewBindings.findChildViewById(rootView, id);
      if (viewNoData == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentIndemnificationBinding((ConstraintLayout) rootView, appbar, buttonCreate,
          imageViewFilter, progressBar, recyclerView, toolbar, viewErrorState, viewNoData);
    }
    // Example: if appbar is found but button_create is not, id is R.id.button_create here and the
    // message ends with that ID's full name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

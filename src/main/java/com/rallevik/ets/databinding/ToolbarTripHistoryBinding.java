/*
 * Binds an existing toolbar view tree, whose root must be a Toolbar, to typed references for its
 * filter and navigation images and its title and subtitle texts. Only bind is offered, so the
 * caller provides the already inflated root, and each child is found by ID under that root.
 */
package com.rallevik.ets.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

public final class ToolbarTripHistoryBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final AppCompatImageView imageViewFilter;

  @NonNull
  public final AppCompatImageView imageViewNavigation;

  @NonNull
  public final MaterialTextView textViewSubtitle;

  @NonNull
  public final MaterialTextView textViewTitle;

  private ToolbarTripHistoryBinding(@NonNull Toolbar rootView,
      @NonNull AppCompatImageView imageViewFilter,
      @NonNull AppCompatImageView imageViewNavigation, @NonNull MaterialTextView textViewSubtitle,
      @NonNull MaterialTextView textViewTitle) {
    this.rootView = rootView;
    this.imageViewFilter = imageViewFilter;
    this.imageViewNavigation = imageViewNavigation;
    this.textViewSubtitle = textViewSubtitle;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  /**
   * Checks the filter image, the navigation image, the subtitle and the title in that order; if
   * several are missing, only the first in this order is named in the exception.
   */
  @NonNull
  public static ToolbarTripHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageViewFilter;
      AppCompatImageView imageViewFilter = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFilter == null) {
        break missingId;
      }

      id = R.id.imageViewNavigation;
      AppCompatImageView imageViewNavigation = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNavigation == null) {
        break missingId;
      }

      id = R.id.textViewSubtitle;
      MaterialTextView textViewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubtitle == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      MaterialTextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root is cast to Toolbar only after all children are found, so a missing child is
      // reported before a wrong root type would be.
      return new ToolbarTripHistoryBinding((Toolbar) rootView, imageViewFilter, imageViewNavigation,
          textViewSubtitle, textViewTitle);
    }
    // Reached only through a break in the block above, with id still holding the lookup that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

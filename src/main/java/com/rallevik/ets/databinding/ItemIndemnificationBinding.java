/*
 * Binds the item_indemnification layout: one image view and five MaterialTextViews under a
 * ConstraintLayout root. inflate hands the new tree to bind. bind looks up all six children in
 * declaration order and builds the binding only after every lookup succeeds. If any view is
 * missing, it throws a NullPointerException naming that view's id, so callers can use every field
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

public final class ItemIndemnificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageViewBackground;

  @NonNull
  public final MaterialTextView textViewDate;

  @NonNull
  public final MaterialTextView textViewDirection;

  @NonNull
  public final MaterialTextView textViewMonth;

  @NonNull
  public final MaterialTextView textViewShiftTime;

  @NonNull
  public final MaterialTextView txtReason;

  private ItemIndemnificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageViewBackground, @NonNull MaterialTextView textViewDate,
      @NonNull MaterialTextView textViewDirection, @NonNull MaterialTextView textViewMonth,
      @NonNull MaterialTextView textViewShiftTime, @NonNull MaterialTextView txtReason) {
    this.rootView = rootView;
    this.imageViewBackground = imageViewBackground;
    this.textViewDate = textViewDate;
    this.textViewDirection = textViewDirection;
    this.textViewMonth = textViewMonth;
    this.textViewShiftTime = textViewShiftTime;
    this.txtReason = txtReason;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndemnificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView and not by the inflater, so the value passed to bind is
    // always the item's own root. Attaching with a null parent throws.
    View root = inflater.inflate(R.layout.item_indemnification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndemnificationBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run top to bottom. If only textViewMonth is absent, the first three succeed and
      // the error names textViewMonth; txt_reason is never searched.
      id = R.id.imageViewBackground;
      AppCompatImageView imageViewBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBackground == null) {
        break missingId;
      }

      id = R.id.textViewDate;
      MaterialTextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewDirection;
      MaterialTextView textViewDirection = ViewBindings.findChildViewById(rootView, id);
      if (textViewDirection == null) {
        break missingId;
      }

      id = R.id.textViewMonth;
      MaterialTextView textViewMonth = ViewBindings.findChildViewById(rootView, id);
      if (textViewMonth == null) {
        break missingId;
      }

      id = R.id.textViewShiftTime;
      MaterialTextView textViewShiftTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewShiftTime == null) {
        break missingId;
      }

      // The field name comes from the id txt_reason, so a missing view is reported as txt_reason
      // and not as txtReason.
      id = R.id.txt_reason;
      MaterialTextView txtReason = ViewBindings.findChildViewById(rootView, id);
      if (txtReason == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a missing child is reported before
      // a wrong root type could raise ClassCastException.
      return new ItemIndemnificationBinding((ConstraintLayout) rootView, imageViewBackground,
          textViewDate, textViewDirection, textViewMonth, textViewShiftTime, txtReason);
    }
    // Reached only through a break, and id is then the one that failed. For example,
    // "…:id/textViewShiftTime".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

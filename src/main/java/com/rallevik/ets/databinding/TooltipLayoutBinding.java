/*
 * Binds the tooltip layout, a ConstraintLayout holding a main LinearLayout, a title and a body
 * text, a button-style MaterialTextView and an arrow view. Both inflate overloads load the layout
 * and pass the new root to bind. bind finds each child by ID and throws a NullPointerException
 * naming the first one that is absent.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

public final class TooltipLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView gotItButton;

  @NonNull
  public final TextView tooltipBody;

  @NonNull
  public final LinearLayout tooltipMain;

  @NonNull
  public final TextView tooltipTitle;

  @NonNull
  public final View topArrow;

  private TooltipLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView gotItButton, @NonNull TextView tooltipBody,
      @NonNull LinearLayout tooltipMain, @NonNull TextView tooltipTitle, @NonNull View topArrow) {
    this.rootView = rootView;
    this.gotItButton = gotItButton;
    this.tooltipBody = tooltipBody;
    this.tooltipMain = tooltipMain;
    this.tooltipTitle = tooltipTitle;
    this.topArrow = topArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the inflater has no parent to build layout params from,
   * and the layout_ attributes on the XML root are not applied until some later parent sets them.
   */
  @NonNull
  public static TooltipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooltipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tooltip_layout, parent, false);
    // parent is nullable in this overload, so a caller passing attachToParent true must also pass
    // a non-null parent, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooltipLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gotItButton;
      MaterialTextView gotItButton = ViewBindings.findChildViewById(rootView, id);
      if (gotItButton == null) {
        break missingId;
      }

      id = R.id.tooltipBody;
      TextView tooltipBody = ViewBindings.findChildViewById(rootView, id);
      if (tooltipBody == null) {
        break missingId;
      }

      id = R.id.tooltip_main;
      LinearLayout tooltipMain = ViewBindings.findChildViewById(rootView, id);
      if (tooltipMain == null) {
        break missingId;
      }

      id = R.id.tooltipTitle;
      TextView tooltipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tooltipTitle == null) {
        break missingId;
      }

      // top_arrow is bound as a plain View, so only View members are available through this field.
      id = R.id.top_arrow;
      View topArrow = ViewBindings.findChildViewById(rootView, id);
      if (topArrow == null) {
        break missingId;
      }

      return new TooltipLayoutBinding((ConstraintLayout) rootView, gotItButton, tooltipBody,
          tooltipMain, tooltipTitle, topArrow);
    }
    // Lookups run gotItButton, tooltipBody, tooltip_main, tooltipTitle, then top_arrow, and the
    // message names whichever failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

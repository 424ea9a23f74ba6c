/*
 * Binds the locale selection layout: a list, a select button, a toolbar and two dividers found
 * under a ConstraintLayout root. inflate inflates the layout and hands its root to bind. bind
 * looks up the five children by id in a fixed order and constructs the object only if each one is
 * found. The first missing id is reported by resource name in a NullPointerException.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ActivityLocaleSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final RecyclerView localeSelectionRv;

  @NonNull
  public final Button selectBt;

  @NonNull
  public final Toolbar toolbar;

  private ActivityLocaleSelectionBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull View divider2, @NonNull RecyclerView localeSelectionRv, @NonNull Button selectBt,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.divider = divider;
    this.divider2 = divider2;
    this.localeSelectionRv = localeSelectionRv;
    this.selectBt = selectBt;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocaleSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocaleSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately after inflation; with attachToParent true, a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_locale_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocaleSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The dividers are typed as plain View, so any view class with these ids is accepted. The
      // typed lookups below throw ClassCastException on assignment if the view found has a
      // different class.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The layout id divider_2 maps to the field divider2, so renaming the id in the layout
      // changes the constant this line needs.
      id = R.id.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.locale_selection_rv;
      RecyclerView localeSelectionRv = ViewBindings.findChildViewById(rootView, id);
      if (localeSelectionRv == null) {
        break missingId;
      }

      id = R.id.select_bt;
      Button selectBt = ViewBindings.findChildViewById(rootView, id);
      if (selectBt == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The ConstraintLayout cast is reached only after all five lookups succeed; a root of
      // another class throws ClassCastException here.
      return new ActivityLocaleSelectionBinding((ConstraintLayout) rootView, divider, divider2,
          localeSelectionRv, selectBt, toolbar);
    }
    // Reached only through a break, with id set to the lookup that returned null; the message
    // carries the full package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a list screen made of a RelativeLayout root holding a RecyclerView and a separate layout
 * for the no-shifts state. Either inflate overload creates the view from its layout resource and
 * passes it to bind. bind finds both children by ID, returns the binding, or throws a
 * NullPointerException naming the absent one. Switching between the list and the empty layout is
 * left to the caller.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ShiftsRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout noShiftsLayout;

  @NonNull
  public final RecyclerView recyclerview;

  private ShiftsRecyclerviewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout noShiftsLayout, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.noShiftsLayout = noShiftsLayout;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent given, the root is neither attached nor given LayoutParams from a parent, so
   * its own layout_ attributes are not applied.
   */
  @NonNull
  public static ShiftsRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShiftsRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shifts_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShiftsRecyclerviewBinding bind(@NonNull View rootView) {
    int id;
    // no_shifts_layout is checked before recyclerview, so if both are absent the message names
    // no_shifts_layout.
    missingId: {
      id = R.id.no_shifts_layout;
      LinearLayout noShiftsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noShiftsLayout == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after both children were found. A different root
      // type throws ClassCastException here.
      return new ShiftsRecyclerviewBinding((RelativeLayout) rootView, noShiftsLayout, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

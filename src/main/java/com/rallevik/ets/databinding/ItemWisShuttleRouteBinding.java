/*
 * Binds the item_wis_shuttle_route layout, a ConstraintLayout root with a Barrier, a Group, a
 * ShuttleRouteDetailsCardView and two MaterialTextViews. Callers get a binding either from
 * inflate, which creates the layout and then calls bind, or from bind on an existing tree. bind
 * searches for barrier, group_date, the card, txt_date and txt_day_of_week in that order. The
 * first one it cannot find ends the search with a NullPointerException naming its ID.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;
import com.rallevik.ets.custom.shuttle.ShuttleRouteDetailsCardView;

public final class ItemWisShuttleRouteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound by ID like any other child, so the Barrier must exist in the layout even though it draws
   * nothing.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Group groupDate;

  /**
   * The lookup uses the ID spelled exactly as shuttleRouteDetailsCardView, so renaming that ID in
   * the layout breaks bind. The view must also be this card class or a subclass, or the assignment
   * throws a ClassCastException.
   */
  @NonNull
  public final ShuttleRouteDetailsCardView shuttleRouteDetailsCardView;

  @NonNull
  public final MaterialTextView txtDate;

  @NonNull
  public final MaterialTextView txtDayOfWeek;

  private ItemWisShuttleRouteBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull Group groupDate,
      @NonNull ShuttleRouteDetailsCardView shuttleRouteDetailsCardView,
      @NonNull MaterialTextView txtDate, @NonNull MaterialTextView txtDayOfWeek) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.groupDate = groupDate;
    this.shuttleRouteDetailsCardView = shuttleRouteDetailsCardView;
    this.txtDate = txtDate;
    this.txtDayOfWeek = txtDayOfWeek;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWisShuttleRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wis_shuttle_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWisShuttleRouteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.group_date;
      Group groupDate = ViewBindings.findChildViewById(rootView, id);
      if (groupDate == null) {
        break missingId;
      }

      id = R.id.shuttleRouteDetailsCardView;
      ShuttleRouteDetailsCardView shuttleRouteDetailsCardView = ViewBindings.findChildViewById(rootView, id);
      if (shuttleRouteDetailsCardView == null) {
        break missingId;
      }

      id = R.id.txt_date;
      MaterialTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_day_of_week;
      MaterialTextView txtDayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (txtDayOfWeek == null) {
        break missingId;
      }

      // Runs only after all five children are found; a root of another class fails on the
      // ConstraintLayout cast.
      return new ItemWisShuttleRouteBinding((ConstraintLayout) rootView, barrier, groupDate,
          shuttleRouteDetailsCardView, txtDate, txtDayOfWeek);
    }
    // For example, if the layout lacks group_date, barrier is found and the second lookup breaks
    // with id set to R.id.group_date. The message then names group_date, and the card and the text
    // views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

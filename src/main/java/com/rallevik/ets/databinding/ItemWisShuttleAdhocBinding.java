/*
 * Binds the item_wis_shuttle_adhoc layout, whose root is a ConstraintLayout holding a Barrier, a
 * Group, two MaterialTextViews and a ShuttleAdhocDetailsCardView. inflate creates the layout and
 * hands its root to bind. bind finds the five children by ID in the same order as the fields and
 * throws a NullPointerException naming the first ID it cannot find. Otherwise it casts the root to
 * ConstraintLayout and builds the binding.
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
import com.rallevik.ets.custom.shuttle.adhoc.ShuttleAdhocDetailsCardView;

public final class ItemWisShuttleAdhocBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier and Group are ConstraintLayout helper views. They are bound by ID like ordinary
   * children and must be present in the layout even though they draw nothing themselves.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Typed as the app's own card view class, so the view under card_shuttle_adhoc_details must be
   * that class or a subclass. Otherwise the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final ShuttleAdhocDetailsCardView cardShuttleAdhocDetails;

  @NonNull
  public final Group groupDate;

  @NonNull
  public final MaterialTextView txtDate;

  @NonNull
  public final MaterialTextView txtDayOfWeek;

  private ItemWisShuttleAdhocBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ShuttleAdhocDetailsCardView cardShuttleAdhocDetails, @NonNull Group groupDate,
      @NonNull MaterialTextView txtDate, @NonNull MaterialTextView txtDayOfWeek) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.cardShuttleAdhocDetails = cardShuttleAdhocDetails;
    this.groupDate = groupDate;
    this.txtDate = txtDate;
    this.txtDayOfWeek = txtDayOfWeek;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWisShuttleAdhocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params. A true attachToParent adds the root
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_wis_shuttle_adhoc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWisShuttleAdhocBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.card_shuttle_adhoc_details;
      ShuttleAdhocDetailsCardView cardShuttleAdhocDetails = ViewBindings.findChildViewById(rootView, id);
      if (cardShuttleAdhocDetails == null) {
        break missingId;
      }

      id = R.id.group_date;
      Group groupDate = ViewBindings.findChildViewById(rootView, id);
      if (groupDate == null) {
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

      // Reached only when all five lookups have succeeded; a root that is not a ConstraintLayout
      // fails on this cast.
      return new ItemWisShuttleAdhocBinding((ConstraintLayout) rootView, barrier,
          cardShuttleAdhocDetails, groupDate, txtDate, txtDayOfWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

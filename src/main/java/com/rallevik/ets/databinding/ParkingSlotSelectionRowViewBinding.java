/*
 * Gives typed access to four child views of the parking_slot_selection_row_view layout and to its
 * ConstraintLayout root. inflate builds the layout, attaches it to the parent if asked, and then
 * delegates to bind. bind searches for data, parking_premise_name, parking_selection and
 * parking_slot_name in that order. It then either builds the binding through the private
 * constructor or throws an exception naming the first ID it failed to find.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ParkingSlotSelectionRowViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView data;

  @NonNull
  public final TextView parkingPremiseName;

  @NonNull
  public final ImageView parkingSelection;

  @NonNull
  public final TextView parkingSlotName;

  /**
   * Only bind calls this constructor, with all four views already found, so no field is null. The
   * three TextView parameters are matched by position, so swapping two of them would compile but
   * mislabel the views.
   */
  private ParkingSlotSelectionRowViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView data, @NonNull TextView parkingPremiseName,
      @NonNull ImageView parkingSelection, @NonNull TextView parkingSlotName) {
    this.rootView = rootView;
    this.data = data;
    this.parkingPremiseName = parkingPremiseName;
    this.parkingSelection = parkingSelection;
    this.parkingSlotName = parkingSlotName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingSlotSelectionRowViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view. The explicit addView below attaches it
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.parking_slot_selection_row_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingSlotSelectionRowViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.data;
      TextView data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.parking_premise_name;
      TextView parkingPremiseName = ViewBindings.findChildViewById(rootView, id);
      if (parkingPremiseName == null) {
        break missingId;
      }

      id = R.id.parking_selection;
      // The result is cast to ImageView at this assignment, so a view of an unrelated class under
      // this ID throws ClassCastException instead of the missing-view exception.
      ImageView parkingSelection = ViewBindings.findChildViewById(rootView, id);
      if (parkingSelection == null) {
        break missingId;
      }

      id = R.id.parking_slot_name;
      TextView parkingSlotName = ViewBindings.findChildViewById(rootView, id);
      if (parkingSlotName == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups succeed, so an absent ID is always reported
      // before a wrong root type.
      return new ParkingSlotSelectionRowViewBinding((ConstraintLayout) rootView, data,
          parkingPremiseName, parkingSelection, parkingSlotName);
    }
    // For example, if parking_selection is absent, id still holds R.id.parking_selection when the
    // block exits, and the message ends with ":id/parking_selection".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

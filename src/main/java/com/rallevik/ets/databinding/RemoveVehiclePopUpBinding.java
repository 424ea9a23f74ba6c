/*
 * Binds the remove_vehicle_pop_up layout to typed fields: a title, a message, and an included
 * block wrapped in its own VehicleCreationBottomActionsBinding rather than held as a raw view.
 * inflate builds the layout and passes its root to bind. bind returns the binding only when all
 * three ids resolve, and otherwise throws naming the first missing one.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class RemoveVehiclePopUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding, not a View. The views inside the bottom_action block are reached
   * through that binding's own fields.
   */
  @NonNull
  public final VehicleCreationBottomActionsBinding bottomAction;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private RemoveVehiclePopUpBinding(@NonNull LinearLayout rootView,
      @NonNull VehicleCreationBottomActionsBinding bottomAction, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomAction = bottomAction;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoveVehiclePopUpBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.remove_vehicle_pop_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoveVehiclePopUpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_action;
      View bottomAction = ViewBindings.findChildViewById(rootView, id);
      if (bottomAction == null) {
        break missingId;
      }
      // The nested bind runs before tv_message and tv_title are checked. Any exception it throws
      // propagates from here, ahead of the two remaining lookups.
      VehicleCreationBottomActionsBinding binding_bottomAction = VehicleCreationBottomActionsBinding.bind(bottomAction);

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout, matching the type getRoot
      // returns.
      return new RemoveVehiclePopUpBinding((LinearLayout) rootView, binding_bottomAction, tvMessage,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_vehicle_creation layout, a RelativeLayout root holding a toolbar and an
 * included form layout wrapped in its own binding. inflate creates the layout and hands its root
 * to bind. bind checks the form first and the toolbar second, then either builds the binding or
 * throws naming the first id not found.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class FragmentVehicleCreationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AddVehicleFormLayoutBinding addVehicleFormLayout;

  @NonNull
  public final Toolbar toolbar;

  private FragmentVehicleCreationBinding(@NonNull RelativeLayout rootView,
      @NonNull AddVehicleFormLayoutBinding addVehicleFormLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addVehicleFormLayout = addVehicleFormLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVehicleCreationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVehicleCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives this layout's own root; when attachToParent is true,
    // parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.fragment_vehicle_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVehicleCreationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_vehicle_form_layout;
      // Found as a plain View and passed to AddVehicleFormLayoutBinding.bind, which builds the
      // nested binding before the toolbar is checked.
      View addVehicleFormLayout = ViewBindings.findChildViewById(rootView, id);
      if (addVehicleFormLayout == null) {
        break missingId;
      }
      AddVehicleFormLayoutBinding binding_addVehicleFormLayout = AddVehicleFormLayoutBinding.bind(addVehicleFormLayout);

      id = R.id.toolbar;
      // Must be an androidx.appcompat.widget.Toolbar; a view of another class with this id fails
      // at this assignment.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after both children are found, so a root of another
      // class fails here with ClassCastException.
      return new FragmentVehicleCreationBinding((RelativeLayout) rootView,
          binding_addVehicleFormLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

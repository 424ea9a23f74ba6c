/*
 * Binds the toggle setting row, a ConstraintLayout with a label, a description, a LinearLayout and
 * a SwitchCompat. The caller either inflates the layout and binds it, or binds an existing root.
 * Lookups run in the order description, label, linearLayout, toggle_switch; the first one that
 * finds nothing stops the method and is named in the thrown exception.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ToggleSettingListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final SwitchCompat toggleSwitch;

  private ToggleSettingListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull TextView label, @NonNull LinearLayout linearLayout,
      @NonNull SwitchCompat toggleSwitch) {
    this.rootView = rootView;
    this.description = description;
    this.label = label;
    this.linearLayout = linearLayout;
    this.toggleSwitch = toggleSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToggleSettingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; when attachToParent is true the parent receives the
    // row through addView, and the returned binding's root is still the row, never the parent.
    View root = inflater.inflate(R.layout.toggle_setting_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToggleSettingListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.toggle_switch;
      // The view with this ID must be a SwitchCompat; a view of another type under this ID fails
      // here with a ClassCastException rather than with the missing-ID exception.
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      return new ToggleSettingListItemBinding((ConstraintLayout) rootView, description, label,
          linearLayout, toggleSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_mutli_selection layout. It is a ConstraintLayout root that must contain one
 * CheckBox with id itemCheckBox. inflate hands the new tree to bind, which returns the binding or
 * throws if the check box cannot be found.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ItemMutliSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox itemCheckBox;

  private ItemMutliSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox itemCheckBox) {
    this.rootView = rootView;
    this.itemCheckBox = itemCheckBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMutliSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the item root because attach is false; the optional attach is then done
    // by addView, which throws on a null parent.
    View root = inflater.inflate(R.layout.item_mutli_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMutliSelectionBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.itemCheckBox;
      // This is the only lookup, so a failure always reports itemCheckBox, for example
      // "…:id/itemCheckBox".
      CheckBox itemCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (itemCheckBox == null) {
        break missingId;
      }

      // The root cast happens only after the check box is found; a non-ConstraintLayout root then
      // throws ClassCastException.
      return new ItemMutliSelectionBinding((ConstraintLayout) rootView, itemCheckBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

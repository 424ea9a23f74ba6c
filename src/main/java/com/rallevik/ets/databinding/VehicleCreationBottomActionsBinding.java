/*
 * Gives typed access to a ConstraintLayout holding a save button, a cancel text, a guideline and a
 * divider. The class offers only bind, so an instance is made from a view inflated elsewhere whose
 * root must be a ConstraintLayout. bind requires all four ids and throws, naming the first one it
 * cannot find.
 */
package com.rallevik.ets.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class VehicleCreationBottomActionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final TextView cancelTxt;

  /**
   * A Guideline is a ConstraintLayout positioning helper that other widgets constrain against; it
   * is still a required lookup, and its absence makes bind fail.
   */
  @NonNull
  public final Guideline guideline2;

  /**
   * Typed as plain View, so any view class with the id view_divider is accepted.
   */
  @NonNull
  public final View viewDivider;

  private VehicleCreationBottomActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull TextView cancelTxt, @NonNull Guideline guideline2,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.cancelTxt = cancelTxt;
    this.guideline2 = guideline2;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleCreationBottomActionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run btn_save, cancel_txt, guideline2, view_divider and stop at the first gap. For
    // example, a missing cancel_txt is reported even if view_divider is also absent.
    missingId: {
      id = R.id.btn_save;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cancel_txt;
      TextView cancelTxt = ViewBindings.findChildViewById(rootView, id);
      if (cancelTxt == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only when all four views were found; a root of another class throws
      // ClassCastException at the cast.
      return new VehicleCreationBottomActionsBinding((ConstraintLayout) rootView, btnSave,
          cancelTxt, guideline2, viewDivider);
    }
    // id holds the id that failed, and getResourceName turns it into the readable name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

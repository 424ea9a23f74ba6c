/*
 * Binds the views of the single- or multi-select bottom sheet layout to typed, final fields.
 * inflate builds the tree from R.layout.fragment_single_or_multi_select_bottom_sheet and passes
 * its root to bind. bind finds seven child views in a fixed order and gives them, with the root,
 * to the private constructor, or throws on the first absent one. The only inflate entry takes a
 * parent and an attach flag, so callers that want a detached tree pass null and false.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.rallevik.ets.R;

public final class FragmentSingleOrMultiSelectBottomSheetBinding implements ViewBinding {
  /**
   * The root is exposed only through getRoot, and bind must be able to cast it to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonClose;

  @NonNull
  public final MaterialButton buttonConfirm;

  @NonNull
  public final View divider;

  /**
   * A ConstraintLayout Group: changing its visibility changes the visibility of every view it
   * references in the layout.
   */
  @NonNull
  public final Group groupActionButton;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * The constructor is private, so bind's null checks always run before any instance exists.
   */
  private FragmentSingleOrMultiSelectBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonClose, @NonNull MaterialButton buttonConfirm,
      @NonNull View divider, @NonNull Group groupActionButton, @NonNull AppCompatImageView imgClose,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonConfirm = buttonConfirm;
    this.divider = divider;
    this.groupActionButton = groupActionButton;
    this.imgClose = imgClose;
    this.recyclerView = recyclerView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSingleOrMultiSelectBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the returned view is the layout root, which bind needs. parent
    // is still used to create layout params for that root.
    View root = inflater.inflate(R.layout.fragment_single_or_multi_select_bottom_sheet, parent, false);
    // If attachToParent is true, parent must not be null, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingleOrMultiSelectBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup jumps out of this block to the throw. At that point id is the ID of the view
    // that was not found, because id is reassigned before each lookup.
    missingId: {
      id = R.id.buttonClose;
      MaterialButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonConfirm;
      MaterialButton buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.group_action_button;
      Group groupActionButton = ViewBindings.findChildViewById(rootView, id);
      if (groupActionButton == null) {
        break missingId;
      }

      id = R.id.img_close;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Only reached after all seven views were found. A root of any type other than
      // ConstraintLayout fails the cast.
      return new FragmentSingleOrMultiSelectBottomSheetBinding((ConstraintLayout) rootView,
          buttonClose, buttonConfirm, divider, groupActionButton, imgClose, recyclerView, txtTitle);
    }
    // Example: with img_close absent, the first four lookups succeed, id stays R.id.img_close, and
    // the message carries that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

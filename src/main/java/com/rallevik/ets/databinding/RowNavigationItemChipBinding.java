/*
 * Binds a navigation row variant that adds a chip label text view to an icon and a title, all
 * under a LinearLayout root. inflate creates the row from its own layout resource and hands it to
 * bind. bind looks up the three children in a fixed order, reuses the root for the parent-layout
 * field, and returns a binding whose references are all non-null. If any child is absent, bind
 * throws instead, naming the first missing ID, so a caller never receives a partly filled object.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class RowNavigationItemChipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chipLabelTv;

  @NonNull
  public final AppCompatImageView imgItemNavigation;

  @NonNull
  public final LinearLayout navigationItemParentLayout;

  @NonNull
  public final TextView txtNavigationItemTitle;

  private RowNavigationItemChipBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chipLabelTv, @NonNull AppCompatImageView imgItemNavigation,
      @NonNull LinearLayout navigationItemParentLayout, @NonNull TextView txtNavigationItemTitle) {
    this.rootView = rootView;
    this.chipLabelTv = chipLabelTv;
    this.imgItemNavigation = imgItemNavigation;
    this.navigationItemParentLayout = navigationItemParentLayout;
    this.txtNavigationItemTitle = txtNavigationItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated detached and added to parent only when attachToParent is true, so it is
   * never added twice.
   */
  @NonNull
  public static RowNavigationItemChipBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_navigation_item_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNavigationItemChipBinding bind(@NonNull View rootView) {
    int id;
    // chip_label_tv is checked first. A row lacking both the chip label and the icon is reported
    // as missing chip_label_tv, and the icon is never searched.
    missingId: {
      id = R.id.chip_label_tv;
      TextView chipLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (chipLabelTv == null) {
        break missingId;
      }

      id = R.id.img_item_navigation;
      AppCompatImageView imgItemNavigation = ViewBindings.findChildViewById(rootView, id);
      if (imgItemNavigation == null) {
        break missingId;
      }

      // This cast runs only after the chip label and icon have been found. A root that is not a
      // LinearLayout then fails with ClassCastException rather than the missing-view exception.
      LinearLayout navigationItemParentLayout = (LinearLayout) rootView;

      id = R.id.txt_navigation_item_title;
      TextView txtNavigationItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtNavigationItemTitle == null) {
        break missingId;
      }

      return new RowNavigationItemChipBinding((LinearLayout) rootView, chipLabelTv,
          imgItemNavigation, navigationItemParentLayout, txtNavigationItemTitle);
    }
    // The name comes from whichever ID was last set, so the message always matches the check that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

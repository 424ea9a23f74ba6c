/*
 * Binds the item_navigation_arrow layout. Its RelativeLayout root holds two arrow image views, an
 * inner RelativeLayout rl, a RecyclerView and a title text view. inflate builds the tree and bind
 * fills the fields. The root is stored twice, as the getRoot value and as
 * navigationItemParentLayout. bind searches for five children and stops with a
 * NullPointerException at the first one missing.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ItemNavigationArrowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imgDetailsArrowChild;

  @NonNull
  public final AppCompatImageView imgItemNavigationArrow;

  @NonNull
  public final RelativeLayout navigationItemParentLayout;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final RecyclerView rvMenuItemWithArrow;

  @NonNull
  public final TextView txtNavigationItemTitleArrow;

  private ItemNavigationArrowBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imgDetailsArrowChild,
      @NonNull AppCompatImageView imgItemNavigationArrow,
      @NonNull RelativeLayout navigationItemParentLayout, @NonNull RelativeLayout rl,
      @NonNull RecyclerView rvMenuItemWithArrow, @NonNull TextView txtNavigationItemTitleArrow) {
    this.rootView = rootView;
    this.imgDetailsArrowChild = imgDetailsArrowChild;
    this.imgItemNavigationArrow = imgItemNavigationArrow;
    this.navigationItemParentLayout = navigationItemParentLayout;
    this.rl = rl;
    this.rvMenuItemWithArrow = rvMenuItemWithArrow;
    this.txtNavigationItemTitleArrow = txtNavigationItemTitleArrow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNavigationArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the item root instead of parent; addView then attaches it
    // when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_navigation_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNavigationArrowBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The two image views are checked first, so a tree lacking img_details_arrow_child is
      // reported for that id even if later views are absent too.
      id = R.id.img_details_arrow_child;
      AppCompatImageView imgDetailsArrowChild = ViewBindings.findChildViewById(rootView, id);
      if (imgDetailsArrowChild == null) {
        break missingId;
      }

      id = R.id.img_item_navigation_arrow;
      AppCompatImageView imgItemNavigationArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgItemNavigationArrow == null) {
        break missingId;
      }

      // findChildViewById never matches the root itself, so this field is taken by casting the
      // root. The cast sits between lookups: a wrong root type is reported here only when both
      // image views were found.
      RelativeLayout navigationItemParentLayout = (RelativeLayout) rootView;

      id = R.id.rl;
      // rl is a child separate from the root, though both are RelativeLayouts; it is found by id
      // like the other children.
      RelativeLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.rv_menu_item_with_arrow;
      // A view with this id that is not a RecyclerView ends in ClassCastException rather than the
      // missing-view message.
      RecyclerView rvMenuItemWithArrow = ViewBindings.findChildViewById(rootView, id);
      if (rvMenuItemWithArrow == null) {
        break missingId;
      }

      id = R.id.txt_navigation_item_title_arrow;
      TextView txtNavigationItemTitleArrow = ViewBindings.findChildViewById(rootView, id);
      if (txtNavigationItemTitleArrow == null) {
        break missingId;
      }

      return new ItemNavigationArrowBinding((RelativeLayout) rootView, imgDetailsArrowChild,
          imgItemNavigationArrow, navigationItemParentLayout, rl, rvMenuItemWithArrow,
          txtNavigationItemTitleArrow);
    }
    // getResourceName turns the failing id into its full name. For example, a missing
    // rv_menu_item_with_arrow gives a message ending "id/rv_menu_item_with_arrow".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

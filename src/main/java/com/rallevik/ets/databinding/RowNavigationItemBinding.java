/*
 * Binds a navigation row whose root is a LinearLayout holding an icon and a title text view.
 * inflate builds the row from its layout resource and passes the root to bind. bind resolves the
 * two children, reuses the root as the parent-layout field, and returns the binding, or throws a
 * NullPointerException naming the absent view. Every public field is final and is checked before
 * construction, so a returned binding never holds a null reference.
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

public final class RowNavigationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgItemNavigation;

  @NonNull
  public final LinearLayout navigationItemParentLayout;

  @NonNull
  public final TextView txtNavigationItemTitle;

  private RowNavigationItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgItemNavigation,
      @NonNull LinearLayout navigationItemParentLayout, @NonNull TextView txtNavigationItemTitle) {
    this.rootView = rootView;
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
   * The layout is always inflated with attachToRoot false and added afterwards. Unless
   * attachToParent is true, parent only supplies layout parameters; when it is true, the root is
   * appended as the last child of parent.
   */
  @NonNull
  public static RowNavigationItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_navigation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNavigationItemBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the ID being searched for. If the image is absent the
    // exception reports img_item_navigation; otherwise, if the title is absent, it reports
    // txt_navigation_item_title.
    missingId: {
      id = R.id.img_item_navigation;
      AppCompatImageView imgItemNavigation = ViewBindings.findChildViewById(rootView, id);
      if (imgItemNavigation == null) {
        break missingId;
      }

      // The parent-layout field is the root itself. The cast throws ClassCastException when the
      // root is not a LinearLayout.
      LinearLayout navigationItemParentLayout = (LinearLayout) rootView;

      id = R.id.txt_navigation_item_title;
      TextView txtNavigationItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtNavigationItemTitle == null) {
        break missingId;
      }

      return new RowNavigationItemBinding((LinearLayout) rootView, imgItemNavigation,
          navigationItemParentLayout, txtNavigationItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a child navigation item whose root is a LinearLayout, exposing that root and a title
 * TextView. inflate loads the layout and hands its root to bind, which looks up the title and
 * throws, naming the ID, if it is missing.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ChildItemNavigationArrowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout childItem;

  @NonNull
  public final TextView txtNavigationChildItemTitle;

  private ChildItemNavigationArrowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout childItem, @NonNull TextView txtNavigationChildItemTitle) {
    this.rootView = rootView;
    this.childItem = childItem;
    this.txtNavigationChildItemTitle = txtNavigationChildItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildItemNavigationArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from the
    // parent without attaching; attaching is done separately below. attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.child_item_navigation_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildItemNavigationArrowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // childItem is the root itself, cast rather than looked up, so childItem and getRoot return
      // the same object. The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout childItem = (LinearLayout) rootView;

      id = R.id.txt_navigation_child_item_title;
      TextView txtNavigationChildItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtNavigationChildItemTitle == null) {
        break missingId;
      }

      return new ChildItemNavigationArrowBinding((LinearLayout) rootView, childItem,
          txtNavigationChildItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

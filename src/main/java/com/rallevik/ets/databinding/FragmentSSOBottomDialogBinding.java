/*
 * Binds a small layout, rooted at a LinearLayout, to an image view and a RecyclerView. inflate
 * creates the tree from R.layout.fragment_s_s_o_bottom_dialog, attaches it only on request, and
 * hands the root to bind. bind looks up both ids and throws with the name of the first missing
 * one.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class FragmentSSOBottomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imageViewGrabber;

  @NonNull
  public final RecyclerView recyclerviewSSOButtons;

  private FragmentSSOBottomDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imageViewGrabber,
      @NonNull RecyclerView recyclerviewSSOButtons) {
    this.rootView = rootView;
    this.imageViewGrabber = imageViewGrabber;
    this.recyclerviewSSOButtons = recyclerviewSSOButtons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSSOBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so the parent contributes only layout params. A true
    // attachToParent then calls addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_s_s_o_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSSOBottomDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // There are only two lookups. If imageViewGrabber is missing, recyclerviewSSOButtons is never
    // searched and the error names imageViewGrabber.
    missingId: {
      id = R.id.imageViewGrabber;
      AppCompatImageView imageViewGrabber = ViewBindings.findChildViewById(rootView, id);
      if (imageViewGrabber == null) {
        break missingId;
      }

      id = R.id.recyclerviewSSOButtons;
      RecyclerView recyclerviewSSOButtons = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSSOButtons == null) {
        break missingId;
      }

      // The cast throws a ClassCastException unless the layout root is a LinearLayout.
      return new FragmentSSOBottomDialogBinding((LinearLayout) rootView, imageViewGrabber,
          recyclerviewSSOButtons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

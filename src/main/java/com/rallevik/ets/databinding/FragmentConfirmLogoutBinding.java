/*
 * Gives typed access to the fragment_confirm_logout layout: an included bottom-action section, an
 * AppCompatImageView and two TextViews under a LinearLayout root. inflate creates the hierarchy
 * without attaching it, adds it to the parent only on request, and passes the root to bind. bind
 * resolves each child by id in order, wraps the included section in its own binding, and throws a
 * NullPointerException naming the first id it cannot resolve.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class FragmentConfirmLogoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding built from the included view, not the view itself; the included
   * layout's children are reached through it.
   */
  @NonNull
  public final BottomActionLayoutBinding cancelActionsLayout;

  @NonNull
  public final AppCompatImageView imageview;

  @NonNull
  public final TextView logoutQuestionTv;

  @NonNull
  public final TextView officeDistanceTv;

  private FragmentConfirmLogoutBinding(@NonNull LinearLayout rootView,
      @NonNull BottomActionLayoutBinding cancelActionsLayout,
      @NonNull AppCompatImageView imageview, @NonNull TextView logoutQuestionTv,
      @NonNull TextView officeDistanceTv) {
    this.rootView = rootView;
    this.cancelActionsLayout = cancelActionsLayout;
    this.imageview = imageview;
    this.logoutQuestionTv = logoutQuestionTv;
    this.officeDistanceTv = officeDistanceTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root; attachToParent true requires a
    // non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_confirm_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmLogoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      id = R.id.cancel_actions_layout;
      View cancelActionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelActionsLayout == null) {
        break missingId;
      }
      // The included view is null-checked first, so only a present view reaches
      // BottomActionLayoutBinding.bind.
      BottomActionLayoutBinding binding_cancelActionsLayout = BottomActionLayoutBinding.bind(cancelActionsLayout);

      id = R.id.imageview;
      AppCompatImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.logout_question_tv;
      TextView logoutQuestionTv = ViewBindings.findChildViewById(rootView, id);
      if (logoutQuestionTv == null) {
        break missingId;
      }

      id = R.id.office_distance_tv;
      TextView officeDistanceTv = ViewBindings.findChildViewById(rootView, id);
      if (officeDistanceTv == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentConfirmLogoutBinding((LinearLayout) rootView, binding_cancelActionsLayout,
          imageview, logoutQuestionTv, officeDistanceTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the recommended-routes layout, rooted at a ConstraintLayout, to sixteen typed child
 * references. These cover an app bar and toolbar, route and date text views, icons, a progress
 * bar, a list, and an error group with its retry control. The one-argument inflate passes no
 * parent and no attaching to the three-argument form, which then calls bind. bind resolves the
 * sixteen ids in a fixed order and returns a fully populated binding, or throws with the name of
 * the first missing id.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

public final class FragmentRecommendedShuttleRoutesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialTextView btnRetry;

  /**
   * divider and verticalDivider are plain Views, so any view class with these ids satisfies bind.
   */
  @NonNull
  public final View divider;

  /**
   * This is a ConstraintLayout Group, so changing its visibility also applies to the views it
   * references in the layout.
   */
  @NonNull
  public final Group groupErrorMessage;

  @NonNull
  public final AppCompatImageView imgDirectionRight;

  @NonNull
  public final AppCompatImageView imgEdit;

  @NonNull
  public final AppCompatImageView imgError;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialTextView txtDate;

  @NonNull
  public final MaterialTextView txtDropPoint;

  @NonNull
  public final MaterialTextView txtErrorMessage;

  @NonNull
  public final MaterialTextView txtPickUpPoint;

  @NonNull
  public final MaterialTextView txtTimeDirection;

  @NonNull
  public final View verticalDivider;

  private FragmentRecommendedShuttleRoutesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialTextView btnRetry,
      @NonNull View divider, @NonNull Group groupErrorMessage,
      @NonNull AppCompatImageView imgDirectionRight, @NonNull AppCompatImageView imgEdit,
      @NonNull AppCompatImageView imgError, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerview, @NonNull Toolbar toolbar, @NonNull MaterialTextView txtDate,
      @NonNull MaterialTextView txtDropPoint, @NonNull MaterialTextView txtErrorMessage,
      @NonNull MaterialTextView txtPickUpPoint, @NonNull MaterialTextView txtTimeDirection,
      @NonNull View verticalDivider) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnRetry = btnRetry;
    this.divider = divider;
    this.groupErrorMessage = groupErrorMessage;
    this.imgDirectionRight = imgDirectionRight;
    this.imgEdit = imgEdit;
    this.imgError = imgError;
    this.progressBar = progressBar;
    this.recyclerview = recyclerview;
    this.toolbar = toolbar;
    this.txtDate = txtDate;
    this.txtDropPoint = txtDropPoint;
    this.txtErrorMessage = txtErrorMessage;
    this.txtPickUpPoint = txtPickUpPoint;
    this.txtTimeDirection = txtTimeDirection;
    this.verticalDivider = verticalDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false). With no parent, the inflater creates no layout
   * params for the root, and nothing is attached.
   */
  @NonNull
  public static FragmentRecommendedShuttleRoutesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendedShuttleRoutesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attaching happens after inflation
    // through addView, so parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_recommended_shuttle_routes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a failed lookup leaves the inflated root attached to the parent
    // even though no binding is returned.
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendedShuttleRoutesBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Sixteen lookups run in id order. Each one overwrites id before searching, which lets the
    // code after the block report the exact failure.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      MaterialTextView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.group_error_message;
      // findChildViewById is generic, so each local's declared type acts as the cast. A view of
      // another class with this id fails with a ClassCastException at this assignment.
      Group groupErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (groupErrorMessage == null) {
        break missingId;
      }

      id = R.id.img_direction_right;
      AppCompatImageView imgDirectionRight = ViewBindings.findChildViewById(rootView, id);
      if (imgDirectionRight == null) {
        break missingId;
      }

      id = R.id.img_edit;
      AppCompatImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.img_error;
      AppCompatImageView imgError = ViewBindings.findChildViewById(rootView, id);
      if (imgError == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_date;
      MaterialTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_drop_point;
      MaterialTextView txtDropPoint = ViewBindings.findChildViewById(rootView, id);
      if (txtDropPoint == null) {
        break missingId;
      }

      id = R.id.txt_error_message;
      MaterialTextView txtErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorMessage == null) {
        break missingId;
      }

      id = R.id.txt_pick_up_point;
      MaterialTextView txtPickUpPoint = ViewBindings.findChildViewById(rootView, id);
      if (txtPickUpPoint == null) {
        break missingId;
      }

      id = R.id.txt_time_direction;
      MaterialTextView txtTimeDirection = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeDirection == null) {
        break missingId;
      }

      id = R.id.vertical_divider;
      View verticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (verticalDivider == null) {
        break missingId;
      }

      // All sixteen references are non-null at this point; the cast needs the layout root to be a
      // ConstraintLayout.
      return new FragmentRecommendedShuttleRoutesBinding((ConstraintLayout) rootView, appBarLayout,
          btnRetry, divider, groupErrorMessage, imgDirectionRight, imgEdit, imgError, progressBar,
          recyclerview, toolbar, txtDate, txtDropPoint, txtErrorMessage, txtPickUpPoint,
          txtTimeDirection, verticalDivider);
    }
    // Suppose app_bar_layout is present but btn_retry is missing. Then id holds btn_retry's value
    // here, the message ends in id/btn_retry, and later ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the activity_all_shuttles layout. inflate builds the view
 * tree from that layout and hands its root to bind, which looks up four descendant views by id and
 * stores them, with the root, in a new immutable instance. bind can also be called on its own for
 * a tree inflated elsewhere. If a required view is absent, bind throws a NullPointerException
 * naming the first missing id in its lookup order, so an instance never holds a null field.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ActivityAllShuttlesBinding implements ViewBinding {
  /**
   * Root of the tree. bind casts the view it receives to ConstraintLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtDirectionAndTime;

  private ActivityAllShuttlesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerview,
      @NonNull Toolbar toolbar, @NonNull TextView txtDirectionAndTime) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerview = recyclerview;
    this.toolbar = toolbar;
    this.txtDirectionAndTime = txtDirectionAndTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllShuttlesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes get no container to turn them into
    // LayoutParams, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllShuttlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root by hand. This way the parent still
    // supplies layout params, while bind always receives the layout's own root rather than the
    // parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_all_shuttles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllShuttlesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id still set.
    int id;
    missingId: {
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

      id = R.id.txt_direction_and_time;
      TextView txtDirectionAndTime = ViewBindings.findChildViewById(rootView, id);
      if (txtDirectionAndTime == null) {
        break missingId;
      }

      return new ActivityAllShuttlesBinding((ConstraintLayout) rootView, progressBar, recyclerview,
          toolbar, txtDirectionAndTime);
    }
    // getResourceName turns the int id left by the failed lookup into its full package:id/name
    // form. For example, a missing toolbar yields a name ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

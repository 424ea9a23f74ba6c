/*
 * Wraps the views of the fragment_fab_widget layout in typed fields so callers reach them without
 * repeated lookups. inflate builds the view tree, optionally adds it to a parent, and hands the
 * root to bind. bind checks each required child in order and either returns a new instance or
 * throws, naming the first one absent. The root must be a LinearLayout, and it also serves as
 * fabWidget.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.rallevik.ets.R;

public final class FragmentFabWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView bookScheduleFb;

  @NonNull
  public final RecyclerView fabRv;

  @NonNull
  public final LinearLayout fabWidget;

  private FragmentFabWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView bookScheduleFb, @NonNull RecyclerView fabRv,
      @NonNull LinearLayout fabWidget) {
    this.rootView = rootView;
    this.bookScheduleFb = bookScheduleFb;
    this.fabRv = fabRv;
    this.fabWidget = fabWidget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFabWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but with false gives the root layout params suited to that
    // parent, while the adding is left to the next step; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_fab_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFabWidgetBinding bind(@NonNull View rootView) {
    // id holds the view that was looked up last, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.book_schedule_fb;
      ShapeableImageView bookScheduleFb = ViewBindings.findChildViewById(rootView, id);
      if (bookScheduleFb == null) {
        break missingId;
      }

      id = R.id.fab_rv;
      RecyclerView fabRv = ViewBindings.findChildViewById(rootView, id);
      if (fabRv == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so fabWidget is the root itself, the same
      // object as rootView.
      LinearLayout fabWidget = (LinearLayout) rootView;

      return new FragmentFabWidgetBinding((LinearLayout) rootView, bookScheduleFb, fabRv,
          fabWidget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
